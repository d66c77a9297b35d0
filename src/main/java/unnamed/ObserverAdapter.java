/*
 * Observer that writes values into CleanBigFilesActivity, with the branch chosen by kind: 0 sets
 * the free-space text, 2 sets the others text, and 1 loads an image url into the first of four
 * untagged image slots. When the fourth slot is used, the big-media count view is also made
 * visible. When all four are tagged, the url is dropped, and any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.state.ViewIds;
import app.imaging.ImageRequestBuilder;

import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import kotlin.jvm.internal.Intrinsics;

public final class  ObserverAdapter<T> implements Observer {
    public final int kind;
    /**
     * Cast to CleanBigFilesActivity in each branch, so it must be that activity.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // The nesting reads inside out: kind 2 is handled first, then kind 1, and kind 0 falls
        // through to the end of the method.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                // The value is taken as a String and becomes the text of tv_others_info once the
                // view lookup passes its null check.
                String auditInfo = (String) obj;
                TextView tvOthersInfo = (TextView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.tv_others_info);
                Intrinsics.checkNotNullExpressionValue(tvOthersInfo, "tv_others_info");
                tvOthersInfo.setText(auditInfo);
                return;
            }
            // Slots are checked in order from iv_image1 to iv_image4, and no tag is set here.
            // Example: with tags on iv_image1 and iv_image2 only, the url loads into iv_image3.
            String url = (String) obj;
            ImageView ivImageOne = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image1);
            Intrinsics.checkNotNullExpressionValue(ivImageOne, "iv_image1");
            // The first image view without a tag receives the image
            ImageView targetView;
            CenterCrop transformation;
            if (ivImageOne.getTag() == null) {
                targetView = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image1);
                Intrinsics.checkNotNullExpressionValue(targetView, "iv_image1");
                Intrinsics.checkNotNullExpressionValue(url, "it");
                transformation = new CenterCrop();
            } else {
                ImageView view = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image2);
                Intrinsics.checkNotNullExpressionValue(view, "iv_image2");
                if (view.getTag() == null) {
                    targetView = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image2);
                    Intrinsics.checkNotNullExpressionValue(targetView, "iv_image2");
                    Intrinsics.checkNotNullExpressionValue(url, "it");
                    transformation = new CenterCrop();
                } else {
                    ImageView view2 = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image3);
                    Intrinsics.checkNotNullExpressionValue(view2, "iv_image3");
                    // Runs only when iv_image3 is also tagged. It handles the fourth slot inline
                    // and returns, so the shared load code below is skipped.
                    if (view2.getTag() != null) {
                        ImageView view3 = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image4);
                        Intrinsics.checkNotNullExpressionValue(view3, "iv_image4");
                        if (view3.getTag() == null) {
                            ImageView view4 = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image4);
                            Intrinsics.checkNotNullExpressionValue(view4, "iv_image4");
                            Intrinsics.checkNotNullExpressionValue(url, "it");
                            CenterCrop lastTransformation = new CenterCrop();
                            ImageRequestBuilder request = (ImageRequestBuilder) ImageRequestBuilder.with(view4.getContext()).asDrawable().load(url);
                            ImageRequestBuilder transformed = (ImageRequestBuilder) request.transform(lastTransformation);
                            Intrinsics.checkNotNullExpressionValue(request.into(view4), "GlideApp.with(context ?:\u2026    }\n        .into(this)");
                            TextView tvBigMediaCount = (TextView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.tv_big_media_count);
                            Intrinsics.checkNotNullExpressionValue(tvBigMediaCount, "tv_big_media_count");
                            // 0 is View.VISIBLE; the count view appears only when the fourth slot
                            // is filled.
                            tvBigMediaCount.setVisibility(0);
                        }
                        // Reached after loading the fourth slot, or with nothing loaded when all
                        // four slots are tagged.
                        return;
                    }
                    targetView = (ImageView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.iv_image3);
                    Intrinsics.checkNotNullExpressionValue(targetView, "iv_image3");
                    Intrinsics.checkNotNullExpressionValue(url, "it");
                    transformation = new CenterCrop();
                }
            }
            // Shared load for slots 1 to 3: builds a drawable request for the url from the target
            // view's context, asks for a center crop, and starts loading into that view.
            ImageRequestBuilder request = (ImageRequestBuilder) ImageRequestBuilder.with(targetView.getContext()).asDrawable().load(url);
            ImageRequestBuilder transformed = (ImageRequestBuilder) request.transform(transformation);
            Intrinsics.checkNotNullExpressionValue(request.into(targetView), "GlideApp.with(context ?:\u2026    }\n        .into(this)");
            return;
        }
        // Kind 0: the value is a String shown in tv_free_info.
        String sizeInfo = (String) obj;
        TextView tvFreeInfo = (TextView) ((CleanBigFilesActivity) this.target).findCachedViewById(ViewIds.tv_free_info);
        Intrinsics.checkNotNullExpressionValue(tvFreeInfo, "tv_free_info");
        tvFreeInfo.setText(sizeInfo);
    }

    public ObserverAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
