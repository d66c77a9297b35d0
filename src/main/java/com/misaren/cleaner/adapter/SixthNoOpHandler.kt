package com.misaren.cleaner.adapter

import kotlinx.coroutines.CoroutineScope

// Receives the text and does nothing with it.
internal val sixthNoOpHandler: suspend CoroutineScope.(String) -> Unit = {}
