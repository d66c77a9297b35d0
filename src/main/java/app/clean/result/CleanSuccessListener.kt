/*
 * Ends the scan activity once the clean success animation finishes and removes the clean tool id
 * from ExitAdState. If the fragment is detached, it only logs an error.
 */
package app.clean.result

import app.common.Logger
import app.state.ExitAdState
import com.misaren.cleank.R
import com.misaren.cleank.ui.clean.CleanScanActivity
import com.misaren.cleank.widgets.CleanSuccessView

internal class CleanSuccessListener(private val fragment: CleanFragment) : CleanSuccessView.AnimationListener {
    override fun onStart() {
    }

    override fun onEnd() {
        if (fragment.activity == null) {
            Logger.logError(CleanFragment.TAG, "activity is null")
            return
        }
        (fragment.activity as CleanScanActivity).finishScan()
        ExitAdState.getInstance().removeToolId(R.string.clean)
    }
}
