package com.misaren.cleaner.utils

/**
 * Whether the floating window is switched on, and whether the overlay permission was granted.
 */
class FloatWindowSettings private constructor() {

    /**
     * The store key is fixed, so any instance reads and writes the same stored value.
     */
    private var floatGranted by PreferenceDelegate("float_granted", false)

    fun saveFloatGranted(granted: Boolean) {
        floatGranted = granted
    }

    companion object {
        /**
         * Kept in the companion, so callers switch it on or off without the instance.
         */
        private var enabled by PreferenceDelegate("float_enabled", false)

        @JvmField
        val instance = FloatWindowSettings()

        @JvmStatic
        fun isFloatEnabled() = enabled

        @JvmStatic
        fun setFloatEnabled(isOn: Boolean) {
            enabled = isOn
        }
    }
}
