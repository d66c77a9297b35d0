package com.misaren.cleaner.utils

import java.io.File

/**
 * A file's kind, by its extension.
 */
object FileTypeUtil {
    /**
     * Only the last extension counts, and case is ignored. So "IMG.JPG" is an image and "a.tar.gz"
     * is checked as "gz". A name without a dot matches no kind.
     */
    private fun File.hasExtension(vararg extensions: String) = extension.lowercase() in extensions

    @JvmStatic
    fun isDocument(file: File) = file.hasExtension("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt")

    @JvmStatic
    fun isZip(file: File) = file.hasExtension("zip", "rar", "7z")

    @JvmStatic
    fun isImage(file: File) = file.hasExtension("jpg", "jpeg", "png", "gif", "bmp", "webp")

    @JvmStatic
    fun isVideo(file: File) = file.hasExtension("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv")

    @JvmStatic
    fun isAudio(file: File) = file.hasExtension("mp3", "wav", "aac", "amr", "flac", "ogg", "m4a")

    @JvmStatic
    fun isApk(file: File) = file.hasExtension("apk")
}
