package app.imaging;

import android.content.Context;
import android.graphics.drawable.Drawable;

import f.d.a.k_2;
import f.d.a.l_2;
import f.d.a.r.h;
import f.d.a.r.m_2;

public class ImageRequestManager extends l_2 {

	/**
	 * Narrows the result so callers get an ImageRequestBuilder.
	 */
	@Override
	public k_2 c() {
		return (ImageRequestBuilder) super.c();
	}

	@Override
	public k_2 b() {
		return (ImageRequestBuilder) super.b();
	}

	@Override
	public k_2 a(Class resourceClass) {
		// Every builder this manager makes is an ImageRequestBuilder, which the casts in this
		// class and in the builder rely on.
		return new ImageRequestBuilder<>(b, this, resourceClass, c);
	}

	public ImageRequestBuilder<Drawable> loadFromResource(Integer resourceId) {
		return (ImageRequestBuilder) c().a(resourceId);
	}

	public ImageRequestBuilder<f.d.a.q.o.f.c> asGif() {
		// The builder is typed to f.d.a.q.o.f.c and given l_2.n.
		return (ImageRequestBuilder) a(f.d.a.q.o.f.c.class).a(l_2.n);
	}

	public ImageRequestBuilder<Drawable> loadFromUrl(String url) {
		return (ImageRequestBuilder) c().a(url);
	}

	public ImageRequestManager(f.d.a.d glide, h lifecycle, m_2 treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public void a(f.d.a.u.f_2 options) {
		ImageRequestOptions imageRequestOptions;
		// Options of another type are copied into a new ImageRequestOptions, so the base class
		// always stores this subtype.
		if (!(options instanceof ImageRequestOptions)) {
			imageRequestOptions = new ImageRequestOptions().a(options);
		} else {
			imageRequestOptions = (ImageRequestOptions) options;
		}
		super.a(imageRequestOptions);
	}
}
