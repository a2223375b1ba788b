package com.sdk.device

import android.content.Context

/**
 * Holds the context a device runs in and starts the device.
 */
class NfcHelper(private val device: Device) {
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context
    }

    fun detach() {
        context = null
    }

    fun start(showToasts: Boolean) {
        device.initialize()
    }
}
