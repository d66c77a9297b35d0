package com.misaren.cleaner.lock.widget

import android.content.Context
import android.util.AttributeSet
import com.andrognito.patternlockview.PatternLockView
import patternlock.listener.PatternLockListener

/**
 * The app lock's pattern grid, on the main program's PatternLockView: tells its listener the
 * cells of each finished pattern and shows the pattern as right or wrong.
 */
class LockPatternView(context: Context, attrs: AttributeSet?) : PatternLockView(context, attrs) {

    /** A cell of the 3x3 grid. */
    data class Cell(val row: Int, val column: Int)

    enum class DisplayMode { Correct, Wrong }

    interface OnPatternListener {
        fun onPatternDetected(pattern: List<Cell>)
    }

    /**
     * Setting this also switches the grid's drawn colours.
     */
    var displayMode = DisplayMode.Correct
        set(value) {
            field = value
            setViewMode(if (value == DisplayMode.Wrong) PatternLockView.PatternViewMode.WRONG else PatternLockView.PatternViewMode.CORRECT)
        }

    /** The colour of a right pattern. */
    fun setLineColorRight(color: Int) = setCorrectStateColor(color)

    fun setOnPatternListener(listener: OnPatternListener) {
        addPatternLockListener(object : PatternLockListener {
            // Dots become cells with the same row and column, in the order drawn.
            override fun onComplete(pattern: List<PatternLockView.Dot>) = listener.onPatternDetected(pattern.map { Cell(it.row, it.column) })

            // Starting or clearing a pattern drops a wrong mark left from the last one.
            override fun onCleared() {
                displayMode = DisplayMode.Correct
            }

            override fun onStarted() {
                displayMode = DisplayMode.Correct
            }

            override fun onProgress(progressPattern: List<PatternLockView.Dot>) {}
        })
    }
}
