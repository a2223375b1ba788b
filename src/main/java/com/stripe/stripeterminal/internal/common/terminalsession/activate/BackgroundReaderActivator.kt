package com.stripe.stripeterminal.internal.common.terminalsession.activate

/** Activates the connected reader again when its session token has gone missing. */
internal interface BackgroundReaderActivator {
    /** Returns true when a session token is there afterwards. */
    fun activateIfNeeded(): Boolean
}
