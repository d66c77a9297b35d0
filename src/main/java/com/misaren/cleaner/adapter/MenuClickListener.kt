/*
 * Handles a tap on one main-menu item by running the action tied to that item's id, usually
 * opening another screen in the hosting activity. The adapter supplies the shared state: mode
 * picks one of two id-to-action tables, lastClickTime debounces taps, isReady gates the
 * download-or-open entry, and countHelper and logTag feed a count request sent through ApiClient
 * before several screens open. Items that need runtime permissions first build a HiPermission
 * request and start their screen only from its callbacks. Every launch here is followed by a
 * fade-in/fade-out transition override on the same activity.
 */
package com.misaren.cleaner.adapter

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.fileexplorer.app.FileActivity
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.HiPermission
import com.misaren.cleaner.lock.LockSplashActivity
import com.misaren.cleaner.releasespace.ReleSpaceActivity
import com.misaren.cleaner.ui.AppManagerActivity
import com.misaren.cleaner.ui.ScrollingActivity
import com.misaren.cleaner.ui.WifiActivity
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleank.R
import app.common.Logger

/**
 * One instance is bound to a single menu item. The item's identity comes from the bean passed in
 * here, but the adapter's mode and readiness are read only at click time, so the same item can act
 * differently after the adapter changes mode.
 */
class MenuClickListener(
    bean: MenuBean,
    adapter: MainMenuAdapter,
    holder: BaseViewHolder,
    extraBean: MenuBean ,
    activity: BaseActivity
) : View.OnClickListener {

    /**
     * Hosts every screen launched and every permission request built by this listener. The
     * startActivityForResult calls all use request code 0 on this activity.
     */
    private val activity: BaseActivity = activity
    private val bean: MenuBean =bean
    /**
     * Read for mode, isReady, countHelper and logTag, and written on every click through
     * lastClickTime.
     */
    private val adapter: MainMenuAdapter=adapter

    override fun onClick(view: View) {
        // Ignore clicks that follow the previous one within 200 ms
        if (System.currentTimeMillis() - adapter.lastClickTime > 200) {
            // Mode 0 selects the first table, with ids 0 to 5. Any other value selects the second
            // table, with ids 0 to 8.
            if (adapter.mode == 0) {
                // An id not listed in the chosen table matches no branch, so nothing happens, but
                // lastClickTime is still updated below.
                when (bean.id) {
                    0 -> {
                        // ScrollingActivity is opened from three entries, and the dealType extra
                        // tells them apart: 0 here, 2 for id 1, and 4 for mode 0's id 5.
                        val bean1 = Intent(activity, ScrollingActivity::class.java)
                        bean1.putExtra("dealType", 0)
                        val bean11 = HiPermission.create(activity)
                        // The request is marked required: its dialog can't be closed.
                        bean11.setCancelable(false)
                        // Three permissions are requested here: external storage write, phone
                        // state and fine location. Each is paired with a label text and a drawable
                        // icon.
                        val bean12 = ArrayList<PermissionItem>()
                        val permissionItem1 = PermissionItem(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "访问存储空间",
                            R.drawable.permission_ic_storage
                        )
                        val permissionItem2 = PermissionItem(
                            Manifest.permission.READ_PHONE_STATE,
                            "获取手机状态信息",
                            R.drawable.permission_ic_phone
                        )
                        val permissionItem3 = PermissionItem(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            "获取手机定位",
                            R.drawable.permission_ic_location
                        )
                        bean12.add(permissionItem1)
                        bean12.add(permissionItem2)
                        bean12.add(permissionItem3)
                        bean11.permissions(bean12)
                        // onClose, onFinish and onGuarantee all start the same intent with request
                        // code 0, and only onDeny does nothing. The screen therefore opens from
                        // whichever of those three callbacks the permission library invokes. This
                        // entry sends no count request.
                        bean11.checkMultiPermission(object : PermissionCallback {
                            override fun onClose() {
                                activity.startActivityForResult(bean1, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            override fun onFinish() {
                                activity.startActivityForResult(bean1, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            override fun onDeny(permission: String?, position: Int) {

                            }

                            override fun onGuarantee(permission: String?, position: Int) {
                                activity.startActivityForResult(bean1, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }


                        })

                    }

                    1 -> {
                        // Builds a one-element JSON array by wrapping the serialized CountAppBean
                        // in brackets. The first constructor argument differs per item (18 here),
                        // while the second and third are 1 and 0 in every request. The first
                        // callback only logs under the adapter's tag and the second is empty, so
                        // the launch below depends on neither.
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    18,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llRamClean is update") },
                            { })
                        // Same ScrollingActivity as id 0, but with dealType 2. It is started
                        // directly, with no permission request.
                        val bean2 =
                            Intent(activity, ScrollingActivity::class.java)
                        bean2.putExtra("dealType", 2)
                        activity.startActivityForResult(bean2, 0)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // In this table id 2 opens ReleSpaceActivity without sending a count request,
                    // unlike ids 1, 3 and 5.
                    2 -> {
                        activity.startActivity(
                            Intent(
                                activity,
                                ReleSpaceActivity::class.java
                            )
                        )
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Count value 20 is sent before AppManagerActivity opens. The second table's
                    // id 3 does exactly the same.
                    3 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    20,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llApp is update") },
                            { })
                        activity.startActivity(
                            Intent(
                                activity,
                                AppManagerActivity::class.java
                            )
                        )
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // The download-or-open action runs only once the adapter reports isReady.
                    // Until then a short "preparing" toast is shown on the adapter's context and
                    // nothing else happens.
                    4 -> if (adapter.isReady) {
                        adapter.downOrOpen()
                        } else {
                            Toast.makeText(adapter.context, "正在准备中", Toast.LENGTH_SHORT).show()
                        }
                    // Count value 50 is used only in this table. It is sent before the permission
                    // check, so it goes out even when the screen never opens.
                    5 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    50,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llSd is update") },
                            { })
                        // Only storage write and phone state are requested here. Fine location is
                        // left out, unlike id 0.
                        val permissionBeen = ArrayList<PermissionItem>()
                        permissionBeen.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间", R.drawable.permission_ic_storage))
                        permissionBeen.add(PermissionItem(Manifest.permission.READ_PHONE_STATE, "获取手机状态信息", R.drawable.permission_ic_phone))
                        val requestBuilder = HiPermission.create(activity)
                        requestBuilder.setCancelable(false)
                        requestBuilder.permissions(permissionBeen)
                        requestBuilder.checkMultiPermission(object : PermissionCallback {
                            // Unlike id 0, closing the request does not open anything. It only
                            // shows a toast saying the feature can't be used without the required
                            // permissions.
                            override fun onClose() {
                                Toast.makeText(activity, "缺少必要权限，无法使用该功能", Toast.LENGTH_SHORT).show()
                            }

                            // The dealType 4 screen opens only from onFinish, and with
                            // startActivity rather than for a result.
                            override fun onFinish() {
                                val intent11 = Intent(activity, ScrollingActivity::class.java)
                                intent11.putExtra("dealType", 4)
                                activity.startActivity(intent11)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            // Neither a denial nor a single grant starts the screen here. Both
                            // wait for onFinish or onClose.
                            override fun onDeny(permission: String?, position: Int) {
                            }

                            override fun onGuarantee(permission: String?, position: Int) {
                            }
                        })
                    }
                }
            } else {
                // The second table moves the release-space screen from id 2 to id 5, puts
                // FileActivity at id 2, and adds ids 6 to 8, which exist only here.
                when (bean.id) {
                    // Behaves like the first table's id 0: the same three permissions, dealType 0,
                    // request code 0, and no count request.
                    0 -> {
                        val bean3 = Intent(activity, ScrollingActivity::class.java)
                        bean3.putExtra("dealType", 0)
                        val permissionList = ArrayList<PermissionItem>()
                        permissionList.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间", R.drawable.permission_ic_storage))
                        permissionList.add(PermissionItem(Manifest.permission.READ_PHONE_STATE, "获取手机状态信息", R.drawable.permission_ic_phone))
                        permissionList.add(PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "获取手机定位", R.drawable.permission_ic_location))
                        val request = HiPermission.create(activity)
                        request.setCancelable(false)
                        request.permissions(permissionList)
                        // As in the first table, onClose, onFinish and onGuarantee each start the
                        // same intent, and only onDeny does nothing.
                        request.checkMultiPermission(object : PermissionCallback {
                            override fun onClose() {
                                activity.startActivityForResult(bean3, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            override fun onFinish() {
                                activity.startActivityForResult(bean3, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            override fun onGuarantee(permission: String?, position: Int) {
                                activity.startActivityForResult(bean3, 0)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            }

                            override fun onDeny(permission: String?, position: Int) {
                            }
                        })
                    }

                    // Identical to the first table's id 1: count value 18, then ScrollingActivity
                    // with dealType 2 for a result.
                    1 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    18,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llRamClean is update") },
                            { })
                        val bean6 =
                            Intent(activity, ScrollingActivity::class.java)
                        bean6.putExtra("dealType", 2)
                        activity.startActivityForResult(bean6, 0)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Count value 19 appears only in this branch and precedes opening
                    // FileActivity.
                    2 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    19,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llFile is update") },
                            { })
                        val bea19 =
                            Intent(activity, FileActivity::class.java)
                        activity.startActivity(bea19)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Identical to the first table's id 3: count value 20, then
                    // AppManagerActivity.
                    3 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    20,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llApp is update") },
                            { })
                        activity.startActivity(
                            Intent(
                                activity,
                                AppManagerActivity::class.java
                            )
                        )
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Same readiness check and "preparing" toast as the first table's id 4.
                    4 -> if (adapter.isReady) {
                        adapter.downOrOpen()
                        } else {
                            Toast.makeText(adapter.context, "正在准备中", Toast.LENGTH_SHORT).show()
                        }
                    // Opens the same ReleSpaceActivity as the first table's id 2, again with no
                    // count request.
                    5 -> {
                        activity.startActivity(
                            Intent(
                                activity,
                                ReleSpaceActivity::class.java
                            )
                        )
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Count value 28 precedes opening LockSplashActivity.
                    6 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    28,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "llAppLock is update") },
                            { })
                        val bean5 =
                            Intent(activity, LockSplashActivity::class.java)
                        activity.startActivity(bean5)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Count value 59 precedes opening WifiActivity.
                    7 -> {
                        ApiClient.request(
                            "[" + adapter.countHelper.toJson(
                                CountAppBean(
                                    59,
                                    1,
                                    0
                                )
                            ) + "]",
                            { Logger.logDebug(adapter.logTag, "wifi is update") },
                            { })
                        val bean4 =
                            Intent(activity, WifiActivity::class.java)
                        activity.startActivity(bean4)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }

                    // Hands the tap to MyApp.helper with no count request and no transition
                    // override in this listener.
                    8 -> {
                        MyApp.helper.handleMenu()
                    }
                }
            }
        }

        // Runs on every click, whether it was acted on or skipped by the 200 ms check. Taps that
        // keep arriving less than 200 ms apart therefore keep being skipped. For example, with
        // taps at 0, 150 and 300 ms, only the first acts, because each later gap is 150 ms.
        adapter.lastClickTime = System.currentTimeMillis()
    }
}
