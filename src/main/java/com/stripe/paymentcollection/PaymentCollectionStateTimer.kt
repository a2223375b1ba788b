package com.stripe.paymentcollection

/** Measures how long the collection stays in a state: started when a state is entered, stopped when it is left. */
internal class PaymentCollectionStateTimer(private val clock: () -> Long = System::currentTimeMillis) {
    private var startedAt: Long? = null

    fun start() {
        startedAt = clock()
    }

    /** Returns the milliseconds since [start], or null if the timer was not running. */
    fun stop(): Long? {
        val elapsed = startedAt?.let { clock() - it }
        startedAt = null
        return elapsed
    }
}
