package com.stripe.stripeterminal.internal.common.terminalsession

/** Which operation of the session is running, if any. */
internal class TerminalSessionRepository {
    @Volatile var operationInProgress: ExternalOperation<*>? = null
}
