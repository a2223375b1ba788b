/*
 * Declares what a connected-reader session offers: applying device updates to an mPOS reader,
 * forced disconnect and reboot, and access to its status manager.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal interface ReaderSession {
    @Throws(TerminalException::class, InterruptedException::class)
    fun handleMposDeviceUpdates(connectedReader: Reader)
    /**
     * By default doFinally is bound to notConnected on this same session's statusManager.
     */
    fun emergencyDisconnectReader(disconnectReason: DisconnectReason, doFinally: () -> Unit = statusManager::notConnected)
    fun emergencyRebootReader()
    val statusManager: TerminalStatusManager
}
