package com.stripe.cots.aidlservice

/** The outcome of a contactless collection; the card data is only present when it goes online. */
class CotsContactlessResult(
    val outcome: ContactlessOutcome,
    val emvBlob: String? = null,
    val receiptData: String? = null,
    val pin: String? = null,
) {
    enum class ContactlessOutcome { PROCEED_ONLINE, CANCELED }
}
