/*
 * Supplies a tab's title and its selected and unselected icon ids from mutable fields.
 */
package com.misaren.cleaner.bean

import android.text.TextUtils
import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(var title: String? = "", var icon_select : Int = 0, var icon_unselect : Int = 0) : CustomTabEntity {

    override fun getTabSelectedIcon(): Int {
        return icon_select
    }

    override fun getTabTitle(): String {
        // A null or empty title returns "", so the !! is never reached with null.
        return if (TextUtils.isEmpty(title)) "" else title!!
    }

    override fun getTabUnselectedIcon(): Int {
        return icon_unselect
    }

}
