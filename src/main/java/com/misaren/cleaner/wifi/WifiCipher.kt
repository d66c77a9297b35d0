package com.misaren.cleaner.wifi

/** The security of a WiFi network. */
enum class WifiCipher {
    /**
     * WPA stands for the whole WPA family, SAE (WPA3) included; see getCipherType.
     */
    WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
}
