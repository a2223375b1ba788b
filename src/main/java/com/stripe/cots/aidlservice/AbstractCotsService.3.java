package com.stripe.cots.aidlservice;

import android.app.Service;
import android.content.Intent;
import com.stripe.core.aidlrpc.AidlRpc;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

/**
 * Each non-trivial method follows the same plan. It decodes a program string and a separator,
 * splits the program into parts through reflection, and converts every part to an int. It then
 * runs the ints on a StackMachine. Negative values returned by step are control codes handled in
 * the method; any other value moves to the next position.
 */
public abstract class AbstractCotsService extends Service {
    /**
     * This array is read at fixed indices up to 805, so it must hold at least 806 bytes. With a
     * shorter array, the first out-of-range read throws and the method exits through rethrow.
     */
    private static byte[] cipherBytes;
    /**
     * This field is combined with constants by bitwise OR to form decode offsets and seeds, so its
     * set bits appear in every such value.
     */
    private static int keyBits;
    /**
     * Both stash fields are static. Every instance and every call, on any thread, reads and writes
     * the same two slots, so a value saved by one running program can be read back by another.
     */
    private static int stashThen;
    private static int stashNext;
    private static int[] keyTable;
    private static int keyIndex;
    /**
     * This is read by access$getDeferredHandler$p when step returns -2 there.
     */
    private Deferred<Object> deferredHandler;
    /**
     * This is evaluated during field initialization with getClass(), so it holds the runtime
     * subclass's simple name. Kotlin reports null here for an anonymous class.
     */
    private final String simpleName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    private final AidlRpc.Stub rpcStub;

    // Decodes an opcode program and runs it on a StackMachine to produce the handler.
    public static final Object access$getAidlRpcRawMessageHandler(AbstractCotsService service) {
        try {
            StackMachine machine = new StackMachine(service);
            byte[] key = cipherBytes;
            byte seed = (byte) key[10];
            short start = (short) key[5];
            Object[] out = new Object[1];
            // The byte from key[5] is sign-extended when widened, so a negative byte still gives a
            // negative start after OR with 0x5f. For a positive byte such as 0x20, the result is
            // 0x7f.
            decodeString(seed, start, (short) (start | 0x5f), out);
            int pc = 0;
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = (byte) sepKey;
            Object[] sepOut = new Object[1];
            // The same sign extension applies here: OR with 0x5fa keeps a negative seed negative.
            // For seed 0x05 the start is 0x5ff.
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), (short) sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    byte classSeed = (byte) key[496];
                    stringTypeKey = (short) 1530;
                    // The byte is negated in int arithmetic, so -(-128) gives 128, which still
                    // fits the short.
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    short nameStart = (short) (AbstractCotsService.keyBits | 0x5ca);
                    short nameEnd = (short) key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = (byte) key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // The resolved method is invoked on the program text with the separator, and
                    // its result is used as the array of parts. A failure here ends decoding and
                    // is reported at the end through e.
                    parts = (Object[]) stringClass.getMethod(methodName, paramTypes).invoke(program, args);
                } catch (Throwable thrown) {
                    e = thrown;
                    break decode;
                }
                // If parts is empty, opcodes is empty too, and the first opcodes[pc] read throws.
                int[] opcodes = new int[parts.length];
                int n = 0;
                while (true) {
                    if (n < parts.length) {
                        Object part = parts[n];
                        int intValue;
                        try {
                            Object[] args = {part};
                            byte[] keyBytes = cipherBytes;
                            byte classSeed = (byte) keyBytes[496];
                            int bits = AbstractCotsService.keyBits;
                            short classEnd = (short) keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = (short) keyBytes[23];
                            Object[] nameOut = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = (byte) keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // Invoking with a null receiver works only if the resolved method is
                            // static.
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = (byte) keyBytes[496];
                            short boxEnd = (short) keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = (short) keyBytes[25];
                            Object[] valueOut = new Object[1];
                            decodeString(valueSeed, (short) 1489, valueEnd, valueOut);
                            // In reflection, a null parameter-type array and a null argument array
                            // both mean a no-argument method. A null result would fail the Integer
                            // unboxing with NullPointerException.
                            intValue = (Integer) boxClass.getMethod((String) valueOut[0], null).invoke(boxed, null);
                        } catch (Throwable thrown) {
                            e = thrown;
                            // This break leaves both the conversion loop and the decode block. The
                            // interpreter therefore never starts on a partly converted program.
                            break;
                        }
                        opcodes[n] = intValue;
                        n++;
                        continue;
                    }
                    // This loop is reached only once every part has been converted. The only
                    // normal exit is step returning -5. No instruction failure is caught here, so
                    // any exception from step ends the call.
                    while (true) {
                        // By default next is the following position. Jump codes overwrite pc and
                        // continue; the other codes fall through to pc = next.
                        int next = pc + 1;
                        int value;
                        switch (machine.step(opcodes[pc])) {
                            case -15:
                                pc = 7;
                                continue;
                            case -14:
                                pc = 29;
                                continue;
                            case -13:
                                {
                                    machine.step(23);
                                    // After step(23), a batteryLevel of 0 sends execution to
                                    // position 28; any other value goes to the next position.
                                    if (machine.batteryLevel == 0) {
                                        next = 28;
                                    }
                                    break;
                                }
                            case -12:
                                {
                                    machine.state = 1;
                                    machine.step(1);
                                    machine.step(16);
                                    // The value that step(16) leaves in batteryLevel is saved into
                                    // a shared static slot. Codes -11 and -6 later feed a saved
                                    // value back as state before step(13).
                                    stashThen = machine.batteryLevel;
                                    break;
                                }
                            case -11:
                                {
                                    value = stashNext;
                                    machine.state = value;
                                    machine.step(13);
                                    break;
                                }
                            case -10:
                                pc = 1;
                                continue;
                            case -9:
                                pc = 18;
                                continue;
                            case -8:
                                {
                                    machine.step(18);
                                    if (machine.batteryLevel == 0) {
                                        next = 17;
                                    }
                                    break;
                                }
                            case -7:
                                {
                                    machine.state = 1;
                                    machine.step(1);
                                    machine.step(16);
                                    stashNext = machine.batteryLevel;
                                    break;
                                }
                            case -6:
                                {
                                    value = stashThen;
                                    machine.state = value;
                                    machine.step(13);
                                    break;
                                }
                            case -5:
                                {
                                    machine.step(9);
                                    return machine.accumulator;
                                }
                            case -4:
                                pc = 9;
                                continue;
                            case -3:
                                pc = 19;
                                continue;
                            case -2:
                                {
                                    machine.state = 1;
                                    machine.step(1);
                                    machine.step(2);
                                    // Unless the accumulator holds an AbstractCotsService at this
                                    // point, the cast fails with ClassCastException.
                                    machine.pending = ((AbstractCotsService) machine.accumulator)
                                            .getAidlRpcRawMessageHandler();
                                    machine.step(3);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            // Reflective calls wrap the callee's exception. Throwing the cause, when present,
            // surfaces the underlying failure rather than the wrapper. Without a cause, e itself
            // is thrown.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, goes to rethrow. The leading throw marks this path as
            // ending, for the compiler's sake.
            throw rethrow(undeclared);
        }
    }

    public static final Deferred access$getDeferredHandler$p(AbstractCotsService service) {
        try {
            StackMachine machine = new StackMachine(service);
            byte[] key = cipherBytes;
            byte seed = (byte) key[10];
            int pc = 0;
            // key[0] + 1 is computed in int, so a key byte of 127 gives 128, which still fits the
            // short. The start and end passed to decodeString are the same value here.
            short start = (short) (key[0] + 1);
            Object[] out = new Object[1];
            decodeString(seed, start, (short) start, out);
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = (byte) sepKey;
            Object[] sepOut = new Object[1];
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), (short) sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    byte classSeed = (byte) key[496];
                    stringTypeKey = (short) 1530;
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    short nameStart = (short) (AbstractCotsService.keyBits | 0x5ca);
                    short nameEnd = (short) key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = (byte) key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) stringClass.getMethod(methodName, paramTypes).invoke(program, args);
                } catch (Throwable thrown) {
                    e = thrown;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int n = 0;
                while (true) {
                    if (n < parts.length) {
                        Object part = parts[n];
                        int intValue;
                        try {
                            Object[] args = {part};
                            byte[] keyBytes = cipherBytes;
                            byte classSeed = (byte) keyBytes[496];
                            int bits = AbstractCotsService.keyBits;
                            short classEnd = (short) keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = (short) keyBytes[23];
                            Object[] nameOut = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = (byte) keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = (byte) keyBytes[496];
                            short boxEnd = (short) keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = (short) keyBytes[25];
                            Object[] valueOut = new Object[1];
                            decodeString(valueSeed, (short) 1489, valueEnd, valueOut);
                            intValue = (Integer) boxClass.getMethod((String) valueOut[0], null).invoke(boxed, null);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break;
                        }
                        opcodes[n] = intValue;
                        n++;
                        continue;
                    }
                    while (true) {
                        int next = pc + 1;
                        // The try also covers reading opcodes[pc]. A pc past the end of the
                        // program therefore raises here and is treated like any other instruction
                        // failure.
                        try {
                            switch (machine.step(opcodes[pc])) {
                                case -13:
                                    pc = 23;
                                    continue;
                                case -12:
                                    {
                                        machine.step(24);
                                        int level = machine.batteryLevel;
                                        // This jumps to position 19 only when batteryLevel is
                                        // exactly 1. Any other value, including 0, goes to
                                        // position 1.
                                        if (level != 0 && level == 1) {
                                            pc = 19;
                                            continue;
                                        }
                                        pc = 1;
                                        continue;
                                    }
                                case -11:
                                    {
                                        machine.step(9);
                                        // Whatever the accumulator holds is thrown as is; a value
                                        // that is not a Throwable fails with ClassCastException
                                        // instead. Either way, a throw from a covered position
                                        // reaches the program's handler like any other failure.
                                        throw (Throwable) machine.accumulator;
                                    }
                                case -10:
                                    pc = 24;
                                    continue;
                                case -9:
                                    pc = 26;
                                    continue;
                                case -8:
                                    {
                                        machine.step(23);
                                        if (machine.batteryLevel == 0) {
                                            pc = 17;
                                            continue;
                                        }
                                        break;
                                    }
                                case -7:
                                    {
                                        machine.state = 1;
                                        machine.step(1);
                                        machine.step(16);
                                        stashThen = machine.batteryLevel;
                                        break;
                                    }
                                case -6:
                                    {
                                        machine.state = stashNext;
                                        machine.step(13);
                                        break;
                                    }
                                case -5:
                                    {
                                        machine.step(9);
                                        // If the accumulator does not hold a Deferred, this throws
                                        // ClassCastException.
                                        return (Deferred) machine.accumulator;
                                    }
                                case -4:
                                    pc = 10;
                                    continue;
                                case -3:
                                    pc = 8;
                                    continue;
                                case -2:
                                    {
                                        machine.state = 1;
                                        machine.step(1);
                                        machine.step(2);
                                        machine.pending = ((AbstractCotsService) machine.accumulator).deferredHandler;
                                        machine.step(3);
                                        break;
                                    }
                                case -1:
                                    pc = 4;
                                    continue;
                                default:
                                    break;
                            }
                            pc = next;
                        } catch (Throwable thrown) {
                            // Only opcodes 21..23 are covered by the program's handler
                            if (next < 21 || next > 23) {
                                throw thrown;
                            }
                            // This handles failures at positions 20 through 22. The failure is
                            // stored as pending, step(38) runs, and execution resumes at position
                            // 18 instead of leaving the method.
                            machine.pending = thrown;
                            machine.step(38);
                            pc = 18;
                        }
                    }
                }
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            StackMachine machine = new StackMachine(this, intent, flags, startId);
            byte[] key = cipherBytes;
            byte seed = (byte) key[10];
            Object[] out = new Object[1];
            // Unlike the two accessors, this program's start and end offsets are fixed constants,
            // not key bytes.
            decodeString(seed, (short) 232, (short) 138, out);
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = (byte) sepKey;
            Object[] sepOut = new Object[1];
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), (short) sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    byte classSeed = (byte) key[496];
                    stringTypeKey = (short) 1530;
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    short nameStart = (short) (AbstractCotsService.keyBits | 0x5ca);
                    short nameEnd = (short) key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = (byte) key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) stringClass.getMethod(methodName, paramTypes).invoke(program, args);
                } catch (Throwable thrown) {
                    e = thrown;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int n = 0;
                while (true) {
                    if (n < parts.length) {
                        Object part = parts[n];
                        int intValue;
                        try {
                            Object[] args = {part};
                            byte[] keyBytes = cipherBytes;
                            byte classSeed = (byte) keyBytes[496];
                            int bits = AbstractCotsService.keyBits;
                            short classEnd = (short) keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = (short) keyBytes[23];
                            Object[] nameOut = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = (byte) keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = (byte) keyBytes[496];
                            short boxEnd = (short) keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = (short) keyBytes[25];
                            Object[] valueOut = new Object[1];
                            decodeString(valueSeed, (short) 1489, valueEnd, valueOut);
                            intValue = (Integer) boxClass.getMethod((String) valueOut[0], null).invoke(boxed, null);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break;
                        }
                        opcodes[n] = intValue;
                        n++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Throwable failure;
                        // The four nested labels route each instruction. Break commit runs
                        // step(13) and then advances. Break advance only moves pc to next. Break
                        // caught and break failed both land at the handler check after the blocks.
                        failed: {
                            caught: {
                                advance: {
                                    commit: {
                                        try {
                                            switch (machine.step(opcodes[pc])) {
                                                case -20:
                                                    pc = 38;
                                                    continue;
                                                case -19:
                                                    {
                                                        machine.step(24);
                                                        // A batteryLevel other than 84 jumps to position 33;
                                                        // exactly 84 jumps to position 12.
                                                        if (machine.batteryLevel != 84) {
                                                            pc = 33;
                                                            continue;
                                                        }
                                                        pc = 12;
                                                        continue;
                                                    }
                                                case -18:
                                                    {
                                                        machine.step(9);
                                                        // The accumulator is thrown as is; a non-Throwable
                                                        // gives ClassCastException. Both go through break
                                                        // caught to the same handler check as other
                                                        // failures.
                                                        throw (Throwable) machine.accumulator;
                                                    }
                                                case -17:
                                                    pc = 39;
                                                    continue;
                                                case -16:
                                                    pc = 41;
                                                    continue;
                                                case -15:
                                                    {
                                                        machine.step(23);
                                                        if (machine.batteryLevel == 0) {
                                                            pc = 31;
                                                            continue;
                                                        }
                                                        break advance;
                                                    }
                                                case -14:
                                                    {
                                                        machine.state = 1;
                                                        machine.step(1);
                                                        machine.step(16);
                                                        stashThen = machine.batteryLevel;
                                                        break advance;
                                                    }
                                                case -13:
                                                    machine.state = stashNext;
                                                    break commit;
                                                case -12:
                                                    pc = 1;
                                                    continue;
                                                case -11:
                                                    pc = 23;
                                                    continue;
                                                case -10:
                                                    {
                                                        machine.step(18);
                                                        if (machine.batteryLevel == 0) {
                                                            pc = 22;
                                                            continue;
                                                        }
                                                        pc = next;
                                                        continue;
                                                    }
                                                case -9:
                                                    {
                                                        machine.state = 1;
                                                        machine.step(1);
                                                        machine.step(16);
                                                        stashNext = machine.batteryLevel;
                                                        break advance;
                                                    }
                                                case -8:
                                                    machine.state = stashThen;
                                                    break commit;
                                                case -7:
                                                    {
                                                        machine.step(54);
                                                        // The int left in batteryLevel after step(54)
                                                        // becomes the start mode returned to the Android
                                                        // framework.
                                                        return machine.batteryLevel;
                                                    }
                                                case -6:
                                                    pc = 14;
                                                    continue;
                                                case -5:
                                                    pc = 24;
                                                    continue;
                                                case -4:
                                                    // This case leaves the switch normally. That is the
                                                    // only way to reach the three-argument reflective
                                                    // call that follows.
                                                    break;
                                                case -3:
                                                    {
                                                        machine.pending = "";
                                                        machine.step(3);
                                                        break advance;
                                                    }
                                                case -2:
                                                    {
                                                        machine.state = 1;
                                                        machine.step(1);
                                                        machine.step(2);
                                                        machine.pending = ((AbstractCotsService) machine.accumulator).simpleName;
                                                        machine.step(3);
                                                        break advance;
                                                    }
                                                case -1:
                                                    pc = 9;
                                                    continue;
                                                default:
                                                    break advance;
                                            }
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break caught;
                                        }
                                        // Operands are read in this order: state 3, then step(1)
                                        // and step(2) give the target object, then two step(16)
                                        // calls give the char and then the count, each taken from
                                        // batteryLevel.
                                        Object target;
                                        char ch;
                                        int count;
                                        try {
                                            machine.state = 3;
                                            machine.step(1);
                                            machine.step(2);
                                            target = machine.accumulator;
                                            machine.step(16);
                                            ch = (char) machine.batteryLevel;
                                            machine.step(16);
                                            count = machine.batteryLevel;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break failed;
                                        }
                                        int intValue;
                                        try {
                                            Object[] args = new Object[3];
                                            args[2] = count;
                                            args[1] = ch;
                                            args[0] = target;
                                            // keyBits | 0x14 is narrowed to a byte, so only its
                                            // low eight bits count. For example, keyBits 0x100
                                            // gives 0x114 and then the seed 0x14.
                                            byte classSeed = (byte) (AbstractCotsService.keyBits | 0x14);
                                            byte[] keyBytes = cipherBytes;
                                            short classEnd = (short) keyBytes[805];
                                            Object[] classOut = new Object[1];
                                            decodeString(classSeed, (short) 566, classEnd, classOut);
                                            Class<?> utilClass = Class.forName((String) classOut[0]);
                                            byte nameSeed = (byte) keyBytes[222];
                                            short nameEnd = (short) keyBytes[188];
                                            Object[] nameOut = new Object[1];
                                            decodeString(nameSeed, (short) (nameSeed | 0x1e), nameEnd, nameOut);
                                            String methodName = (String) nameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            byte paramSeed = (byte) keyBytes[496];
                                            short paramEnd = (short) keyBytes[805];
                                            Object[] paramOut = new Object[1];
                                            decodeString(paramSeed, (short) 539, paramEnd, paramOut);
                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                            // These are primitive types, so invoke unboxes the
                                            // Character and Integer placed in args. The first
                                            // parameter type comes from decodeString.
                                            paramTypes[1] = char.class;
                                            paramTypes[2] = int.class;
                                            // The null receiver means the resolved method must be
                                            // static.
                                            intValue = (Integer) utilClass.getMethod(methodName, paramTypes).invoke(null, args);
                                        } catch (Throwable thrown) {
                                            // Reflective calls wrap the callee's own exception.
                                            // Passing on the cause, when there is one, lets the
                                            // program's handler see the original exception rather
                                            // than the wrapper.
                                            try {
                                                Throwable cause = thrown.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw thrown;
                                            } catch (Throwable unwrapped) {
                                                failure = unwrapped;
                                                break caught;
                                            }
                                        }
                                        try {
                                            // The call's int result becomes the state used by the
                                            // step(13) that follows in commit.
                                            machine.state = intValue;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break caught;
                                        }
                                    }
                                    try {
                                        machine.step(13);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break caught;
                                    }
                                }
                                try {
                                    pc = next;
                                    continue;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                }
                            }
                        }
                        // Only opcodes 34..38 are covered by the program's handler
                        if (next < 34 || next > 38) {
                            throw failure;
                        }
                        // This handles failures at positions 33 through 37, which have a next of
                        // 34 to 38. The failure becomes pending, step(38) runs, and the program
                        // resumes at position 32. Any other failure leaves onStartCommand through
                        // rethrow.
                        machine.pending = failure;
                        machine.step(38);
                        pc = 32;
                    }
                }
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
