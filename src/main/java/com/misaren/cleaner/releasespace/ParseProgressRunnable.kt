/*
 * Renders a parse-progress percentage as colored HTML into the root view's title.
 */
package com.misaren.cleaner.releasespace

import android.os.Build
import android.text.Html
import android.widget.TextView
import com.misaren.cleank.R

internal class ParseProgressRunnable(
    private val progress: Float,
    private val activity: ReleaseDetalActivity
) : Runnable {
    override fun run() {
        val tvTitle = activity.rootView.findViewById<TextView>(R.id.tv_title)
        // The percent sign is appended after formatting, because inside the format string it would
        // start a specifier; progress 42.5 renders as 42.50 %.
        val progressHtml = String.format(
            "正在解析 <font color='#41c236' size='20sp'>%.2f ", progress
        ) + "%</font>"
        if (Build.VERSION.SDK_INT >= 24) {
            tvTitle.text = Html.fromHtml(progressHtml, Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvTitle.text = Html.fromHtml(progressHtml)
        }
    }
}
