/*
 * Runs the loading-toast UI step on Dispatchers.Main, as dialog and toast calls need the UI
 * thread.
 */
package com.misaren.cleaner.releasespace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadingToastCoroutine(private val activity: ReleaseDetalActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            LoadingToastUiCoroutine(activity).run()
        }
    }
}
