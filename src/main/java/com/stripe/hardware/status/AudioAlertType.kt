package com.stripe.hardware.status

/** The audible alerts a reader plays. */
enum class AudioAlertType {
    SUCCESS,
    ALERT,
}
