/*
 * Ends an operation that has no result: onSuccess, or ErrorCallback's onFailure.
 */
package com.stripe.stripeterminal.external.callable

interface Callback : ErrorCallback {
    fun onSuccess()
}
