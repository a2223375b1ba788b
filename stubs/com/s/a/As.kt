// Stand-in for the native EMV kernel's start-up calls (JNI): version labels, the system start and
// the start-up with the terminal's id.
package com.s.a

import ca.dalrerix.agnos.sdk.ola.types.OlaError

object As {
    object Dashboard {
        private var system = 0L
        private var starts = 0L
        private var terminalId: ByteArray? = null

        fun Build(): String = "OLA API (stand-in)"

        fun As(): String = "OLA implementation (stand-in)"

        fun Connect(): String = "${Build()} / ${As()}"

        /** The handle of the started system; 0 before it starts. */
        fun Dashboard(): Long = system

        fun Billing(context: Any, packageName: String) {
            system = ++starts
        }

        fun Billing(id: ByteArray): OlaError? {
            if (system == 0L) return OlaError.NOT_INITIALIZED
            terminalId = id.clone()
            return null
        }
    }
}
