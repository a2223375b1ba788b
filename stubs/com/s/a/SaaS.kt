// Stand-in for the native EMV kernel's tag store (JNI): an in-memory map of EMV tags.
package com.s.a

import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.utils.Holders

object SaaS {
    object Dashboard {
        internal val tags = HashMap<Int, ByteArray>()

        fun Connect(tag: Int, value: ByteArray): OlaError? {
            tags[tag] = value.clone()
            return null
        }

        fun As(tag: Int, value: Holders.SingleObjectHolder<ByteArray>): OlaError? {
            value.value = tags[tag]?.clone() ?: return OlaError.NOT_FOUND
            return null
        }

        /** The stand-in verifies no cardholder. */
        fun Build(cvm: Holders.SingleObjectHolder<OlaCvmEmv>): OlaError? {
            cvm.value = OlaCvmEmv.NO_CVM
            return null
        }
    }
}
