/*
 * Generic envelope pairing a code and optional message with a nullable list of T.
 */
package com.misaren.cleaner.bean

data class BaseRespone<T>(
    val code: Int,
    val msg: String?,
    val `data`: List<T>?
)
