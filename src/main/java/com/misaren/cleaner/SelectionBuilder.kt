package com.misaren.cleaner

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Helpers of the other version: server requests and MediaStore selections.
 */
object SelectionBuilder {

    /**
     * Waits for a server call and hands its result to success, or the failure's message to error;
     * both run on the main thread.
     */
    fun <T> request(call: Deferred<T>, success: suspend CoroutineScope.(T?) -> Unit,
                    error: suspend CoroutineScope.(String?) -> Unit): Job = GlobalScope.launch(Dispatchers.Main) {
        val result = try {
            // A CancellationException is an Exception too, so a cancelled call reaches error
            // rather than ending quietly.
            call.await()
        } catch (e: Exception) {
            // A null message falls back to toString(), which for an IOException with no message is
            // "java.io.IOException".
            error(e.message ?: e.toString())
            return@launch
        }
        success(result)
    }

    /** "column LIKE ? OR column LIKE ? ..." with one placeholder per pattern in args. */
    @JvmStatic
    fun buildSelection(column: String, args: Array<String>): String = args.joinToString(" OR ") { "$column LIKE ?" }

    /** The version code of the package (this app by default); 0 when it is not installed. */
    @JvmStatic
    fun getGameBoxVersion(context: Context, packageName: String? = context.packageName): Long = try {
        // Only NameNotFoundException is caught; it gives 0.
        context.packageManager.getPackageInfo(packageName ?: "", 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}

/** When the package (this app by default) was first installed, in ms; 0 when it is not installed. */
fun Context.getInstallTime(packageName: String? = this.packageName): Long = try {
    packageManager.getPackageInfo(packageName ?: "", 0).firstInstallTime
} catch (e: PackageManager.NameNotFoundException) {
    0L
}
