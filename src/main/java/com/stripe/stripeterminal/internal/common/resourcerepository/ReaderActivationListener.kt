package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader

/** Hears when a reader gets activated and when it is disconnected. */
internal interface ReaderActivationListener {
    fun onReaderActivated(
        connectionConfiguration: ConnectionConfiguration,
        reader: Reader,
        activateReaderResponse: ActivateReaderResponse,
    )

    fun onReaderDisconnected()
}
