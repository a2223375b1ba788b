package com.stripe.paymentcollection.metrics

/** How a logged stage ended. */
internal enum class Result {
    SUCCESS,
    FAILURE,
}
