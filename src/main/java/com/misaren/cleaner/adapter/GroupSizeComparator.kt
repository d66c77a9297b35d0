/*
 * Orders GroupEntity values by size, largest first; for sizes 5 and 3, compare returns -1, which
 * puts 5 ahead.
 */
package com.misaren.cleaner.adapter

import com.misaren.cleaner.bean.GroupEntity

private object GroupSizeComparator : Comparator<GroupEntity> {
    override fun compare(e1: GroupEntity, e2: GroupEntity): Int {
        return if (e2.size < e1.size) -1 else if (e2.size == e1.size) 0 else 1
    }
}
