/*
 * Contract for activating a connected reader with the backend: it returns the activation response
 * or throws TerminalException.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

internal interface TerminalSessionReaderActivator {
    @Throws(TerminalException::class)
    fun activateReader(reader: Reader, connectionConfiguration: ConnectionConfiguration): ActivateReaderResponse
}
