/*
 * Callable wrapper taking a nullable status string; invoking it does nothing.
 */
package com.misaren.cleaner.ui

internal class ButtonOnlineStatusCoroutine {
    operator fun invoke(status:String?){
    }
}
