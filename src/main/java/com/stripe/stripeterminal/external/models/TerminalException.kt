package com.stripe.stripeterminal.external.models

/** The one error type the session reports to callbacks. */
class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null,
) : Exception(errorMessage, cause) {
    override fun toString(): String = "TerminalException($errorCode: $errorMessage)"
}
