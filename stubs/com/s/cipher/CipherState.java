// Stand-in for the block-cipher state of the obfuscator's string runtime. The fields are plain;
// the key and round helpers would run the hidden string cipher, so they refuse.
package com.s.cipher;

public class CipherState {
    public int index;
    public int left;
    public int right;
    public int alpha;
    public int high;
    public int low;

    public static void prepareKey(int[] keys) {
        throw new UnsupportedOperationException("hidden string cipher: the obfuscation runtime is not available");
    }

    public static void swapKeyOrder(int[] keys) {
        throw new UnsupportedOperationException("hidden string cipher: the obfuscation runtime is not available");
    }

    public static int mix(int value) {
        throw new UnsupportedOperationException("hidden string cipher: the obfuscation runtime is not available");
    }
}
