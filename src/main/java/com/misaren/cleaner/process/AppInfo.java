package com.misaren.cleaner.process;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.IOException;

/**
 * A running app's process (package name, pid, package info), as android-processes reads it.
 */
public class AppInfo extends AndroidAppProcess {
    /**
     * Throws when pid does not name a readable Android app process.
     */
    public AppInfo(int pid) throws IOException, AndroidAppProcess.NotAndroidAppProcessException {
        super(pid);
    }
}
