package com.s.t;

import android.media.AudioFormat;
import android.media.AudioManager;

import javax.inject.Inject;

import kotlin.time.Duration;

public final class SineToneGenerator {
  private final int sampleRate;

  @Inject
  public SineToneGenerator(AudioManager audioManager) {
    String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
    // A non-numeric property makes parseInt throw NumberFormatException, so construction fails
    // rather than falling back.
    Integer sr = property != null ? Integer.parseInt(property) : null;
    // A reported rate of 0 counts as unknown
    if (sr != null && sr == 0) {
      sr = null;
    }
    // A missing or zero rate falls back to 44100 Hz.
    this.sampleRate = sr != null ? sr : 44100;
  }

  public final Tone generate(
    long duration,
    double frequency,
    float volume
  ) {
    // Accepts only 0 to 1 inclusive; NaN fails both comparisons and is rejected too.
    if (!(0.0F <= volume ? volume <= 1.0F : false)) {
      String message = "Volume must be between 0 and 1".toString();
      Throwable error;
      // Builds the exception reflectively, rethrowing the underlying cause on failure
      try {
        Object[] args = new Object[] { message };
        error = (Throwable) IllegalArgumentException.class.getDeclaredConstructor(String.class).newInstance(args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) throw sneakyThrow(cause);
        throw sneakyThrow(t);
      }
      throw sneakyThrow(error);
    }

    long durationMs = Duration.getInWholeMilliseconds_impl(duration);
    // Fractional samples are truncated, e.g. 500 ms at 44100 Hz gives 22050 samples and a
    // 44100-byte buffer.
    int numSamples = (int) (durationMs * this.sampleRate / 1000.0f);
    byte[] buffer = new byte[numSamples * 2];

    // 16-bit little-endian PCM samples
    int outIndex = 0;
    for (int i = 0; i < numSamples; i++) {
      double angle = ((double) i) * (2.0 * 3.141592653589793) * (frequency / this.sampleRate);
      double d = Math.sin(angle);
      // Volume at most 1 keeps the magnitude within 32767, so the short cast never wraps.
      int intSample = (int) (d * 32767 * volume);
      short sample = (short) intSample;

      // Low byte first, then high byte.
      int index = outIndex++;
      buffer[index] = (byte) (sample & 0x00FF);
      index = outIndex++;
      buffer[index] = (byte) ((sample & 0xFF00) >>> 8);
    }

    AudioFormat format = new AudioFormat.Builder()
      .setSampleRate(this.sampleRate)
      .setEncoding(2)
      .setChannelMask(4)
      .build();

    return new Tone(format, duration, buffer, null);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
