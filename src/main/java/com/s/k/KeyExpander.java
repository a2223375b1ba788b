package com.s.k;

public class KeyExpander {

	// Seeds four words; each one is derived from the one before it.
	static long[] initState(int seedHigh, int seedLow) {
		long[] state = new long[4];
		state[0] = seedLow & 0xFFFFFFFFL | ((long) seedHigh & 0xFFFFFFFFL) << 32;
		for (int i = 1; i < 4; i++) {
			state[i] = nextWord(state[i - 1], i);
		}
		return state;
	}

	private static long nextWord(long prev, int i) {
		return mixWord(prev, 1812433253L, 30, i);
	}

	// Multiply-with-carry step over the rotating four-word state.
	static void mixState(long[] state, long[] carry, int i) {
		long mod = 2147483085L;
		long modulus = 2147483647L;
		long mix = state[i % 4] * mod + carry[(i + 2) % 4];
		carry[(i + 3) % 4] = mix / modulus;
		state[(i + 3) % 4] = mix % modulus;
	}

	private static long mixWord(long v, long factor, int shift, int index) {
		return factor * (v ^ (v >> shift)) + index;
	}
}
