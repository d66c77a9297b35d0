package com.misaren.cleaner.net

/**
 * The addresses the app reaches. They were kept in a native library that is not part of the
 * project; here every one of them lies under one base address, the system property
 * "cleaner.server" (this machine by default): slot n is <base>/jni/n/.
 */
class EnvC private constructor() {

    /**
     * The trailing slash lets relative endpoint paths resolve under the slot. For example, slot 1
     * gives <base>/jni/1/.
     */
    fun urlFromJNI(n: Int): String = "${System.getProperty("cleaner.server", DEFAULT_SERVER)}/jni/$n/"

    companion object {
        const val DEFAULT_SERVER = "http://127.0.0.1:8300"

        @JvmField
        val instance = EnvC()

        @JvmStatic
        fun getInstance() = instance
    }
}
