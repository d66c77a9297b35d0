package com.misaren.cleaner.wifi.callback

import android.net.wifi.ScanResult
import com.misaren.cleaner.wifi.model.WifiConnectInfo

/** What WifiUtil tells about scans. */
interface WifiScanCallback {
    fun onScanResults(results: List<ScanResult>)

    fun onScanFailed(reason: String)

    /**
     * This is sent before the scan is requested, so onScanFailed may follow it directly.
     */
    fun onScanStarted()
}

/**
 * What WifiUtil tells about the connection. onStatusChange states: -1 WiFi is off, -2 the network
 * could not be added or enabled, -3 authentication failed, 1 connecting, 2 connected,
 * 3 connection failed, 4 disconnected.
 */
interface WifiStatusCallback {
    fun onStatusChange(ssid: String?, state: Int)

    /**
     * WifiUtil sends this on CONNECTED only, with isConnected true.
     */
    fun onConnect(info: WifiConnectInfo?)

    /** state is a WifiManager.WIFI_STATE_* value. */
    fun onWifiStateChanged(state: Int)
}
