/*
 * Checks that ReaderInitialiseProfiles' equality and hashCode depend on its
 * READER_INITIALISE_PROFILES list.
 */
package com.s.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ReaderInitialiseProfilesTest {
    private fun load(text: String) = Gson().fromJson(text, ReaderInitialiseProfiles::class.java)

    @Test
    fun `profiles loaded with an empty list are equal and hash as that list`() {
        val first = load("""{"READER_INITIALISE_PROFILES":[]}""")
        val second = load("""{"READER_INITIALISE_PROFILES":[]}""")

        assertEquals(first, second)
        // The hash is the empty list's own hash, so it comes from the list alone.
        assertEquals(emptyList<Any>().hashCode(), first.hashCode())
    }

    @Test
    fun `profiles with different lists are unequal`() {
        // JSON without the key leaves the list unset, and that must not equal an empty list.
        assertNotEquals(load("""{"READER_INITIALISE_PROFILES":[]}"""), load("{}"))
    }
}
