/*
 * Runs PinEntryHandler inside a real PaymentCollectionStateMachine. For each PIN entry status the
 * reader reports, it checks the events emitted, the state reached with its reason, and what the
 * stage logger records when PIN entry ends. Each test starts in COLLECTION and moves to PIN_ENTRY,
 * then feeds data changes through update. update clears earlier events and transitions, so each
 * assertion sees only the reaction to the latest change. Every machine built in one test shares
 * the stage logger, so its entries add up over repeated enterPinEntry calls.
 */
package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.emv.TlvMap
import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.PinSound
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.paymentcollection.PaymentCollectionState.CANCEL
import com.stripe.paymentcollection.PaymentCollectionState.COLLECTION
import com.stripe.paymentcollection.PaymentCollectionState.PIN_ENTRY
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.paymentcollection.metrics.PinEntryFailureReason
import com.stripe.paymentcollection.metrics.Result
import com.stripe.paymentcollection.metrics.StageEventLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PinEntryHandlerTest {
    private val events = mutableListOf<PaymentCollectionEvent>()
    /**
     * Each transition is kept as "from>to: reason", so tests can match the exact reason text.
     */
    private val transitions = mutableListOf<String>()
    /**
     * Collects the pinEntryEvents the handler logs when PIN entry ends; results, statuses and
     * failure reasons are read from here.
     */
    private val stages = StageEventLogger()
    /**
     * Starts with the reader asking for a PIN; the amount and language are checked again in the
     * user interaction event.
     */
    private val requested = PaymentCollectionData(
        amount = Amount(1500, "eur"),
        selectedLanguage = "de",
        pinEntryStatus = PinEntryStatus.REQUESTED,
    )
    private val authorization = TlvMap(mapOf("9F26" to "0102030405060708"))
    /**
     * Each enterPinEntry call builds a new one, so a test can run several cases in a row.
     */
    private lateinit var machine: PaymentCollectionStateMachine

    private val listener = object : PaymentCollectionStateMachine.Listener {
        override fun onEvent(event: PaymentCollectionEvent) {
            events += event
        }

        override fun onTransition(from: PaymentCollectionState, to: PaymentCollectionState, reason: String) {
            transitions += "$from>$to: $reason"
        }
    }

    /** Builds the machine in COLLECTION with [data] and moves it to PIN_ENTRY, as the collection would. */
    private fun enterPinEntry(data: PaymentCollectionData = requested) {
        // The handler logs through a PaymentCollectionLogger that writes to stages, which is how
        // stageResults sees its records.
        val handler = PinEntryHandler(PaymentCollectionStateTimer(), PaymentCollectionLogger(stages, LoggerFactory {}))
        machine = PaymentCollectionStateMachine(listOf(handler), COLLECTION, data, listener)
        machine.transitionTo(PIN_ENTRY, "PIN requested")
    }

    /** Feeds the reader's next data after forgetting what was reported so far. */
    private fun update(change: (PaymentCollectionData) -> PaymentCollectionData) {
        // Clearing first means the lists hold only what this change caused.
        events.clear()
        transitions.clear()
        // The change is applied to the machine's current data, so earlier updates carry forward;
        // for example, ENTERED stays set when isWaitingForCard is added later.
        machine.updateData(change(machine.data))
    }

    /**
     * One triple for each closed PIN entry log: result, last status and failure reason.
     */
    private fun stageResults() = stages.pinEntryEvents.map { Triple(it.result, it.pinEntryStatus, it.failureReason) }

    private fun userInteractions() = events.filterIsInstance<UserInteractionEvent>()

    @Test
    fun requestedStartsPinEntryOnceWhileDigitsAreReported() {
        enterPinEntry()
        assertEquals(listOf("COLLECTION>PIN_ENTRY: PIN requested"), transitions)
        // Entering PIN_ENTRY with status REQUESTED emits StartPinEntryEvent first.
        assertEquals(StartPinEntryEvent, events.first())

        update { it.copy(pinAsterisks = "*") }
        val event = userInteractions().single()
        // A single event after the digit update shows that StartPinEntryEvent is not sent again.
        assertEquals(1, events.size)
        assertEquals("*", event.enteredPinDigits)
        assertEquals("1 digit entered", event.accessibilityData)
        assertEquals(Amount(1500, "eur"), event.amount)
        // The language comes from selectedLanguage, de here.
        assertEquals("de", event.tlvLanguage)
    }

    @Test
    fun successPlaysCorrectSoundThenProcessesAndClosesTheLog() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.SUCCESS) }
        // SUCCESS plays the correct sound first, then moves to PROCESSING and logs a success with
        // no failure reason.
        assertEquals(PinSound.CORRECT, userInteractions().single().pinSound)
        assertEquals(listOf("PIN_ENTRY>PROCESSING: PIN verified."), transitions)
        assertEquals(listOf(Triple(Result.SUCCESS, PinEntryStatus.SUCCESS, null)), stageResults())
    }

    @Test
    fun enteredWaitsForAuthorizationDataThenProcesses() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.ENTERED, pinAsterisks = "****") }
        // ENTERED alone is not enough; the handler waits for onlineAuthorizationData.
        assertTrue(transitions.isEmpty())

        update { it.copy(onlineAuthorizationData = authorization) }
        assertEquals(listOf("PIN_ENTRY>PROCESSING: PIN entered."), transitions)
        assertEquals(listOf(Triple(Result.SUCCESS, PinEntryStatus.ENTERED, null)), stageResults())
    }

    @Test
    fun customerCancelEndsTheHardwareTransactionOrCollectsAgain() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.CANCEL) }
        // Without the retry capability, a customer cancel ends the hardware transaction and stays
        // in PIN_ENTRY, logging CUSTOMER_CANCELLED.
        assertEquals(listOf(HardwareTransactionCancelledEvent), events)
        assertTrue(transitions.isEmpty())
        assertEquals(
            listOf(Triple(Result.FAILURE, PinEntryStatus.CANCEL, PinEntryFailureReason.CUSTOMER_CANCELLED)),
            stageResults(),
        )

        // With retryUponPinCancel, the same cancel goes to PREPARE_TO_COLLECT_AGAIN and emits no
        // event.
        enterPinEntry(requested.copy(deviceCapability = PaymentCollectionData.DeviceCapability(retryUponPinCancel = true)))
        update { it.copy(pinEntryStatus = PinEntryStatus.CANCEL) }
        assertEquals(listOf("PIN_ENTRY>PREPARE_TO_COLLECT_AGAIN: PIN entry canceled."), transitions)
        assertTrue(events.isEmpty())
    }

    @Test
    fun timeoutAndRemovedCardCollectAgain() {
        for (status in listOf(PinEntryStatus.TIMEOUT, PinEntryStatus.ICC_REMOVED)) {
            enterPinEntry()
            update { it.copy(pinEntryStatus = status) }
            assertEquals(listOf("PIN_ENTRY>PREPARE_TO_COLLECT_AGAIN: PIN entry aborted."), transitions)
        }
        // Both passes of the loop share stages, so both failures are recorded there.
        assertEquals(listOf(Result.FAILURE, Result.FAILURE), stages.pinEntryEvents.map { it.result })
    }

    @Test
    fun incorrectPinPlaysItsSoundAndStays() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.INCORRECT_PIN) }
        assertEquals(PinSound.INCORRECT, userInteractions().single().pinSound)
        // An incorrect PIN keeps PIN entry open for another try but logs a failure with no reason.
        assertTrue(transitions.isEmpty())
        assertEquals(listOf(Triple(Result.FAILURE, PinEntryStatus.INCORRECT_PIN, null)), stageResults())
    }

    @Test
    fun declinedOrTerminatedTransactionCollectsAgain() {
        enterPinEntry()
        // isDeclined takes priority over the incorrect-PIN handling: no sound event is sent, and
        // the reason names the current status.
        update { it.copy(pinEntryStatus = PinEntryStatus.INCORRECT_PIN, isDeclined = true) }
        assertEquals(
            listOf("PIN_ENTRY>PREPARE_TO_COLLECT_AGAIN: Transaction declined (INCORRECT_PIN). Prepare to collect again."),
            transitions,
        )
        assertTrue(events.isEmpty())

        enterPinEntry()
        // A TERMINATED hardware result also counts as declined; the status is still REQUESTED, so
        // the reason shows that.
        update { it.copy(hardwareTransactionResult = TransactionResult.Result.TERMINATED) }
        assertEquals(
            listOf("PIN_ENTRY>PREPARE_TO_COLLECT_AGAIN: Transaction declined (REQUESTED). Prepare to collect again."),
            transitions,
        )
    }

    @Test
    fun cardWaitingAfterEnteredPinGoesBackToCollection() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.ENTERED) }
        // This update builds on the ENTERED status set by the previous one.
        update { it.copy(isWaitingForCard = true) }
        assertEquals(listOf("PIN_ENTRY>COLLECTION: Card must be presented again."), transitions)
        assertTrue(events.isEmpty())
        // The waiting flag stays in the data after the move back to COLLECTION.
        assertTrue(machine.data.isWaitingForCard)
    }

    @Test
    fun girocardStaysOnCancelOrTimeoutUntilTheCardIsRemoved() {
        // For girocard with a card inserted, CANCEL and TIMEOUT are held until the card is taken
        // out.
        val girocard = requested.copy(
            sposGirocardEnabled = true,
            iccCardInserted = true,
            deviceCapability = PaymentCollectionData.DeviceCapability(retryUponPinCancel = true),
        )
        for ((status, message) in listOf(
            PinEntryStatus.CANCEL to "PIN entry canceled",
            PinEntryStatus.TIMEOUT to "PIN entry aborted",
        )) {
            enterPinEntry(girocard)
            update { it.copy(pinEntryStatus = status) }
            assertTrue(transitions.isEmpty())

            update { it.copy(iccCardInserted = false) }
            // These reasons end with "Prepare to collect again.", unlike the plain cancel and
            // timeout reasons.
            assertEquals(listOf("PIN_ENTRY>PREPARE_TO_COLLECT_AGAIN: $message. Prepare to collect again."), transitions)
        }
    }

    @Test
    fun merchantCancelClosesTheLogAsMerchantCancelled() {
        enterPinEntry()
        // A move to CANCEL while PIN entry is still open closes the log as MERCHANT_CANCELLED,
        // with status REQUESTED.
        machine.transitionTo(CANCEL, "Merchant cancelled.")
        assertEquals(
            listOf(Triple(Result.FAILURE, PinEntryStatus.REQUESTED, PinEntryFailureReason.MERCHANT_CANCELLED)),
            stageResults(),
        )
    }

    @Test
    fun pinEntryLogIsClosedOnlyOnce() {
        enterPinEntry()
        update { it.copy(pinEntryStatus = PinEntryStatus.CANCEL) }
        // The customer cancel has already closed the log, so this CANCEL transition must not add a
        // second, merchant-cancelled entry.
        machine.transitionTo(CANCEL, "Hardware transaction cancelled.")
        assertEquals(listOf(PinEntryFailureReason.CUSTOMER_CANCELLED), stages.pinEntryEvents.map { it.failureReason })
    }
}
