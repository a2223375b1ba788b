/*
 * Translates a reader's connection into the connectivity-event connection mode used in logging;
 * Bluetooth and USB-parent connections map directly.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.PosConnectivityEvent
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderConnection

/**
 * Any other connection value, null included, yields CONNECTION_MODE_INVALID instead of failing.
 */
private val Reader.connectionMode: PosConnectivityEvent.ConnectionMode
    get() = when (connection) {
        is ReaderConnection.Bluetooth -> PosConnectivityEvent.ConnectionMode.BLUETOOTH
        is ReaderConnection.UsbParent -> PosConnectivityEvent.ConnectionMode.USB
        else -> PosConnectivityEvent.ConnectionMode.CONNECTION_MODE_INVALID
    }
