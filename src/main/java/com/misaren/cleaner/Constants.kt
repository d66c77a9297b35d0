package com.misaren.cleaner

import android.provider.MediaStore

/**
 * Values shared by the other version's scans.
 */
object Constants {
    /** The columns a MediaStore file query reads. */
    fun getMediaProjection() = arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE
    )
}
