package com.stripe.stripeterminal.internal.common.api

/** Looks up where the device is, from its IP address, while listening. */
internal interface SdkGeolocator {
    /** The last location fetched, or null if none has been fetched yet. */
    fun getGeolocation(): Geolocation?

    fun startListening()

    fun stopListening()
}
