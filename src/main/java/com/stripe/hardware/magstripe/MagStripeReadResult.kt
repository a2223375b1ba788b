package com.stripe.hardware.magstripe

/** The outcome of reading a card's magnetic stripe. */
interface MagStripeReadResult

/** The stripe was read; [epb] and [epbKsn] hold the encrypted PIN block and its key serial number once a PIN was entered. */
data class MagStripeReadSuccess(
    val epb: String? = null,
    val epbKsn: String? = null,
) : MagStripeReadResult
