package com.stripe.hardware.emv

/** The outcome of an EMV transaction on the reader. */
class TransactionResult {
    enum class Result {
        TERMINATED,
    }
}
