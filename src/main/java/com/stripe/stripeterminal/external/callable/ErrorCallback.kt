package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.TerminalException

/** The failure half every callback shares. */
interface ErrorCallback {
    fun onFailure(e: TerminalException)
}
