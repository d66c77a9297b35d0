/*
 * Subclasses Glide's RequestOptions so each chained option call returns ImageRequestOptions,
 * letting callers chain without casts. Every override calls the base method and casts; the casts
 * hold because the base methods return either this instance or a clone of it, and a clone keeps
 * this runtime class. ImageRequestManager converts plain RequestOptions into this type before
 * storing them as its defaults.
 */
package app.imaging;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {

	@Override
	public ImageRequestOptions autoClone() {
		// After this, each option call edits and returns a copy, leaving this instance unchanged.
		return (ImageRequestOptions) super.autoClone();
	}

	@Override
	public ImageRequestOptions clone() {
		// The copy keeps this class, so the cast holds, and it starts unlocked.
		return (ImageRequestOptions) super.clone();
	}

	@Override
	public ImageRequestOptions centerCrop() {
		return (ImageRequestOptions) super.centerCrop();
	}

	@Override
	public ImageRequestOptions centerInside() {
		return (ImageRequestOptions) super.centerInside();
	}

	@Override
	public ImageRequestOptions fitCenter() {
		return (ImageRequestOptions) super.fitCenter();
	}

	@Override
	public ImageRequestOptions decode(Class<?> type) {
		return (ImageRequestOptions) super.decode(type);
	}

	@Override
	public ImageRequestOptions skipMemoryCache(boolean flag) {
		return (ImageRequestOptions) super.skipMemoryCache(flag);
	}

	@Override
	public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
		return (ImageRequestOptions) super.downsample(downsampleStrategy);
	}

	@Override
	public ImageRequestOptions error(int value) {
		// value is a drawable resource id shown on failure.
		return (ImageRequestOptions) super.error(value);
	}

	@Override
	public ImageRequestOptions placeholder(int value) {
		// value is a drawable resource id shown while loading.
		return (ImageRequestOptions) super.placeholder(value);
	}

	@Override
	public ImageRequestOptions override(int width, int height) {
		// Target width and height in pixels for decoding.
		return (ImageRequestOptions) super.override(width, height);
	}

	@Override
	public ImageRequestOptions priority(Priority priority) {
		return (ImageRequestOptions) super.priority(priority);
	}

	@Override
	public ImageRequestOptions set(Option option, Object value) {
		return (ImageRequestOptions) super.set(option, value);
	}

	@Override
	public ImageRequestOptions signature(Key signature) {
		return (ImageRequestOptions) super.signature(signature);
	}

	@Override
	public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
		// Glide requires a multiplier between 0 and 1 and rejects other values.
		return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageRequestOptions useAnimationPool(boolean flag) {
		return (ImageRequestOptions) super.useAnimationPool(flag);
	}

	@Override
	public ImageRequestOptions transform(Transformation transformation) {
		// The base call marks the transformation as required.
		return (ImageRequestOptions) super.transform(transformation);
	}

	@Override
	public ImageRequestOptions apply(BaseRequestOptions<?> options) {
		// Copies the options set in the argument onto this instance; ImageRequestManager uses this
		// to convert plain RequestOptions.
		return (ImageRequestOptions) super.apply(options);
	}

	/**
	 * Once locked, option calls throw unless autoClone has been enabled.
	 */
	@Override
	public ImageRequestOptions lock() {
		// Locks this instance and returns it.
		return (ImageRequestOptions) super.lock();
	}

	/**
	 * Starts from Glide's default option values.
	 */
	public ImageRequestOptions() {
	}
}
