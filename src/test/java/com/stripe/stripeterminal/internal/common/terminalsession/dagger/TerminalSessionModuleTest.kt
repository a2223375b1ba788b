/*
 * Builds the generated Dagger factories for the background activator and the session-token
 * interceptor by hand, with Providers over one ReaderSessionWiring. The activator inside them is
 * wrapped so that activations are counted. Requests go through an OkHttpClient carrying the
 * interceptor to a local HttpServer, which queues the session-token header of each request. The
 * test checks that a stored token is sent with no activation. It then clears the token and checks
 * that exactly one activation yields a new token, which later requests reuse.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.dagger

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor
import com.stripe.stripeterminal.internal.common.terminalsession.activate.BackgroundReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.activate.TerminalSessionReaderActivator
import com.stripe.stripeterminal.internal.common.terminalsession.await
import com.sun.net.httpserver.HttpServer
import example.ReaderResult
import example.ReaderSessionWiring
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TerminalSessionModuleTest {
    private val session = ReaderSessionWiring(loggerSink = {})
    private val headers = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a free port. The second argument, a backlog of 0, selects the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            headers += exchange.requestHeaders.getFirst(SessionTokenInterceptor.SESSION_TOKEN_HEADER) ?: "<none>"
            val body = "ok".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun `the interceptor sends the token and activates once in the background when it is missing`() {
        val activations = AtomicInteger()
        // Delegates to the session's activator and counts each call once the delegate returns.
        val countingActivator = object : TerminalSessionReaderActivator {
            override fun activateReader(reader: Reader, connectionConfiguration: com.stripe.stripeterminal.external.models.ConnectionConfiguration) =
                session.readerActivator.activateReader(reader, connectionConfiguration).also { activations.incrementAndGet() }
        }
        val tokens = Provider<SessionTokenRepository> { session.sessionTokenRepository }
        val loggers = Provider<LoggerFactory> { session.loggerFactory }
        val backgroundActivator = TerminalSessionModule_ProvideDefaultBackgroundReaderActivatorFactory.create(
            Provider<TerminalStatusManager> { session.statusManager },
            tokens,
            Provider<TerminalSessionReaderActivator> { countingActivator },
            loggers,
        ).get()
        val interceptor = TerminalSessionModule_ProvideSessionTokenInterceptorFactory
            .create(Provider<BackgroundReaderActivator> { backgroundActivator }, tokens, loggers).get()
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        // Sends one request and returns the token header the server saw. poll returns null if no
        // request arrives within 5 s.
        fun send(): String {
            val url = "http://127.0.0.1:${server.address.port}/v1/readers"
            client.newCall(Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code) }
            return headers.poll(5, TimeUnit.SECONDS)
        }

        ReaderResult().also {
            session.connectReader(Reader(DeviceType.MOBILE_READER, "SN-1"), BluetoothConnectionConfiguration("tml_store_1"), it)
        }.await()
        val firstToken = session.sessionTokenRepository.getStripeSessionToken()!!
        assertEquals(firstToken, send())
        // Connecting through the session does not use the counting activator, so the count stays
        // at 0 after the first request.
        assertEquals(0, activations.get())

        // With no token stored, the next request makes the interceptor activate in the background.
        session.sessionTokenRepository.setStripeSessionToken(null)
        val renewed = send()
        assertEquals(1, activations.get())
        assertTrue(renewed.isNotBlank())
        // Activation issues a token different from the first, stores it in the repository and
        // sends it with the same request.
        assertNotEquals(firstToken, renewed)
        assertEquals(session.sessionTokenRepository.getStripeSessionToken(), renewed)

        // A third request reuses the renewed token and does not activate again.
        assertEquals(renewed, send())
        assertEquals(1, activations.get())
    }
}
