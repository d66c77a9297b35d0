/*
 * Dismisses the process dialog, then finishes the activity held by the factory that built it.
 */
package com.misaren.cleaner.releasespace

import android.app.Dialog
import android.view.View

internal class CancelClickListener(
    private val dialog: Dialog,
    private val factory: ProcessDialogFactory
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        factory.activity.finish()
    }
}
