/*
 * Reacts to each edit of the popup's search field. A blank or whitespace-only query reloads every
 * app. Any other text is matched against the app database, and the matches are put straight into
 * the popup's adapter.
 */
package com.misaren.cleaner.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.misaren.cleaner.db.AppDataBase
import com.misaren.cleaner.lock.AppLockManager

class SearchTextWatcher(private val popup:AppLIstFullScreenPopup) : TextWatcher{
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null){
            return
        }
        // Trimmed first, so a query of only spaces counts as empty and brings back the full list.
        val s: String = editable.toString().trim()
        if (TextUtils.isEmpty(s)) {
            AppLockManager.LockScope.loadApps(popup.activity) {
                popup.mMainAdapter.setNewData(it)
            }
        } else {
            val searchApps = AppDataBase.getInstance().appDao().searchApps(s)
            popup.mMainAdapter.setNewData(searchApps)
        }
    }
}
