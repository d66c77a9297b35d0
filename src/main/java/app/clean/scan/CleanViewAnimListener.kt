/*
 * When the clean animation finishes, hides the CleanView and the scan layout. It then fills the
 * result header through the activity reached via the view's finish listener. The size text and
 * tips depend on the activity's startTime.
 */
package app.clean.scan

import android.animation.Animator
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.clean.result.CleanViewCallback
import app.common.FileSizeFormatter
import app.state.ViewIds
import com.misaren.cleank.R
import com.misaren.cleank.widgets.CleanView
import java.util.regex.Pattern

class CleanViewAnimListener(val cleanView: CleanView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        cleanView.visibility = View.GONE
        val listener = cleanView.onFinishListener
        if (listener != null) {
            // The listener must be a CleanViewCallback, or this cast throws ClassCastException.
            val activity = (listener as CleanViewCallback).activity
            val layoutScan = activity.findViewById<LinearLayout>(ViewIds.layout_scan)
            layoutScan.visibility = View.GONE

            val cleanString = FileSizeFormatter.formatFileSize(activity.startTime)
            // Splits the formatted size into number and unit by taking the first run of digits
            // with an optional decimal part. For a string such as "12.5 MB" this gives "12.5" and
            // "MB".
            val pattern = Pattern.compile("\\d+\\.?\\d*")
            val matcher = pattern.matcher(cleanString)
            if (matcher.find()) {
                val number = matcher.group(0)
                activity.findViewById<TextView>(ViewIds.tv_top_size).text = number
                // replace removes every occurrence of the number text, and trim drops the space
                // left beside the unit.
                activity.findViewById<TextView>(ViewIds.tv_top_unit).text = cleanString.replace(number, "").trim()
            }

            val startTime = activity.startTime
            val tvTips = activity.findViewById<TextView>(ViewIds.tv_top_tips)

            // A positive value counts as junk found. Zero or a negative value shows the not-found
            // text on both the tips line and the clean button.
            if (startTime > 0) {
                tvTips.text = activity.getString(R.string.junk_found)
            } else {
                tvTips.text = activity.getString(R.string.junk_not_found)
                val btnClean = activity.findViewById<Button>(ViewIds.btn_clean)
                btnClean.text = activity.getString(R.string.junk_not_found)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
