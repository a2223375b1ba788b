/*
 * Maps a reader connection configuration to two facts: whether auto-reconnect applies and whether
 * the reader needs activation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

/** What a connection of a given configuration needs and allows. */
internal data class ConnectionMetadata(
    val supportsAutoReconnect: Boolean,
    val requiresActivation: Boolean,
)

/**
 * The when has no else branch, so the compiler requires one branch per ConnectionConfiguration
 * subtype; a new subtype will not compile until it is added here. Example: Bluetooth with
 * autoReconnectOnUnexpectedDisconnect true gives (true, true). Tap to pay always gives (false,
 * true), whatever its settings. Internet gives (false, false).
 */
internal class ConnectionMetadataProvider {
    /** Mobile readers reconnect on their own if asked to and, like tap to pay, need activation. */
    fun getMetadataFromConfig(connectionConfiguration: ConnectionConfiguration): ConnectionMetadata =
        when (connectionConfiguration) {
            is ConnectionConfiguration.BluetoothConnectionConfiguration ->
                ConnectionMetadata(connectionConfiguration.autoReconnectOnUnexpectedDisconnect, requiresActivation = true)
            is ConnectionConfiguration.UsbConnectionConfiguration ->
                ConnectionMetadata(connectionConfiguration.autoReconnectOnUnexpectedDisconnect, requiresActivation = true)
            is ConnectionConfiguration.TapToPayConnectionConfiguration ->
                ConnectionMetadata(supportsAutoReconnect = false, requiresActivation = true)
            is ConnectionConfiguration.InternetConnectionConfiguration,
            is ConnectionConfiguration.EmbeddedConnectionConfiguration,
            is ConnectionConfiguration.HandoffConnectionConfiguration ->
                ConnectionMetadata(supportsAutoReconnect = false, requiresActivation = false)
        }
}
