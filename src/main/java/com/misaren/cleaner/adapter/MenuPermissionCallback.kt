/*
 * Opens the given intent for a result, with a fade transition, once a permission request reports
 * its outcome. On onClose and onFinish it first builds a PopupMenu anchored to the view with an
 * empty configuration, and the intent is launched only from that menu's launchIntent callback.
 * onGuarantee launches it directly, and onDeny does nothing. Every launch goes through
 * menuClickListener.activity with request code 0.
 */
package com.misaren.cleaner.adapter

import android.content.Intent
import android.view.View
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.utils.PopupMenu

class MenuPermissionCallback internal constructor(private val menuClickListener: MenuClickListener, private val view: View, private val intent: Intent) : PermissionCallback {
    override fun onClose() {
        val menu = PopupMenu.create(menuClickListener.activity, view)
        menu.configure { }
        menu.start(object : PopupMenu.ActionCallback {
            override fun launchIntent() {
                menuClickListener.activity.startActivityForResult(intent, 0)
                menuClickListener.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    override fun onFinish() {
        val menu = PopupMenu.create(menuClickListener.activity, view)
        menu.configure { }
        menu.start(object : PopupMenu.ActionCallback {
            override fun launchIntent() {
                menuClickListener.activity.startActivityForResult(intent, 0)
                menuClickListener.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    /**
     * Launches at once, without a popup; the permission and position arguments are ignored.
     */
    override fun onGuarantee(permission: String?, position: Int) {
        menuClickListener.activity.startActivityForResult(intent, 0)
        menuClickListener.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDeny(permission: String?, position: Int) {

    }
}
