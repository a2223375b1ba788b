package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.PinSound

/** What a payment collection reports to its owner. */
internal sealed interface PaymentCollectionEvent

/** The reader asks the customer for a PIN. */
internal object StartPinEntryEvent : PaymentCollectionEvent

/** What the PIN entry screen should show or play now. */
internal data class UserInteractionEvent(
    val amount: Amount?,
    val enteredPinDigits: String?,
    val tlvLanguage: String?,
    val pinEntryRetryReason: PinEntryStatus?,
    val enableCustomerCancellation: Boolean,
    val accessibilityData: String?,
    val pinSound: PinSound?,
    val applicationLabel: String?,
) : PaymentCollectionEvent

/** The reader ended the hardware transaction; the owner decides what follows, e.g. moving to CANCEL. */
internal object HardwareTransactionCancelledEvent : PaymentCollectionEvent
