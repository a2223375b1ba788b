/*
 * Records how a request ended: success with an optional result, or failure with its
 * TerminalException.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.stripeterminal.external.models.TerminalException

/** The log record of how a request ended. */
internal class SdkResponse private constructor(
    val result: Any?,
    val error: TerminalException?,
) {
    /**
     * A null result prints as a bare "success"; a failure prints its error code and message after
     * "failure".
     */
    override fun toString(): String =
        if (error == null) "success${result?.let { " $it" }.orEmpty()}" else "failure ${error.errorCode}: ${error.errorMessage}"

    companion object {
        fun success(result: Any? = null) = SdkResponse(result, null)

        fun failure(e: TerminalException) = SdkResponse(null, e)
    }
}
