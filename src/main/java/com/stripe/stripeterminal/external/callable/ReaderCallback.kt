/*
 * Ends an operation that yields a Reader: onSuccess with it, or onFailure.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

interface ReaderCallback : ErrorCallback {
    fun onSuccess(reader: Reader)
}
