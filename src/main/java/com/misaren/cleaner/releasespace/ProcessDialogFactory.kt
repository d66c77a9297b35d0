/*
 * Builds a process_dialog Dialog for the activity on each call; its tv_cancel view closes it and
 * finishes the activity.
 */
package com.misaren.cleaner.releasespace

import android.app.Dialog
import android.widget.TextView

internal class ProcessDialogFactory(val activity: ReleaseDetalActivity) :
    () -> Dialog {
    override fun invoke(): Dialog {
        return Dialog(activity).apply {
            setContentView(com.misaren.cleank.R.layout.process_dialog)
            // Blocks dismissal by back press or outside touch.
            setCancelable(false)
            findViewById<TextView>(com.misaren.cleank.R.id.tv_cancel)
                .setOnClickListener(CancelClickListener(this, this@ProcessDialogFactory))
        }
    }
}
