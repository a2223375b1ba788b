/*
 * Checks TeaCipherInputStream against a reference cipher written in this test, which pads a known
 * text and enciphers it with key words taken from the shared key and a shift. The stream must give
 * back the text without its padding. The cases cover the split-key and shifted-key setups,
 * chaining with a seed, deciphering only some blocks of each cycle, and refusing a short final
 * block.
 */
package com.s.k

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import kotlin.math.sqrt

class TeaCipherInputStreamTest {
    /**
     * Comes to 40503 before the cast to Short wraps it to -25033; each round's sum is a multiple
     * of this value.
     */
    private val golden = ((sqrt(5.0) - 1) * 32768).toInt().toShort().toInt()
    private val key = intArrayOf(0x01234567, -0x76543211)
    private val text = "thirteen byte".toByteArray() + "and a second line".toByteArray()

    // The key words in the order first, second, third, fourth, as the stream derives them.
    private fun keyWords(shift: Int): IntArray {
        if (shift != 0) return intArrayOf(key[1], key[1] * shift, key[0], shift xor key[1])
        // With no shift, the two key ints are joined into one 64-bit value with key[0] high. It is
        // shifted right by 3 with sign, and the middle words are the high half of its product with
        // golden and the low half of its sum with golden.
        val whole = (key[0].toLong() shl 32) or (key[1].toLong() and 0xFFFFFFFFL)
        val mixed = whole shr 3
        return intArrayOf(key[1], ((mixed * golden) shr 32).toInt(), (mixed + golden).toInt(), key[0])
    }

    // Pads with the pad count, then enciphers the blocks `enciphered` picks, chaining them when an iv is given.
    private fun encrypt(
        plain: ByteArray, shift: Int, rounds: Int, iv: ByteArray? = null, enciphered: (Int) -> Boolean = { true },
    ): ByteArray {
        // The pad count is always 1 to 8: the 30-byte text gets two bytes of value 2, and 24 bytes
        // get a whole block of eight 8s.
        val pad = 8 - plain.size % 8
        val data = plain + ByteArray(pad) { pad.toByte() }
        // The buffer wraps data, so getInt sees the chain XOR done on data, and putInt writes the
        // cipher back in place, big-endian.
        val buffer = ByteBuffer.wrap(data)
        val k = keyWords(shift)
        var chain = iv
        for (block in 0 until data.size / 8) {
            if (!enciphered(block)) continue
            val offset = block * 8
            // The chain starts as the iv and then holds the previous cipher block; a block the
            // predicate skips neither uses nor updates it.
            if (chain != null) for (i in 0 until 8) data[offset + i] = (data[offset + i].toInt() xor chain[i].toInt()).toByte()
            var v0 = buffer.getInt(offset)
            var v1 = buffer.getInt(offset + 4)
            for (n in 1..rounds) {
                // Round n uses n times golden as its running sum; k[0] and k[1] mix into v0, and
                // k[3] and k[2] into v1.
                v0 += ((v1 shl 4) + k[0]) xor (golden * n + v1) xor ((v1 ushr 5) + k[1])
                v1 += (n * golden + v0) xor ((v0 shl 4) + k[3]) xor ((v0 ushr 5) + k[2])
            }
            buffer.putInt(offset, v0).putInt(offset + 4, v1)
            if (chain != null) chain = data.copyOfRange(offset, offset + 8)
        }
        return data
    }

    private fun decrypt(cipher: ByteArray, shift: Int, seedOffset: Int, seed: ByteArray, mode: Int) =
        TeaCipherInputStream(ByteArrayInputStream(cipher), key, shift, seed, seedOffset, mode).readAllBytes()

    @Test
    fun `decrypts a stream enciphered with the split key and drops the padding`() {
        val cipher = encrypt(text, shift = 0, rounds = 5)

        // Here mode 0 matches the unchained cipher, and the stream must remove the two pad bytes.
        assertArrayEquals(text, decrypt(cipher, shift = 0, seedOffset = 3, seed = ByteArray(8), mode = 0))
    }

    @Test
    fun `decrypts a chained stream enciphered with the shifted key, dropping a whole padding block`() {
        val plain = text.copyOf(24)
        val iv = byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2)
        val cipher = encrypt(plain, shift = 7, rounds = 16, iv = iv)

        // Here mode 3 with the iv as seed undoes the chaining, and the last block holds only
        // padding, which the stream must drop whole.
        assertArrayEquals(plain, decrypt(cipher, shift = 7, seedOffset = 40, seed = iv, mode = 3))
    }

    @Test
    fun `with a partial cycle only the first blocks of each cycle are deciphered`() {
        val cipher = encrypt(text, shift = 3, rounds = 8) { block -> block % 3 == 0 }
        // Only blocks 0 and 3 of the four are enciphered, the first of each run of three, to match
        // the trailing 1 and 3 given to the stream.
        val stream = TeaCipherInputStream(ByteArrayInputStream(cipher), key, 3, ByteArray(8), 8, 0, 1, 3)

        assertArrayEquals(text, stream.readAllBytes())
    }

    @Test(expected = IllegalStateException::class)
    fun `a truncated block is refused`() {
        val cipher = encrypt(text, shift = 0, rounds = 5)

        // 29 bytes leave a 5-byte final block, which must raise IllegalStateException and not be
        // deciphered.
        decrypt(cipher.copyOf(cipher.size - 3), shift = 0, seedOffset = 5, seed = ByteArray(8), mode = 0)
    }
}
