package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.models.DeviceType

/** What each kind of device is and supports. */
internal object DeviceTypeExtensions {
    val DeviceType.isSmartDevice: Boolean
        get() = this == DeviceType.SMART_READER

    val DeviceType.isMposDevice: Boolean
        get() = this == DeviceType.MOBILE_READER

    /** Only Android-based internet readers let the customer cancel. */
    val DeviceType.supportsEnableCustomerCancellation: Boolean
        get() = this == DeviceType.SMART_READER

    /** Only Android-based internet readers can surcharge. */
    val DeviceType.supportsSurcharging: Boolean
        get() = this == DeviceType.SMART_READER
}
