package com.misaren.cleaner.service

import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import java.util.concurrent.ConcurrentHashMap

/**
 * What the scans found, shared between ScanDetal and the screens: the groups of the junk scan by
 * index (groupMap), the files of each WeChat group by index (childMap) and the bytes of each media
 * category (junkSizeMap: 0 images, 1 video, 2 audio, 3 documents, 5 archives).
 */
class JunkSizeStore {
    /**
     * A named companion: Java reaches it as JunkSizeStore.JunkSizeRecorder. The maps are shared
     * across threads.
     */
    companion object JunkSizeRecorder {
        @JvmField
        val groupMap = ConcurrentHashMap<Int, GroupEntity>()

        @JvmField
        val childMap = ConcurrentHashMap<Int, List<ChildEntity>>()

        /**
         * Private, so it is reached only through getJunkSizeMap.
         */
        private val junkSizeMap = ConcurrentHashMap<Int, Long>()

        fun getGroupMap() = groupMap

        fun getJunkSizeMap() = junkSizeMap
    }
}
