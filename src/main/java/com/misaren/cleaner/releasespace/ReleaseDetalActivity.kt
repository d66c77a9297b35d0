package com.misaren.cleaner.releasespace

import android.os.Build
import android.text.Html
import android.widget.TextView
import android.widget.Toast
import com.misaren.cleaner.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.utils.FileSizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReleaseDetalActivity : BaseActivity() {
    private fun scanSimilar() {
        GlobalScope.launch {
            // Toast, dialog dismissal and view updates must run on the main thread, so all the
            // work switches there.
            withContext(Dispatchers.Main) {
                Toast.makeText(this@ReleaseDetalActivity, "加载完成", Toast.LENGTH_SHORT).show()
                getDialog().dismiss()
                // %d needs getTotalCount() to return an integer type, or String.format throws at
                // runtime.
                var detail = String.format("(<font color='#2196F3' size='20sp'>%d 项  %s</font>)", getTotalCount(), FileSizeFormatter.getTotalSize(getTotalLen()))
                if (Build.VERSION.SDK_INT >= 24) {
                    //API 24 及以上需指定解析模式
                    findViewById<TextView>(R.id.tv_all)?.setText(Html.fromHtml(detail, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    // Below API 24 only the one-argument fromHtml exists.
                    findViewById<TextView>(R.id.tv_all)?.setText(Html.fromHtml(detail))
                }
            }
        }
    }
}
