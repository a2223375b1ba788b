package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.PinSound
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.paymentcollection.metrics.StageEventLogger

/**
 * Handles one [state] of a [PaymentCollectionStateMachine]: the machine calls [onEnter] and [onExit] around
 * its transitions and [onPaymentCollectionDataUpdate] for each data update while in [state].
 */
internal abstract class PaymentCollectionStateHandler(
    val state: PaymentCollectionState,
    protected val timer: PaymentCollectionStateTimer,
    protected val logger: PaymentCollectionLogger,
) {
    /** The machine that owns this handler; it sets itself here when it is built. */
    internal lateinit var machine: PaymentCollectionStateMachine

    /** The machine's current data. */
    protected val data: PaymentCollectionData?
        get() = machine.data

    protected val stageEventLogger: StageEventLogger
        get() = logger.stageEventLogger

    open fun onEnter(data: PaymentCollectionData?, from: PaymentCollectionState) {
        timer.start()
        logger.d("Entering $state", "from" to from)
    }

    open fun onPaymentCollectionDataUpdate(data: PaymentCollectionData, previous: PaymentCollectionData?) {}

    open fun onExit(to: PaymentCollectionState) {
        logger.d("Leaving $state", "to" to to, "elapsedMs" to timer.stop())
    }

    protected fun transitionTo(state: PaymentCollectionState, reason: String) {
        machine.transitionTo(state, reason)
    }

    protected fun yieldEvent(event: PaymentCollectionEvent) {
        machine.yieldEvent(event)
    }

    /** Replaces the machine's data without calling back into the handler. */
    protected fun updateDataWithoutCallback(data: PaymentCollectionData) {
        machine.updateDataWithoutCallback(data)
    }

    protected fun generateStartPinEntryEvent() {
        yieldEvent(StartPinEntryEvent)
    }

    protected fun generateUserInteractionEvent(
        amount: Amount?,
        enteredPinDigits: String?,
        tlvLanguage: String?,
        pinEntryRetryReason: PinEntryStatus?,
        enableCustomerCancellation: Boolean,
        accessibilityData: String?,
        pinSound: PinSound?,
        applicationLabel: String?,
    ) {
        yieldEvent(
            UserInteractionEvent(
                amount,
                enteredPinDigits,
                tlvLanguage,
                pinEntryRetryReason,
                enableCustomerCancellation,
                accessibilityData,
                pinSound,
                applicationLabel,
            )
        )
    }

    /** The text a screen reader announces when the number of entered PIN digits changed, else null. */
    protected fun getPinEntryAccessibilityData(data: PaymentCollectionData, previous: PaymentCollectionData?): String? {
        val digits = data.pinAsterisks?.length ?: 0
        val previousDigits = previous?.pinAsterisks?.length ?: 0
        if (digits == previousDigits) return null
        return if (digits == 1) "1 digit entered" else "$digits digits entered"
    }
}
