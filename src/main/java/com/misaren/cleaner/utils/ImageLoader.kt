package com.misaren.cleaner.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a picture (address or file path) into an image view.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, source: String?, view: ImageView) {
        Glide.with(context).load(source).into(view)
    }
}

/**
 * Uses the view's own context for Glide.
 */
fun ImageView.loadImage(source: String?) = ImageLoader.load(context, source, this)
