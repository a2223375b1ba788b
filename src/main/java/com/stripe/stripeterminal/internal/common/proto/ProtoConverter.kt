package com.stripe.stripeterminal.internal.common.proto

import com.stripe.jvmcore.terminal.api.ApiLocation
import com.stripe.stripeterminal.external.models.Location

/** Turns backend (API) models into the SDK's public models. */
internal object ProtoConverter {
    fun toSdkLocation(apiLocation: ApiLocation): Location = Location(apiLocation.id)
}
