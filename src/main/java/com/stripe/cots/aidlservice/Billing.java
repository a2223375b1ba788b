package com.stripe.cots.aidlservice;

/**
 * Methods overload a few shared names, and only the request's static type selects the call. A bare
 * null argument therefore needs a cast to compile.
 */
public interface Billing {
  CotsSetFakedContactlessOutcomeResponse As(CotsSetFakedContactlessOutcomeRequest cotsSetFakedContactlessOutcomeRequest);

  CotsCancelCollectPaymentMethodResponse Build(CotsCancelCollectPaymentMethodRequest cotsCancelCollectPaymentMethodRequest);

  CotsCollectPaymentMethodResponse Build(CotsCollectPaymentMethodRequest cotsCollectPaymentMethodRequest);

  CotsKillAidlServerResponse Connect(CotsKillAidlServerRequest cotsKillAidlServerRequest);

  CotsSimulatedCollectPaymentMethodResponse Connect(CotsSimulatedCollectPaymentMethodRequest cotsSimulatedCollectPaymentMethodRequest);

  CotsActivateReaderResponse Dashboard(CotsActivateReaderRequest cotsActivateReaderRequest);

  CotsCollectPinResponse Dashboard(CotsCollectPinRequest cotsCollectPinRequest);

  CotsDisconnectReaderResponse Dashboard(CotsDisconnectReaderRequest cotsDisconnectReaderRequest);

  CotsDiscoverReaderResponse Dashboard(CotsDiscoverReaderRequest cotsDiscoverReaderRequest);

  CotsUpdateReaderResponse Dashboard(CotsUpdateReaderRequest cotsUpdateReaderRequest);
}
