package com.misaren.cleaner.ui

import app.common.Logger
import com.misaren.cleaner.base.BaseNormalFragment

/** The tag a tab's log lines go under; AppFragment names it tagName, the news and tools tabs logTagName. */
internal val BaseNormalFragment<*>.tagName: String
    get() = getTagName()

/**
 * An alias only: both names read getTagName(), so they never differ.
 */
internal val BaseNormalFragment<*>.logTagName: String
    get() = tagName

/** `tagName.print(message)` logs the message under the fragment's tag. */
internal fun String.print(message: Any?) = Logger.logDebug(this, message)
