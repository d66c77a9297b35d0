/*
 * Logs the AdMob load error code, then runs the caller's failure callback.
 */
package app.ads

import app.common.Logger
import com.google.android.gms.ads.AdListener

class AdMobListener(val onFailed : () -> Unit) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.logError("f.a.a.f.b", "Failed to load native ad: " + errorCode)
        onFailed()
    }

    override fun onAdOpened() {
    }
}
