package com.stripe.stripeterminal.external.models

/** The link a connected reader is reached over. */
sealed class ReaderConnection {
    data class Bluetooth(val deviceName: String) : ReaderConnection()

    data class UsbParent(val deviceName: String) : ReaderConnection()
}
