/*
 * Orders AppInfo values by packageName using case-sensitive String.compareTo, so "com.B" sorts
 * before "com.a", and equal names compare as 0.
 */
package com.misaren.cleaner.service

import com.misaren.cleaner.process.AppInfo

internal object PackageNameComparator : Comparator<AppInfo> {

    override fun compare(pro1: AppInfo, pro2: AppInfo): Int {
        return pro1.packageName.compareTo(pro2.packageName)
    }

}
