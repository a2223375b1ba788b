package com.stripe.cots.simulator

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow

/** The simulated payment screen the simulator starts for each collection. */
class SimulatedContactlessPaymentActivity : Activity() {

    companion object {
        /** The collection's outcome: null while pending, true once completed, false when cancelled. */
        private val collectionResult = MutableStateFlow<Boolean?>(null)

        /** The receiver [dispatch] reads the collection result from. */
        val collectionResultHandle: Companion
            get() = this

        /**
         * Merged-method dispatcher: args[0] is the receiver. Callers' selectors sum to 0, which picks
         * the collection result, the only method merged here, so the selectors are not read.
         */
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, selectorA: Int, selectorB: Int, selectorC: Int): Any? =
            (args[0] as Companion).collectionResult
    }
}
