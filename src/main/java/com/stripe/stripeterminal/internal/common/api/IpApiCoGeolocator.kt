/*
 * Periodically looks up the device's approximate location from its IP address with an HTTP GET,
 * parses the JSON reply into a Geolocation and keeps the newest value in a state flow that
 * getGeolocation reads without blocking. startListening launches a single polling loop on the
 * given scope. Each pass bridges an OkHttp callback into a suspend call, then waits 2 hours after
 * success, 12 hours after a 429 and 1 hour after any other failure. stopListening cancels the
 * scope's child coroutines, which ends the loop but keeps the last known location. Replies go
 * through a 1 MB disk cache in appDirectory.
 */
package com.stripe.stripeterminal.internal.common.api

import com.stripe.jvmcore.client.OkHttpClientProvider
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.internal.common.proto.jsonSerializer
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.io.use
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

internal class IpApiCoGeolocator(
    private val scope: CoroutineScope,
    private val httpClientProvider: OkHttpClientProvider,
    loggerFactory: LoggerFactory,
    private val appDirectory: File,
    private val reverseIpLookupUrl: HttpUrl = BASE_URL.toHttpUrl().newBuilder().build()
) : SdkGeolocator {

    /**
     * Built lazily, so the cache is only created on the first fetch. It derives from the
     * provider's client and adds only the cache.
     */
    private val httpClient by lazy {
        httpClientProvider.get().newBuilder().cache(
            // Cache max size is set to 1mb
            Cache(appDirectory, CACHE_SIZE)
        ).build()
    }

    /**
     * Wraps a fixed client in a provider and gives the instance its own scope. The SupervisorJob
     * keeps one failed child from cancelling the scope. The default lookup URL is used.
     */
    @Suppress("DEPRECATION")
    constructor(
        dispatcher: CoroutineDispatcher,
        client: OkHttpClient,
        loggerFactory: LoggerFactory,
        appDirectory: File
    ) : this(
        scope = CoroutineScope(dispatcher + SupervisorJob()),
        httpClientProvider = OkHttpClientProvider { client },
        loggerFactory = loggerFactory,
        appDirectory = appDirectory
    )

    /**
     * Starts as an already completed job, so isActive is false and the first startListening call
     * launches the loop.
     */
    private var fetchLocationsJob: Job = Job().apply {
        complete()
    }

    private val lastKnownLocation = MutableStateFlow<Geolocation?>(null)

    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult> =
        loggerFactory.create(IpApiCoGeolocator::class)

    /**
     * Each callback resumes the continuation exactly once: with the parsed location, the network
     * IOException, or a parse or status error.
     */
    private suspend fun fetchGeolocation(): Geolocation = suspendCancellableCoroutine { continuation ->
        val request = Request.Builder()
            .url(reverseIpLookupUrl)
            .get()
            .build()

        val call = httpClient.newCall(request)

        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                runCatching {
                    response.useResponseBody { body ->
                        jsonSerializer().fromJson(body.string(), Geolocation::class)
                    }
                }.onSuccess { geolocation ->
                    continuation.resume(geolocation)
                }.onFailure { throwable ->
                    continuation.resumeWithException(throwable)
                }
            }
        })
        // Cancelling the waiting coroutine also cancels the in-flight HTTP call. Any error thrown
        // by cancel is ignored.
        continuation.invokeOnCancellation {
            runCatching { call.cancel() }
        }
    }

    /**
     * The response is always closed by use, and the body is closed only on the path that reads it.
     * The 429 check must come before isSuccessful, or a rate limit would look like a generic
     * failure.
     */
    private inline fun <R> Response.useResponseBody(block: (ResponseBody) -> R): R = use {
        val responseBody = body
        when {
            // 429: Too Many Requests
            code == 429 -> {
                // This is an IOException subtype, so the polling loop can pick the 12-hour
                // back-off for it alone.
                throw RateLimitException("Rate limited")
            }
            !isSuccessful -> {
                error("Request was unsuccessful: $this")
            }
            responseBody == null -> {
                error("Successful response body must not be null")
            }
            // -1 means the length is unknown (chunked or decompressed), so only an empty body fails.
            responseBody.contentLength() == 0L -> {
                error("contentLength is 0 (no content)")
            }
            else -> responseBody.use {
                block(it)
            }
        }
    }

    override fun getGeolocation(): Geolocation? = lastKnownLocation.value

    override fun startListening() {
        // We only want to start listening once.  Otherwise this method is a no-op.
        if (fetchLocationsJob.isActive) return

        fetchLocationsJob = scope.launch {
            while (isActive) {
                // Reset on every pass, so a back-off from an earlier failure does not outlast the
                // next success.
                var delay = LOCATION_CACHE_DEFAULT_REFRESH_RATE

                val result = runCatching { fetchGeolocation() }

                result.onSuccess {
                    lastKnownLocation.value = it
                }
                result.onFailure { throwable ->
                    when (throwable) {
                        is RateLimitException -> {
                            logger.w("Rate limited fetching device location")
                            // With this value, the next attempt after a 429 comes 12 hours later
                            // instead of 2.
                            delay = LOCATION_CACHE_RATE_LIMIT_REFRESH_RATE
                        }
                        else -> {
                            delay = LOCATION_CACHE_ERROR_REFRESH_RATE
                        }
                    }
                    // A rate limit reaches this line too, so it is logged both as a warning and as
                    // an error.
                    logger.e("Failed to fetch the device location", throwable)
                }

                delay(delay)
            }
        }
    }

    override fun stopListening() {
        // This cancels every child of the scope, not only fetchLocationsJob, and makes
        // fetchLocationsJob inactive, so a later startListening starts a new loop.
        scope.coroutineContext.cancelChildren(
            CancellationException(
                "Stop listening for Geolocation updates"
            )
        )
    }

    private class RateLimitException(message: String) : IOException(message)

    companion object {
        const val BASE_URL = "https://ipapi.co/json"
        private val LOCATION_CACHE_DEFAULT_REFRESH_RATE = 2.hours
        private val LOCATION_CACHE_RATE_LIMIT_REFRESH_RATE = 12.hours
        private val LOCATION_CACHE_ERROR_REFRESH_RATE = 1.hours
        const val CACHE_SIZE = (1 * 1024 * 1024).toLong() // 1MB
    }
}
