/*
 * Wires one set of terminal session objects around a simulated reader adapter and drives a
 * connect, drop, reconnect and disconnect against it. All instances are built once as fields and
 * shared, so every operation sees the same status manager, session repository, adapter and token
 * repository. connectReader and disconnectReader each wrap a fresh operation around those
 * instances and pass it to the executor. The operations report back through callbacks, which
 * ReaderResult and DoneResult turn into futures. main waits on those futures, and on futures
 * filled by the reader listener, with a 10-second bound each, in a fixed order.
 */
package example

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.offlinemode.OfflineReaderSetup
import com.stripe.offlinemode.helpers.OfflineSessionManager
import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.ReaderListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.SimulatedReaderAdapter
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.callable.ProxyReaderListenerFactory
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.DefaultReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivateReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.activate.DefaultTerminalSessionReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.connect.ConnectReaderOperation
import com.stripe.stripeterminal.internal.common.terminalsession.connect.ConnectReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.connect.ConnectionMetadataProvider
import com.stripe.stripeterminal.internal.common.terminalsession.connect.DisconnectReaderOperation
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryPollingManager
import com.stripe.terminal.dagger.SessionTokenRepositoryModule
import com.stripe.terminal.dagger.SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory
import com.stripe.transaction.TransactionRepository
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** An app's wiring of the reader session classes, with the simulated reader as the device. */
internal class ReaderSessionWiring(
    loggerSink: (String) -> Unit = ::println,
    online: Boolean = true,
    batteryPollMillis: Long = 60_000,
    pollBattery: () -> Unit = {},
) {
    // Every logger the factory creates writes to this one sink, so a sink of {} silences all
    // session logging while main's own println output still appears.
    val loggerFactory = LoggerFactory(loggerSink)
    val traceManager = TraceManager()
    // This single instance goes into the resource repository and each connect operation, and main
    // reads it directly to print the token after connecting and again after disconnecting.
    val sessionTokenRepository =
        SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory.create(SessionTokenRepositoryModule()).get()
    val statusManager = TerminalStatusManager()
    val repository = TerminalSessionRepository()
    val exceptionHandler = TerminalOperationExceptionHandler()
    val executor = TerminalOperationExecutor()
    val transactionRepository = TransactionRepository()
    val disconnectReasonRepository = DisconnectReasonRepository()
    // The flag starts from the constructor argument, and later setOnline calls change it for every
    // holder of this instance.
    val offlineSessionManager = OfflineSessionManager(online)
    val offlineRepository = OfflineRepository()
    // networkAvailable is a lambda, so the adapter reads isOnline afresh on each call rather than
    // a value captured at construction.
    val adapter = SimulatedReaderAdapter(
        softwareVersion = "2.1.0",
        updateServerVersion = "2.2.0",
        networkAvailable = { offlineSessionManager.isOnline },
    )
    val readerSession = DefaultReaderSession(adapter, statusManager, loggerFactory)
    val resourceRepository = ResourceRepository(sessionTokenRepository)
    // The one resourceRepository fills two constructor parameters, and OfflineReaderSetup's
    // onReaderActivated saves each reader it is given into offlineRepository under the account id.
    val readerActivator = DefaultTerminalSessionReaderActivator(
        resourceRepository, resourceRepository, transactionRepository, OfflineReaderSetup(offlineRepository), adapter, loggerFactory,
    )
    // The defaults give 60 000 ms between polls and a no-op poll action.
    val batteryPollingManager = ReaderBatteryPollingManager(batteryPollMillis, pollBattery)
    private val proxyReaderListenerFactory = ProxyReaderListenerFactory(loggerFactory)
    private val connectionMetadataProvider = ConnectionMetadataProvider()
    // The factories are built once and handed to every ConnectReaderOperation, so all connects
    // share them.
    private val connectReaderOperationFactory = ConnectReaderOperationFactory(
        statusManager, adapter, transactionRepository, readerSession, disconnectReasonRepository, exceptionHandler, repository, loggerFactory,
    )
    private val activateReaderOperationFactory =
        ActivateReaderOperationFactory(readerActivator, exceptionHandler, repository, loggerFactory)

    // Each call builds a new operation from the shared fields plus its own logger, which is tagged
    // with the simple class name. The outcome reaches the caller only through callback.
    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) {
        executor.enqueueOperation(
            ConnectReaderOperation(
                reader, config, exceptionHandler, loggerFactory.create(ConnectReaderOperation::class), repository,
                statusManager, readerActivator, offlineSessionManager, sessionTokenRepository, adapter, traceManager,
                readerSession, batteryPollingManager, executor, proxyReaderListenerFactory, connectionMetadataProvider,
                connectReaderOperationFactory, activateReaderOperationFactory, callback,
            )
        )
    }

    // This mirrors connectReader and clears state through the same repositories and status manager
    // that connect filled.
    fun disconnectReader(callback: Callback) {
        executor.enqueueOperation(
            DisconnectReaderOperation(
                callback, traceManager, resourceRepository, disconnectReasonRepository, adapter, statusManager,
                exceptionHandler, loggerFactory.create(DisconnectReaderOperation::class), repository,
            )
        )
    }
}

/** Turns a callback into a future the app can wait on. */
internal class ReaderResult : CompletableFuture<Reader>(), ReaderCallback {
    /**
     * A CompletableFuture keeps only its first completion, so any later success or failure
     * callback is ignored.
     */
    override fun onSuccess(reader: Reader) { complete(reader) }
    /**
     * get() on this future then throws ExecutionException with the TerminalException as its cause.
     */
    override fun onFailure(e: TerminalException) { completeExceptionally(e) }
}

/**
 * This is the Unit counterpart of ReaderResult for callbacks that carry no value.
 */
internal class DoneResult : CompletableFuture<Unit>(), Callback {
    override fun onSuccess() { complete(Unit) }
    override fun onFailure(e: TerminalException) { completeExceptionally(e) }
}

/** Connects a simulated Bluetooth reader, lets it drop and come back, then disconnects. */
fun main() {
    val session = ReaderSessionWiring(loggerSink = {})
    // These futures are created before connecting, so listener callbacks are captured whenever
    // they arrive.
    val reconnectStarted = CompletableFuture<DisconnectReason>()
    val reconnected = CompletableFuture<Reader>()
    val listener = object : ReaderListener {
        override fun onConnectionStatusChange(status: ConnectionStatus) = println("  status: $status")
        override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) = println("  update available: ${update.version}")
        override fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {
            reconnectStarted.complete(reason)
        }
        override fun onReaderReconnectSucceeded(reader: Reader) { reconnected.complete(reader) }
    }
    val config = BluetoothConnectionConfiguration(locationId = "tml_example_store", readerListener = listener)

    println("Connecting reader SIM-0001 over Bluetooth")
    // also() registers the future as the callback before get() blocks. If no callback arrives
    // within 10 s, get() throws TimeoutException.
    val connected = ReaderResult().also { session.connectReader(Reader(DeviceType.MOBILE_READER, "SIM-0001"), config, it) }
        .get(10, TimeUnit.SECONDS)
    // location may be null, hence the safe call.
    println("Connected: id=${connected.id} location=${connected.location?.id} version=${connected.canonicalReaderVersion}")
    println("  account=${session.transactionRepository.accountId} token=${session.sessionTokenRepository.getStripeSessionToken()}")

    println("The reader drops")
    session.adapter.simulateUnexpectedDisconnect()
    // This blocks until the listener reports that a reconnect has started, so simulateReaderBack
    // below runs only after reconnection has begun.
    println("Reconnecting after ${reconnectStarted.get(10, TimeUnit.SECONDS)}")
    session.adapter.simulateReaderBack()
    // The future is completed by onReaderReconnectSucceeded, not by a ReaderCallback.
    val back = reconnected.get(10, TimeUnit.SECONDS)
    println("Reconnected: id=${back.id} update=${back.availableUpdate?.version}")

    println("Disconnecting")
    DoneResult().also { session.disconnectReader(it) }.get(10, TimeUnit.SECONDS)
    // The status and token are read after the disconnect future completes, so they show the state
    // the disconnect left behind.
    println("Disconnected: status=${session.statusManager.connectionStatus} token=${session.sessionTokenRepository.getStripeSessionToken()}")
}
