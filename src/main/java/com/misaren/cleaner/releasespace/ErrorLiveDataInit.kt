/*
 * Returns a fresh, empty exception MutableLiveData on every invoke call.
 */
package com.misaren.cleaner.releasespace

import androidx.lifecycle.MutableLiveData

internal object ErrorLiveDataInit : () -> MutableLiveData<Exception> {
    override fun invoke(): MutableLiveData<Exception> = MutableLiveData()
}
