package com.stripe.cots.aidlservice

/** A tap-to-pay reader as discovered by the service. */
class CotsReader(
    val readerId: String,
    val error: CotsError,
    val readerGuaranteesTerminalWindowAwayFromPayment: Boolean,
) {
    enum class CotsError { NONE }
}
