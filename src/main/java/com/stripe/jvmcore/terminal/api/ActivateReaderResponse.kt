package com.stripe.jvmcore.terminal.api

/** The backend's answer to activating a reader. */
data class ActivateReaderResponse(
    val accountId: String?,
    val readerId: String?,
    val location: ApiLocation?,
    val canonicalReaderVersion: String?,
    val sdkRpcSessionToken: String?,
)

/** A location as the backend describes it. */
data class ApiLocation(val id: String?)
