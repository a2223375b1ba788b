/*
 * Derives a display language and a magstripe read result from PaymentCollectionData, combining its
 * own fields with TLV language preferences and PIN block values.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.emv.TlvMap
import com.stripe.hardware.magstripe.MagStripeReadResult
import com.stripe.hardware.magstripe.MagStripeReadSuccess
import com.stripe.hardware.paymentcollection.PinEntryStatus

internal fun PaymentCollectionData.determineSelectedLanguage(
    tlv: TlvMap,
    getFirstSupportedLanguage: (List<String>) -> String,
): String? {
    // A language already selected wins; the TLV preferences are consulted only when none is set,
    // and an absent or empty list gives null.
    return this.selectedLanguage ?: run {
        val languagePreferences = tlv.languagePreferences ?: emptyList()

        if (languagePreferences.isNotEmpty()) {
            getFirstSupportedLanguage(languagePreferences)
        } else {
            null
        }
    }
}

internal fun PaymentCollectionData.determineMagStripeReadResult(
    status: PinEntryStatus,
    epb: String?,
    epbKsn: String?,
): MagStripeReadResult? {
    return magStripeReadResult?.let {
        // Only a successful read takes on epb and epbKsn, and only after the PIN was entered;
        // other results pass through unchanged, and a null result stays null.
        if (status == PinEntryStatus.ENTERED && it is MagStripeReadSuccess) {
            it.copy(
                epb = epb,
                epbKsn = epbKsn,
            )
        } else {
            it
        }
    }
}
