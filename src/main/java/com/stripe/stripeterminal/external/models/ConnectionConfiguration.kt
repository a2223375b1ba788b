/*
 * Picks the kind of reader connection by subclass, each carrying the app's optional listener; the
 * Bluetooth, USB and tap-to-pay kinds also require a location id.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.ReaderListener

/** How to connect to a reader: one subclass per connection kind. */
sealed class ConnectionConfiguration {
    /** The app's listener for connection events, if it wants them. */
    abstract val readerListener: ReaderListener?

    class InternetConnectionConfiguration(
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()

    /**
     * Auto-reconnect after an unexpected disconnect is on unless the app passes false; locationId
     * has no default and must be given.
     */
    class BluetoothConnectionConfiguration(
        val locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean = true,
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()

    /**
     * Same fields and defaults as the Bluetooth kind.
     */
    class UsbConnectionConfiguration(
        val locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean = true,
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()

    class EmbeddedConnectionConfiguration(
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()

    class HandoffConnectionConfiguration(
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()

    /**
     * Needs a location id but, unlike Bluetooth and USB, has no auto-reconnect flag.
     */
    class TapToPayConnectionConfiguration(
        val locationId: String,
        override val readerListener: ReaderListener? = null,
    ) : ConnectionConfiguration()
}
