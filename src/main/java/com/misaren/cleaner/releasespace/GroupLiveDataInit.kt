/*
 * Function object that returns a new, valueless MutableLiveData of GroupEntity each time it is
 * called.
 */
package com.misaren.cleaner.releasespace

import androidx.lifecycle.MutableLiveData
import com.misaren.cleaner.bean.GroupEntity

internal object GroupLiveDataInit : () -> MutableLiveData<GroupEntity> {
    override fun invoke(): MutableLiveData<GroupEntity> = MutableLiveData()
}
