/*
 * Callable bound to a ResultActivity that logs an update message under the activity's log tag and
 * ignores its argument.
 */
package com.misaren.cleaner.ui

internal class ButtonOnlineUpdateCoroutine(private val resultActivity: ResultActivity){
    operator fun invoke(data:Any?){
        app.common.Logger.logDebug(resultActivity.getLogTag(), "btnOnline is update")
    }
}
