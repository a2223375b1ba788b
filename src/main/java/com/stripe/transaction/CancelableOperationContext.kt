package com.stripe.transaction

import com.stripe.stripeterminal.internal.common.enum_.AdapterType

/** Whether a cancelable operation is running, and over which adapter. */
internal class CancelableOperationContext {
    @Volatile var isActive: Boolean = false
        private set

    @Volatile var adapterType: AdapterType? = null
        private set

    fun start(adapterType: AdapterType) {
        this.adapterType = adapterType
        isActive = true
    }

    fun clear() {
        isActive = false
        adapterType = null
    }
}
