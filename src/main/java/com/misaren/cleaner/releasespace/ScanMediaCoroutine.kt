/*
 * Routes a scan request to the activity. Images, video and audio query their own MediaStore
 * collections. Documents, apk files and archives query the shared external Files table with an
 * extension selection. The last two types hand off to dedicated activity scans.
 */
package com.misaren.cleaner.releasespace

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder

/**
 * type picks the scan: 0 images, 1 video, 2 audio, 3 documents, 4 apk, 5 archives, 6 invalid
 * images, 7 similar images; any other value scans nothing.
 */
internal class ScanMediaCoroutine(private val activity: ReleaseDetalActivity, private val type: Int) {

    /**
     * Runs on the caller's dispatcher; ScanDispatchCoroutine calls it on IO.
     */
    suspend fun run() {
        when (type) {
            0 -> {
                activity.scanFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
            1 -> {
                activity.scanFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            }
            2 -> {
                activity.scanFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            }
            3 -> {
                // Each entry is a SQL LIKE pattern whose % matches any prefix, so %.pdf matches
                // any path ending in .pdf.
                val format = arrayOf("%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.pdf")
                // The external Files table also holds non-media files, which the document, apk and
                // archive scans need.
                val uri = MediaStore.Files.getContentUri("external")
                // The same pattern array goes to scanFile alongside the selection.
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.scanFile(uri, selection, format)
            }
            4 -> {
                val format = arrayOf("%.apk")
                val uri = MediaStore.Files.getContentUri("external")
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.scanFile(uri, selection, format)
            }
            5 -> {
                val format = arrayOf("%.rar", "%.zip", "%.7z")
                val uri = MediaStore.Files.getContentUri("external")
                val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, format)
                activity.scanFile(uri, selection, format)
            }
            6 -> {
                activity.scanInvalidFile()
            }
            7 -> {
                activity.scanSimilarImages()
            }
        }
    }

}
