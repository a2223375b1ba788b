/*
 * Checks the samples and format that SineToneGenerator produces, and its volume check. A stubbed
 * AudioManager reports the output rate, and a Robolectric listener captures what a clip writes
 * into its AudioTrack. The AudioClip tests use both helpers too.
 */
package com.s.t

import android.media.AudioFormat
import android.media.AudioManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack
import kotlin.time.Duration.Companion.milliseconds

// The bytes and format a clip hands to its AudioTrack.
internal fun AudioClip.written(): Pair<ByteArray, AudioFormat> {
    var result: Pair<ByteArray, AudioFormat>? = null
    // The listener keeps the last write it sees, and result!! fails the test if createTrack wrote
    // nothing.
    val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, format -> result = bytes to format }
    ShadowAudioTrack.addAudioDataListener(listener)
    try {
        createTrack()
    } finally {
        // The listener is global, so removing it in finally stops it catching writes in later
        // tests, even when createTrack throws.
        ShadowAudioTrack.removeAudioDataListener(listener)
    }
    return result!!
}

internal fun audioManager(sampleRate: String?): AudioManager =
    object : AudioManager(RuntimeEnvironment.getApplication()) {
        // Every other property comes from the real AudioManager; passing null stands for a rate
        // that is not reported.
        override fun getProperty(key: String?) =
            if (key == PROPERTY_OUTPUT_SAMPLE_RATE) sampleRate else super.getProperty(key)
    }

@RunWith(RobolectricTestRunner::class)
class SineToneGeneratorTest {
    @Test
    fun `makes 16-bit little-endian samples at the reported rate and volume`() {
        val generator = SineToneGenerator(audioManager("48000"))

        val (bytes, format) = generator.createTone(500.milliseconds, 1500.0, 0.5f).written()

        assertEquals(48000, format.sampleRate)
        // 500 ms at 48000 Hz is 24000 samples of two bytes each.
        assertEquals(2 * 24000, bytes.size)
        // 32 samples a period: a quarter period is the crest, three quarters the trough.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0x3F), bytes.copyOfRange(16, 18))
        assertArrayEquals(byteArrayOf(0x01, 0xC0.toByte()), bytes.copyOfRange(48, 50))
    }

    @Test
    fun `falls back to 44100 Hz when the rate is missing or zero`() {
        for (reported in listOf(null, "0")) {
            val (bytes, format) = SineToneGenerator(audioManager(reported)).createTone(500.milliseconds, 750.0, 1f).written()

            assertEquals(44100, format.sampleRate)
            // At 44100 Hz, 500 ms is 22050 samples, so 44100 bytes.
            assertEquals(44100, bytes.size)
        }
    }

    @Test
    fun `rejects a volume outside 0 to 1`() {
        val generator = SineToneGenerator(audioManager("48000"))

        // NaN must be rejected as well as values just past each end of the range.
        for (volume in listOf(1.5f, -0.1f, Float.NaN)) {
            assertThrows(IllegalArgumentException::class.java) { generator.createTone(10.milliseconds, 750.0, volume) }
        }
    }
}
