package com.stripe.hardware.emv

/** EMV data objects by tag, each tag and value in hex, as the reader hands them over. */
class TlvMap(private val values: Map<String, String>) {

    /**
     * Tag 5F2D (Language Preference): one to four two-letter ISO 639 codes in ASCII, in the card's order
     * of preference. Null when the card gave no such tag.
     */
    val languagePreferences: List<String>?
        get() = values[LANGUAGE_PREFERENCE]?.chunked(4)?.map { code ->
            code.chunked(2).map { it.toInt(16).toChar() }.joinToString("").lowercase()
        }

    private companion object {
        const val LANGUAGE_PREFERENCE = "5F2D"
    }
}
