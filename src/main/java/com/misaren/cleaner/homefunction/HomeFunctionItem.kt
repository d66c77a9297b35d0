package com.misaren.cleaner.homefunction

import android.content.Intent

/** One home-screen shortcut: its labels, icon and the screen it opens. */
class HomeFunctionItem(val shortLabel: String, val longLabel: String, val iconRes: Int, val intent: Intent)
