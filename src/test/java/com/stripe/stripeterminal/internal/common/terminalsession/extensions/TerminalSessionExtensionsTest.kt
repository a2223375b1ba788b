/*
 * Unit tests for standalone session helpers. The feature checks must throw TerminalException with
 * the expected error code. The display amount is chosen for dynamic currency conversion, the
 * cancel-attempt log callback is exercised, and each connection configuration is mapped to its
 * tag. The offline store of internet readers is filtered by reader type and location. errorOf runs
 * a check that is expected to throw and returns the error code of the exception.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.extensions

import com.stripe.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.offlinemode.storage.ipReaderStore
import com.stripe.proto.model.config.ReaderFeatureFlags
import com.stripe.stripeterminal.external.models.CardPresentOptions
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DynamicCurrencyConversion
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentMethodOptions
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.connectionTypeTagValue
import com.stripe.transaction.TransactionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TerminalSessionExtensionsTest {
    /**
     * assertThrows fails the test when the check does not throw.
     */
    private fun errorOf(check: () -> Unit): TerminalErrorCode =
        assertThrows(TerminalException::class.java) { check() }.errorCode

    @Test
    fun `customer cancellation is only for smart readers`() {
        // Requesting customer cancellation on a mobile reader is refused. A smart reader is
        // allowed, and not requesting cancellation passes for any reader.
        assertEquals(TerminalErrorCode.UNSUPPORTED_OPERATION, errorOf { checkCustomerCancellationFeature(true, DeviceType.MOBILE_READER) })
        checkCustomerCancellationFeature(true, DeviceType.SMART_READER)
        checkCustomerCancellationFeature(false, DeviceType.MOBILE_READER)
    }

    @Test
    fun `surcharging needs the account flag first, then a smart reader`() {
        val enabled = ReaderFeatureFlags(enable_terminal_surcharging = true)
        val disabled = ReaderFeatureFlags(enable_terminal_surcharging = false)
        // The account flag is checked before the device type: disabled surcharging on a mobile
        // reader gives FEATURE_NOT_ENABLED_ON_ACCOUNT, not UNSUPPORTED_OPERATION.
        assertEquals(TerminalErrorCode.FEATURE_NOT_ENABLED_ON_ACCOUNT, errorOf { checkSurchargingFeature(disabled, DeviceType.MOBILE_READER) })
        assertEquals(TerminalErrorCode.UNSUPPORTED_OPERATION, errorOf { checkSurchargingFeature(enabled, DeviceType.MOBILE_READER) })
        checkSurchargingFeature(enabled, DeviceType.SMART_READER)
        // With surcharging enabled, an unknown (null) device type passes.
        checkSurchargingFeature(enabled, null)
    }

    @Test
    fun `the currency conversion amount is shown only when offered, selected and present`() {
        // The default is 1000 in usd. The intent offers 925 in eur through its card-present
        // options.
        val default = Amount(1000, "usd")
        val converted = PaymentIntent(PaymentMethodOptions(CardPresentOptions(DynamicCurrencyConversion(925, "eur"))))
        val repository = TransactionRepository()
        repository.dynamicCurrencyConversionOfferPresented = true
        repository.dynamicCurrencyConversionSelected = true

        // The offer was presented, it was selected and the intent carries a conversion, so 925 eur
        // is shown.
        assertEquals(Amount(925, "eur"), repository.determineAmountToDisplayForCollection(converted, default))
        // An intent without a conversion falls back to the default even though both flags are set.
        assertEquals(default, repository.determineAmountToDisplayForCollection(PaymentIntent(), default))
        // A null selection counts as not selected, so the default is shown.
        repository.dynamicCurrencyConversionSelected = null
        assertEquals(default, repository.determineAmountToDisplayForCollection(converted, default))
    }

    @Test
    fun `the cancel-log callback logs the attempt`() {
        val lines = mutableListOf<String>()
        // SimpleLogger writes each line as level letter, slash, tag, colon and message into the
        // list.
        val logger = SimpleLogger<ApplicationTrace, ApplicationTraceResult>("Test", lines::add)

        val callback = logger.createLogCancelCallback("cancelCollectPaymentMethod", "collectPaymentMethod", "pi_1")
        callback.onSuccess()
        // Creating the callback and reporting both a success and a failure yields exactly one info
        // line naming the cancel method, the cancelled operation and the id.
        callback.onFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, "late"))

        assertEquals(
            listOf("I/Test: cancelCollectPaymentMethod was invoked. Attempting to cancel ongoing collectPaymentMethod for: pi_1"),
            lines,
        )
    }

    @Test
    fun `every connection configuration has its tag`() {
        // The internet, Bluetooth and USB configurations map to "ip", "bluetooth" and "usb". The
        // embedded, handoff and tap-to-pay configurations have no tag.
        assertEquals(
            listOf("ip", "bluetooth", "usb", null, null, null),
            listOf(
                ConnectionConfiguration.InternetConnectionConfiguration(),
                ConnectionConfiguration.BluetoothConnectionConfiguration("tml_1"),
                ConnectionConfiguration.UsbConnectionConfiguration("tml_1"),
                ConnectionConfiguration.EmbeddedConnectionConfiguration(),
                ConnectionConfiguration.HandoffConnectionConfiguration(),
                ConnectionConfiguration.TapToPayConnectionConfiguration("tml_1"),
            ).map { it.connectionTypeTagValue },
        )
    }

    @Test
    fun `the offline internet reader store lists smart readers, by location when asked`() {
        val repository = OfflineRepository()
        val first = Reader(DeviceType.SMART_READER, "SR-1", "tmr_1", Location("tml_1"))
        val second = Reader(DeviceType.SMART_READER, "SR-2", "tmr_2", Location("tml_2"))
        // The mobile reader at tml_1 is saved too and must be left out of the internet reader
        // store.
        listOf(first, second, Reader(DeviceType.MOBILE_READER, "MR-1", "tmr_3", Location("tml_1")))
            .forEach { repository.saveReader("acct_1", it) }

        // A null location lists every stored smart reader in the order saved. Giving a location
        // keeps only the readers at it.
        assertEquals(listOf(first, second), repository.ipReaderStore.getReaders(null))
        assertEquals(listOf(first), repository.ipReaderStore.getReaders("tml_1"))
    }
}
