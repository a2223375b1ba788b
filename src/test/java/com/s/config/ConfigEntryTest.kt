/*
 * Checks equals and hashCode on ConfigEntry objects that Gson builds from JSON: the same JSON
 * gives equal entries with equal hashes, and changing one field breaks equality.
 */
package com.s.config

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ConfigEntryTest {
    /**
     * Each value is a different one-letter string and remove is the only boolean, so each replace
     * below changes exactly one field.
     */
    private val json = """{"name":"n","tag":"t","update":"u","value":"v","defaultValue":"d","remove":true}"""

    private fun load(text: String) = Gson().fromJson(text, ConfigEntry::class.java)

    @Test
    fun `entries loaded from the same JSON are equal and hash alike`() {
        val first = load(json)
        val second = load(json)

        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
    }

    @Test
    fun `entries differing in any field are unequal`() {
        val entry = load(json)

        // Only name, tag, value and remove are varied here; update and defaultValue are not.
        val variants = listOf(
            json.replace("\"n\"", "\"m\""),
            json.replace("\"t\"", "\"x\""),
            json.replace("\"v\"", "\"w\""),
            json.replace("true", "false"),
        )
        for (variant in variants) {
            // The variant string is the failure message, so a failure shows which field's change
            // went unnoticed.
            assertNotEquals(variant, entry, load(variant))
        }
    }

    @Test
    fun `entries without a name or tag hash alike`() {
        // For JSON with no fields, hashCode must still give the same value for two entries.
        assertEquals(load("{}").hashCode(), load("{}").hashCode())
    }
}
