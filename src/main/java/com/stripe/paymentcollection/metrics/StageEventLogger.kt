package com.stripe.paymentcollection.metrics

import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.paymentcollection.PaymentCollectionData

/** One finished PIN entry stage. */
internal data class PinEntryStageEvent(
    val result: Result,
    val pinEntryStatus: PinEntryStatus,
    val failureReason: PinEntryFailureReason?,
    val durationMs: Long,
)

/** Times the payment collection's stages and keeps a record of each one that finished. */
internal class StageEventLogger(private val clock: () -> Long = System::currentTimeMillis) {
    private var pinEntryStartedAt: Long? = null
    private val finishedPinEntries = mutableListOf<PinEntryStageEvent>()

    val pinEntryEvents: List<PinEntryStageEvent>
        get() = finishedPinEntries.toList()

    fun openPinEntryLog() {
        pinEntryStartedAt = clock()
    }

    /** Records the open PIN entry stage as finished. Does nothing when none is open, so a stage is recorded once. */
    fun closePinEntryLog(result: Result, data: PaymentCollectionData, failureReason: PinEntryFailureReason? = null) {
        val startedAt = pinEntryStartedAt ?: return
        pinEntryStartedAt = null
        finishedPinEntries += PinEntryStageEvent(result, data.pinEntryStatus, failureReason, clock() - startedAt)
    }
}
