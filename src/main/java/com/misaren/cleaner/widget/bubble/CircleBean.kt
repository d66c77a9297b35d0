package com.misaren.cleaner.widget.bubble

import android.graphics.PointF

/** One bubble of BubbleView: the five points of its path (in px), its radius and its alpha (0..255). */
class CircleBean(
    val start: PointF, val first: PointF, val second: PointF, val third: PointF, val end: PointF,
    val radius: Float, val alpha: Int
) {
    /** The point at fraction (0..1) of the path, going straight from point to point. */
    fun pointAt(fraction: Float): PointF {
        val points = arrayOf(start, first, second, third, end)
        // Four segments each take a quarter of the path. For example, 0.6 scales to 2.4, which is
        // 40% of the way from second to third.
        val scaled = fraction.coerceIn(0f, 1f) * (points.size - 1)
        // The cap keeps fraction 1 on the last segment, so index + 1 stays inside the array.
        val index = scaled.toInt().coerceAtMost(points.size - 2)
        val part = scaled - index
        val a = points[index]
        val b = points[index + 1]
        return PointF(a.x + (b.x - a.x) * part, a.y + (b.y - a.y) * part)
    }
}
