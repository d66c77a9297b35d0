package com.misaren.cleaner.homefunction

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon

/**
 * The app's home-screen shortcuts (shown when its launcher icon is held): create() registers the
 * items given, in their order, in place of those registered before.
 */
class HomeFunctionPopup private constructor(private val context: Context) {
    private var items: List<HomeFunctionItem> = emptyList()

    fun setItems(items: List<HomeFunctionItem>) {
        this.items = items
    }

    fun create() {
        // Ids follow the position (home_function_0, _1, ...), so a new list reuses them. Rank
        // keeps the given order.
        val shortcuts = items.mapIndexed { i, item ->
            ShortcutInfo.Builder(context, "home_function_$i")
                .setShortLabel(item.shortLabel)
                .setLongLabel(item.longLabel)
                .setIcon(Icon.createWithResource(context, item.iconRes))
                .setIntent(item.intent)
                .setRank(i)
                .build()
        }
        // Replaces every dynamic shortcut. Nothing happens where there is no ShortcutManager.
        context.getSystemService(ShortcutManager::class.java)?.dynamicShortcuts = shortcuts
    }

    companion object {
        fun from(context: Context) = HomeFunctionPopup(context)
    }
}
