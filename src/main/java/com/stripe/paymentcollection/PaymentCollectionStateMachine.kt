package com.stripe.paymentcollection

/**
 * Runs a payment collection: owns one handler per state, feeds the current state's handler the data
 * updates, performs the transitions the handlers or the caller ask for, and hands every event and
 * transition to [listener]. The data is never null, so no state is entered without data.
 */
internal class PaymentCollectionStateMachine(
    handlers: List<PaymentCollectionStateHandler>,
    initialState: PaymentCollectionState,
    initialData: PaymentCollectionData,
    private val listener: Listener,
) {
    interface Listener {
        fun onEvent(event: PaymentCollectionEvent)

        fun onTransition(from: PaymentCollectionState, to: PaymentCollectionState, reason: String)
    }

    private val handlers = handlers.associateBy { it.state }

    var state: PaymentCollectionState = initialState
        private set

    var data: PaymentCollectionData = initialData
        private set

    init {
        handlers.forEach { it.machine = this }
    }

    /** Takes new data from the reader and hands it, with the data it replaces, to the current state's handler. */
    fun updateData(data: PaymentCollectionData) {
        val previous = this.data
        this.data = data
        handlers[state]?.onPaymentCollectionDataUpdate(data, previous)
    }

    fun updateDataWithoutCallback(data: PaymentCollectionData) {
        this.data = data
    }

    /** Leaves the current state and enters [to]; the caller cancels the collection with [PaymentCollectionState.CANCEL]. */
    fun transitionTo(to: PaymentCollectionState, reason: String) {
        val from = state
        handlers[from]?.onExit(to)
        state = to
        listener.onTransition(from, to, reason)
        handlers[to]?.onEnter(data, from)
    }

    fun yieldEvent(event: PaymentCollectionEvent) {
        listener.onEvent(event)
    }
}
