/*
 * Describes an available app version: apk url, hash and version fields, plus a must_update flag.
 */
package com.misaren.cleaner.bean

data class AppUpdate(
    val apk_url: String,
    val appid: Int,
    val create_time: String,
    val description: String,
    val hash: String,
    val id: Int,
    val must_update: Boolean,
    val version_code: Int,
    val version_name: String
)
