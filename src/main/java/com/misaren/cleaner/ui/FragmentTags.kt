package com.misaren.cleaner.ui

import com.misaren.cleaner.base.BaseNormalFragment

/** The tag the tabs' log lines go under. */
internal val BaseNormalFragment<*>.logTagName: String
    get() = getTagName()
