/*
 * Exercises IpApiCoGeolocator against a local HTTP service through a real OkHttpClient, capturing
 * every log line the geolocator writes through its LoggerFactory lambda. Each test starts the
 * polling loop on an IO coroutine scope and waits with awaitUntil for a stored location or a log
 * line to appear. To reach the service a second time, a test stops the loop, changes the service's
 * forced status and starts the loop again. setUp builds a new geolocator for each test with its
 * own cache folder. tearDown stops the loop before it cancels the scope and releases the service
 * and the client.
 */
package com.stripe.stripeterminal.internal.common.api

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class IpApiCoGeolocatorTest {
    @get:Rule
    val temporaryFolder = TemporaryFolder()

    private val service = LocalGeolocationService()
    private val client = OkHttpClient()
    /**
     * With a SupervisorJob, a child coroutine that fails does not cancel the scope, so the polling
     * loop can be started again within one test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * This list is copy-on-write because the logger appends from IO threads while the test thread
     * reads it in awaitUntil and in the assertions.
     */
    private val logLines = CopyOnWriteArrayList<String>()
    private lateinit var geolocator: IpApiCoGeolocator

    // What the stand-in's range table holds for the loopback block, with the caller's own address.
    private val loopbackLocation = Geolocation(
        ip = InetAddress.getLoopbackAddress().hostAddress,
        city = "Ottawa",
        region = "Ontario",
        regionCode = "ON",
        countryCode = "CA",
        postal = "K1P",
        latitude = 45.4215,
        longitude = -75.6972,
        timezone = "America/Toronto",
    )

    @Before
    fun setUp() {
        // A fresh, empty directory: OkHttp's disk cache owns whatever directory it is given.
        geolocator = IpApiCoGeolocator(
            scope,
            { client },
            LoggerFactory { logLines += it },
            temporaryFolder.newFolder(),
            service.url.toHttpUrl(),
        )
    }

    @After
    fun tearDown() {
        // The polling loop stops first and any coroutine still running is then cancelled. The
        // service, OkHttp's dispatcher threads and its pooled connections are released only after
        // that.
        geolocator.stopListening()
        scope.cancel()
        service.close()
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
    }

    @Test
    fun pollingReturnsTheServicesAnswerAndStartsAgainAfterStop() {
        geolocator.startListening()
        awaitUntil { geolocator.getGeolocation() != null }
        assertEquals(loopbackLocation, geolocator.getGeolocation())

        // The next poll is hours away, so only a restarted loop reaches the service again: it now
        // fails with a server error, which is logged while the last location is kept.
        geolocator.stopListening()
        // The status is forced between stop and start, so the first fetch made by the new loop
        // gets the 500.
        service.forcedStatus = 500
        geolocator.startListening()
        // Log lines take the form level letter, slash, tag, colon, so the error is matched by its
        // "E/IpApiCoGeolocator:" prefix.
        awaitUntil { logLines.any { it.startsWith("E/IpApiCoGeolocator: Failed to fetch the device location") } }
        assertEquals(loopbackLocation, geolocator.getGeolocation())
        // A server error produces only an error line and never a warning, unlike the 429 case
        // below.
        assertTrue(logLines.none { it.startsWith("W/") })
    }

    @Test
    fun aChunkedAnswerWithNoDeclaredLengthIsStored() {
        // Chunked transfer encoding sends the body without a Content-Length header.
        service.chunked = true
        geolocator.startListening()
        awaitUntil { geolocator.getGeolocation() != null }
        assertEquals(loopbackLocation, geolocator.getGeolocation())
    }

    @Test
    fun rateLimitIsLoggedAndKeepsTheLastLocation() {
        geolocator.startListening()
        awaitUntil { geolocator.getGeolocation() != null }

        geolocator.stopListening()
        service.forcedStatus = 429
        geolocator.startListening()
        // The test waits only for the error line and then expects the rate-limit warning to be
        // present already, so the warning must be logged no later than the error.
        awaitUntil { logLines.any { it.startsWith("E/") } }
        assertTrue(logLines.contains("W/IpApiCoGeolocator: Rate limited fetching device location"))
        assertEquals(loopbackLocation, geolocator.getGeolocation())
    }

    /**
     * Polls the condition every 10 ms until it holds. After five seconds the test fails and the
     * message shows the captured log.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        // 5_000_000_000 ns is 5 s. nanoTime is monotonic, so a change to the wall clock cannot
        // shorten or stretch the wait.
        val deadline = System.nanoTime() + 5_000_000_000L
        while (!condition()) {
            if (System.nanoTime() > deadline) fail("Timed out; log: $logLines")
            Thread.sleep(10)
        }
    }
}
