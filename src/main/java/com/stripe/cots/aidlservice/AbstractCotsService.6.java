package com.stripe.cots.aidlservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.ViewConfiguration;
import com.shield.engine.ReflectionCache;
import com.stripe.core.aidlrpc.AidlRpc;

import java.lang.reflect.Constructor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

/**
 * Service base whose onBind and static companion both build an opcode array from table-decoded
 * strings and run it on an Interpreter. The statics below are shared by every instance and by both
 * runs.
 */
public abstract class AbstractCotsService extends Service {
    private static byte[] stringTable;
    private static int decodeKey;
    private static int inputFlag;
    private static int outputFlag;
    private static int[] intTable;
    private static int state;
    /**
     * Simple name of the runtime class, so each subclass gets its own tag. Kotlin reports null for
     * an anonymous subclass.
     */
    private final String tag = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    private final AidlRpc.Stub aidlRpcStub;

    /**
     * Decodes an opcode program from the string table and runs it on the interpreter,
     * which yields the binder handed to the client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // The interpreter receives this service and the bind intent. Every value exchanged
            // with it goes through intIn, intOut, objectIn and objectOut, so the order of
            // assignments and execute calls matters.
            Interpreter interpreter = new Interpreter(this, intent);
            byte[] table = stringTable;
            byte receiverSeed = (byte) table[10];
            Object[] receiverResult = new Object[1];
            // decodeString writes its result into slot 0 of the one-element array instead of
            // returning it. That pattern repeats for every decode below.
            decodeString(receiverSeed, (short) (receiverSeed | 0x56e), (short) 128, receiverResult);
            String receiverText = (String) receiverResult[0];
            byte argumentLength = table[5];
            byte argumentSeed = (byte) argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), (short) argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = (byte) table[496];
                    classKey = (short) 1530;
                    // classKey is assigned before anything that can fail. That keeps it definitely
                    // assigned for the later decodes that reuse it, because a failure leaves the
                    // block through break decode.
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short methodLength = (short) table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, methodKey, methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = (byte) table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    // Uses the same seed, key and length as the class-name decode above, so the
                    // single parameter type is looked up from the same decoded name.
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    // Instance call on receiverText. A result that is not an Object[] fails the
                    // cast and goes to the failure path like any reflective error.
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // Each token becomes one int opcode, in order. A failure on any token stops the
                // loop, and the partly filled array is discarded.
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            byte[] bytes = stringTable;
                            byte classSeed = (byte) bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = (short) bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = (short) bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = (byte) bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = (byte) bytes[496];
                            short valueClassLength = (short) bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = (short) bytes[25];
                            Object[] valueMethodResult = new Object[1];
                            decodeString(valueMethodSeed, (short) 1489, valueMethodLength, valueMethodResult);
                            // The reflective result is cast to Integer and unboxed, so a null or
                            // non-Integer result fails here.
                            intValue = (Integer) valueClass.getMethod((String) valueMethodResult[0], null).invoke(converted, null);
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                        opcodes[index] = intValue;
                        index++;
                        continue;
                    }
                    // An empty program makes opcodes[0] throw ArrayIndexOutOfBoundsException
                    // inside the dispatch try. It reaches handleError with next = 1, outside the
                    // handler range, and is rethrown. Any jump past the end fails the same way.
                    int pc = 0;
                    while (true) {
                        // next is fixed before dispatch. Both the normal advance and the
                        // handler-range check below use the position after the opcode that ran,
                        // not the jump target.
                        int next = pc + 1;
                        Throwable caught;
                        handleError: {
                            advance: {
                                Object arg0;
                                Object arg1;
                                int arg2;
                                Object arg3;
                                try {
                                    // A negative return is a control code handled here. Any other
                                    // value falls to default and execution moves to next.
                                    switch (interpreter.execute(opcodes[pc])) {
                                        case -19:
                                            pc = 36;
                                            continue;
                                        case -18:
                                            {
                                                // Branches on the int produced by opcode 24: 15
                                                // continues at 22, anything else at 33.
                                                interpreter.execute(24);
                                                if (interpreter.intOut != 15) {
                                                    pc = 33;
                                                    continue;
                                                }
                                                pc = 22;
                                                continue;
                                            }
                                        case -17:
                                            {
                                                interpreter.execute(9);
                                                // The thrown value is the program's own. It goes
                                                // through handleError like any other failure, so the
                                                // range check decides whether the program sees it
                                                // again.
                                                throw (Throwable) interpreter.objectOut;
                                            }
                                        case -16:
                                            pc = 37;
                                            continue;
                                        case -15:
                                            pc = 39;
                                            continue;
                                        case -14:
                                            {
                                                interpreter.execute(18);
                                                // Zero jumps to 31. Any other value moves on to
                                                // next.
                                                if (interpreter.intOut == 0) {
                                                    pc = 31;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        case -13:
                                            {
                                                // intIn is set to the number of operands that
                                                // follow. Each execute(2) then yields one object in
                                                // objectOut and each execute(16) one int in intOut.
                                                // For example, intIn = 4 in case -6 is followed by
                                                // exactly four reads.
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(16);
                                                // The only place this run writes the shared
                                                // outputFlag.
                                                outputFlag = interpreter.intOut;
                                                break advance;
                                            }
                                        case -12:
                                            {
                                                // Passes the shared inputFlag in as an int result.
                                                interpreter.intIn = inputFlag;
                                                interpreter.execute(13);
                                                break advance;
                                            }
                                        case -11:
                                            {
                                                interpreter.execute(9);
                                                // The binder handed to the client is whatever object
                                                // opcode 9 leaves in objectOut. A non-IBinder fails
                                                // the cast and is handled like any other failure.
                                                return (IBinder) interpreter.objectOut;
                                            }
                                        case -10:
                                            pc = 1;
                                            continue;
                                        case -9:
                                            pc = 24;
                                            continue;
                                        case -8:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                interpreter.objectIn = interpreter.objectOut;
                                                // execute(3) takes an object result from objectIn.
                                                // execute(13) does the same for an int result from
                                                // intIn.
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        case -7:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                // Casting the operand to AbstractCotsService fails
                                                // for any other object, and that failure goes
                                                // through the handler path.
                                                interpreter.objectIn = ((AbstractCotsService) interpreter.objectOut).aidlRpcStub;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        case -6:
                                            {
                                                // Only case that leaves the switch with a plain
                                                // break. It falls through to the four-argument
                                                // reflective call below with the operands in the
                                                // order object, object, int, object.
                                                interpreter.intIn = 4;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                arg0 = interpreter.objectOut;
                                                interpreter.execute(2);
                                                arg1 = interpreter.objectOut;
                                                interpreter.execute(16);
                                                arg2 = interpreter.intOut;
                                                interpreter.execute(2);
                                                arg3 = interpreter.objectOut;
                                                break;
                                            }
                                        case -5:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                interpreter.objectIn = interpreter.objectOut;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        case -4:
                                            {
                                                interpreter.intIn = 2;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                AbstractCotsService service = (AbstractCotsService) interpreter.objectOut;
                                                interpreter.execute(2);
                                                Continuation continuation = (Continuation) interpreter.objectOut;
                                                Object created;
                                                try {
                                                    Object[] constructorArgs = {service, continuation};
                                                    // The constructor is looked up once and stored under
                                                    // a fixed key. Later calls skip the class load and
                                                    // the getDeclaredConstructor lookup.
                                                    Object constructor = ReflectionCache.cache.get(-1046976411);
                                                    if (constructor == null) {
                                                        constructor = ((Class) ReflectionCache.loadClass(Color.red(0) + 8539,
                                                                (ViewConfiguration.getScrollBarSize() >> 8) + 55,
                                                                (char) (View.combineMeasuredStates(0, 0) + 1965)))
                                                                .getDeclaredConstructor(AbstractCotsService.class,
                                                                Continuation.class);
                                                        ReflectionCache.cache.put(-1046976411, constructor);
                                                    }
                                                    created = ((Constructor) constructor).newInstance(constructorArgs);
                                                } catch (Throwable error) {
                                                    // Reflective calls wrap exceptions thrown by the
                                                    // target. Rethrowing the cause surfaces the target's
                                                    // own exception, and the wrapper itself is thrown
                                                    // only when it has no cause.
                                                    Throwable cause = error.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw error;
                                                }
                                                interpreter.objectIn = created;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        case -3:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(16);
                                                int operand = interpreter.intOut;
                                                int intValue;
                                                try {
                                                    Object[] invokeArgs = {operand};
                                                    int key = AbstractCotsService.decodeKey;
                                                    byte[] bytes = stringTable;
                                                    short classLength = (short) -bytes[3];
                                                    Object[] classNameResult = new Object[1];
                                                    // Both the class name and the method name are
                                                    // decoded on every execution of this opcode. Nothing
                                                    // is cached here.
                                                    decodeString((byte) (key | 0x14), (short) (key | 0x4ce), classLength, classNameResult);
                                                    Class<?> targetClass = Class.forName((String) classNameResult[0]);
                                                    byte methodSeed = (byte) bytes[509];
                                                    short methodLength = (short) bytes[23];
                                                    Object[] methodNameResult = new Object[1];
                                                    decodeString(methodSeed, (short) 1235, methodLength, methodNameResult);
                                                    // Static call taking one int. The Integer result is
                                                    // unboxed and returned to the program through intIn.
                                                    intValue = (Integer) targetClass.getMethod((String) methodNameResult[0], int.class)
                                                            .invoke(null, invokeArgs);
                                                } catch (Throwable error) {
                                                    Throwable cause = error.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw error;
                                                }
                                                interpreter.intIn = intValue;
                                                interpreter.execute(13);
                                                break advance;
                                            }
                                        case -2:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                interpreter.objectIn = ((AbstractCotsService) interpreter.objectOut).tag;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        case -1:
                                            pc = 17;
                                            continue;
                                        default:
                                            break advance;
                                    }
                                } catch (Throwable error) {
                                    caught = error;
                                    break handleError;
                                }
                                Object invokeResult;
                                try {
                                    // Slots are filled to match parameterTypes: the third argument
                                    // is a primitive int, so arg2 is boxed here and unboxed by the
                                    // reflective call.
                                    Object[] invokeArgs = new Object[4];
                                    invokeArgs[3] = arg3;
                                    invokeArgs[2] = arg2;
                                    invokeArgs[1] = arg1;
                                    invokeArgs[0] = arg0;
                                    int key = AbstractCotsService.decodeKey;
                                    byte[] bytes = stringTable;
                                    short classLength = (short) -bytes[3];
                                    Object[] classNameResult = new Object[1];
                                    decodeString((byte) (key | 0x1e), (short) 1229, classLength, classNameResult);
                                    Class<?> targetClass = Class.forName((String) classNameResult[0]);
                                    byte methodSeed = (byte) -bytes[1176];
                                    short methodLength = (short) -bytes[163];
                                    Object[] methodNameResult = new Object[1];
                                    decodeString(methodSeed, (short) (key | 0x490), methodLength, methodNameResult);
                                    String methodName = (String) methodNameResult[0];
                                    Class[] parameterTypes = new Class[4];
                                    Object[] firstTypeResult = new Object[1];
                                    decodeString((byte) (key | 0x1e), (short) 1183, (short) key, firstTypeResult);
                                    parameterTypes[0] = Class.forName((String) firstTypeResult[0]);
                                    short secondTypeLength = (short) bytes[530];
                                    Object[] secondTypeResult = new Object[1];
                                    decodeString((byte) (key | 0x1e), (short) 1150, secondTypeLength, secondTypeResult);
                                    parameterTypes[1] = Class.forName((String) secondTypeResult[0]);
                                    // The third parameter type is fixed as int rather than
                                    // decoded, so it must stay in step with arg2 read through
                                    // execute(16).
                                    parameterTypes[2] = int.class;
                                    byte fourthTypeSeed = (byte) bytes[496];
                                    short fourthTypeLength = (short) -bytes[11];
                                    Object[] fourthTypeResult = new Object[1];
                                    decodeString(fourthTypeSeed, (short) (key | 0x440), fourthTypeLength, fourthTypeResult);
                                    parameterTypes[3] = Class.forName((String) fourthTypeResult[0]);
                                    invokeResult = targetClass.getMethod(methodName, parameterTypes).invoke(null, invokeArgs);
                                } catch (Throwable error) {
                                    // The same cause unwrapping as elsewhere. It sits in its own
                                    // try only so that the unwrapped throwable lands in caught and
                                    // reaches the handler check.
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        caught = rethrown;
                                        break handleError;
                                    }
                                }
                                try {
                                    // The static call's result becomes the object result of the
                                    // operation, just as in the other object-returning cases.
                                    interpreter.objectIn = invokeResult;
                                    interpreter.execute(3);
                                } catch (Throwable error) {
                                    caught = error;
                                    break handleError;
                                }
                            }
                            try {
                                pc = next;
                                continue;
                            } catch (Throwable error) {
                                caught = error;
                            }
                        }
                        // Only failures raised by the opcodes at 33..35 are handed to the program's handler.
                        if (next < 34 || next > 36) {
                            throw caught;
                        }
                        // The program receives the failure as an object through opcode 38 and then
                        // resumes at 32. Because 32 lies outside 33..35, a failure there is not
                        // handed back again and escapes instead.
                        interpreter.objectIn = caught;
                        interpreter.execute(38);
                        pc = 32;
                    }
                }
            }
            // Reached only when decoding the token list or converting a token fails. The cause is
            // preferred over the wrapper for the same reason as in the opcode cases.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through rethrow$, so onBind needs no throws
            // clause.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Runs a second, separate opcode program with an interpreter that has no service or intent. It
     * returns nothing and writes only the shared statics.
     */
    private static void getAidlRpcRawMessageHandler$annotations() {
        try {
            Interpreter interpreter = new Interpreter();
            byte[] table = stringTable;
            byte receiverSeed = (byte) table[10];
            // The receiver string here uses a different key and length than the one in onBind, so
            // it yields a different opcode list.
            short receiverLength = (short) (table[565] - 1);
            Object[] receiverResult = new Object[1];
            decodeString(receiverSeed, (short) (receiverSeed | 0x5a4), receiverLength, receiverResult);
            // Declared before decoding but only read once the opcode array is complete, starting
            // at 0.
            int pc = 0;
            String receiverText = (String) receiverResult[0];
            byte argumentLength = table[5];
            byte argumentSeed = (byte) argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), (short) argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = (byte) table[496];
                    classKey = (short) 1530;
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short methodLength = (short) table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, methodKey, methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = (byte) table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // The conversion is the same as in onBind. One failing token aborts the whole run
                // through the failure path at the end.
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            byte[] bytes = stringTable;
                            byte classSeed = (byte) bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = (short) bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = (short) bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = (byte) bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = (byte) bytes[496];
                            short valueClassLength = (short) bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = (short) bytes[25];
                            Object[] valueMethodResult = new Object[1];
                            decodeString(valueMethodSeed, (short) 1489, valueMethodLength, valueMethodResult);
                            intValue = (Integer) valueClass.getMethod((String) valueMethodResult[0], null).invoke(converted, null);
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                        opcodes[index] = intValue;
                        index++;
                        continue;
                    }
                    // There is no per-opcode handler here. Any throwable from execute or a bad pc
                    // leaves the method through the outer catch.
                    while (true) {
                        int next = pc + 1;
                        switch (interpreter.execute(opcodes[pc])) {
                            case -9:
                                pc = 7;
                                continue;
                            case -8:
                                pc = 18;
                                continue;
                            case -7:
                                {
                                    // Unlike onBind, a zero result does not jump directly. It
                                    // replaces next with 17, and the shared pc = next below
                                    // applies it.
                                    interpreter.execute(18);
                                    if (interpreter.intOut == 0) {
                                        next = 17;
                                    }
                                    break;
                                }
                            case -6:
                                {
                                    interpreter.intIn = 1;
                                    interpreter.execute(1);
                                    interpreter.execute(16);
                                    // The shared outputFlag is also written here, so whichever run
                                    // executes last determines its value.
                                    outputFlag = interpreter.intOut;
                                    break;
                                }
                            case -5:
                                {
                                    // Reads the shared inputFlag, which neither method in this
                                    // class assigns.
                                    interpreter.intIn = inputFlag;
                                    interpreter.execute(13);
                                    break;
                                }
                            case -4:
                                // The only normal exit. A program that never yields -4 loops until
                                // an error is thrown.
                                return;
                            case -3:
                                pc = 1;
                                continue;
                            case -2:
                                pc = 9;
                                continue;
                            case -1:
                                pc = 2;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            // The same cause-first rethrow as in onBind, reached only on a decode or conversion
            // failure.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
