package com.stripe.jvmcore.logging.terminal.log

import java.util.UUID

/** Keeps the id of the trace session that the logs of one reader connection belong to. */
class TraceManager {
    @Volatile var sessionId: String? = null
        private set

    fun startSession(serialNumber: String) {
        sessionId = "$serialNumber-${UUID.randomUUID()}"
    }

    fun endSession() {
        sessionId = null
    }
}
