package com.s.t

import com.stripe.hardware.status.AudioAlertType

/** Plays the audible alert for a reader status. */
interface AudioAlertPlayer {
    fun playAlert(type: AudioAlertType)
}
