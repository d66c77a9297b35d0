package com.misaren.cleaner.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * The speed test's dial as text: the value and the label of the scale step it has reached
 * (mType 0: a speed in Kb/s, 1: a score).
 */
class DashboardView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var steps = intArrayOf()
    private var labels = arrayOf<String>()
    private var type = 0

    fun setValueTextStyle(size: Float, color: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        setTextColor(color)
    }

    /** labels[i] names the values from steps[i] up to steps[i + 1]; divisions is the dial's tick count. */
    fun setScale(steps: IntArray, labels: Array<String>, divisions: Int) {
        this.steps = steps
        this.labels = labels
    }

    fun setmType(type: Int) {
        this.type = type
    }

    fun setValue(value: Int) {
        // Picks the last step not above value. A value below the first step, or no steps at all,
        // uses label 0, and steps past the last label use the last one. For example, steps 0, 100,
        // 500 with value 120 give label 1.
        val step = steps.indexOfLast { value >= it }.coerceIn(0, maxOf(labels.size - 1, 0))
        val label = labels.getOrNull(step) ?: ""
        text = if (type == 0) "$value Kb/s\n$label" else "$value\n$label"
    }
}
