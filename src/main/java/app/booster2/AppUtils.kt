package app.booster2

import android.content.Context

/**
 * The usage-access gate of the boost screens: Booster.checkUsageAccess, which with
 * showRequestDialog shows the dialog that opens the usage-access settings when access is missing.
 */
class AppUtils {
  companion object {
    @JvmStatic
    fun checkPermission(context: Context, showRequestDialog: Boolean): Boolean =
        Booster.checkUsageAccess(context, showRequestDialog)

    fun isAllowed(context: Context, showRequestDialog: Boolean): Boolean =
        checkPermission(context, showRequestDialog)
  }
}
