package com.stripe.paymentcollection.metrics

/** Who ended a PIN entry that failed by cancellation. */
internal enum class PinEntryFailureReason {
    CUSTOMER_CANCELLED,
    MERCHANT_CANCELLED,
}
