package com.misaren.cleaner.wifi.model

import android.content.Context
import android.net.wifi.WifiManager
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.wifi.WifiCipher

/** The security of networks and the addresses of the current connection. */
object WifiCipherHelper {
    /**
     * A getter, so the manager is looked up on every access.
     */
    private val wifiManager: WifiManager
        get() = MyApp.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** From a scan result's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]". */
    @JvmStatic
    fun getCipherType(capabilities: String?): WifiCipher = when {
        capabilities == null -> WifiCipher.WIFICIPHER_NOPASS
        // WPA and SAE are tested before WEP, so a string naming both counts as WPA.
        capabilities.contains("WPA") || capabilities.contains("SAE") -> WifiCipher.WIFICIPHER_WPA
        capabilities.contains("WEP") -> WifiCipher.WIFICIPHER_WEP
        else -> WifiCipher.WIFICIPHER_NOPASS
    }

    /** The security of the connected network, as its scan result gives it. */
    @JvmStatic
    fun getConnectedCipher(): WifiCipher {
        val bssid = wifiManager.connectionInfo?.bssid
        // With no connection, or a network missing from the last scan, the capabilities are null
        // and the result is NOPASS.
        return getCipherType(wifiManager.scanResults.firstOrNull { it.BSSID == bssid }?.capabilities)
    }

    @JvmStatic
    fun getIpAddress(): String {
        val ip = wifiManager.connectionInfo?.ipAddress ?: 0
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }

    @JvmStatic
    fun getMacAddress(): String? = wifiManager.connectionInfo?.macAddress
}
