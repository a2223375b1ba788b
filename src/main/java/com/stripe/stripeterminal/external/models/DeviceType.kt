package com.stripe.stripeterminal.external.models

/** The kinds of payment device the session can connect to. */
enum class DeviceType {
    /** A mobile (mPOS) reader, reached over Bluetooth or USB. */
    MOBILE_READER,

    /** An Android-based smart reader, reached over the internet. */
    SMART_READER,

    /** A phone or tablet that takes contactless payments itself. */
    TAP_TO_PAY_DEVICE,

    UNKNOWN,
}
