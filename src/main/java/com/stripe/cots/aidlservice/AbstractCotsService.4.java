package com.stripe.cots.aidlservice;

import android.app.Service;
import android.content.Intent;
import com.stripe.core.aidlrpc.AidlRpc;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

/**
 * Both lifecycle callbacks below feed a list of int codes, one at a time, to a VmFrame. Negative
 * step results pick the Java-side action in each method's switch. The two callbacks exchange
 * values only through the static fields unbindResult and destroyResult.
 */
public abstract class AbstractCotsService extends Service {
    /**
     * Every access uses a fixed index, up to 1231. Each index must stay within the array, or the
     * decoding steps throw.
     */
    private static byte[] encodedBytes;
    /**
     * Every use combines this value into the decode arguments with a bitwise OR. Changing it
     * changes the inputs of every decode call that uses it.
     */
    private static int decodeMask;
    /**
     * Written by onUnbind (case -9) and read by onDestroy (case -17). Because it is static, every
     * instance shares it, and it stays 0 until onUnbind has stored a value.
     */
    private static int unbindResult;
    /**
     * The counterpart of unbindResult. onDestroy case -18 writes it and onUnbind case -8 reads it,
     * and it is 0 until that write.
     */
    private static int destroyResult;
    private static int[] intTable;
    private static int sharedInt;
    private Deferred<Object> pending;
    /**
     * Computed once per instance from the runtime class, so a subclass gets its own simple name.
     * Case -2 in both callbacks hands it to the frame.
     */
    private final String simpleName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    private final AidlRpc.Stub rpcStub;

    // Decodes the instruction list for this method and runs it on an interpreter frame.
    @Override
    public boolean onUnbind(Intent intent) {
        try {
            // The frame receives the service and the intent. onDestroy builds one without an
            // intent.
            VmFrame frame = new VmFrame(this, intent);
            byte[] bs = encodedBytes;
            byte b = (byte) bs[10];
            boolean z = true;
            Object[] os = new Object[1];
            // decodeString returns its result through the one-slot array instead of a return
            // value. The string is read from os[0] right after each call.
            decodeString(b, (short) (b | 0x178), (short) 135, os);
            String s = (String) os[0];
            byte b1 = bs[5];
            byte b2 = (byte) b1;
            Object[] os1 = new Object[1];
            decodeString(b2, (short) (b2 | 0x5fa), (short) b1, os1);
            String s1 = (String) os1[0];
            Throwable e;
            l1: {
                short s2;
                Object[] os2;
                // Any failure while fetching or converting the code list is stored in e and skips
                // the interpreter entirely. It is unwrapped once at the end of the method.
                try {
                    Object[] os3 = {s1};
                    byte b3 = (byte) bs[496];
                    s2 = (short) 1530;
                    short s3 = (short) -bs[11];
                    Object[] os4 = new Object[1];
                    decodeString(b3, s2, s3, os4);
                    Class<?> c = Class.forName((String) os4[0]);
                    short s4 = (short) (AbstractCotsService.decodeMask | 0x5ca);
                    short s5 = (short) bs[21];
                    Object[] os5 = new Object[1];
                    decodeString((byte) 71, s4, s5, os5);
                    String s6 = (String) os5[0];
                    Class[] cs = new Class[1];
                    byte b4 = (byte) bs[496];
                    short s7 = (short) -bs[11];
                    Object[] os6 = new Object[1];
                    decodeString(b4, s2, s7, os6);
                    cs[0] = Class.forName((String) os6[0]);
                    // The method is invoked on the decoded string s with s1 as its only argument.
                    // The result must be an Object[], otherwise the cast fails and is caught
                    // below.
                    os2 = (Object[]) c.getMethod(s6, cs).invoke(s, os3);
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                // One int code per element. An empty result gives an empty list, and the first
                // fetch in the dispatch loop then throws outside any protected range.
                int[] is = new int[os2.length];
                int i = 0;
                while (true) {
                    if (i < os2.length) {
                        Object o = os2[i];
                        int intValue;
                        try {
                            Object[] os3 = {o};
                            byte[] bs1 = encodedBytes;
                            byte b3 = (byte) bs1[496];
                            int mask = AbstractCotsService.decodeMask;
                            short s3 = (short) bs1[159];
                            Object[] os4 = new Object[1];
                            decodeString(b3, (short) (mask | 0x5c6), s3, os4);
                            Class<?> c = Class.forName((String) os4[0]);
                            short s4 = (short) bs1[23];
                            Object[] os5 = new Object[1];
                            decodeString((byte) 74, (short) 1495, s4, os5);
                            String s5 = (String) os5[0];
                            Class[] cs = new Class[1];
                            byte b4 = (byte) bs1[496];
                            short s6 = (short) -bs1[11];
                            Object[] os6 = new Object[1];
                            decodeString(b4, s2, s6, os6);
                            cs[0] = Class.forName((String) os6[0]);
                            // A static call (null receiver) converts the element. If it returns
                            // null, the following instance call fails and lands in the catch
                            // below.
                            Object o1 = c.getMethod(s5, cs).invoke(null, os3);
                            byte b5 = (byte) bs1[496];
                            short s7 = (short) bs1[159];
                            Object[] os7 = new Object[1];
                            decodeString(b5, (short) (mask | 0x5c6), s7, os7);
                            Class<?> unboxClass = Class.forName((String) os7[0]);
                            byte b6 = (byte) -bs1[547];
                            short s8 = (short) bs1[25];
                            Object[] os8 = new Object[1];
                            decodeString(b6, (short) 1489, s8, os8);
                            // The result is unboxed to int. A null return throws here and is
                            // caught like any other conversion failure.
                            intValue = (Integer) unboxClass.getMethod((String) os8[0], null).invoke(o1, null);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        is[i] = intValue;
                        i++;
                        continue;
                    }
                    // i1 indexes the code list. Jump cases set it to an absolute index, and every
                    // other path advances to i2. Running past the end throws from is[i1], so each
                    // list must finish through a returning or throwing case.
                    int i1 = 0;
                    while (true) {
                        int i2 = i1 + 1;
                        Throwable e1;
                        l4: {
                            l5: {
                                l6: {
                                    try {
                                        // The step result selects the case, not the code itself. A
                                        // value with no case just advances to the next index.
                                        switch (frame.step(is[i1])) {
                                            case -18:
                                                i1 = 39;
                                                continue;
                                            case -17:
                                                {
                                                    // Conditional jump: a nonzero result from step 24
                                                    // goes to index 13, and zero goes to 25.
                                                    frame.step(24);
                                                    if (frame.intResult != 0) {
                                                        i1 = 13;
                                                        continue;
                                                    }
                                                    i1 = 25;
                                                    continue;
                                                }
                                            case -16:
                                                i1 = 1;
                                                continue;
                                            case -15:
                                                i1 = 38;
                                                continue;
                                            case -14:
                                                {
                                                    // Only a zero result jumps (to index 37). Any other
                                                    // result advances to the next index.
                                                    frame.step(23);
                                                    if (frame.intResult == 0) {
                                                        i1 = 37;
                                                        continue;
                                                    }
                                                    break l5;
                                                }
                                            case -13:
                                                {
                                                    // The throw is caught a few lines below and treated
                                                    // like any other failure, so the protected range can
                                                    // handle it.
                                                    frame.step(9);
                                                    throw (Throwable) frame.objectResult;
                                                }
                                            case -12:
                                                i1 = 40;
                                                continue;
                                            case -11:
                                                i1 = 42;
                                                continue;
                                            case -10:
                                                {
                                                    frame.step(23);
                                                    if (frame.intResult == 0) {
                                                        i1 = 23;
                                                        continue;
                                                    }
                                                    break l5;
                                                }
                                            case -9:
                                                {
                                                    // The count set before step(1) matches the single
                                                    // value read afterwards. Cases -4 and -2 follow the
                                                    // same pairing.
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(16);
                                                    unbindResult = frame.intResult;
                                                    break l5;
                                                }
                                            case -8:
                                                // The value comes from onDestroy case -18, or is 0
                                                // before that. It reaches the frame through step 13
                                                // below, the same path case -3 uses.
                                                frame.intRegister = destroyResult;
                                                break l6;
                                            case -7:
                                                {
                                                    // This is the only normal exit. It returns true
                                                    // unless step 54 yields 0.
                                                    frame.step(54);
                                                    if (frame.intResult == 0) {
                                                        z = false;
                                                    }
                                                    return z;
                                                }
                                            case -6:
                                                i1 = 29;
                                                continue;
                                            case -5:
                                                i1 = 15;
                                                continue;
                                            case -4:
                                                {
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(2);
                                                    ((AbstractCotsService) frame.objectResult).stopSelf();
                                                    break l5;
                                                }
                                            case -3:
                                                // Leaves the switch to run the static no-argument
                                                // call below. Its Integer result goes into
                                                // intRegister and then through step 13.
                                                break;
                                            case -2:
                                                {
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(2);
                                                    frame.objectRegister = ((AbstractCotsService) frame.objectResult).simpleName;
                                                    frame.step(3);
                                                    break l5;
                                                }
                                            case -1:
                                                i1 = 10;
                                                continue;
                                            default:
                                                break l5;
                                        }
                                    } catch (Throwable e2) {
                                        e1 = e2;
                                        break l4;
                                    }
                                    int intValue;
                                    try {
                                        int mask = AbstractCotsService.decodeMask;
                                        byte[] bs1 = encodedBytes;
                                        short s3 = (short) bs1[530];
                                        Object[] os3 = new Object[1];
                                        decodeString((byte) (mask | 0x14), (short) (mask | 0x3c0), s3, os3);
                                        Class<?> c = Class.forName((String) os3[0]);
                                        byte b3 = (byte) bs1[509];
                                        short s4 = (short) bs1[188];
                                        Object[] os4 = new Object[1];
                                        decodeString(b3, (short) 242, s4, os4);
                                        intValue = (Integer) c.getMethod((String) os4[0], null).invoke(null, null);
                                    } catch (Throwable e2) {
                                        // The reflective wrapper is removed before the range
                                        // check, so a handler sees the underlying exception. The
                                        // inner try keeps that rethrow inside the loop instead of
                                        // letting it escape the method.
                                        try {
                                            Throwable cause = e2.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e2;
                                        } catch (Throwable e3) {
                                            e1 = e3;
                                            break l4;
                                        }
                                    }
                                    try {
                                        frame.intRegister = intValue;
                                    } catch (Throwable e2) {
                                        e1 = e2;
                                        break l4;
                                    }
                                }
                                try {
                                    frame.step(13);
                                } catch (Throwable e2) {
                                    e1 = e2;
                                    break l4;
                                }
                            }
                            try {
                                i1 = i2;
                                continue;
                            } catch (Throwable e2) {
                                e1 = e2;
                            }
                        }
                        // Protected range: a failure at indices 25 through 28 (i2 from 26 to 29)
                        // goes to the handler. A failure at any other index is rethrown out of the
                        // method.
                        if (i2 < 26 || i2 > 29) {
                            throw e1;
                        }
                        // The handler gets the throwable in objectRegister, step 38 runs, and
                        // execution resumes at index 24.
                        frame.objectRegister = e1;
                        frame.step(38);
                        i1 = 24;
                    }
                }
            }
            // Only failures from building the code list reach this point. Failures during
            // execution leave through the throw at the range check.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            // The throw keyword makes the catch end abruptly as far as the compiler is concerned,
            // so no return value is needed after it.
            throw rethrow(thrown);
        }
    }

    // Decodes the instruction list for this method and runs it on an interpreter frame.
    @Override
    public void onDestroy() {
        // Same layout as onUnbind, with its own code list, case numbering and protected range.
        // Case -15 is the only normal exit.
        try {
            VmFrame frame = new VmFrame(this);
            byte[] bs = encodedBytes;
            byte b = (byte) bs[10];
            int mask = AbstractCotsService.decodeMask;
            Object[] os = new Object[1];
            decodeString(b, (short) (b | 0x316), (short) (mask | 0xc0), os);
            String s = (String) os[0];
            byte b1 = bs[5];
            byte b2 = (byte) b1;
            Object[] os1 = new Object[1];
            decodeString(b2, (short) (b2 | 0x5fa), (short) b1, os1);
            String s1 = (String) os1[0];
            Throwable e;
            l1: {
                short s2;
                Object[] os2;
                try {
                    Object[] os3 = {s1};
                    byte b3 = (byte) bs[496];
                    s2 = (short) 1530;
                    short s3 = (short) -bs[11];
                    Object[] os4 = new Object[1];
                    decodeString(b3, s2, s3, os4);
                    Class<?> c = Class.forName((String) os4[0]);
                    short s4 = (short) bs[21];
                    Object[] os5 = new Object[1];
                    decodeString((byte) 71, (short) (mask | 0x5ca), s4, os5);
                    String s5 = (String) os5[0];
                    Class[] cs = new Class[1];
                    byte b4 = (byte) bs[496];
                    short s6 = (short) -bs[11];
                    Object[] os6 = new Object[1];
                    decodeString(b4, s2, s6, os6);
                    cs[0] = Class.forName((String) os6[0]);
                    os2 = (Object[]) c.getMethod(s5, cs).invoke(s, os3);
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                // As in onUnbind, an empty list makes the first fetch throw outside the protected
                // range.
                int[] is = new int[os2.length];
                int i = 0;
                while (true) {
                    if (i < os2.length) {
                        Object o = os2[i];
                        int intValue;
                        try {
                            Object[] os3 = {o};
                            byte[] bs1 = encodedBytes;
                            byte b3 = (byte) bs1[496];
                            int mask1 = AbstractCotsService.decodeMask;
                            short s3 = (short) bs1[159];
                            Object[] os4 = new Object[1];
                            decodeString(b3, (short) (mask1 | 0x5c6), s3, os4);
                            Class<?> c = Class.forName((String) os4[0]);
                            short s4 = (short) bs1[23];
                            Object[] os5 = new Object[1];
                            decodeString((byte) 74, (short) 1495, s4, os5);
                            String s5 = (String) os5[0];
                            Class[] cs = new Class[1];
                            byte b4 = (byte) bs1[496];
                            short s6 = (short) -bs1[11];
                            Object[] os6 = new Object[1];
                            decodeString(b4, s2, s6, os6);
                            cs[0] = Class.forName((String) os6[0]);
                            Object o1 = c.getMethod(s5, cs).invoke(null, os3);
                            byte b5 = (byte) bs1[496];
                            short s7 = (short) bs1[159];
                            Object[] os7 = new Object[1];
                            decodeString(b5, (short) (mask1 | 0x5c6), s7, os7);
                            Class<?> unboxClass = Class.forName((String) os7[0]);
                            byte b6 = (byte) -bs1[547];
                            short s8 = (short) bs1[25];
                            Object[] os8 = new Object[1];
                            decodeString(b6, (short) 1489, s8, os8);
                            intValue = (Integer) unboxClass.getMethod((String) os8[0], null).invoke(o1, null);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        is[i] = intValue;
                        i++;
                        continue;
                    }
                    int i1 = 0;
                    while (true) {
                        int i2 = i1 + 1;
                        l4: {
                            Throwable e1;
                            l5: {
                                Object o;
                                Object o1;
                                int i3;
                                Object o2;
                                try {
                                    switch (frame.step(is[i1])) {
                                        case -29:
                                            i1 = 65;
                                            continue;
                                        case -28:
                                            {
                                                frame.step(24);
                                                if (frame.intResult != 0) {
                                                    i1 = 25;
                                                    continue;
                                                }
                                                i1 = 42;
                                                continue;
                                            }
                                        case -27:
                                            i1 = 60;
                                            continue;
                                        case -26:
                                            {
                                                frame.step(24);
                                                int i5 = frame.intResult;
                                                // Only 34 jumps to index 15. Every other result, 18
                                                // included, goes to 17.
                                                if (i5 != 18 && i5 == 34) {
                                                    i1 = 15;
                                                    continue;
                                                }
                                                i1 = 17;
                                                continue;
                                            }
                                        case -25:
                                            i1 = 27;
                                            continue;
                                        case -24:
                                            i1 = 57;
                                            continue;
                                        case -23:
                                            {
                                                frame.step(18);
                                                if (frame.intResult == 0) {
                                                    i1 = 56;
                                                    continue;
                                                }
                                                break l4;
                                            }
                                        case -22:
                                            {
                                                frame.step(9);
                                                // The throw is caught below and goes through the
                                                // protected-range check like any other failure.
                                                throw (Throwable) frame.objectResult;
                                            }
                                        case -21:
                                            i1 = 66;
                                            continue;
                                        case -20:
                                            i1 = 68;
                                            continue;
                                        case -19:
                                            {
                                                frame.step(18);
                                                if (frame.intResult == 0) {
                                                    i1 = 40;
                                                    continue;
                                                }
                                                break l4;
                                            }
                                        case -18:
                                            {
                                                // The count of 1 matches the single value read after
                                                // step(1).
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(16);
                                                destroyResult = frame.intResult;
                                                break l4;
                                            }
                                        case -17:
                                            {
                                                // The value comes from onUnbind case -9, or is 0 if
                                                // that case has not run since the class was loaded.
                                                frame.intRegister = unbindResult;
                                                frame.step(13);
                                                break l4;
                                            }
                                        case -16:
                                            i1 = 17;
                                            continue;
                                        case -15:
                                            return;
                                        case -14:
                                            i1 = 1;
                                            continue;
                                        case -13:
                                            i1 = 32;
                                            continue;
                                        case -12:
                                            {
                                                // The count of 4 matches the four values read next:
                                                // an object, an object, an int from step 16 and an
                                                // object. They become the four arguments of the
                                                // static call below, in that order.
                                                frame.intRegister = 4;
                                                frame.step(1);
                                                frame.step(2);
                                                o = frame.objectResult;
                                                frame.step(2);
                                                o1 = frame.objectResult;
                                                frame.step(16);
                                                i3 = frame.intResult;
                                                frame.step(2);
                                                o2 = frame.objectResult;
                                                // Leaves the switch to run the four-argument call
                                                // after it. The third parameter is declared as
                                                // int.class, so i3 is boxed when passed in.
                                                break;
                                            }
                                        case -11:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                frame.objectRegister = frame.objectResult;
                                                frame.step(3);
                                                break l4;
                                            }
                                        case -10:
                                            i1 = 47;
                                            continue;
                                        case -9:
                                            i1 = 61;
                                            continue;
                                        case -8:
                                            i1 = 63;
                                            continue;
                                        case -7:
                                            {
                                                frame.step(5);
                                                if (frame.intResult == 0) {
                                                    i1 = 14;
                                                    continue;
                                                }
                                                break l4;
                                            }
                                        case -6:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                // The pending field is read at this moment, not when
                                                // the frame was built.
                                                frame.objectRegister = ((AbstractCotsService) frame.objectResult).pending;
                                                frame.step(3);
                                                break l4;
                                            }
                                        case -5:
                                            {
                                                long longValue;
                                                // The static call must return a Long. Its value
                                                // travels in longRegister to step 42.
                                                try {
                                                    int mask1 = AbstractCotsService.decodeMask;
                                                    byte[] bs1 = encodedBytes;
                                                    short s3 = (short) bs1[805];
                                                    Object[] os3 = new Object[1];
                                                    decodeString((byte) (mask1 | 0x14), (short) 518, s3, os3);
                                                    Class<?> c = Class.forName((String) os3[0]);
                                                    short s4 = (short) bs1[195];
                                                    Object[] os4 = new Object[1];
                                                    decodeString((byte) 73, (short) (mask1 | 0x1d0), s4, os4);
                                                    longValue = (Long) c.getMethod((String) os4[0], null)
                                                            .invoke(null, null);
                                                } catch (Throwable e2) {
                                                    // The exception is unwrapped inside the dispatch
                                                    // try, so the catch below receives the underlying
                                                    // exception.
                                                    Throwable cause = e2.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e2;
                                                }
                                                frame.longRegister = longValue;
                                                frame.step(42);
                                                break l4;
                                            }
                                        case -4:
                                            {
                                                // The count of 2 matches the two objects read next.
                                                // They are passed in that order to the two-argument
                                                // static call.
                                                frame.intRegister = 2;
                                                frame.step(1);
                                                frame.step(2);
                                                Object o3 = frame.objectResult;
                                                frame.step(2);
                                                Object o4 = frame.objectResult;
                                                int intValue;
                                                try {
                                                    Object[] os3 = {o3, o4};
                                                    int mask1 = AbstractCotsService.decodeMask;
                                                    byte[] bs1 = encodedBytes;
                                                    short s3 = (short) bs1[805];
                                                    Object[] os4 = new Object[1];
                                                    decodeString((byte) (mask1 | 0x14), (short) 566, s3, os4);
                                                    Class<?> c = Class.forName((String) os4[0]);
                                                    byte b3 = (byte) -bs1[547];
                                                    short s4 = (short) bs1[23];
                                                    Object[] os5 = new Object[1];
                                                    decodeString(b3, (short) (mask1 | 0x200), s4, os5);
                                                    String s5 = (String) os5[0];
                                                    Class[] cs = new Class[2];
                                                    byte b4 = (byte) bs1[496];
                                                    short s6 = (short) 539;
                                                    short s7 = (short) bs1[805];
                                                    Object[] os6 = new Object[1];
                                                    decodeString(b4, s6, s7, os6);
                                                    cs[0] = Class.forName((String) os6[0]);
                                                    byte b5 = (byte) bs1[496];
                                                    short s8 = (short) bs1[805];
                                                    Object[] os7 = new Object[1];
                                                    decodeString(b5, s6, s8, os7);
                                                    cs[1] = Class.forName((String) os7[0]);
                                                    intValue = (Integer) c.getMethod(s5, cs).invoke(null, os3);
                                                } catch (Throwable e2) {
                                                    Throwable cause = e2.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e2;
                                                }
                                                // The Integer result reaches the frame through step
                                                // 13, as in the other cases that produce an int.
                                                frame.intRegister = intValue;
                                                frame.step(13);
                                                break l4;
                                            }
                                        case -3:
                                            {
                                                frame.objectRegister = "";
                                                frame.step(3);
                                                break l4;
                                            }
                                        case -2:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                frame.objectRegister = ((AbstractCotsService) frame.objectResult).simpleName;
                                                frame.step(3);
                                                break l4;
                                            }
                                        case -1:
                                            i1 = 21;
                                            continue;
                                        default:
                                            break l4;
                                    }
                                } catch (Throwable e2) {
                                    e1 = e2;
                                    break l5;
                                }
                                try {
                                    // Each argument slot is filled to match the parameter type
                                    // declared at the same index in cs.
                                    Object[] os3 = new Object[4];
                                    os3[3] = o2;
                                    os3[2] = i3;
                                    os3[1] = o1;
                                    os3[0] = o;
                                    int mask1 = AbstractCotsService.decodeMask;
                                    byte[] bs1 = encodedBytes;
                                    short s3 = (short) bs1[454];
                                    Object[] os4 = new Object[1];
                                    decodeString((byte) (mask1 | 0x1e), (short) 486, s3, os4);
                                    Class<?> c = Class.forName((String) os4[0]);
                                    byte b3 = (byte) bs1[565];
                                    short s4 = (short) bs1[448];
                                    Object[] os5 = new Object[1];
                                    decodeString(b3, (short) 452, s4, os5);
                                    String s5 = (String) os5[0];
                                    Class[] cs = new Class[4];
                                    short s6 = (short) bs1[805];
                                    Object[] os6 = new Object[1];
                                    decodeString((byte) (mask1 | 0x1e), (short) (mask1 | 0x196), s6, os6);
                                    cs[0] = Class.forName((String) os6[0]);
                                    byte b4 = (byte) bs1[496];
                                    short s7 = (short) -bs1[1231];
                                    Object[] os7 = new Object[1];
                                    decodeString(b4, (short) 418, s7, os7);
                                    cs[1] = Class.forName((String) os7[0]);
                                    cs[2] = int.class;
                                    byte b5 = (byte) bs1[496];
                                    short s8 = (short) -bs1[11];
                                    Object[] os8 = new Object[1];
                                    decodeString(b5, (short) (mask1 | 0x440), s8, os8);
                                    cs[3] = Class.forName((String) os8[0]);
                                    c.getMethod(s5, cs).invoke(null, os3);
                                    break l4;
                                } catch (Throwable e2) {
                                    try {
                                        Throwable cause = e2.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e2;
                                    } catch (Throwable e3) {
                                        e1 = e3;
                                    }
                                }
                            }
                            // Protected range: a failure at indices 42 through 46 goes to the
                            // handler at index 41. A failure at any other index is rethrown.
                            if (i2 < 43 || i2 > 47) {
                                throw e1;
                            }
                            // The handler gets the throwable in objectRegister. The continue skips
                            // the normal advance, so execution resumes exactly at 41.
                            frame.objectRegister = e1;
                            frame.step(38);
                            i1 = 41;
                            continue;
                        }
                        i1 = i2;
                    }
                }
            }
            // Reached only when fetching or converting the code list failed.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
