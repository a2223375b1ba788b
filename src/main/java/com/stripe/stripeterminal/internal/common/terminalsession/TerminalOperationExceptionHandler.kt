/*
 * Maps any Throwable from an operation to a TerminalException, and passes TerminalExceptions
 * through unchanged.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/** Turns whatever an operation threw into the [TerminalException] its callback gets. */
internal class TerminalOperationExceptionHandler {
    fun handle(throwable: Throwable): TerminalException = when (throwable) {
        is TerminalException -> throwable
        is InterruptedException -> {
            // Catching InterruptedException cleared the thread's interrupt flag; setting it again
            // keeps the interrupt visible to later code on this thread.
            Thread.currentThread().interrupt()
            TerminalException(TerminalErrorCode.CANCELED, "The operation was interrupted.", throwable)
        }
        else -> TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            throwable.message ?: throwable.toString(),
            throwable,
        )
    }
}
