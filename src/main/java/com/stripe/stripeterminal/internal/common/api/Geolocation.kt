package com.stripe.stripeterminal.internal.common.api

import com.google.gson.annotations.SerializedName

/**
 * The IP-geolocation service's answer for the caller's address, field for field as its JSON names them.
 * Every field has a default, so the JSON reader can build it from its no-argument constructor.
 */
internal data class Geolocation(
    val ip: String? = null,
    val city: String? = null,
    val region: String? = null,
    @SerializedName("region_code") val regionCode: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    val postal: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val timezone: String? = null,
)
