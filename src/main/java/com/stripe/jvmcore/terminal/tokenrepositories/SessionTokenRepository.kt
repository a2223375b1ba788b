package com.stripe.jvmcore.terminal.tokenrepositories

/** Keeps the session token of the activated reader in memory. */
class SessionTokenRepository {
    @Volatile private var sessionToken: String? = null

    fun getStripeSessionToken(): String? = sessionToken

    fun setStripeSessionToken(sessionToken: String?) {
        this.sessionToken = sessionToken
    }
}
