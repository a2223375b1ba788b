package com.stripe.cots.aidlservice

// The requests and responses a CotsRequestHandler exchanges, one pair per request type.

class CotsActivateReaderRequest
class CotsActivateReaderResponse

class CotsCancelCollectPaymentMethodRequest
class CotsCancelCollectPaymentMethodResponse

class CotsCollectPaymentMethodRequest
class CotsCollectPaymentMethodResponse

class CotsCollectPinRequest
class CotsCollectPinResponse

class CotsDisconnectReaderRequest
class CotsDisconnectReaderResponse

class CotsDiscoverReaderRequest
class CotsDiscoverReaderResponse(val reader: CotsReader)

class CotsKillAidlServerRequest
class CotsKillAidlServerResponse

class CotsSetFakedContactlessOutcomeRequest
class CotsSetFakedContactlessOutcomeResponse

/**
 * A simulated tap: the amount in the currency's smallest unit, an optional RoutingPriority name,
 * and the EMV data the simulated card hands back when the payment completes.
 */
class CotsSimulatedCollectPaymentMethodRequest(
    val amount: Long,
    val currency: String,
    val routingPriority: String?,
    val simulatedEmvBlob: String?,
)
class CotsSimulatedCollectPaymentMethodResponse(val result: CotsContactlessResult)

class CotsUpdateReaderRequest
class CotsUpdateReaderResponse
