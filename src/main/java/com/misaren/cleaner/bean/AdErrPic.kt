package com.misaren.cleaner.bean

/**
 * A picture the news list shows where no ad was filled.
 */
data class AdErrPic(val img: String?)
