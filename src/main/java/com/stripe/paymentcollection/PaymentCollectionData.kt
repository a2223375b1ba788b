package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.emv.TlvMap
import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.magstripe.MagStripeReadResult
import com.stripe.hardware.paymentcollection.PinEntryStatus

/** What is known about the payment being collected: the request, the reader and what the reader reported. */
internal data class PaymentCollectionData(
    val amount: Amount? = null,
    val applicationLabel: String? = null,
    val selectedLanguage: String? = null,
    val deviceCapability: DeviceCapability = DeviceCapability(),
    val enableCustomerCancellation: Boolean = false,
    val sposGirocardEnabled: Boolean = false,
    val pinEntryStatus: PinEntryStatus = PinEntryStatus.NONE,
    /** One asterisk for each PIN digit entered so far. */
    val pinAsterisks: String? = null,
    /** The failure that made the reader ask for the PIN again. */
    val pinEntryRetryReason: PinEntryStatus? = null,
    val onlineAuthorizationData: TlvMap? = null,
    val isDeclined: Boolean = false,
    val hardwareTransactionResult: TransactionResult.Result? = null,
    val isWaitingForCard: Boolean = false,
    /** Whether a chip card sits in the reader's slot; null until the reader reports it. */
    val iccCardInserted: Boolean? = null,
    val magStripeReadResult: MagStripeReadResult? = null,
) {
    fun isIccCardRemoved(): Boolean = iccCardInserted == false

    /** What the connected reader can do. */
    data class DeviceCapability(
        /** The reader lets the customer try again after cancelling PIN entry, instead of ending the transaction. */
        val retryUponPinCancel: Boolean = false,
    )
}
