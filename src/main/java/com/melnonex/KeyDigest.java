package com.melnonex;

import java.util.Locale;

public class KeyDigest {

    // Turns a hex AID into the form the session's AID map is keyed by: upper-case hex.
    public static String Dashboard(String hexAid) {
        return hexAid.toUpperCase(Locale.ROOT);
    }
}
