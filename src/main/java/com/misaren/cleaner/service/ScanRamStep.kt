/*
 * Provides a step whose invoke returns at once without touching any state.
 */
package com.misaren.cleaner.service

/**
 * 扫描内存时使用的空步骤，不做任何事
 */
internal class ScanRamStep {

    suspend operator fun invoke() {
    }

}
