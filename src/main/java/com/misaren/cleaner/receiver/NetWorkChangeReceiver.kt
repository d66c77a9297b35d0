/*
 * Logs Wi-Fi broadcasts and starts the ScanJob service when the network state reports CONNECTED.
 * Signal, disconnect and Wi-Fi on/off events are only logged. The three checks are separate ifs,
 * but one intent has one action, so at most one branch runs.
 */
package com.misaren.cleaner.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.misaren.cleaner.service.ScanJob
import app.common.Logger

class NetWorkChangeReceiver : BroadcastReceiver() {

    private val tag: String = "NetWorkChangeReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logDebug(tag, intent.action)
        if (intent.action == WifiManager.RSSI_CHANGED_ACTION) {
            Logger.logDebug(tag, "wifi信号强度变化")
        }
        if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
            // !! throws if the broadcast lacks the network info extra.
            val n: NetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)!!
            if (n.state == NetworkInfo.State.DISCONNECTED) {
                Logger.logDebug(tag, "wifi断开")
            } else if (n.state == NetworkInfo.State.CONNECTED) {
                val wm: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wfInfo = wm?.connectionInfo
                // If the manager or its connection info is null, the log shows "null" for the
                // SSID.
                Logger.logDebug(tag, "连接到网络 " + wfInfo?.ssid)
                //连接到wifi后启动扫描服务
                context.startService(Intent(context,ScanJob::class.java))
            }
        }
        if (intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
            // A missing state extra defaults to DISABLED, so it is logged as Wi-Fi off.
            val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                Logger.logDebug(tag, "系统关闭wifi")
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                Logger.logDebug(tag, "系统开启wifi")
            }
        }
    }
}
