/*
 * Opens MsgActivity when the screen turns on while the keyguard is locked and the
 * "isOpenByScreenOn" preference is 0. With the default of 1, or for any other action, it only
 * logs.
 */
package com.misaren.cleaner.receiver

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.misaren.cleaner.ui.MsgActivity
import com.misaren.cleaner.utils.PreferenceDelegate
import app.common.Logger

class MsgReceviver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // Read afresh on every broadcast; 1 is used when the key was never stored.
            val isOpenByScreenOn by PreferenceDelegate("isOpenByScreenOn", 1) //为0时亮屏后显示提示界面
            Logger.logDebug("MsgReceviver", it.action + "   " + isOpenByScreenOn)
            context?.let {
                if (isOpenByScreenOn == 0) {
                    when (intent.action) {
                        Intent.ACTION_SCREEN_ON -> {
                            val mKeyguardManager = it.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            //仅在锁屏状态下打开提示界面
                            if (mKeyguardManager.isKeyguardLocked) {
                                val intent1 = Intent(it, MsgActivity::class.java)
                                // Required because the start comes from a receiver context, not an
                                // activity.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                it.startActivity(intent1)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
