package com.misaren.cleaner.ui

import android.os.Bundle
import android.text.format.DateFormat
import android.view.WindowManager
import android.widget.TextView
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.utils.PreferenceDelegate

/**
 * The message MsgReceviver opens over the lock screen when the screen comes on: when the phone was
 * last cleaned. A tap closes it.
 */
class MsgActivity : BaseActivity() {

    /**
     * Stays 0 until a clean time has been stored.
     */
    private val lastCleanTime: Long by PreferenceDelegate("last_claen_all_time", 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows over the lock screen and keeps the screen on while the message is open.
        setShowWhenLocked(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_msg)
        val msg = findViewById<TextView>(R.id.tv_msg)
        // Formatted as year-month-day hour:minute in the phone's time zone.
        msg.text = if (lastCleanTime == 0L) "尚未清理过手机" else "上次清理：" + DateFormat.format("yyyy-MM-dd HH:mm", lastCleanTime)
        msg.setOnClickListener { finish() }
    }
}
