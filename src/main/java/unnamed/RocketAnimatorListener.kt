/*
 * Applies a ValueAnimator's current Float value to one transform of the rocket image in
 * BoosterActivity, chosen by mode: vertical offset, rotation, uniform scale or horizontal offset.
 * The image is looked up through findCachedViewById on every frame, so the activity must already
 * hold that view and the animator must emit Float values.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ImageView

import app.state.ViewIds
import com.misaren.cleank.ui.booster.BoosterActivity

// mode picks which transform of the rocket image is driven by the animation
class RocketAnimatorListener(
    val mode: Int,
    val activity: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Modes outside 0 to 3 throw NullPointerException.
        when (mode) {
            0 -> ((activity as BoosterActivity)
                .findCachedViewById(ViewIds.iv_soar_rocket) as ImageView)
                .translationY = animation.animatedValue as Float

            1 -> ((activity as BoosterActivity)
                .findCachedViewById(ViewIds.iv_soar_rocket) as ImageView)
                .rotation = animation.animatedValue as Float

            // Both axes get the same value, so 1.5 enlarges the rocket by half without distorting
            // it.
            2 -> {
                val value = animation.animatedValue as Float
                ((activity as BoosterActivity)
                    .findCachedViewById(ViewIds.iv_soar_rocket) as ImageView)
                    .scaleX = value
                ((activity as BoosterActivity)
                    .findCachedViewById(ViewIds.iv_soar_rocket) as ImageView)
                    .scaleY = value
            }

            3 -> ((activity as BoosterActivity)
                .findCachedViewById(ViewIds.iv_soar_rocket) as ImageView)
                .translationX = animation.animatedValue as Float

            else -> throw NullPointerException()
        }
    }
}
