package com.misaren.cleaner.releasespace

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder

/**
 * type picks the scan: 0 images, 1 video, 2 audio, 3 documents, 4 apk, 5 archives, 6 unused, 7
 * caches; any other value only resets scanState.
 */
internal class ScanMediaCoroutine(private val activity: ReleaseDetalActivity, private val type: Int) {

    suspend fun run() {
        // Reset first so every scan starts at state 0; only the cache branch raises it to 1.
        activity.cleanerService.scanState = 0
        when (type) {
            0 -> {
                activity.queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
            1 -> {
                activity.queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            }
            2 -> {
                activity.queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            }
            3 -> {
                // Leading % makes each entry a SQL LIKE suffix pattern, matching any path ending
                // in that extension.
                val format = arrayOf("%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.pdf")
                val uri = MediaStore.Files.getContentUri("external")
                // The same patterns are passed on to queryFiles alongside the built selection.
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.queryFiles(uri, selection, format)
            }
            4 -> {
                val format = arrayOf("%.apk")
                val uri = MediaStore.Files.getContentUri("external")
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.queryFiles(uri, selection, format)
            }
            5 -> {
                val format = arrayOf("%.rar", "%.zip", "%.7z")
                val uri = MediaStore.Files.getContentUri("external")
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.queryFiles(uri, selection, format)
            }
            6 -> {
                activity.scanUnused()
            }
            7 -> {
                // Set before scanCaches so the service already reports state 1 while caches are
                // being scanned.
                activity.cleanerService.scanState = 1
                activity.scanCaches()
            }
        }
    }

}
