package com.misaren.cleaner.utils

import com.misaren.cleaner.service.JunkSizeStore

/** Where the junk scan stands, for the log. */
object ScanTracker {
    /** Each group of the junk scan as index:state:number of items found. */
    @JvmStatic
    fun status(): String = JunkSizeStore.groupMap.entries.joinToString(" ") { (index, group) ->
        "$index:${group.state}:${group.children?.size ?: 0}"
    }
}
