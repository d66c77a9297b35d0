/*
 * Animates one ConstraintLayout parameter of an ImageView per frame, picked by mode: circle angle,
 * circle radius or square size. Each update changes the shared params and reassigns them to the
 * view so the new layout takes effect.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

// mode picks which layout parameter of the image is driven by the animation
class LayoutParamsAnimatorListener(
    val mode: Int,
    val params: Any,
    val view: Any
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Mode 0 needs an animator that emits Float values, and modes 1 and 2 need Int values; any
     * other mode throws NullPointerException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (params as ConstraintLayout.LayoutParams).circleAngle = animation.animatedValue as Float
                (view as ImageView).layoutParams = params
            }

            1 -> {
                (params as ConstraintLayout.LayoutParams).circleRadius = animation.animatedValue as Int
                (view as ImageView).layoutParams = params
            }

            // Height copies width, keeping the image square.
            2 -> {
                (params as ConstraintLayout.LayoutParams).width = animation.animatedValue as Int
                (params as ConstraintLayout.LayoutParams).height =
                    (params as ConstraintLayout.LayoutParams).width
                (view as ImageView).layoutParams = params
            }

            else -> throw NullPointerException()
        }
    }
}
