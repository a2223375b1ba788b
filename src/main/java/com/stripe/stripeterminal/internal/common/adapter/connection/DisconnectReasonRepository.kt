package com.stripe.stripeterminal.internal.common.adapter.connection

import com.stripe.stripeterminal.external.models.DisconnectReason

/** Holds the reason for the next disconnect until someone reports it. */
internal class DisconnectReasonRepository {
    @Volatile private var disconnectReason: DisconnectReason = DisconnectReason.UNKNOWN

    fun setDisconnectReason(reason: DisconnectReason) {
        disconnectReason = reason
    }

    /** Returns the stored reason and resets it to UNKNOWN. */
    @Synchronized
    fun consumeDisconnectReason(): DisconnectReason =
        disconnectReason.also { disconnectReason = DisconnectReason.UNKNOWN }
}
