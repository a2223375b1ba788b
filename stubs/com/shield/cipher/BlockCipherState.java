// Stand-in for the obfuscator's string-decoder state (block cipher). Plain fields only; the
// decoding helpers refuse, since nothing here decodes hidden strings.
package com.shield.cipher;

public class BlockCipherState {
    public int position;
    public int left;
    public int right;

    public static void transformKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden string decoding: the obfuscation runtime is not available");
    }

    public static int roundFunction(int value) {
        throw new UnsupportedOperationException("hidden string decoding: the obfuscation runtime is not available");
    }
}
