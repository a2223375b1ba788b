package com.stripe.currency

/** A sum in the currency's smallest unit, with its ISO 4217 currency code. */
data class Amount(val amount: Long, val currency: String)
