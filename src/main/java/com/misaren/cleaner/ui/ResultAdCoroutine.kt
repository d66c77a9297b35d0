/*
 * Callable wrapper taking a nullable string; its invoke body is empty.
 */
package com.misaren.cleaner.ui

internal class ResultAdCoroutine {
    operator fun invoke(adns:String?){
    }
}
