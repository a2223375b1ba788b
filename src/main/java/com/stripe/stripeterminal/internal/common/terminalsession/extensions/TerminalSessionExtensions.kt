/*
 * Provides checks and helpers for terminal session operations. Feature gates throw
 * TerminalException when the account or device cannot use a requested feature. A logger extension
 * records a cancel request and returns a callback that ignores its result. Another helper picks
 * the amount to show during collection when dynamic currency conversion was chosen.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.extensions

import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.model.config.ReaderFeatureFlags
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsEnableCustomerCancellation
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsSurcharging
import com.stripe.transaction.TransactionRepository

@Throws(TerminalException::class)
internal fun checkCustomerCancellationFeature(
  enableCustomerCancellation: Boolean,
  deviceType: DeviceType
) {
  // Passing false never throws, whatever the device. Passing true throws UNSUPPORTED_OPERATION
  // unless the device type supports customer cancellation.
  if (enableCustomerCancellation && !deviceType.supportsEnableCustomerCancellation) {
    throw TerminalException(
      TerminalErrorCode.UNSUPPORTED_OPERATION,
      "Customer-initiated cancellation is only available on Android-based internet readers."
    )
  }
}

internal fun SimpleLogger<ApplicationTrace, ApplicationTraceResult>.createLogCancelCallback(
  cancelIntentMethodName: String,
  operationName: String,
  intentId: String
): Callback {
  i("$cancelIntentMethodName was invoked. Attempting to cancel ongoing $operationName for: $intentId")
  // Both methods are empty, so the cancel's outcome is neither logged nor passed on; only the info
  // line above is recorded.
  return object : Callback {
    override fun onSuccess() {}
    override fun onFailure(e: TerminalException) {}
  }
}

/**
 * Attempt to parse the customer's dcc selection from the updated intent.
 *
 * If the customer has selected to settle the transaction locally, use this settlement currency
 * and overwrite the amount to display.
 */
internal fun TransactionRepository.determineAmountToDisplayForCollection(
  intent: PaymentIntent,
  defaultAmount: Amount
): Amount {
  // The comparison with true is needed because the selection is nullable, and null counts as not
  // selected. Example: with the offer presented and selected, and a DCC amount and currency on the
  // intent, the result is Amount(it.amount, it.currency). If any link in the options chain is
  // null, defaultAmount is returned.
  if (dynamicCurrencyConversionOfferPresented && dynamicCurrencyConversionSelected == true) {
    intent.paymentMethodOptions?.cardPresent?.dynamicCurrencyConversion?.let {
      return Amount(it.amount, it.currency)
    }
  }
  return defaultAmount
}

/**
 * Throws a terminal exception if Surcharging is not enabled on the account, or is not available on
 * a particular device.
 */
@Throws(TerminalException::class)
fun checkSurchargingFeature(
  featureFlags: ReaderFeatureFlags,
  deviceType: DeviceType?
) {
  // The account flag is checked first, so a disabled account gets FEATURE_NOT_ENABLED_ON_ACCOUNT
  // even when the device is also unsupported.
  if (!featureFlags.enable_terminal_surcharging) {
    throw TerminalException(
      TerminalErrorCode.FEATURE_NOT_ENABLED_ON_ACCOUNT,
      "Terminal Surcharging is not enabled on this account. Contact Stripe support to enable this feature."
    )
  }
  // A null deviceType skips the device check, leaving only the account flag in force.
  if (deviceType != null && !deviceType.supportsSurcharging) {
    throw TerminalException(
      TerminalErrorCode.UNSUPPORTED_OPERATION,
      "Terminal Surcharging is only available on Android-based internet readers."
    )
  }
}
