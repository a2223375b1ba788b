package com.stripe.stripeterminal.internal.common.enum_

/** One adapter kind per connection kind. */
internal enum class AdapterType {
    INTERNET,
    BLUETOOTH,
    USB,
    EMBEDDED,
    HANDOFF,
    TAP_TO_PAY,
}
