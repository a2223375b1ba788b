// Stand-in for the secure-PIN vendor SDK's asset switch, which readies the PIN pad's protected
// assets for an application. Here it records which application contexts have them enabled.
package com.whitecryption.securepin;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurePinAssets {
    private static final Set<Context> enabledContexts = ConcurrentHashMap.newKeySet();

    private SecurePinAssets() {
    }

    public static void enable(Context context) {
        enabledContexts.add(context);
    }

    public static boolean isEnabled(Context context) {
        return enabledContexts.contains(context);
    }
}
