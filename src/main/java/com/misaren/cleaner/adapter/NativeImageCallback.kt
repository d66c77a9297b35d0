/*
 * AQuery bitmap callback used for the first entry of a unified native ad's image list. It sets the
 * bitmap only on an ImageView that is visible.
 */
package com.misaren.cleaner.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.androidquery.callback.AjaxStatus
import com.androidquery.callback.BitmapAjaxCallback

class NativeImageCallback : BitmapAjaxCallback() {
    override fun callback(url: String?, iv: ImageView, bm: Bitmap?, status: AjaxStatus?) {
        if (iv.visibility == View.VISIBLE) {
            iv.setImageBitmap(bm)
        }
    }
}
