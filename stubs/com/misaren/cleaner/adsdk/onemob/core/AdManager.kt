// Stand-in for the OneMob ad SDK (not served): the splash ad loader. This stand-in loads no ads:
// each load reports "no fill".
package com.misaren.cleaner.adsdk.onemob.core

import android.content.Context
import android.widget.FrameLayout

class AdManager private constructor() {

    fun loadAd(context: Context, posId: String, success: (Ad) -> Unit, error: (String) -> Unit) {
        error("no fill")
    }

    /** A loaded ad; none is made, as no ad is loaded. */
    interface Ad {
        fun prepare()

        fun adInfo(): AdInfo?

        fun showIn(container: FrameLayout)
    }

    interface AdInfo {
        fun a(): Tracker?
    }

    interface Tracker {
        fun a()
    }

    companion object {
        private val instance = AdManager()

        fun getInstance() = instance
    }
}
