/*
 * Holds one app list entry as flat fields, with version code and name alongside its download url
 * and hash.
 */
package com.misaren.cleaner.bean

data class AppListItemData(
    val __v: Int,
    val _id: String,
    val apk_name: String,
    val create_time: String,
    val desc: String,
    val hash: String,
    val icon: String,
    val name: String,
    val sort_id: Int,
    val update_time: String,
    val url: String,
    val version_code: Int,
    val version_name: String
)
