/*
 * A click listener whose onClick does nothing and accepts a null view.
 */
package com.misaren.cleaner.adapter

import android.view.View

private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
