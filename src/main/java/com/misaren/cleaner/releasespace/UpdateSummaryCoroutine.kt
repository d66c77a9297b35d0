/*
 * Switches to Dispatchers.Main to run the summary UI update for one group, since it touches the
 * adapter and views.
 */
package com.misaren.cleaner.releasespace

import com.misaren.cleaner.bean.GroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateSummaryCoroutine(private val entity: GroupEntity, private val activity: ReleaseDetalActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            UpdateSummaryUiCoroutine(entity, activity).run()
        }
    }

}
