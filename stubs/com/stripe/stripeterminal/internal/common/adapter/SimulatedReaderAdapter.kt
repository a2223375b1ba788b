// Stand-in for a card reader device and the backend that activates it: one simulated reader that
// implements the session's Adapter. It connects a reader whose device type suits the
// configuration, computes its activation (account, reader id, location, session token) from the
// reader's serial number and the configuration's location, answers update checks from
// [updateServerVersion], and drops, reboots and comes back when the host asks it to.
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.jvmcore.terminal.api.ApiLocation
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderConnection
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import java.security.MessageDigest
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SimulatedReaderAdapter(
    /** The software version the simulated readers run. */
    private val softwareVersion: String,
    /** The newest version the simulated update server offers. */
    private val updateServerVersion: String,
    /** Whether the backend can be reached; activation and update checks need it. */
    private val networkAvailable: () -> Boolean = { true },
) : Adapter {
    private val lock = ReentrantLock()
    private val linkChanged = lock.newCondition()

    private var reader: Reader? = null
    private var connectionConfiguration: ConnectionConfiguration? = null
    private var onUnexpectedDisconnect: ((DisconnectReason) -> Unit)? = null
    private var activation: ActivateReaderResponse? = null
    private var linkUp = false
    private var reconnectCanceled = false
    private var activations = 0

    override fun adapterType(): AdapterType = lock.withLock {
        when (connectionConfiguration ?: throw notConnected()) {
            is ConnectionConfiguration.InternetConnectionConfiguration -> AdapterType.INTERNET
            is ConnectionConfiguration.BluetoothConnectionConfiguration -> AdapterType.BLUETOOTH
            is ConnectionConfiguration.UsbConnectionConfiguration -> AdapterType.USB
            is ConnectionConfiguration.EmbeddedConnectionConfiguration -> AdapterType.EMBEDDED
            is ConnectionConfiguration.HandoffConnectionConfiguration -> AdapterType.HANDOFF
            is ConnectionConfiguration.TapToPayConnectionConfiguration -> AdapterType.TAP_TO_PAY
        }
    }

    override fun connectReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration,
        onUnexpectedDisconnect: ((DisconnectReason) -> Unit)?,
    ): Reader = lock.withLock {
        if (this.reader != null) {
            throw TerminalException(TerminalErrorCode.ALREADY_CONNECTED_TO_READER, "The reader link is in use.")
        }
        val deviceTypeNeeded = when (connectionConfiguration) {
            is ConnectionConfiguration.BluetoothConnectionConfiguration,
            is ConnectionConfiguration.UsbConnectionConfiguration -> DeviceType.MOBILE_READER
            is ConnectionConfiguration.TapToPayConnectionConfiguration -> DeviceType.TAP_TO_PAY_DEVICE
            else -> DeviceType.SMART_READER
        }
        if (reader.deviceType != deviceTypeNeeded) {
            throw TerminalException(
                TerminalErrorCode.UNSUPPORTED_OPERATION,
                "A ${reader.deviceType} cannot connect with a ${connectionConfiguration::class.simpleName}.",
            )
        }
        reader.connection = when (connectionConfiguration) {
            is ConnectionConfiguration.BluetoothConnectionConfiguration -> ReaderConnection.Bluetooth(reader.serialNumber)
            is ConnectionConfiguration.UsbConnectionConfiguration -> ReaderConnection.UsbParent(reader.serialNumber)
            else -> null
        }
        this.reader = reader
        this.connectionConfiguration = connectionConfiguration
        this.onUnexpectedDisconnect = onUnexpectedDisconnect
        activation = null
        linkUp = true
        reconnectCanceled = false
        reader
    }

    /**
     * Online, the backend registers the reader at the configuration's location. Offline, only the
     * reader answers: it knows its software version but gets no account and no session token.
     */
    override fun activateReader(reader: Reader, connectionConfiguration: ConnectionConfiguration): ActivateReaderResponse {
        if (!networkAvailable()) {
            return ActivateReaderResponse(null, reader.id, reader.location?.let { ApiLocation(it.id) }, softwareVersion, null)
        }
        val locationId = when (connectionConfiguration) {
            is ConnectionConfiguration.BluetoothConnectionConfiguration -> connectionConfiguration.locationId
            is ConnectionConfiguration.UsbConnectionConfiguration -> connectionConfiguration.locationId
            is ConnectionConfiguration.TapToPayConnectionConfiguration -> connectionConfiguration.locationId
            else -> null
        }
        if (locationId.isNullOrBlank()) {
            throw TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "A location id is required to activate a reader.")
        }
        val activation = lock.withLock { ++activations }
        return ActivateReaderResponse(
            accountId = "acct_" + digest(locationId).take(16),
            readerId = "tmr_" + digest(reader.serialNumber).take(14),
            location = ApiLocation(locationId),
            canonicalReaderVersion = softwareVersion,
            sdkRpcSessionToken = "pst_" + digest("${reader.serialNumber}:$locationId:$activation").take(24),
        )
    }

    /** The reader keeps its activation, and reports it again when it comes back. */
    override fun onReaderActivated(reader: Reader, activateReaderResponse: ActivateReaderResponse) {
        lock.withLock { activation = activateReaderResponse }
    }

    override fun disconnectReader(reason: DisconnectReason) {
        lock.withLock {
            val reader = reader ?: throw notConnected()
            reader.connection = null
            this.reader = null
            connectionConfiguration = null
            onUnexpectedDisconnect = null
            linkUp = false
        }
    }

    override fun reconnectReader(reader: Reader): Reader = lock.withLock {
        while (!linkUp && !reconnectCanceled) {
            linkChanged.await()
        }
        if (reconnectCanceled) {
            reconnectCanceled = false
            throw TerminalException(TerminalErrorCode.CANCELED, "Reconnecting the reader was canceled.")
        }
        val activation = activation
        Reader(
            reader.deviceType,
            reader.serialNumber,
            activation?.readerId ?: reader.id,
            activation?.location?.let { Location(it.id) } ?: reader.location,
            activation?.canonicalReaderVersion ?: reader.canonicalReaderVersion,
        ).also {
            it.connection = reader.connection
            this.reader = it
        }
    }

    override fun cancelReconnectReader() {
        lock.withLock {
            reconnectCanceled = true
            linkChanged.signalAll()
        }
    }

    override fun checkForUpdate(reader: Reader): ReaderSoftwareUpdate? =
        if (networkAvailable() && reader.canonicalReaderVersion != updateServerVersion) {
            ReaderSoftwareUpdate(updateServerVersion)
        } else {
            null
        }

    /** The reader restarts at once: the link drops with REBOOT_REQUESTED and is back right away. */
    override fun rebootReader() {
        drop(DisconnectReason.REBOOT_REQUESTED, backAtOnce = true)
    }

    /** The link to the reader drops without being asked to; the reader stays away until [simulateReaderBack]. */
    fun simulateUnexpectedDisconnect(reason: DisconnectReason = DisconnectReason.UNKNOWN) {
        drop(reason, backAtOnce = false)
    }

    /** The dropped reader is in reach again. */
    fun simulateReaderBack() {
        lock.withLock {
            if (reader == null) throw notConnected()
            linkUp = true
            linkChanged.signalAll()
        }
    }

    private fun drop(reason: DisconnectReason, backAtOnce: Boolean) {
        val onUnexpectedDisconnect = lock.withLock {
            if (reader == null) throw notConnected()
            linkUp = backAtOnce
            onUnexpectedDisconnect
        }
        if (onUnexpectedDisconnect == null) {
            // Nobody reconnects this connection, so the link is gone for good.
            disconnectReader(reason)
        } else {
            onUnexpectedDisconnect(reason)
        }
    }

    private fun notConnected() = TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected.")

    private fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
