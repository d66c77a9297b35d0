package app.imaging;

import android.content.Context;

import f.d.a.i;
import f.d.a.k_2;
import f.d.a.l_2;
import f.d.a.q.o.b.j_2;

/**
 * Casts each base builder result to ImageRequestBuilder, so chained calls keep this type and its
 * TranscodeType.
 */
public class ImageRequestBuilder<TranscodeType> extends k_2 implements Cloneable {

	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		// The cast needs the base clone to return an instance of this class.
		return (ImageRequestBuilder) super.clone();
	}

	@Override
	public f.d.a.u.a b(boolean flag) {
		return (ImageRequestBuilder) super.b(flag);
	}

	@Override
	public f.d.a.u.a d() {
		return (ImageRequestBuilder) super.d();
	}

	@Override
	public f.d.a.u.a e() {
		return (ImageRequestBuilder) super.e();
	}

	@Override
	public f.d.a.u.a f() {
		return (ImageRequestBuilder) super.f();
	}

	@Override
	public k_2 a(f.d.a.u.a options) {
		return (ImageRequestBuilder) super.a(options);
	}

	@Override
	public f.d.a.u.a a(Class type) {
		return (ImageRequestBuilder) super.a(type);
	}

	@Override
	public f.d.a.u.a a(j_2 downsampleStrategy) {
		return (ImageRequestBuilder) super.a(downsampleStrategy);
	}

	@Override
	public k_2 a(Integer resourceId) {
		return (ImageRequestBuilder) super.a(resourceId);
	}

	@Override
	public k_2 a(String str) {
		// Returns this itself rather than the base call's result.
		super.a(str);
		return this;
	}

	@Override
	public k_2 a(f.d.a.u.e listener) {
		// Returns this, so the builder that received the listener is the one the caller keeps.
		super.a(listener);
		return this;
	}

	@Override
	public f.d.a.u.a a(int width, int height) {
		return (ImageRequestBuilder) super.a(width, height);
	}

	@Override
	public f.d.a.u.a a(i priority) {
		return (ImageRequestBuilder) super.a(priority);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.g option, Object value) {
		return (ImageRequestBuilder) super.a(option, value);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.f_2 signature) {
		return (ImageRequestBuilder) super.a(signature);
	}

	@Override
	public f.d.a.u.a a(float sizeMultiplier) {
		return (ImageRequestBuilder) super.a(sizeMultiplier);
	}

	@Override
	public f.d.a.u.a a(boolean flag) {
		return (ImageRequestBuilder) super.a(flag);
	}

	@Override
	public f.d.a.u.a a(f.d.a.q.k_2 transformation) {
		// Passes true as the second argument, unlike the other overrides, which call super
		// directly.
		return (ImageRequestBuilder) a(transformation, true);
	}

	@Override
	public k_2 a(Object model) {
		super.a(model);
		// Returns this after setting the model.
		return this;
	}

	public ImageRequestBuilder(f.d.a.d glide, l_2 requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Typed name for a(Integer), so callers skip the cast.
	 */
	public ImageRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
		return (ImageRequestBuilder) super.a(resourceId);
	}

	/**
	 * Typed name for a(boolean).
	 */
	public ImageRequestBuilder<TranscodeType> setAnimated(boolean flag) {
		return (ImageRequestBuilder) super.a(flag);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> b(int value) {
		return (ImageRequestBuilder) super.b(value);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> a(f.d.a.q.m.k_2 diskCacheStrategy) {
		return (ImageRequestBuilder) super.a(diskCacheStrategy);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> a(int value) {
		return (ImageRequestBuilder) super.a(value);
	}
}
