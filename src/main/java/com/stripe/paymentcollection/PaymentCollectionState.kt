package com.stripe.paymentcollection

/** The states a payment collection moves through. */
internal enum class PaymentCollectionState {
    COLLECTION,
    PIN_ENTRY,
    PROCESSING,
    PREPARE_TO_COLLECT_AGAIN,
    CANCEL,
}
