/*
 * Drives the CleanSuccessView animation: mode 0 shows a share of its path stroke set by the
 * animated value, mode 1 sets its rotation.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.DashPathEffect

import com.misaren.cleank.widgets.CleanSuccessView

// mode 0 draws the checkmark path progressively, mode 1 rotates the view
class SuccessUpdateListener(
    val mode: Int,
    val view: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val pathMeasure = (view as CleanSuccessView).pathMeasure
                // If the view has no pathMeasure yet, the frame is skipped.
                pathMeasure?.let {
                    val arrayOf = floatArrayOf(it.length, it.length)
                    val animatedValue = animation.animatedValue as Float
                    // A dash and gap each as long as the path shift by the phase: for a 200 long
                    // path and value 0.25, phase 50 leaves 150 units drawn; value 0 shows it all
                    // and value 1 hides it.
                    val phase = it.length * animatedValue
                    (view as CleanSuccessView).strokePaint?.pathEffect =
                        DashPathEffect(arrayOf, phase)
                    (view as CleanSuccessView).invalidate()
                }
            }

            1 -> (view as CleanSuccessView).rotation = animation.animatedValue as Float

            else -> throw NullPointerException()
        }
    }
}
