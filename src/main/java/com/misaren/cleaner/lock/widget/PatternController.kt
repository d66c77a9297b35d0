package com.misaren.cleaner.lock.widget

/** Listens to a LockPatternView and hands each finished pattern to its callback. */
class PatternController(private val view: LockPatternView) : LockPatternView.OnPatternListener {

    interface PatternCallback {
        fun onPatternDetected(pattern: List<LockPatternView.Cell>)
    }

    private var callback: PatternCallback? = null

    /**
     * There is one callback. A new one replaces the last.
     */
    fun setPatternCallback(callback: PatternCallback) {
        this.callback = callback
    }

    /**
     * With no callback set, patterns are dropped.
     */
    override fun onPatternDetected(pattern: List<LockPatternView.Cell>) {
        callback?.onPatternDetected(pattern)
    }
}
