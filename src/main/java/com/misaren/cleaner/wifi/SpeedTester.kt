package com.misaren.cleaner.wifi

/**
 * The network speed test (SpeedActivity's; its measuring is issue 15's). Here only what
 * PermissionActivity calls on one it holds: stop() ends a running test, release() lets it go.
 * Nothing here starts a test yet, so neither has anything to end.
 */
class SpeedTester {
    fun stop() {
    }

    fun release() {
    }
}
