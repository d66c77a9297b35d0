package app.imaging;

import f.d.a.i;
import f.d.a.q.m.k_2;
import f.d.a.q.o.b.j_2;

/**
 * Each override narrows the result to ImageRequestOptions, so chained calls keep this subtype
 * instead of the base options type.
 */
public final class ImageRequestOptions extends f.d.a.u.f_2 implements Cloneable {

	@Override
	public f.d.a.u.a a() {
		return (ImageRequestOptions) super.a();
	}

	@Override
	public f.d.a.u.a clone() {
		return (ImageRequestOptions) super.clone();
	}

	@Override
	public f.d.a.u.a d() {
		return (ImageRequestOptions) super.d();
	}

	@Override
	public f.d.a.u.a e() {
		return (ImageRequestOptions) super.e();
	}

	@Override
	public f.d.a.u.a f() {
		return (ImageRequestOptions) super.f();
	}

	@Override
	public f.d.a.u.a a(Class type) {
		return (ImageRequestOptions) super.a(type);
	}

	@Override
	public f.d.a.u.a b(boolean flag) {
		return (ImageRequestOptions) super.b(flag);
	}

	@Override
	public f.d.a.u.a a(k_2 diskCacheStrategy) {
		return (ImageRequestOptions) super.a(diskCacheStrategy);
	}

	@Override
	public f.d.a.u.a a(j_2 downsampleStrategy) {
		return (ImageRequestOptions) super.a(downsampleStrategy);
	}

	@Override
	public f.d.a.u.a a(int value) {
		return (ImageRequestOptions) super.a(value);
	}

	@Override
	public f.d.a.u.a b(int value) {
		return (ImageRequestOptions) super.b(value);
	}

	@Override
	public f.d.a.u.a a(int width, int height) {
		return (ImageRequestOptions) super.a(width, height);
	}

	@Override
	public f.d.a.u.a a(i priority) {
		return (ImageRequestOptions) super.a(priority);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.g option, Object value) {
		return (ImageRequestOptions) super.a(option, value);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.f_2 signature) {
		return (ImageRequestOptions) super.a(signature);
	}

	@Override
	public f.d.a.u.a a(float sizeMultiplier) {
		return (ImageRequestOptions) super.a(sizeMultiplier);
	}

	@Override
	public f.d.a.u.a a(boolean flag) {
		return (ImageRequestOptions) super.a(flag);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.k_2 transformation) {
		// Passes true as the second argument, unlike the other overrides, which forward straight
		// to the same method in super.
		return (ImageRequestOptions) a(transformation, true);
	}

	/**
	 * The result is cast, so the base call must return this subtype.
	 */
	@Override
	public ImageRequestOptions a(f.d.a.u.a<?> options) {
		return (ImageRequestOptions) super.a(options);
	}

	@Override
	public f.d.a.u.a c() {
		// Sets u on this instance and returns it without calling super.
		this.u = true;
		return this;
	}

	/**
	 * The manager creates a fresh instance whenever it is given options of another type.
	 */
	public ImageRequestOptions() {
	}
}
