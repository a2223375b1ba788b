package com.stripe.jvmcore.client

import okhttp3.OkHttpClient

/** Hands out the HTTP client a component builds its own client from. */
fun interface OkHttpClientProvider {
    fun get(): OkHttpClient
}
