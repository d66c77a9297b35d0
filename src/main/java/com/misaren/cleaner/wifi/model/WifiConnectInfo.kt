package com.misaren.cleaner.wifi.model

import com.misaren.cleaner.wifi.WifiCipher

/** One network as the details popup shows it; level is the signal level 0..4. */
class WifiConnectInfo(val ssid: String?, val level: Int, val isConnected: Boolean) {
    /**
     * These stay null and NOPASS until the caller sets them; WifiUtil's onConnect sets none of
     * them.
     */
    var ipAddress: String? = null
    var macAddress: String? = null
    var cipherType: WifiCipher = WifiCipher.WIFICIPHER_NOPASS

    override fun toString() = "WifiConnectInfo($ssid, level $level, connected $isConnected)"
}
