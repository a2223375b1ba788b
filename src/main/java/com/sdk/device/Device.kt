package com.sdk.device

/** A reader device that the NFC helper starts. */
interface Device {
    /** Starts the native side; the device reports the result to its listener. */
    fun initialize()
}
