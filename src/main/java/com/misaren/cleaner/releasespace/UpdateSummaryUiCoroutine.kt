/*
 * Adds one group to the activity's adapter and folds its items into running count and size totals
 * on the activity. It then redraws the tv_all summary as HTML and dismisses the dialog if it is
 * shown.
 */
package com.misaren.cleaner.releasespace

import android.os.Build
import android.text.Html
import android.widget.TextView
import com.misaren.cleaner.R
import com.misaren.cleaner.bean.GroupEntity
import app.common.FileSizeFormatter

internal class UpdateSummaryUiCoroutine(private val entity: GroupEntity, private val activity: ReleaseDetalActivity) {
    fun run() {
        activity.adapter.addGroup(entity)
        // A null children list adds nothing. Totals are never reset here, so they accumulate:
        // groups of 3 and then 2 items give 5.
        activity.selectedCount += entity.children?.size ?: 0
        entity.children?.forEach {
            activity.totalSize += it.size
        }
        val summary = String.format(
            "(<font color='#2196F3' size='20sp'>%d 项  %s</font>)",
            activity.selectedCount, FileSizeFormatter.format(activity.totalSize)
        )
        if (Build.VERSION.SDK_INT >= 24) {
            activity.findViewById<TextView>(R.id.tv_all)?.text = Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY)
        } else {
            activity.findViewById<TextView>(R.id.tv_all)?.text = Html.fromHtml(summary)
        }
        if (activity.dialog.isShowing) {
            activity.dialog.dismiss()
        }
    }
}
