// Stand-in for the protector's AES tables and key schedule used by AesCipherInputStream to decrypt
// its hidden payload. Nothing here decrypts: the tables are empty and the key schedule refuses.
package com.s.k;

class AesTables {
    static final byte[] inverseSbox = new byte[0];
    static final int[] inverseTable0 = new int[0];
    static final int[] inverseTable1 = new int[0];
    static final int[] inverseTable2 = new int[0];
    static final int[] inverseTable3 = new int[0];

    static int[] expandKey(byte[] key, int rounds) {
        throw new UnsupportedOperationException("protector payload cipher: its tables are not available");
    }
}
