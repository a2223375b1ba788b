// Stand-in for the obfuscator's runtime class resolver. The real one decodes hidden class and
// method names; nothing here decodes them, so every lookup refuses. The cache fields are one map
// under each name the callers use.
package com.s.e;

import java.util.HashMap;
import java.util.Map;

public class Billing {
    public static final Map<Integer, Object> comes = new HashMap<>();
    public static final Map<Integer, Object> methodCache = comes;
    public static final Map<Integer, Object> cache = comes;
    public static final Map<Integer, Object> methods = comes;

    public static Object Connect(int id, int length, char key) {
        throw new UnsupportedOperationException("hidden class lookup: the obfuscation runtime is not available");
    }

    public static Object loadClass(int id, int length, char key) {
        return Connect(id, length, key);
    }

    public static Object resolveClass(int id, int length, char key) {
        return Connect(id, length, key);
    }
}
