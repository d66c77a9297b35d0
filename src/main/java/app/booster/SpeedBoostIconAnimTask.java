/*
 * Animates one app icon being drawn into the swirl on the speed boost screen, posted by
 * SpeedBoostScheduler. It finds the item in the activity's adapter, advances currentIndex and
 * shows progress as "current/total". It then adds a new ImageView placed on a circle around the
 * swirl image. Three animators run together to turn the angle, shrink the radius to 0 and shrink
 * the size to 10, and SpeedBoostAnimListener removes the icon or starts the success view when they
 * end. Each started set is kept in the activity's animatorSets.
 */
package app.booster;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misaren.cleank.ui.booster.SpeedBoostActivity;

import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;
import unnamed.LayoutParamsAnimatorListener;

public final class SpeedBoostIconAnimTask implements Runnable {
    public final SpeedBoostScheduler owner;
    public final FreezeViewModel.AppInfo item;

    public SpeedBoostIconAnimTask(SpeedBoostScheduler owner, FreezeViewModel.AppInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        ItemListAdapter adapter = owner.activity.adapter;
        if (adapter == null) {
            return;
        }
        Iterable items = adapter.items;
        if (items == null) {
            return;
        }
        for (Object x : items) {
            if (item == null ? x == null : item.equals(x)) {
                SpeedBoostActivity activity = owner.activity;
                // The index is raised before the finishing check, so a task that runs while
                // finishing still counts its item.
                activity.currentIndex++;

                Drawable iconDrawable = ((FreezeViewModel.AppInfo) x).getIcon();

                if (!activity.isFinishing()) {
                    TextView indexView = (TextView) activity.findCachedViewById(ViewIds.tv_current_index);
                    // For example, the third of 8 items shows "3/8".
                    indexView.setText(activity.currentIndex + "/" + activity.totalCount);

                    ImageView iconView = new ImageView(activity);
                    iconView.setImageDrawable(iconDrawable);

                    int iconSize = activity.iconSize;
                    // Width and height both start at iconSize; vWidth later shrinks them.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                    ImageView swirView = (ImageView) activity.findCachedViewById(ViewIds.iv_swir);
                    // the icon circles around the swirl image
                    layoutParams.circleConstraint = swirView.getId();
                    // Circle angles are measured clockwise from the top, so 90 puts the icon to
                    // the right of the swirl at iconRadius.
                    layoutParams.circleAngle = 90.0F;
                    layoutParams.circleRadius = activity.iconRadius;
                    ((ConstraintLayout) activity.findCachedViewById(ViewIds.layout_loading)).addView(iconView, layoutParams);

                    AnimatorSet aniSet = new AnimatorSet();
                    // Going from 90 to 450 is one full 360-degree turn that ends at the starting
                    // angle.
                    ValueAnimator vAngle = ValueAnimator.ofFloat(90.0F, 450.0F);
                    // Each update listener gets the shared layoutParams and iconView, with a
                    // different first argument for each animator.
                    vAngle.addUpdateListener(new LayoutParamsAnimatorListener(0, layoutParams, iconView));
                    ValueAnimator vRadius = ValueAnimator.ofInt(activity.iconRadius, 0);
                    vRadius.addUpdateListener(new LayoutParamsAnimatorListener(1, layoutParams, iconView));
                    ValueAnimator vWidth = ValueAnimator.ofInt(activity.iconSize, 10);
                    vWidth.addUpdateListener(new LayoutParamsAnimatorListener(2, layoutParams, iconView));
                    // play and with start the three animators together, so angle, radius and size
                    // all change in step over the 400 ms set by setDuration.
                    aniSet.play(vAngle).with(vRadius).with(vWidth);
                    aniSet.setDuration(400L);
                    aniSet.setInterpolator(activity.interpolator);
                    aniSet.addListener(new SpeedBoostAnimListener(activity, iconView));
                    aniSet.start();
                    activity.animatorSets.add(aniSet);
                }
                // The loop stops after the first match; if the activity was finishing, only the
                // index changed.
                return;
            }
        }
    }
}
