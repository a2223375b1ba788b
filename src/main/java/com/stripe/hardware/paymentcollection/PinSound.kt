package com.stripe.hardware.paymentcollection

/** The sound played to tell the customer how their PIN entry went. */
enum class PinSound {
    CORRECT,
    INCORRECT,
}
