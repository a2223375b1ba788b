package com.stripe.cots.aidlservice;

import android.app.Service;
import com.stripe.core.aidlrpc.AidlRpc;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

public abstract class AbstractCotsService extends Service {
    private static byte[] stringTableA = null;
    private static int stringTableAKey;
    private static byte[] stringTableB;
    private static int stringTableBKey = 0;
    private static byte[] encodedStrings;
    private static int keyMask;
    private static int savedPrimaryState;
    private static int savedSecondaryState;
    private static int[] intTable;
    private static int seed;
    private Deferred<Object> messageHandlerDeferred;
    private final String tag = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    private final AidlRpc.Stub binder;

    // Loads an opcode program through reflection and runs it on the interpreter until it yields the handler.
    private final Object getAidlRpcRawMessageHandler() {
        try {
            OpcodeInterpreter interpreter = new OpcodeInterpreter(this);
            byte[] strings = encodedStrings;
            byte key = (byte) strings[10];
            Object[] decoded = new Object[1];
            decodeName(key, (short) (key | 0x692), (short) 153, decoded);
            String target = (String) decoded[0];
            byte rawLength = strings[5];
            byte lengthKey = (byte) rawLength;
            Object[] decodedArgument = new Object[1];
            decodeName(lengthKey, (short) (lengthKey | 0x5fa), (short) rawLength, decodedArgument);
            String argument = (String) decodedArgument[0];
            Throwable failure;
            failed: {
                short typeKey;
                Object[] opcodes;
                try {
                    Object[] invokeArgs = {argument};
                    byte classKey = (byte) strings[496];
                    typeKey = (short) 1530;
                    short classLength = (short) -strings[11];
                    Object[] className = new Object[1];
                    decodeName(classKey, typeKey, classLength, className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    short nameKey = (short) (AbstractCotsService.keyMask | 0x5ca);
                    short nameLength = (short) strings[21];
                    Object[] methodName = new Object[1];
                    decodeName((byte) 71, nameKey, nameLength, methodName);
                    String method = (String) methodName[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterKey = (byte) strings[496];
                    short parameterLength = (short) -strings[11];
                    Object[] parameterName = new Object[1];
                    decodeName(parameterKey, typeKey, parameterLength, parameterName);
                    parameterTypes[0] = Class.forName((String) parameterName[0]);
                    opcodes = (Object[]) ownerClass.getMethod(method, parameterTypes).invoke(target, invokeArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                int[] program = new int[opcodes.length];
                int index = 0;
                run: while (true) {
                    if (index < opcodes.length) {
                        Object opcode = opcodes[index];
                        int intValue;
                        try {
                            Object[] invokeArgs = {opcode};
                            byte[] table = encodedStrings;
                            byte classKey = (byte) table[496];
                            int mask = AbstractCotsService.keyMask;
                            short classLength = (short) table[159];
                            Object[] className = new Object[1];
                            decodeName(classKey, (short) (mask | 0x5c6), classLength, className);
                            Class<?> parserClass = Class.forName((String) className[0]);
                            short nameLength = (short) table[23];
                            Object[] methodName = new Object[1];
                            decodeName((byte) 74, (short) 1495, nameLength, methodName);
                            String parseMethod = (String) methodName[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterKey = (byte) table[496];
                            short parameterLength = (short) -table[11];
                            Object[] parameterName = new Object[1];
                            decodeName(parameterKey, typeKey, parameterLength, parameterName);
                            parameterTypes[0] = Class.forName((String) parameterName[0]);
                            Object parsed = parserClass.getMethod(parseMethod, parameterTypes).invoke(null, invokeArgs);
                            byte valueClassKey = (byte) table[496];
                            short valueClassLength = (short) table[159];
                            Object[] valueClassName = new Object[1];
                            decodeName(valueClassKey, (short) (mask | 0x5c6), valueClassLength, valueClassName);
                            Class<?> valueClass = Class.forName((String) valueClassName[0]);
                            byte valueMethodKey = (byte) -table[547];
                            short valueMethodLength = (short) table[25];
                            Object[] valueMethodName = new Object[1];
                            decodeName(valueMethodKey, (short) 1489, valueMethodLength, valueMethodName);
                            intValue = (Integer) valueClass.getMethod((String) valueMethodName[0], null).invoke(parsed, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        program[index] = intValue;
                        index++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int nextPc = pc + 1;
                        step: {
                            int loaded;
                            loadInt: {
                                Object value;
                                switch (interpreter.execute(program[pc])) {
                                    case -23:
                                        nextPc = 43;
                                        break step;
                                    case -22:
                                        {
                                            interpreter.execute(24);
                                            int result = interpreter.intRegister;
                                            nextPc = result != 19 && result == 38 ? 7 : 10;
                                            break step;
                                        }
                                    case -21:
                                        pc = 16;
                                        continue;
                                    case -20:
                                        nextPc = 42;
                                        break step;
                                    case -19:
                                        {
                                            interpreter.execute(23);
                                            if (interpreter.intRegister == 0) {
                                                nextPc = 41;
                                            }
                                            break step;
                                        }
                                    case -18:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(16);
                                            savedPrimaryState = interpreter.intRegister;
                                            break step;
                                        }
                                    case -17:
                                        loaded = savedSecondaryState;
                                        break loadInt;
                                    case -16:
                                        pc = 1;
                                        continue;
                                    case -15:
                                        nextPc = 29;
                                        break step;
                                    case -14:
                                        {
                                            interpreter.execute(18);
                                            if (interpreter.intRegister == 0) {
                                                nextPc = 28;
                                            }
                                            break step;
                                        }
                                    case -13:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(16);
                                            savedSecondaryState = interpreter.intRegister;
                                            break step;
                                        }
                                    case -12:
                                        loaded = savedPrimaryState;
                                        break loadInt;
                                    case -11:
                                        pc = 10;
                                        continue;
                                    case -10:
                                        nextPc = 20;
                                        break step;
                                    case -9:
                                        {
                                            interpreter.execute(9);
                                            return interpreter.objectRegister;
                                        }
                                    case -8:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            value = interpreter.objectRegister;
                                            break;
                                        }
                                    case -7:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            Object receiver = interpreter.objectRegister;
                                            try {
                                                byte classKey = (byte) (0x1e | AbstractCotsService.keyMask);
                                                byte[] table = encodedStrings;
                                                short classLength = (short) table[1137];
                                                Object[] className = new Object[1];
                                                decodeName(classKey, (short) 1482, classLength, className);
                                                Class<?> receiverClass = Class.forName((String) className[0]);
                                                byte methodKey = (byte) table[509];
                                                short methodLength = (short) table[195];
                                                Object[] methodName = new Object[1];
                                                decodeName(methodKey, (short) 1456, methodLength, methodName);
                                                value = receiverClass.getMethod((String) methodName[0], null).invoke(receiver, null);
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break run;
                                            }
                                        }
                                    case -6:
                                        pc = 30;
                                        continue;
                                    case -5:
                                        nextPc = 44;
                                        break step;
                                    case -4:
                                        nextPc = 46;
                                        break step;
                                    case -3:
                                        {
                                            interpreter.execute(5);
                                            if (interpreter.intRegister == 0) {
                                                nextPc = 6;
                                            }
                                            break step;
                                        }
                                    case -2:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            interpreter.objectOperand = ((AbstractCotsService) interpreter.objectRegister).messageHandlerDeferred;
                                            interpreter.execute(3);
                                            break step;
                                        }
                                    case -1:
                                        pc = 13;
                                        continue;
                                    default:
                                        break step;
                                }
                                interpreter.objectOperand = value;
                                interpreter.execute(3);
                                break step;
                            }
                            interpreter.intOperand = loaded;
                            interpreter.execute(13);
                        }
                        pc = nextPc;
                    }
                }
            }
            // Reflection failures are unwrapped to their original cause.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rebuilds a string from the first encoded table by accumulating byte deltas.
    private static void decodeFromTableA(short base, short lengthParam, int offsetParam, Object[] out) {
        int current = 9 - lengthParam * 2;
        byte[] table = stringTableA;
        int start = 68 - base;
        int index = offsetParam * 2 + 4;
        byte[] decoded = new byte[current];
        decode: {
            int length;
            int delta;
            int position;
            if (table == null) {
                length = current;
                delta = index;
                position = 0;
            } else {
                int first = 0;
                length = current;
                current = start;
                position = first + 1;
                decoded[first] = (byte) current;
                if (position == length) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                current = current + delta + 15;
                int slot = position;
                position = slot + 1;
                decoded[slot] = (byte) current;
                if (position == length) {
                    break;
                }
                delta = table[index];
            }
        }
        out[0] = new String(decoded, 0);
    }

    // Rebuilds a string from the second encoded table by accumulating byte deltas.
    private static void decodeFromTableB(short base, byte offsetParam, int lengthParam, Object[] out) {
        byte[] table = stringTableB;
        int index = offsetParam * 8 + 4;
        int current = 68 - base * 3;
        int length = 9 - lengthParam * 7;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            current = last + index + 18;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) current;
            int next = position + 1;
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            index++;
            position = next;
            current = current + delta + 18;
        }
    }

    static void initStringTableA() {
        stringTableA = new byte[]{};
        stringTableAKey = 143;
    }

    static void initStringTableB() {
        stringTableB = new byte[]{};
        stringTableBKey = 2;
    }

    public abstract Object createMessageHandler(Continuation<? super Object> p0);

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
