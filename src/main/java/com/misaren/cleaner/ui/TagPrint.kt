package com.misaren.cleaner.ui

import app.common.Logger
import com.misaren.cleaner.base.BaseNormalFragment

/** AppFragment's log lines: `tagName.print(message)` logs the message under the fragment's tag. */
internal val BaseNormalFragment<*>.tagName: String
    get() = getTagName()

internal fun String.print(message: Any?) = Logger.logDebug(this, message)
