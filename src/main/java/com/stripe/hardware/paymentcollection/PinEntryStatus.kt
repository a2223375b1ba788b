package com.stripe.hardware.paymentcollection

/** The PIN entry status the reader reports while the customer enters a PIN. */
enum class PinEntryStatus {
    /** No PIN entry has been reported yet. */
    NONE,
    REQUESTED,
    ENTERED,
    SUCCESS,
    CANCEL,
    ICC_REMOVED,
    TIMEOUT,
    CARD_ERROR,
    WRONG_PIN_LENGTH,
    INCORRECT_PIN,
    BYPASS,
    ;

    /** The sound that goes with this status, or null when it has none. */
    fun toPinSound(): PinSound? = when (this) {
        SUCCESS -> PinSound.CORRECT
        INCORRECT_PIN, WRONG_PIN_LENGTH, CARD_ERROR -> PinSound.INCORRECT
        else -> null
    }
}
