/*
 * Builds mono 16-bit PCM sine tones at the device's output sample rate, which is read once at
 * construction and falls back to 44100 Hz when the platform reports none or 0; createTone fills
 * the sample buffer and wraps it with a matching AudioFormat in an AudioClip.
 */
package com.s.t

import android.media.AudioFormat
import android.media.AudioManager
import javax.inject.Inject
import kotlin.time.Duration

class SineToneGenerator @Inject constructor(audioManager: AudioManager) {
    private val sampleRate: Int

    init {
        val property = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        var sr: Int? = property?.toInt()
        // A reported rate of 0 counts as unknown
        if (sr != null && sr == 0) {
            sr = null
        }
        sampleRate = sr ?: 44100
    }

    fun createTone(
        duration: Duration,
        frequencyHz: Double,
        volume: Float,
    ): AudioClip {
        require(0.0f <= volume && volume <= 1.0f) { "Volume must be between 0 and 1" }

        val durationMs = duration.inWholeMilliseconds
        // Two bytes per sample; for example, 100 ms at 44100 Hz gives 4410 samples and an
        // 8820-byte buffer.
        val numSamples = (durationMs * sampleRate / 1000.0f).toInt()
        val buffer = ByteArray(numSamples * 2)

        // 16-bit little-endian PCM samples
        var outIndex = 0
        for (i in 0 until numSamples) {
            // The phase advances frequencyHz / sampleRate cycles per sample.
            val angle = i.toDouble() * (2.0 * Math.PI) * (frequencyHz / sampleRate)
            val d = Math.sin(angle)
            // With volume 1 the peaks reach ±32767, the full signed 16-bit range.
            val intSample = (d * 32767 * volume).toInt()
            val sample = intSample.toShort()

            buffer[outIndex++] = (sample.toInt() and 0x00FF).toByte()
            buffer[outIndex++] = ((sample.toInt() and 0xFF00) ushr 8).toByte()
        }

        val format = AudioFormat.Builder()
            .setSampleRate(sampleRate)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            .build()

        return AudioClip(format, duration, buffer)
    }
}
