/*
 * Launches a summary-update coroutine in the activity's scope for each emitted GroupEntity.
 */
package com.misaren.cleaner.releasespace

import androidx.lifecycle.Observer
import com.misaren.cleaner.bean.GroupEntity
import kotlinx.coroutines.launch

internal class GroupObserver<Data>(private val activity: ReleaseDetalActivity) : Observer<GroupEntity> {

    override fun onChanged(t: GroupEntity?) {
        // Null emissions launch nothing.
        t?.let { activity.launch(block = { UpdateSummaryCoroutine(it, activity).run() }) }
    }

}
