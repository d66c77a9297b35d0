package com.misaren.cleaner.download

/**
 * A download DownLoadService is asked for (the JSON of its extra "down_info"): the file's address,
 * the folder and name to save it under, and whether to install it when done. totalSize and
 * progress are filled in while it downloads.
 */
data class DownItem(
    val down_url: String = "",
    val savePath: String = "",
    val fileName: String = "",
    val autoInstall: Boolean = false,
    var totalSize: Long = 0,
    var progress: Long = 0
)
