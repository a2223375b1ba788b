/*
 * Holds encoded audio bytes with their AudioFormat and Duration, joins clips end to end with the
 * plus operator, and turns a clip into a static AudioTrack whose buffer holds the whole byte
 * array, ready to play.
 */
package com.s.t

import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.time.Duration

class AudioClip(
    private val format: AudioFormat,
    private val duration: Duration,
    private val audioData: ByteArray,
) {
    // Appends another clip of the same format after this one.
    operator fun plus(other: AudioClip): AudioClip {
        // If the formats differ, this throws IllegalArgumentException. The bytes are concatenated,
        // not mixed, so a 200ms clip plus a 200ms clip gives a 400ms clip.
        require(format == other.format) { "AudioFormat must match: ${format} != ${other.format}" }
        return AudioClip(
            format = format,
            duration = duration + other.duration,
            audioData = audioData + other.audioData,
        )
    }

    fun createTrack(): AudioTrack =
        AudioTrack.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(audioData.size)
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
            .build()
            .also { it.write(audioData, 0, audioData.size) }
}
