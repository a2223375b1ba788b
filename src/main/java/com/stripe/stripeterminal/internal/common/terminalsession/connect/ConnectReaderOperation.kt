/*
 * Runs one reader connection as a queued external operation. It rejects the call if a connection
 * is already underway, then moves the status manager from connecting to connected while the
 * adapter connects the reader. Along the way it optionally activates the reader and sets up MPOS
 * update handling with activation deferred until the device is online. It then reports success and
 * starts battery polling. When the connection supports auto-reconnect, the adapter gets a handler
 * that queues a reconnect operation through the same executor. A failure triggers an emergency
 * disconnect unless the cause was an existing connection.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.helpers.OfflineSessionManager
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.callable.ProxyReaderListenerFactory
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivateReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.activate.TerminalSessionReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryPollingManager

internal class ConnectReaderOperation(
    private val reader: Reader,
    private val config: ConnectionConfiguration,
    exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val statusManager: TerminalStatusManager,
    private val terminalSessionReaderActivator: TerminalSessionReaderActivator,
    private val offlineSessionManager: OfflineSessionManager,
    private val sessionTokenRepository: SessionTokenRepository,
    private val adapter: Adapter,
    private val traceManager: TraceManager,
    private val readerSession: ReaderSession,
    private val readerBatteryPollingManager: ReaderBatteryPollingManager,
    private val terminalOperationExecutor: TerminalOperationExecutor,
    private val proxyReaderListenerFactory: ProxyReaderListenerFactory,
    private val metadataProvider: ConnectionMetadataProvider,
    private val connectReaderOperationFactory: ConnectReaderOperationFactory,
    private val activateReaderOperationFactory: ActivateReaderOperationFactory,
    callback: ReaderCallback
) : ExternalOperation<ReaderCallback>(callback) {

    /**
     * The constructor parameter is re-exposed here as the property that the base operation
     * requires.
     */
    override val exceptionHandler: TerminalOperationExceptionHandler =
        exceptionHandler

    @Throws(TerminalException::class, InterruptedException::class)
    override fun execute() {
        // The listener is created before the status check but is installed only once that check
        // passes.
        val proxyReaderListener = proxyReaderListenerFactory.create(config)

        when (statusManager.connectionStatus) {
            // Both CONNECTING and CONNECTED reject the call; onFailure then skips the emergency
            // disconnect, so the existing connection is left intact.
            ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED -> {
                throw TerminalException(
                    TerminalErrorCode.ALREADY_CONNECTED_TO_READER,
                    "You must disconnect from reader before starting a new connection."
                )
            }
            else -> { /* no-op */ }
        }
        // The listener and the connecting status are set with the caller's reader before the
        // adapter call, so a failure inside connectReader already has a session to disconnect.
        statusManager.setProxyReaderListener(proxyReaderListener)
        statusManager.connecting(reader)
        val metadata = metadataProvider.getMetadataFromConfig(config)
        // With auto-reconnect, a dropped connection enqueues a reconnect operation
        val connectedReader = if (metadata.supportsAutoReconnect) {
            adapter.connectReader(
                reader,
                config,
                ::enqueueReconnectReaderOperation
            )
        } else {
            adapter.connectReader(
                reader,
                config
            )
        }
        // The status is updated again with the reader the adapter returned, which carries whatever
        // the connection filled in.
        statusManager.connecting(connectedReader)

        // A failed activation throws out of execute, which sends the operation to onFailure and
        // disconnects the reader that was just connected.
        if (metadata.requiresActivation) {
            terminalSessionReaderActivator.activateReader(
                connectedReader,
                config
            )
        }

        // For an MPOS device, the reader session handles updates from the reader.
        if (with(DeviceTypeExtensions) { connectedReader.deviceType.isMposDevice }) {
            readerSession.handleMposDeviceUpdates(connectedReader)

            // Without a session token, activation is deferred until the device is online
            val sessionToken = sessionTokenRepository.getStripeSessionToken()
            if (sessionToken.isNullOrBlank()) {
                // The lambda only queues a new activation operation when the device comes online;
                // it does not activate inline, so execute carries on without a token.
                offlineSessionManager.activateReaderWhenOnline {
                    terminalOperationExecutor.enqueueOperation(
                        activateReaderOperationFactory.createActivateReaderOp(connectedReader, config)
                    )
                }
            }
        }

        // The status becomes connected before callers are notified, and battery polling starts
        // only after both.
        statusManager.connected(connectedReader)
        onSuccess(connectedReader)

        // Start polling after the reader has been connected.
        readerBatteryPollingManager.start()
    }

    /**
     * The adapter calls this when a connection with auto-reconnect drops. It has no caller to
     * report to, so each outcome is only logged through a local callback. It refuses when there is
     * no connected reader, when the status is CONNECTING, or when a ReconnectReaderOperation is
     * already running. In every other case it queues a reconnect operation that carries the
     * disconnect reason.
     */
    internal fun enqueueReconnectReaderOperation(disconnectReason: DisconnectReason) {
        val reconnectCallback = object : Callback {
            override fun onSuccess() {
                logger.d("Reconnection succeed")
            }

            override fun onFailure(e: TerminalException) {
                logger.e(e)
            }
        }

        val reader = statusManager.connectedReader

        // Without a connected reader there is nothing to reconnect to, so the failure is logged
        // and nothing is queued.
        if (reader == null) {
            reconnectCallback.onFailure(
                TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "no connected reader while reconnecting."
                )
            )
            return
        }

        if (statusManager.connectionStatus == ConnectionStatus.CONNECTING) {
            reconnectCallback.onFailure(
                TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "reader is already reconnecting."
                )
            )
        } else {
            // This catches a reconnect operation that is already executing while the status is not
            // CONNECTING, and so prevents a second reconnect from being queued.
            if (repository.operationInProgress is ReconnectReaderOperation) {
                reconnectCallback.onFailure(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "reader is already reconnecting."
                    )
                )
            } else {
                terminalOperationExecutor.enqueueOperation(
                    connectReaderOperationFactory.createReconnectReaderOp(
                        reader,
                        disconnectReason,
                        reconnectCallback
                    )
                )
            }
        }
    }

    override fun sdkRequest(): SdkRequest {
        // Each call starts a trace session keyed by the reader's serial number before the request
        // is built.
        traceManager.startSession(reader.serialNumber)
        return SdkRequest.connectReader(reader, config)
    }

    override fun onFailure(e: TerminalException) {
        // Only if we're not already connected to a reader should we emergency disconnect
        if (e.errorCode != TerminalErrorCode.ALREADY_CONNECTED_TO_READER) {
            // The disconnect reason is UNKNOWN because the failure may have come from any step of
            // execute.
            readerSession.emergencyDisconnectReader(DisconnectReason.UNKNOWN)
        }
        super.onFailure(e)
    }

    /**
     * The base class records a success response, and then the public callback receives the
     * connected reader.
     */
    fun onSuccess(reader: Reader) {
        super.onSuccess(SdkResponse.success(reader))
        callback.onSuccess(reader)
    }
}
