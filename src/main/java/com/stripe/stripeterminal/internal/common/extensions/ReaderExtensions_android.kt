/*
 * Maps each connection configuration kind to a short tag string, returning null for embedded,
 * handoff and tap-to-pay configurations.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

/**
 * This when has no else branch, so adding a new configuration subtype stops compilation until it
 * is mapped here.
 */
internal val ConnectionConfiguration.connectionTypeTagValue: String?
    get() = when (this) {
        is ConnectionConfiguration.InternetConnectionConfiguration -> "ip"
        is ConnectionConfiguration.BluetoothConnectionConfiguration -> "bluetooth"
        is ConnectionConfiguration.UsbConnectionConfiguration -> "usb"
        is ConnectionConfiguration.EmbeddedConnectionConfiguration -> null
        is ConnectionConfiguration.HandoffConnectionConfiguration -> null
        is ConnectionConfiguration.TapToPayConnectionConfiguration -> null
    }
