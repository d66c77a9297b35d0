package com.misaren.cleaner.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.misaren.cleaner.wifi.callback.WifiScanCallback
import com.misaren.cleaner.wifi.callback.WifiStatusCallback
import com.misaren.cleaner.wifi.model.WifiConnectInfo

/** The WiFi switch, the current connection and the saved networks. */
class WifiConnectionState(private val wifiManager: WifiManager) {
    fun isWifiEnabled() = wifiManager.isWifiEnabled

    fun openWifi() {
        wifiManager.isWifiEnabled = true
    }

    fun getWifiInfo(): WifiInfo? = wifiManager.connectionInfo

    /** The saved network of this name, or null. */
    fun getConfiguration(ssid: String?): WifiConfiguration? =
        wifiManager.configuredNetworks?.firstOrNull { it.SSID == "\"$ssid\"" }
}

/**
 * Scans for networks, connects to them, adds and forgets them, and tells the callbacks what the
 * system broadcasts about scans and the connection until release().
 */
class WifiUtil(private val context: Context) {
    /**
     * Taken from the application context, so the manager does not hold on to the caller.
     */
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val connectionState = WifiConnectionState(wifiManager)
    private var statusCallback: WifiStatusCallback? = null
    private var scanCallback: WifiScanCallback? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            when (intent.action) {
                // Results are read when the broadcast arrives and passed unfiltered;
                // filterScanResults is separate.
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> scanCallback?.onScanResults(wifiManager.scanResults)
                WifiManager.WIFI_STATE_CHANGED_ACTION ->
                    statusCallback?.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION ->
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                        statusCallback?.onStatusChange(connectedSsid, -3)
                    }
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    // Without network info there is nothing to report.
                    val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
                    when (info.detailedState) {
                        NetworkInfo.DetailedState.CONNECTING, NetworkInfo.DetailedState.AUTHENTICATING,
                        NetworkInfo.DetailedState.OBTAINING_IPADDR -> statusCallback?.onStatusChange(connectedSsid, 1)
                        NetworkInfo.DetailedState.CONNECTED -> {
                            statusCallback?.onStatusChange(connectedSsid, 2)
                            // With no connection info the RSSI is taken as 0. Five levels give
                            // 0..4, the range of WifiConnectInfo.level.
                            val level = WifiManager.calculateSignalLevel(wifiManager.connectionInfo?.rssi ?: 0, 5)
                            statusCallback?.onConnect(WifiConnectInfo(connectedSsid, level, true))
                        }
                        NetworkInfo.DetailedState.DISCONNECTED -> statusCallback?.onStatusChange(connectedSsid, 4)
                        NetworkInfo.DetailedState.FAILED -> statusCallback?.onStatusChange(connectedSsid, 3)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The receiver is registered from construction on. release() must be called exactly once,
     * because unregistering a receiver that is not registered throws.
     */
    init {
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })
    }

    fun setStatusCallback(callback: WifiStatusCallback) {
        statusCallback = callback
    }

    fun setScanCallback(callback: WifiScanCallback) {
        scanCallback = callback
    }

    /** The name of the connected network without quotes ("<unknown ssid>" when none). */
    val connectedSsid: String?
        get() = wifiManager.connectionInfo?.ssid?.removeSurrounding("\"")

    fun startScan() {
        scanCallback?.onScanStarted()
        // onScanStarted has already gone out, so a refused scan is followed at once by
        // onScanFailed.
        if (!wifiManager.startScan()) scanCallback?.onScanFailed("startScan failed")
    }

    /** The networks with a name, the strongest signal of each name, strongest first. */
    fun filterScanResults(results: List<ScanResult>): MutableList<ScanResult> =
        results.filter { !it.SSID.isNullOrBlank() }.groupBy { it.SSID }.values
            .map { same -> same.maxByOrNull { it.level }!! }.sortedByDescending { it.level }.toMutableList()

    /** Connects to the network: with its saved configuration, or with one made from cipher and password. */
    fun connect(ssid: String, config: WifiConfiguration?, cipher: WifiCipher, password: String) {
        if (!wifiManager.isWifiEnabled) {
            statusCallback?.onStatusChange(ssid, -1)
            return
        }
        // A saved configuration's id is used as it is. Otherwise a new one is added, and
        // addNetwork gives -1 when that fails.
        val netId = config?.networkId ?: wifiManager.addNetwork(newConfiguration(ssid, cipher, password))
        // -2 covers both a failed add and a failed enable. Passing true asks the system to prefer
        // this network over the others.
        if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
            statusCallback?.onStatusChange(ssid, -2)
            return
        }
        wifiManager.reconnect()
    }

    /** Saves the network (replacing a saved one of the same name) and connects to it. */
    fun addNetwork(ssid: String, config: WifiConfiguration?, cipher: WifiCipher, password: String) {
        // Removing first means the new password replaces the old one instead of sitting beside a
        // second entry of the same name.
        connectionState.getConfiguration(ssid)?.let { wifiManager.removeNetwork(it.networkId) }
        connect(ssid, null, cipher, password)
    }

    private fun newConfiguration(ssid: String, cipher: WifiCipher, password: String) = WifiConfiguration().apply {
        // SSID and keys go in double quotes so the system reads them as text, not hex.
        SSID = "\"$ssid\""
        when (cipher) {
            WifiCipher.WIFICIPHER_NOPASS -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            WifiCipher.WIFICIPHER_WEP -> {
                wepKeys[0] = "\"$password\""
                wepTxKeyIndex = 0
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                // WEP uses key 0 with shared-key authentication.
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            WifiCipher.WIFICIPHER_WPA -> {
                preSharedKey = "\"$password\""
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        }
    }

    /** Removes the saved network and drops the connection. */
    fun forget(ssid: String?) {
        connectionState.getConfiguration(ssid)?.let { wifiManager.removeNetwork(it.networkId) }
        wifiManager.disconnect()
    }

    fun release() {
        context.unregisterReceiver(receiver)
    }
}
