/*
 * Round-trips one pair of 32-bit words through Feistel.encryptPair. The call writes its result
 * into the array it is given and runs in reverse when its boolean flag is true.
 */
package com.s.k

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import kotlin.random.Random

class FeistelTest {
    @Test
    fun `decrypting an encrypted pair gives the pair back`() {
        // A fixed seed gives the same 18 round keys and four 256-entry tables on every run.
        val random = Random(7)
        val keys = IntArray(18) { random.nextInt() }
        val tables = Array(4) { IntArray(256) { random.nextInt() } }
        val encrypted = IntArray(2)
        val decrypted = IntArray(2)

        Feistel.encryptPair(0x12345678, -0x6543210f, false, 16, keys, tables, encrypted)
        Feistel.encryptPair(encrypted[0], encrypted[1], true, 16, keys, tables, decrypted)

        assertNotEquals(0x12345678, encrypted[0])
        assertArrayEquals(intArrayOf(0x12345678, -0x6543210f), decrypted)
    }
}
