/*
 * Cancellation happens in two steps: startCancel stores the app's callback, and a subclass later
 * reports the result through onCancelSuccess or onCancelFailure, which pass it on to that
 * callback. execute checks the canceled flag once, marks the shared CancelableOperationContext
 * active for the adapter type, runs executeIfNotCanceled and then clears the context.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.transaction.CancelableOperationContext

/**
 * An operation the app can cancel. Once a cancel has succeeded the operation no longer runs; while
 * it runs, [cancelableOperationContext] says so.
 */
internal abstract class CancelableOperation<C : ErrorCallback>(callback: C) : ExternalOperation<C>(callback) {
    abstract val adapterType: AdapterType
    abstract val cancelableOperationContext: CancelableOperationContext

    @Volatile private var cancelCallback: Callback? = null
    @Volatile private var isCanceled = false

    @Throws(TerminalException::class, InterruptedException::class)
    abstract fun executeIfNotCanceled()

    @Throws(TerminalException::class, InterruptedException::class)
    final override fun execute() {
        // The flag is read only here, before the context starts; this method does not see a cancel
        // that succeeds while executeIfNotCanceled runs.
        if (isCanceled) {
            throw TerminalException(TerminalErrorCode.CANCELED, "The operation was canceled.")
        }
        cancelableOperationContext.start(adapterType)
        try {
            executeIfNotCanceled()
        } finally {
            // This runs in finally, so the context goes back to inactive even when the subclass
            // throws or is interrupted.
            cancelableOperationContext.clear()
        }
    }

    /**
     * The base version only stores the callback and replaces any earlier one. Nothing is canceled
     * unless an override acts and then calls onCancelSuccess or onCancelFailure.
     */
    open fun startCancel(callback: Callback) {
        cancelCallback = callback
    }

    protected fun onCancelSuccess() {
        isCanceled = true
        cancelCallback?.onSuccess()
    }

    protected fun onCancelFailure(e: TerminalException) {
        // A failed cancel leaves isCanceled false, so a later execute still runs.
        cancelCallback?.onFailure(e)
    }
}

/** The handle the app gets to cancel this operation. */
internal val CancelableOperation<*>.cancelable: Cancelable
    get() = Cancelable { callback -> startCancel(callback) }
