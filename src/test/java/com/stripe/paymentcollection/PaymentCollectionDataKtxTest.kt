/*
 * Checks two PaymentCollectionData helpers. One picks a language from the selection or from the
 * card's TLV preferences. The other attaches epb and epbKsn to a magstripe read only when the PIN
 * was entered and the read succeeded.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.emv.TlvMap
import com.stripe.hardware.magstripe.MagStripeReadResult
import com.stripe.hardware.magstripe.MagStripeReadSuccess
import com.stripe.hardware.paymentcollection.PinEntryStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentCollectionDataKtxTest {
    private val supported = setOf("fr", "de")
    /**
     * Takes the first preference, in the card's order, that is supported, so the order of the set
     * itself plays no part.
     */
    private val firstSupported: (List<String>) -> String = { preferences -> preferences.first { it in supported } }

    @Test
    fun selectedLanguageWinsElseFirstSupportedTlvPreferenceElseNull() {
        // 5F2D = "en" "de" "fr" in ASCII
        val tlv = TlvMap(mapOf("5F2D" to "656E64656672"))
        // A selected language is returned as it is, even one outside the supported set.
        assertEquals("it", PaymentCollectionData(selectedLanguage = "it").determineSelectedLanguage(tlv, firstSupported))
        // en is not supported, and de comes before fr, so de is chosen.
        assertEquals("de", PaymentCollectionData().determineSelectedLanguage(tlv, firstSupported))
        assertNull(PaymentCollectionData().determineSelectedLanguage(TlvMap(emptyMap()), firstSupported))
    }

    @Test
    fun epbIsAttachedOnlyForEnteredPinOnSuccessfulRead() {
        val read = PaymentCollectionData(magStripeReadResult = MagStripeReadSuccess())
        assertEquals(
            MagStripeReadSuccess(epb = "EPB", epbKsn = "KSN"),
            read.determineMagStripeReadResult(PinEntryStatus.ENTERED, "EPB", "KSN"),
        )
        // Only ENTERED attaches the values; SUCCESS leaves the read as it was.
        assertEquals(MagStripeReadSuccess(), read.determineMagStripeReadResult(PinEntryStatus.SUCCESS, "EPB", "KSN"))
        // A result that is not MagStripeReadSuccess is returned untouched, and with no read at all
        // the answer is null.
        val failedRead = object : MagStripeReadResult {}
        assertEquals(
            failedRead,
            PaymentCollectionData(magStripeReadResult = failedRead)
                .determineMagStripeReadResult(PinEntryStatus.ENTERED, "EPB", "KSN"),
        )
        assertNull(PaymentCollectionData().determineMagStripeReadResult(PinEntryStatus.ENTERED, "EPB", "KSN"))
    }
}
