package com.misaren.cleaner.ui

internal class ScrollingInitCoroutine {
    suspend operator fun invoke(result: String?) {
        // 返回结果不做处理
    }

}
