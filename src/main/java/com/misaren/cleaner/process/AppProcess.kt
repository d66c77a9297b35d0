package com.misaren.cleaner.process

import com.jaredrummler.android.processes.AndroidProcesses
import com.jaredrummler.android.processes.models.AndroidAppProcess

/** A running app's process (package name, pid, package info), as android-processes reads it from /proc. */
typealias AppProcess = AndroidAppProcess

/**
 * Each call builds a fresh list. Nothing is cached here.
 */
object ProcessList {
    /** The running apps' processes (android-processes). */
    @JvmStatic
    fun getRunningAppProcesses(): MutableList<AppProcess> = AndroidProcesses.getRunningAppProcesses()
}
