package com.misaren.cleaner.adapter

import kotlinx.coroutines.CoroutineScope

/** Second callback passed by [MainMenuAdapter.downOrOpen]; the received value is ignored. */
internal val downOrOpenHandler: suspend CoroutineScope.(String?) -> Unit = { }
