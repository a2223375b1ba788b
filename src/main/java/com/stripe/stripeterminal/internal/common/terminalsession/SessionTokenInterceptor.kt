/*
 * An OkHttp interceptor that puts the stored session token on each outgoing request. When the
 * token is null or blank, it lets one request at a time trigger a background activation and then
 * reads the token again.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.internal.common.terminalsession.activate.BackgroundReaderActivator
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the reader session's token to every backend request. Without a token it first asks for a
 * background activation; a request made by that activation itself goes on without one.
 */
internal class SessionTokenInterceptor(
    private val backgroundReaderActivator: BackgroundReaderActivator,
    private val sessionTokenRepository: SessionTokenRepository,
    loggerFactory: LoggerFactory,
) : Interceptor {
    private val logger = loggerFactory.create(SessionTokenInterceptor::class)
    /**
     * Set while one request drives activation; compareAndSet lets only one caller in. Requests
     * that arrive in the meantime, on any thread, skip activation and go out with whatever token
     * is stored, possibly none.
     */
    private val activating = AtomicBoolean(false)

    override fun intercept(chain: Interceptor.Chain): Response {
        var sessionToken = sessionTokenRepository.getStripeSessionToken()
        if (sessionToken.isNullOrBlank() && activating.compareAndSet(false, true)) {
            try {
                logger.d("No session token, activating the reader in the background")
                backgroundReaderActivator.activateIfNeeded()
                // The boolean from activateIfNeeded is not used; the token is read again from the
                // repository.
                sessionToken = sessionTokenRepository.getStripeSessionToken()
            } finally {
                // This is cleared in finally, so the next tokenless request can try again even
                // after activation throws. That exception leaves intercept, and proceed is never
                // reached.
                activating.set(false)
            }
        }
        val request = if (sessionToken.isNullOrBlank()) {
            chain.request()
        } else {
            chain.request().newBuilder().header(SESSION_TOKEN_HEADER, sessionToken).build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val SESSION_TOKEN_HEADER = "X-Session-Token"
    }
}
