package com.stripe.cots.aidlservice;

import android.app.Service;

// Holds the static string-decoding helper, its encoded byte table and key, and the
// initializer that loads that table. The following member is declared elsewhere in the
// class and is used here:
//   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
public abstract class AbstractCotsService extends Service {

    private static byte[] encodedBytes;
    private static int decodeKey;
    private static int[] lookupTable;

    static void initialize() {
        try {
            int size = 0x6F6;
            byte[] first = new byte[size];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, first, 0, size);
            encodedBytes = first;

            decodeKey = 0x21;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rebuilds a string of index + 1 chars by walking the encoded table backwards from its end.
    private static void decodeString(byte seed, int length, int index, Object[] out) {
        int off = 0x696 - length;
        byte[] data = encodedBytes;
        int current = seed + 0x2C;
        byte[] result = new byte[index + 1];
        int i = 0;

        if (data == null) {
            current = current + (-off) - 5;
        }
        while (true) {
            result[i++] = (byte) current;
            if (i == index + 1) {
                break;
            }
            current = current + (-data[++off]) - 5;
        }
        out[0] = new String(result, 0);
    }
}
