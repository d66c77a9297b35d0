package com.misaren.cleaner.utils

import android.content.Context
import app.lock.AppLockManager
import com.misaren.cleaner.lock.widget.LockPatternView

/**
 * Checks a drawn pattern against the app lock's pattern, the one the main program's pattern
 * screen (LockerActivity) stores: the cells' numbers (row * 3 + column) one after another.
 */
class PatternChecker(private val context: Context) {
    fun checkPattern(pattern: List<LockPatternView.Cell>): Boolean {
        // With no stored password, every pattern fails.
        val password = AppLockManager.getInstance().password ?: return false
        // Top-left is 0 and bottom-right is 8. For example, the top row drawn left to right gives
        // "012".
        return pattern.joinToString("") { (it.row * 3 + it.column).toString() } == password
    }
}
