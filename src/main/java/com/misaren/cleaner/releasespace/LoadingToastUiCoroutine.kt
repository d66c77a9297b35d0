/*
 * If the activity's dialog is showing, calls show on it and pops a short toast; UI thread only.
 */
package com.misaren.cleaner.releasespace

import android.widget.Toast

internal class LoadingToastUiCoroutine(private val activity: ReleaseDetalActivity) {
    fun run() {
        if (activity.dialog.isShowing) {
            activity.dialog.show()
            Toast.makeText(activity, "开始加载", Toast.LENGTH_SHORT).show()
        }
    }

}
