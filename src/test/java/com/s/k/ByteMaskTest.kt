/*
 * Checks that ByteMask.xorMasked XORs the byte only into the buffer positions whose bit is set in
 * the mask.
 */
package com.s.k

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ByteMaskTest {
    @Test
    fun `only the flagged bytes are masked`() {
        val buffer = byteArrayOf(1, 2, 3, 4)

        // Mask 0b0101 sets bits 0 and 2, so byte 0 becomes 1 xor 0xF0 = 0xF1 (-15) and byte 2
        // becomes 3 xor 0xF0 = 0xF3 (-13).
        ByteMask.xorMasked(buffer, 0xF0.toByte(), 0b0101)

        assertArrayEquals(byteArrayOf(-15, 2, -13, 4), buffer)
    }
}
