/*
 * Narrows Glide's RequestBuilder so chained option calls return ImageRequestBuilder and callers
 * can keep chaining without casts. Most overrides call the base method and cast its result, which
 * holds because the base returns this builder or a clone of it, and a clone keeps the runtime
 * class. The load(String), load(Object) and listener overrides return this after the base call
 * instead. The static with method is the usual entry point: it casts Glide's manager for a context
 * to ImageRequestManager, whose as method creates these builders.
 */
package app.imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Generic over the resource type the request finally yields, such as Drawable, Bitmap or
 * GifDrawable, chosen by the manager call that created it.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		// The base copy is made with Object.clone, so it keeps this runtime class and the cast
		// succeeds.
		return (ImageRequestBuilder) super.clone();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		return (ImageRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> centerCrop() {
		return (ImageRequestBuilder) super.centerCrop();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> centerInside() {
		return (ImageRequestBuilder) super.centerInside();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> fitCenter() {
		return (ImageRequestBuilder) super.fitCenter();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (ImageRequestBuilder) super.apply(options);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> decode(Class<?> type) {
		return (ImageRequestBuilder) super.decode(type);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
		return (ImageRequestBuilder) super.downsample(downsampleStrategy);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
		// resourceId is an Android resource id, for example a drawable.
		return (ImageRequestBuilder) super.load(resourceId);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> load(String str) {
		// Returns this rather than the base result, so the rest of a chain keeps configuring this
		// builder.
		super.load(str);
		return this;
	}

	@Override
	public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		super.listener(listener);
		return this;
	}

	@Override
	public ImageRequestBuilder<TranscodeType> override(int width, int height) {
		// Target width and height in pixels for decoding, used instead of the size taken from the
		// target.
		return (ImageRequestBuilder) super.override(width, height);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
		return (ImageRequestBuilder) super.priority(priority);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> set(Option option, Object value) {
		return (ImageRequestBuilder) super.set(option, value);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> signature(Key signature) {
		return (ImageRequestBuilder) super.signature(signature);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
		return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
		return (ImageRequestBuilder) super.useAnimationPool(flag);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> transform(Transformation transformation) {
		// The base call marks the transformation as required.
		return (ImageRequestBuilder) super.transform(transformation);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> load(Object model) {
		// Same pattern as load(String): the model is set and this builder is returned.
		super.load(model);
		return this;
	}

	/**
	 * Arguments go unchanged to RequestBuilder; ImageRequestManager.as calls this with its own
	 * glide instance and context.
	 */
	public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Typed name for load(Integer), so callers skip the cast.
	 */
	public ImageRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
		return (ImageRequestBuilder) super.load(resourceId);
	}

	/**
	 * Typed name for useAnimationPool(boolean).
	 */
	public ImageRequestBuilder<TranscodeType> setAnimated(boolean flag) {
		return (ImageRequestBuilder) super.useAnimationPool(flag);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> placeholder(int value) {
		// value is a drawable resource id shown while the request loads.
		return (ImageRequestBuilder) super.placeholder(value);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (ImageRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> error(int value) {
		// value is a drawable resource id shown when the request fails.
		return (ImageRequestBuilder) super.error(value);
	}

	/** The app's GlideApp.with: Glide builds an ImageRequestManager for the context (see GeneratedAppGlideModuleImpl). */
	public static ImageRequestManager with(Context context) {
		// A RequestManager of any other type makes this cast throw ClassCastException.
		return (ImageRequestManager) Glide.with(context);
	}
}
