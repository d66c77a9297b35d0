/*
 * Runs the typed media scan on Dispatchers.IO, keeping MediaStore queries off the caller's thread.
 */
package com.misaren.cleaner.releasespace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScanDispatchCoroutine(private val activity: ReleaseDetalActivity, private val type: Int) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            ScanMediaCoroutine(activity, type).run()
        }
    }

}
