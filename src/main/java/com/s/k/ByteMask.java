package com.s.k;

public class ByteMask {

	// XORs the mask into every byte whose bit is set in flags.
	public static void xorMasked(byte[] buf, byte mask, long flags) {
		for (int i = 0; i < buf.length; i++) {
			if ((flags & (1L << i)) != 0) {
				buf[i] ^= mask;
			}
		}
	}
}
