/*
 * Checks AudioClip's plus, which joins two clips of the same format and rejects clips of different
 * formats. It also checks createTrack, which must give an initialized AudioTrack that matches the
 * clip. The bytes come back through the written() helper from the generator tests.
 */
package com.s.t

import android.media.AudioFormat
import android.media.AudioTrack
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.milliseconds

@RunWith(RobolectricTestRunner::class)
class AudioClipTest {
    /**
     * The stubbed AudioManager reports 8000 Hz, which becomes each tone's sample rate.
     */
    private val generator = SineToneGenerator(audioManager("8000"))

    @Test
    fun `plus appends the second clip's data after the first`() {
        val tone = generator.createTone(100.milliseconds, 750.0, 1f)
        val silence = generator.createTone(50.milliseconds, 0.0, 0f)

        val (bytes, _) = (tone + silence).written()

        // The joined clip's bytes must be the tone's bytes followed by the silence's bytes.
        assertArrayEquals(tone.written().first + silence.written().first, bytes)
    }

    @Test
    fun `plus refuses clips of different formats`() {
        // A 16000 Hz clip has a different format from the 8000 Hz clips, so adding it must fail.
        val other = SineToneGenerator(audioManager("16000")).createTone(10.milliseconds, 750.0, 1f)

        val error = assertThrows(IllegalArgumentException::class.java) { generator.createTone(10.milliseconds, 750.0, 1f) + other }
        assertEquals(true, error.message!!.startsWith("AudioFormat must match"))
    }

    @Test
    fun `createTrack gives a static mono 16-bit track holding the clip`() {
        val track = generator.createTone(100.milliseconds, 750.0, 1f).createTrack()

        assertEquals(AudioTrack.STATE_INITIALIZED, track.state)
        assertEquals(8000, track.sampleRate)
        assertEquals(1, track.channelCount)
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, track.audioFormat)
        // 100 ms at 8000 Hz is 800 frames; with one channel, each frame is one 16-bit sample.
        assertEquals(800, track.bufferSizeInFrames)
    }
}
