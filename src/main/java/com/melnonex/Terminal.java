/*
 * Holds one record's raw bytes, its record number and whether it takes part in offline data
 * authentication, and prints them as indented text. dump writes the record number at the given
 * level and the length and flag two levels deeper, each prefix coming from indentFor; toString
 * runs dump at level zero into a string.
 */
package com.melnonex;

import com.emv.runtime.ClassCache;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class Terminal {
    public byte[] data;
    public int record;
    public boolean offlineAuthInvolved;

    public void dump(PrintWriter output, int indent) {
        try {
            String firstIndent = indentFor(indent);
            output.println(firstIndent + "Record: " + record);
            String numberIndent = indentFor(indent + 2);
            // A null data array throws here and is rethrown unchanged below.
            output.println(numberIndent + "Length: " + data.length);
            output.println(numberIndent + "Involved In Offline Data Authentication: " + offlineAuthInvolved);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Resolves the prefix text for the given level through a cached reflective lookup.
    private static String indentFor(int indent) throws Throwable {
        try {
            Object method = ClassCache.methodCache.get(1734783158);
            // The first call loads and caches the method under a fixed key; later calls reuse it.
            if (method == null) {
                method = ((Class) ClassCache.loadClass(753, 13, (char) 23853))
                        .getMethod("Connect", int.class);
                ClassCache.methodCache.put(1734783158, method);
            }
            return (String) ((Method) method).invoke(null, new Object[]{indent});
        } catch (Throwable e) {
            // Unwraps the reflection wrapper so callers see the invoked method's own exception.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    @Override
    public String toString() {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        dump(printWriter, Integer.parseInt( "0", 24));

        return stringWriter.toString();
    }

    /**
     * Keeps the caller's array reference without copying, so later changes to it show in dump.
     */
    public Terminal(byte[] data, int record, boolean offlineAuthInvolved) {
        this.data = data;
        this.record = record;
        this.offlineAuthInvolved = offlineAuthInvolved;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
