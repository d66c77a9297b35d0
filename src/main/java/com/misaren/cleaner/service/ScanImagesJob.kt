/*
 * Measures images by passing the external images content URI to ScanDetal.queryFileSize with 0 as
 * the first argument, running on Dispatchers.IO.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描图片
 */
internal class ScanImagesJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            detal.queryFileSize(0, photoUri)
        }
    }
}
