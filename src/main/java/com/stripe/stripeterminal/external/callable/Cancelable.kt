package com.stripe.stripeterminal.external.callable

/** A handle to cancel a running operation; the result goes to [callback]. */
fun interface Cancelable {
    fun cancel(callback: Callback)
}
