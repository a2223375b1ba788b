package com.stripe.offlinemode.helpers

/**
 * Knows whether the device is online, as the app reports it, and holds the reader activation that
 * has to wait until it is.
 */
internal class OfflineSessionManager(online: Boolean = true) {
    @Volatile private var deviceOnline: Boolean = online
    private var pendingActivation: (() -> Unit)? = null

    val isOnline: Boolean
        get() = deviceOnline

    /** Runs [activate] now when online; otherwise when [setOnline] next reports it, replacing an older one. */
    fun activateReaderWhenOnline(activate: () -> Unit) {
        synchronized(this) {
            if (!deviceOnline) {
                pendingActivation = activate
                return
            }
        }
        activate()
    }

    fun setOnline(online: Boolean) {
        val activate = synchronized(this) {
            deviceOnline = online
            pendingActivation.takeIf { online }?.also { pendingActivation = null }
        }
        activate?.invoke()
    }
}
