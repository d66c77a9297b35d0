/*
 * Makes Glide's request manager create ImageRequestBuilder and keep ImageRequestOptions instead of
 * the base types. The base asDrawable, asBitmap and asGif each build through the as override, so
 * their casts to ImageRequestBuilder hold, and both load helpers start from asDrawable.
 * setRequestOptions wraps plain options before the base stores them.
 */
package app.imaging;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

	@Override
	public ImageRequestBuilder<Drawable> asDrawable() {
		return (ImageRequestBuilder) super.asDrawable();
	}

	@Override
	public ImageRequestBuilder<android.graphics.Bitmap> asBitmap() {
		return (ImageRequestBuilder) super.asBitmap();
	}

	@Override
	public <R> ImageRequestBuilder<R> as(Class<R> resourceClass) {
		// Every builder from this manager is created here, carrying this manager's glide instance
		// and context.
		return new ImageRequestBuilder<>(glide, this, resourceClass, context);
	}

	public ImageRequestBuilder<Drawable> load(Integer resourceId) {
		return (ImageRequestBuilder) asDrawable().load(resourceId);
	}

	public ImageRequestBuilder<GifDrawable> asGif() {
		// The base call types the builder to GifDrawable and decodes GIFs.
		return (ImageRequestBuilder) super.asGif();
	}

	public ImageRequestBuilder<Drawable> load(String url) {
		return (ImageRequestBuilder) asDrawable().load(url);
	}

	public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	protected synchronized void setRequestOptions(RequestOptions options) {
		ImageRequestOptions imageRequestOptions;
		// A plain RequestOptions is copied into a new ImageRequestOptions via apply; one that is
		// already ImageRequestOptions is stored as it is.
		if (!(options instanceof ImageRequestOptions)) {
			imageRequestOptions = new ImageRequestOptions().apply(options);
		} else {
			imageRequestOptions = (ImageRequestOptions) options;
		}
		super.setRequestOptions(imageRequestOptions);
	}
}
