/*
 * Runs a Feistel network over two 32-bit halves with per-round keys and lookup tables, and writes
 * the swapped halves into result.
 */
package com.s.k;

public class Feistel {

	public static void encryptPair(int left, int right, boolean decrypt, int rounds, int[] keys, int[][] tables, int[] result) {
		if (!decrypt) {
			// Encryption reverses keys in place and restores them before returning.
			reverseKeys(keys);
		}
		for (int i = 0; i < rounds; i++) {
			int idx = (left ^= keys[i]);
			left = right ^ roundFunction(left, tables);
			right = idx;
		}
		int s0 = left ^ keys[keys.length - 2];
		int s1 = right ^ keys[keys.length - 1];
		if (!decrypt) {
			reverseKeys(keys);
		}
		result[0] = s1;
		result[1] = s0;
	}

	private static void reverseKeys(int[] keys) {
		for (int i = 0; i < keys.length / 2; i++) {
			int tmp = keys[i];
			keys[i] = keys[keys.length - i - 1];
			keys[keys.length - i - 1] = tmp;
		}
	}

	private static int roundFunction(int x, int[][] tables) {
		// Parses as ((t0+t1)^t2)+t3.
		return (tables[0][x >>> 24 & 0xFF] + tables[1][x >>> 16 & 0xFF] ^ tables[2][x >>> 8 & 0xFF]) + tables[3][x & 0xFF];
	}
}
