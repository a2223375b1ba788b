/*
 * Checks that TransactionFilter's equality and hash depend on both the transaction types and the
 * supported combinations. It also checks that the default type list equals the single purchase
 * type read from JSON.
 */
package com.sdk.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class TransactionFilterTest {
    @Test
    fun `a filter loaded from JSON equals one built with the default purchase type`() {
        val loaded = Gson().fromJson(
            """{"transactionType":["TRANSACTION_TYPE_PURCHASE"],"supportedCombinations":[]}""",
            TransactionFilter::class.java,
        )
        // Leaving out transactionType takes the default, which must equal the loaded
        // ["TRANSACTION_TYPE_PURCHASE"] list.
        val built = TransactionFilter(supportedCombinations = emptyList())

        assertEquals(built, loaded)
        assertEquals(built.hashCode(), loaded.hashCode())
    }

    @Test
    fun `filters with different combinations or types are unequal`() {
        val empty = TransactionFilter(supportedCombinations = emptyList())

        assertNotEquals(empty, TransactionFilter(supportedCombinations = listOf(Terminal())))
        // A type list given as empty differs from the default purchase list.
        assertNotEquals(empty, TransactionFilter(transactionType = emptyList(), supportedCombinations = emptyList()))
    }
}
