/*
 * Drives the PIN_ENTRY stage of payment collection from updates to PaymentCollectionData. An
 * update whose PIN entry status has changed first runs status-specific work: REQUESTED emits the
 * start event and opens the PIN entry log, and statuses that end entry close that log and mostly
 * return early, often with a transition. Any update still running then moves to PROCESSING when
 * online authorization data is present, back to COLLECTION when the card must be shown again, or
 * to PREPARE_TO_COLLECT_AGAIN when the transaction is declined or terminated. Otherwise it becomes
 * a user interaction event for the reader. onEnter replays incoming data as an update, and onExit
 * closes the log on cancel.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.PinSound
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.paymentcollection.metrics.PinEntryFailureReason
import com.stripe.paymentcollection.metrics.Result

/**
 * Handle user interaction required while entering the pin on the reader.
 */
internal class PinEntryHandler(
    timer: PaymentCollectionStateTimer,
    logger: PaymentCollectionLogger,
) : PaymentCollectionStateHandler(PaymentCollectionState.PIN_ENTRY, timer, logger) {

    override fun onEnter(data: PaymentCollectionData?, from: PaymentCollectionState) {
        super.onEnter(data, from)
        // With previous passed as null, a status that is already set counts as a change, so it
        // gets the same status-specific handling as a live update.
        data?.let {
            // Handle the data already present on entering this state as an update.
            onPaymentCollectionDataUpdate(it, previous = null)
        }
    }

    override fun onPaymentCollectionDataUpdate(data: PaymentCollectionData, previous: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(data, previous)
        // Status-specific work runs only when the status differs from the previous snapshot, so
        // repeated updates with the same status do not reopen or reclose the PIN entry log.
        if (data.pinEntryStatus != previous?.pinEntryStatus) {
            when (data.pinEntryStatus) {
                PinEntryStatus.REQUESTED -> {
                    generateStartPinEntryEvent()
                    stageEventLogger.openPinEntryLog()
                }
                PinEntryStatus.ENTERED -> {
                    // handled below once onlineAuthorizationData is available
                }
                PinEntryStatus.SUCCESS -> {
                    // The sound is fixed to CORRECT here instead of being derived with toPinSound
                    // as in the generic event further down.
                    generateUserInteractionEvent(
                        amount = data.amount,
                        enteredPinDigits = data.pinAsterisks,
                        tlvLanguage = data.selectedLanguage,
                        pinEntryRetryReason = data.pinEntryRetryReason,
                        enableCustomerCancellation = data.enableCustomerCancellation,
                        accessibilityData = getPinEntryAccessibilityData(data, previous),
                        pinSound = PinSound.CORRECT,
                        applicationLabel = data.applicationLabel
                    )
                    transitionTo(PaymentCollectionState.PROCESSING, "PIN verified.")
                    stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
                    return // skip reporting the event since we are transitioning
                }
                PinEntryStatus.CANCEL -> {
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data, PinEntryFailureReason.CUSTOMER_CANCELLED)
                    // When the device does not retry after a cancel, the whole hardware
                    // transaction is reported as cancelled. Otherwise collection restarts unless
                    // sposGirocardEnabled, in which case the handler returns with no event and no
                    // transition.
                    if (!data.deviceCapability.retryUponPinCancel) {
                        yieldEvent(HardwareTransactionCancelledEvent)
                    }
                    // If sposGirocardEnabled, do not transition to prepare to collect again here.
                    else if (!data.sposGirocardEnabled) {
                        transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry canceled.")
                    }
                    return // skip reporting the event since we are transitioning
                }
                PinEntryStatus.ICC_REMOVED, PinEntryStatus.TIMEOUT -> {
                    // Unlike CANCEL, these close the log without a failure reason.
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                    // If sposGirocardEnabled, do not transition to prepare to collect again here.
                    if (!data.sposGirocardEnabled) {
                        transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry aborted.")
                    }
                    return // skip reporting the event since we are transitioning
                }
                // Expected failures related to pinEntryStatus
                PinEntryStatus.CARD_ERROR,
                PinEntryStatus.WRONG_PIN_LENGTH,
                PinEntryStatus.INCORRECT_PIN,
                PinEntryStatus.BYPASS,
                -> {
                    // These close the log as a failure but do not return, so the checks below
                    // still run and decide whether to re-prompt or transition.
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                }
                else -> {}
            }
        }

        // Reached when the status is unchanged or its branch did not return. Authorization data
        // with any status other than REQUESTED counts as accepted; for example, ENTERED plus
        // authorization data moves to PROCESSING and closes the log as a success.
        if (data.onlineAuthorizationData != null && data.pinEntryStatus != PinEntryStatus.REQUESTED) {
            transitionTo(PaymentCollectionState.PROCESSING, "PIN entered.")
            stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
            return
        }

        // If `sposGirocardEnabled`, abort the transaction if the card is removed
        if (!data.isDeclined && data.hardwareTransactionResult != TransactionResult.Result.TERMINATED &&
            !(data.sposGirocardEnabled && data.isIccCardRemoved())) {
            // The card must be presented again after the PIN was entered
            if (data.isWaitingForCard && previous != null && !previous.isWaitingForCard &&
                data.pinEntryStatus == PinEntryStatus.ENTERED) {
                // This fires only on the first update where the card becomes awaited while the
                // status is ENTERED, so a null previous, as from onEnter, never triggers it. The
                // data is stored without an update callback before returning to COLLECTION.
                updateDataWithoutCallback(data.copy(isWaitingForCard = true))
                transitionTo(PaymentCollectionState.COLLECTION, "Card must be presented again.")
                return
            }
            // This is the default path: the reader shows the current PIN state, with the sound
            // derived from the status.
            generateUserInteractionEvent(
                amount = data.amount,
                enteredPinDigits = data.pinAsterisks,
                tlvLanguage = data.selectedLanguage,
                pinEntryRetryReason = data.pinEntryRetryReason,
                enableCustomerCancellation = data.enableCustomerCancellation,
                accessibilityData = getPinEntryAccessibilityData(data, previous),
                data.pinEntryStatus.toPinSound(),
                applicationLabel = data.applicationLabel
            )
        } else {
            // Reached when the transaction is declined or terminated, or a girocard card was
            // removed. The message names the status; for example, a declined INCORRECT_PIN gives
            // "Transaction declined (INCORRECT_PIN)".
            val message = when (data.pinEntryStatus) {
                PinEntryStatus.CANCEL -> "PIN entry canceled"
                PinEntryStatus.TIMEOUT -> "PIN entry aborted"
                else -> "Transaction declined (${data.pinEntryStatus})"
            }
            transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "$message. Prepare to collect again.")
        }
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        // Only a move to CANCEL closes the log here, with a merchant-cancelled reason. Data must
        // be non-null by then, since it is dereferenced with !!.
        if (to == PaymentCollectionState.CANCEL) {
            // Close the pin entry log as cancelled by the merchant
            stageEventLogger.closePinEntryLog(Result.FAILURE, data!!, PinEntryFailureReason.MERCHANT_CANCELLED)
        }
    }
}
