package com.misaren.cleaner.widget.bubble

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The cleaning animation: bubbles (CircleBean) float along their paths while the center view turns,
 * until removeAllBubbles ends it and tells the listener.
 */
class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnAnimEndListener {
        fun onAnimEnd()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var circles: List<CircleBean> = emptyList()
    private var centerView: View? = null
    private var listener: OnAnimEndListener? = null
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    fun setCircleBeen(circles: List<CircleBean>) {
        this.circles = circles
    }

    fun setCenterImg(view: View) {
        centerView = view
    }

    fun setListener(listener: OnAnimEndListener) {
        this.listener = listener
    }

    fun startBubbles() {
        // Cancels a running animator first, so a second call never leaves two of them driving the
        // view.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000L
            // Loops every 2 s until removeAllBubbles. The fraction restarts at 0 on each loop, so
            // the bubbles jump back to their start.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                fraction = it.animatedValue as Float
                centerView?.rotation = fraction * 360f
                invalidate()
            }
            start()
        }
    }

    /** Ends the animation, clears the bubbles and tells the listener. */
    fun removeAllBubbles() {
        animator?.cancel()
        // A null animator also tells onDraw to paint no bubbles.
        animator = null
        circles = emptyList()
        invalidate()
        // The listener runs after the view is cleared, on the caller's thread.
        listener?.onAnimEnd()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        for (circle in circles) {
            val point = circle.pointAt(fraction)
            paint.alpha = circle.alpha
            canvas.drawCircle(point.x, point.y, circle.radius, paint)
        }
    }
}
