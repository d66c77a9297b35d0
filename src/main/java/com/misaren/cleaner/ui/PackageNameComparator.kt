package com.misaren.cleaner.ui

import com.misaren.cleaner.data.AppInfo

internal object PackageNameComparator : Comparator<AppInfo?> {
    override fun compare(pro1: AppInfo?, pro2: AppInfo?): Int {
        return pro1!!.packageName.compareTo(pro2!!.packageName)
    }
}
