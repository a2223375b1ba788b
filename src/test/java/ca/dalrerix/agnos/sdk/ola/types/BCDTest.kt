/*
 * Checks that BCD packs each pair of decimal digits into one byte, one nibble per digit, and that
 * it copies byte arrays on the way in and out.
 */
package ca.dalrerix.agnos.sdk.ola.types

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class BCDTest {
    @Test
    fun packsTwoDigitsPerByte() {
        assertArrayEquals(byteArrayOf(0x59), BCD(59).asBytes())
        // Each field takes its own byte, so a one-digit value such as 5 gets a leading zero
        // nibble, 0x05.
        assertArrayEquals(byteArrayOf(0x24, 0x12, 0x31, 0x23, 0x59, 0x05), BCD.BCD_DateAndTime(24, 12, 31, 23, 59, 5).asBytes())
        assertArrayEquals(byteArrayOf(0x24, 0x02, 0x29), BCD.BCD_YYMMDD(24, 2, 29).asBytes())
        assertArrayEquals(byteArrayOf(0x07, 0x30, 0x00), BCD.BCD_HHMMSS(7, 30, 0).asBytes())
    }

    @Test
    fun bytesAreCopiedInAndOut() {
        val input = byteArrayOf(0x12, 0x34)
        val bcd = BCD.FromBytes(input)
        // Changing the source array and then the returned array must leave the value as it was, so
        // FromBytes and asBytes must each copy.
        input[0] = 0
        bcd.asBytes()[1] = 0
        assertArrayEquals(byteArrayOf(0x12, 0x34), bcd.asBytes())
    }
}
