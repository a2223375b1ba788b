/*
 * Decrypts a stream of 8-byte blocks with a TEA-style cipher, taking its round count and four key
 * words from the constructor arguments. ensureBlock fetches each block with a one-byte lookahead
 * that spots the last one. It decrypts the block in place, chaining it to the previous ciphertext
 * in mode 3 or leaving it raw under the cycle settings, and trims the final padding; the read
 * methods then drain the block through readPos and blockLen.
 */
package com.s.k;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TeaCipherInputStream extends FilterInputStream {

	/**
	 * The expression is 40503 before the cast, which wraps to -25033 as a short, and that value is
	 * sign-extended in the int arithmetic.
	 */
	private static final short GOLDEN = (short) ((Math.sqrt(5.0) - 1) * Math.pow(2, 15));

	private int lookahead = Integer.MAX_VALUE;
	private int cycleCount = 1;
	private byte[] block = new byte[8];
	private byte[] chain = new byte[8];
	private byte[] work = new byte[8];
	private int readPos = 8;
	private int blockLen = 8;
	private int keyFirst;
	private int keySecond;
	private int keyThird;
	private int keyFourth;
	private int rounds;
	private int mode;
	private final int startValue;
	private final int cycleLength;

	public TeaCipherInputStream(InputStream in, int[] key, int seedShift, byte[] seed, int seedOffset, int mode, int startValue, int cycleLength)
			throws IOException {
		super(new BufferedInputStream(in, 4096));
		// The round count is seedOffset clamped to 5..16; for example, 3 gives 5 and 20 gives 16.
		this.rounds = Math.min(Math.max(seedOffset, 5), 16);
		this.mode = mode;
		if (mode == 3) {
			// Only mode 3 reads seed, whose first 8 bytes serve as the previous ciphertext for the
			// first block.
			System.arraycopy(seed, 0, chain, 0, 8);
		}
		// key[0] becomes the high 32 bits and key[1] the low 32 bits of the 64-bit key.
		initKey(((key[0] & 0xFFFFFFFFL) << 32) | (key[1] & 0xFFFFFFFFL), seedShift);
		this.startValue = startValue;
		this.cycleLength = cycleLength;
	}

	public TeaCipherInputStream(InputStream in, int[] key, int seedShift, byte[] seed, int seedOffset, int mode) throws IOException {
		this(in, key, seedShift, seed, seedOffset, mode, 100, 100);
	}

	@Override
	public int read() throws IOException {
		ensureBlock();
		if (readPos >= blockLen) {
			return -1;
		}
		return block[readPos++] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int end = off + len;
		for (int idx = off; idx < end; idx++) {
			ensureBlock();
			if (readPos >= blockLen) {
				// Returns idx - off bytes copied, or -1 if none were.
				return idx == off ? -1 : len - (end - idx);
			}
			b[idx] = block[readPos++];
		}
		return len;
	}

	@Override
	public long skip(long len) throws IOException {
		long has = 0;
		while (has < len && read() != -1) {
			has++;
		}
		return has;
	}

	@Override
	public int available() throws IOException {
		ensureBlock();
		return blockLen - readPos;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	private void initKey(long key, int shift) {
		if (shift == 0) {
			splitKey(key);
		} else {
			int base = (int) key;
			keyFirst = base;
			// For example, low word 3 and shift 5 give keyFirst 3, keySecond 15 and keyFourth 6;
			// products wrap at 32 bits.
			keySecond = base * shift;
			keyFourth = shift ^ base;
			keyThird = (int) (key >> 32);
		}
	}

	private void splitKey(long key) {
		keyFirst = (int) key;
		long mixA = key >> 3;
		// keySecond is the high half of the 64-bit product, and keyThird is the low half of the
		// sum.
		keySecond = (int) ((mixA * GOLDEN) >> 32);
		keyFourth = (int) (key >> 32);
		keyThird = (int) (mixA + GOLDEN);
	}

	// In mode 3 each decoded block is XORed with the previous input block.
	private void decryptBlock() {
		if (mode == 3) {
			// Saves the ciphertext before it is overwritten, so it can become the next chain
			// value.
			System.arraycopy(block, 0, work, 0, block.length);
		}
		int v0 = (block[0] << 24 & 0xFF000000) + (block[1] << 16 & 0xFF0000) + (block[2] << 8 & 0xFF00) + (block[3] & 0xFF);
		int v1 = (block[4] << 24 & 0xFF000000) + (block[5] << 16 & 0xFF0000) + (block[6] << 8 & 0xFF00) + (block[7] & 0xFF);
		for (int i = 0; i < rounds; i++) {
			// Addition binds tighter than XOR, so each line XORs three sums; the multiplier counts
			// down from rounds to 1, and v1 is undone before v0.
			v1 -= (rounds - i) * GOLDEN + v0 ^ (v0 << 4) + keyFourth ^ (v0 >>> 5) + keyThird;
			v0 -= (v1 << 4) + keyFirst ^ GOLDEN * (rounds - i) + v1 ^ (v1 >>> 5) + keySecond;
		}
		block[0] = (byte) (v0 >> 24);
		block[1] = (byte) (v0 >> 16);
		block[2] = (byte) (v0 >> 8);
		block[3] = (byte) v0;
		block[4] = (byte) (v1 >> 24);
		block[5] = (byte) (v1 >> 16);
		block[6] = (byte) (v1 >> 8);
		block[7] = (byte) v1;
		if (mode == 3) {
			xorChain();
			System.arraycopy(work, 0, chain, 0, work.length);
		}
	}

	private void xorChain() {
		for (int i = 0; i < 8; i++) {
			block[i] ^= chain[i];
		}
	}

	// Unless startValue equals cycleLength, only the first startValue blocks of every cycle are decoded.
	// The last byte of the final block gives its padding length.
	private int ensureBlock() throws IOException {
		int filled;
		int count;
		if (lookahead == Integer.MAX_VALUE) {
			lookahead = in.read();
		}
		if (readPos == 8) {
			block[0] = (byte) lookahead;
			if (lookahead < 0) {
				throw new IllegalStateException("unexpected block size");
			}
			filled = 1;
			do {
				count = in.read(block, filled, 8 - filled);
				if (count <= 0) {
					break;
				}
			} while ((filled = filled + count) < 8);
			if (filled < 8) {
				throw new IllegalStateException("unexpected block size");
			}
			if (startValue == cycleLength) {
				decryptBlock();
			} else {
				if (cycleCount <= startValue) {
					// Blocks past the first startValue stay raw and, in mode 3, leave chain
					// unchanged because decryptBlock is skipped.
					decryptBlock();
				}
				advanceCycle();
			}
			lookahead = in.read();
			readPos = 0;
			// For example, a final block whose last byte is 3 yields blockLen 5.
			blockLen = lookahead < 0 ? 8 - (block[7] & 0xFF) : 8;
		}
		return blockLen;
	}

	private void advanceCycle() {
		if (cycleCount < cycleLength) {
			cycleCount++;
		} else {
			cycleCount = 1;
		}
	}
}
