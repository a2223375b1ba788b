/*
 * Decrypts a stream of 16-byte blocks with AES-style inverse rounds and hands out the plaintext
 * one block at a time. The byte-column choices in each round come from permutation tables the
 * caller supplies. fillBlock pulls a block from the buffered source and keeps one byte of
 * lookahead to tell whether it is the last block. It decrypts the block into outputBlock, or
 * copies it raw under the cycle settings, and trims the final block's padding. The read, skip and
 * available methods drain outputBlock through readPos and blockLen; the scratch state, the buffers
 * and the counter persist between calls, so blocks are handled strictly in order.
 */
package com.s.k;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AesCipherInputStream extends FilterInputStream {

	private static final byte[] inverseSbox = AesTables.inverseSbox;
	private static final int[] table0 = AesTables.inverseTable0;
	private static final int[] table1 = AesTables.inverseTable1;
	private static final int[] table2 = AesTables.inverseTable2;
	private static final int[] table3 = AesTables.inverseTable3;

	private final int[] state = new int[4];
	private final byte[] inputBlock = new byte[16];
	private final byte[] outputBlock = new byte[16];
	/**
	 * Position of the current block in its cycle, from 1 to cycleLength.
	 */
	private int counter = 1;
	/**
	 * Lookahead byte from the source: Integer.MAX_VALUE means nothing has been read yet, and a
	 * negative value means the source is exhausted.
	 */
	private int nextByte = Integer.MAX_VALUE;
	/**
	 * Starting at 16 marks the empty current block as consumed, so the first read fetches a block.
	 */
	private int readPos = 16;
	private int blockLen = 16;
	private final int rounds;
	private final int[] roundKeys;
	private final byte[][] inverseTables;
	private final int startValue;
	private final int cycleLength;

	public AesCipherInputStream(InputStream in, int rounds, byte[] key, byte[][] tables, int startValue, int cycleLength) {
		// The buffer absorbs the single-byte lookahead read made for each block.
		super(new BufferedInputStream(in, 4096));
		this.rounds = rounds;
		this.roundKeys = AesTables.expandKey(key, rounds);
		this.inverseTables = invertTables(tables);
		this.startValue = startValue;
		this.cycleLength = cycleLength;
	}

	public AesCipherInputStream(InputStream in, int rounds, byte[] key, byte[][] tables) {
		// Equal start and cycle values make fillBlock decrypt every block.
		this(in, rounds, key, tables, 100, 100);
	}

	@Override
	public int read() throws IOException {
		fillBlock();
		if (readPos >= blockLen) {
			return -1;
		}
		return outputBlock[readPos++] & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int end = off + len;
		for (int i = off; i < end; i++) {
			fillBlock();
			if (readPos >= blockLen) {
				// Returns the count copied so far, i - off; for example, off 2 and a stop at i 7
				// give 5, and -1 only when nothing was copied.
				return i == off ? -1 : len - (end - i);
			}
			b[i] = outputBlock[readPos++];
		}
		return len;
	}

	@Override
	public long skip(long len) throws IOException {
		long skipped = 0;
		// Skipping goes through read, so skipped blocks still pass through fillBlock and advance
		// the cycle counter.
		while (skipped < len && read() != -1) {
			skipped++;
		}
		return skipped;
	}

	@Override
	public int available() throws IOException {
		// May fetch and decrypt a block, so this can block; the count covers only the current
		// decoded block.
		fillBlock();
		return blockLen - readPos;
	}

	@Override
	public void close() throws IOException {
		super.close();
	}

	@Override
	public synchronized void mark(int limit) {
	}

	@Override
	public synchronized void reset() throws IOException {
	}

	// Builds the inverse permutation of each table.
	private byte[][] invertTables(byte[][] tables) {
		byte[][] out = new byte[tables.length][];
		for (int i = 0; i < tables.length; i++) {
			out[i] = new byte[tables[i].length];
			for (int j = 0; j < tables[i].length; j++) {
				// Each table must be a permutation of 0..length-1 with non-negative byte values,
				// or an index falls out of range; for example, {2,0,1} inverts to {1,2,0}.
				out[i][tables[i][j]] = (byte) j;
			}
		}
		return out;
	}

	// Unless startValue equals cycleLength, only the first startValue blocks of every cycle are decoded.
	// The last byte of the final block gives its padding length.
	private int fillBlock() throws IOException {
		int b;
		int e;
		if (nextByte == Integer.MAX_VALUE) {
			nextByte = in.read();
		}
		if (readPos == 16) {
			inputBlock[0] = (byte) nextByte;
			// An empty source makes the first read throw here.
			if (nextByte < 0) {
				throw new IllegalStateException("unexpected block size");
			}
			b = 1;
			// Loops because one read may return fewer bytes than requested.
			do {
				e = in.read(inputBlock, b, 16 - b);
				if (e <= 0) {
					break;
				}
			} while ((b = b + e) < 16);
			if (b < 16) {
				throw new IllegalStateException("unexpected block size");
			}
			if (startValue == cycleLength) {
				decryptBlock(inputBlock, 0, outputBlock, 0);
			} else {
				// With startValue 3 and cycleLength 5, blocks 1-3 of each five are decrypted and
				// blocks 4-5 pass through unchanged.
				if (counter <= startValue) {
					decryptBlock(inputBlock, 0, outputBlock, 0);
				} else {
					System.arraycopy(inputBlock, 0, outputBlock, 0, inputBlock.length);
				}
				advanceCounter();
			}
			nextByte = in.read();
			readPos = 0;
			// For example, a final block whose last byte is 4 yields blockLen 12.
			blockLen = nextByte < 0 ? 16 - (outputBlock[15] & 0xFF) : 16;
		}
		return blockLen;
	}

	private void decryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
		int[] s = state;
		int[] rk = roundKeys;
		int[] t0 = table0;
		int[] t1 = table1;
		int[] t2 = table2;
		int[] t3 = table3;
		byte[] inv = inverseSbox;
		byte[][] inv2 = inverseTables;
		// Loads four big-endian words and XORs in round keys 0-3; the top byte needs no mask
		// because the shift pushes its sign bits out.
		s[0] = ((in[inOff++] << 24) | ((in[inOff++] & 0xFF) << 16) | ((in[inOff++] & 0xFF) << 8) | (in[inOff++] & 0xFF))
				^ rk[0];
		s[1] = ((in[inOff++] << 24) | ((in[inOff++] & 0xFF) << 16) | ((in[inOff++] & 0xFF) << 8) | (in[inOff++] & 0xFF))
				^ rk[1];
		s[2] = ((in[inOff++] << 24) | ((in[inOff++] & 0xFF) << 16) | ((in[inOff++] & 0xFF) << 8) | (in[inOff++] & 0xFF))
				^ rk[2];
		s[3] = ((in[inOff++] << 24) | ((in[inOff++] & 0xFF) << 16) | ((in[inOff++] & 0xFF) << 8) | (in[inOff++] & 0xFF))
				^ rk[3];
		int rki = 4;
		// Runs rounds-1 table rounds; roundKeys needs at least 4*(rounds+1) words, since the last
		// round reads rk[4*rounds] through rk[4*rounds+3].
		for (int r = 1; r < rounds; r++) {
			byte[] row0 = inv2[0];
			byte[] row1 = inv2[1];
			byte[] row2 = inv2[2];
			byte[] row3 = inv2[3];
			// Row k of the inverted tables picks which state word supplies byte k of each output
			// word, so its entries must be 0-3.
			int t20 = t0[s[row0[0]] >>> 24] ^ t1[s[row1[0]] >>> 16 & 0xFF] ^ t2[s[row2[0]] >>> 8 & 0xFF] ^ t3[s[row3[0]] & 0xFF]
					^ rk[rki];
			int t21 = t0[s[row0[1]] >>> 24] ^ t1[s[row1[1]] >>> 16 & 0xFF] ^ t2[s[row2[1]] >>> 8 & 0xFF] ^ t3[s[row3[1]] & 0xFF]
					^ rk[rki + 1];
			int t22 = t0[s[row0[2]] >>> 24] ^ t1[s[row1[2]] >>> 16 & 0xFF] ^ t2[s[row2[2]] >>> 8 & 0xFF] ^ t3[s[row3[2]] & 0xFF]
					^ rk[rki + 2];
			int t23 = t0[s[row0[3]] >>> 24] ^ t1[s[row1[3]] >>> 16 & 0xFF] ^ t2[s[row2[3]] >>> 8 & 0xFF] ^ t3[s[row3[3]] & 0xFF]
					^ rk[rki + 3];
			s[0] = t20;
			s[1] = t21;
			s[2] = t22;
			s[3] = t23;
			rki += 4;
		}
		byte[] row0 = inv2[0];
		byte[] row1 = inv2[1];
		byte[] row2 = inv2[2];
		byte[] row3 = inv2[3];
		int k0 = rk[rki];
		// The final round uses only the inverse S-box, and the byte cast keeps the low eight bits,
		// so sign extension and the upper key bits drop out.
		out[outOff++] = (byte) ((inv[s[row0[0]] >>> 24] ^ k0 >>> 24));
		out[outOff++] = (byte) ((inv[s[row1[0]] >>> 16 & 0xFF] ^ k0 >>> 16));
		out[outOff++] = (byte) ((inv[s[row2[0]] >>> 8 & 0xFF] ^ k0 >>> 8));
		out[outOff++] = (byte) (k0 ^ inv[s[row3[0]] & 0xFF]);
		int k1 = rk[rki + 1];
		out[outOff++] = (byte) ((inv[s[row0[1]] >>> 24] ^ k1 >>> 24));
		out[outOff++] = (byte) ((inv[s[row1[1]] >>> 16 & 0xFF] ^ k1 >>> 16));
		out[outOff++] = (byte) ((inv[s[row2[1]] >>> 8 & 0xFF] ^ k1 >>> 8));
		out[outOff++] = (byte) (k1 ^ inv[s[row3[1]] & 0xFF]);
		int k2 = rk[rki + 2];
		out[outOff++] = (byte) ((inv[s[row0[2]] >>> 24] ^ k2 >>> 24));
		out[outOff++] = (byte) ((inv[s[row1[2]] >>> 16 & 0xFF] ^ k2 >>> 16));
		out[outOff++] = (byte) ((inv[s[row2[2]] >>> 8 & 0xFF] ^ k2 >>> 8));
		out[outOff++] = (byte) (k2 ^ inv[s[row3[2]] & 0xFF]);
		int k3 = rk[rki + 3];
		out[outOff++] = (byte) ((inv[s[row0[3]] >>> 24] ^ k3 >>> 24));
		out[outOff++] = (byte) ((inv[s[row1[3]] >>> 16 & 0xFF] ^ k3 >>> 16));
		out[outOff++] = (byte) ((inv[s[row2[3]] >>> 8 & 0xFF] ^ k3 >>> 8));
		out[outOff++] = (byte) (k3 ^ inv[s[row3[3]] & 0xFF]);
	}

	private void advanceCounter() {
		if (counter < cycleLength) {
			counter++;
		} else {
			counter = 1;
		}
	}

	@Override
	public boolean markSupported() {
		return false;
	}
}
