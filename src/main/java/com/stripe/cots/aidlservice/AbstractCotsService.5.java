package com.stripe.cots.aidlservice;

import android.app.Service;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import com.shared.runtime.ReflectionCache;
import com.stripe.core.aidlrpc.AidlRpc;

import java.lang.reflect.Constructor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

public abstract class AbstractCotsService extends Service {
	private static byte[] encodedTable;
	private static int keyMask;
	private static int startOperand;
	private static int lastResult;
	private static int[] codeTable;
	private static int stateCounter;
	private Deferred<Object> startupJob;
	/**
	 * getClass() gives the runtime subclass, so serviceName is the concrete service's simple name.
	 * It is evaluated during construction, before onCreate runs.
	 */
	private final String serviceName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
	private final AidlRpc.Stub binder;

	// Decodes an opcode program and runs it on the interpreter; class and method names are decoded and resolved reflectively.
	@Override
	public void onCreate() {
		try {
			Interpreter interpreter = new Interpreter(this);
			byte[] table = encodedTable;
			// Keys and lengths are read from fixed positions in encodedTable. Changing the table
			// or these indexes changes every string decoded from them.
			byte textKey = (byte) table[10];
			int mask = AbstractCotsService.keyMask;
			Object[] textOut = new Object[1];
			decodeString(textKey, (short) 1106, (short) (mask | 0x50), textOut);
			String sourceText = (String) textOut[0];
			byte argumentByte = table[5];
			byte argumentKey = (byte) argumentByte;
			Object[] argumentOut = new Object[1];
			decodeString(argumentKey, (short) (argumentKey | 0x5fa), (short) argumentByte, argumentOut);
			String argumentText = (String) argumentOut[0];
			Throwable failure;
			decode: {
				short typeNameOffset;
				Object[] parts;
				try {
					Object[] callArgs = {argumentText};
					byte classKey = (byte) table[496];
					typeNameOffset = (short) 1530;
					short classLength = (short) -table[11];
					Object[] classOut = new Object[1];
					decodeString(classKey, typeNameOffset, classLength, classOut);
					Class<?> textClass = Class.forName((String) classOut[0]);
					short methodLength = (short) table[21];
					Object[] methodOut = new Object[1];
					decodeString((byte) 71, (short) (mask | 0x5ca), methodLength, methodOut);
					String methodName = (String) methodOut[0];
					Class[] parameterTypes = new Class[1];
					byte parameterKey = (byte) table[496];
					short parameterLength = (short) -table[11];
					Object[] parameterOut = new Object[1];
					decodeString(parameterKey, typeNameOffset, parameterLength, parameterOut);
					parameterTypes[0] = Class.forName((String) parameterOut[0]);
					parts = (Object[]) textClass.getMethod(methodName, parameterTypes).invoke(sourceText, callArgs);
				} catch (Throwable thrown) {
					failure = thrown;
					break decode;
				}
				// Each decoded part becomes one int slot, so program has exactly one entry per
				// part and pc indexes both the same way.
				int[] program = new int[parts.length];
				int index = 0;
				// Execution starts only after every part has converted. One bad part aborts the
				// whole program before any opcode runs.
				run: while (true) {
					if (index < parts.length) {
						Object part = parts[index];
						int opcode;
						try {
							Object[] callArgs = {part};
							byte[] data = encodedTable;
							byte classKey = (byte) data[496];
							int dataMask = AbstractCotsService.keyMask;
							short classLength = (short) data[159];
							Object[] classOut = new Object[1];
							decodeString(classKey, (short) (dataMask | 0x5c6), classLength, classOut);
							Class<?> numberClass = Class.forName((String) classOut[0]);
							short parseLength = (short) data[23];
							Object[] parseOut = new Object[1];
							decodeString((byte) 74, (short) 1495, parseLength, parseOut);
							String parseName = (String) parseOut[0];
							Class[] parameterTypes = new Class[1];
							byte parameterKey = (byte) data[496];
							short parameterLength = (short) -data[11];
							Object[] parameterOut = new Object[1];
							decodeString(parameterKey, typeNameOffset, parameterLength, parameterOut);
							parameterTypes[0] = Class.forName((String) parameterOut[0]);
							// invoke is given null as the receiver, so the decoded method must be
							// static. Its result is then read through a no-argument method whose
							// value is cast to Integer.
							Object parsed = numberClass.getMethod(parseName, parameterTypes).invoke(null, callArgs);
							byte valueClassKey = (byte) data[496];
							short valueClassLength = (short) data[159];
							Object[] valueClassOut = new Object[1];
							decodeString(valueClassKey, (short) (dataMask | 0x5c6), valueClassLength, valueClassOut);
							Class<?> valueClass = Class.forName((String) valueClassOut[0]);
							byte valueKey = (byte) -data[547];
							short valueLength = (short) data[25];
							Object[] valueOut = new Object[1];
							decodeString(valueKey, (short) 1489, valueLength, valueOut);
							opcode = (Integer) valueClass.getMethod((String) valueOut[0], null).invoke(parsed, null);
						} catch (Throwable thrown) {
							failure = thrown;
							// This break leaves the run loop, not just this iteration. The failure
							// set just before it is rethrown below.
							break;
						}
						program[index] = opcode;
						index++;
						continue;
					}
					int pc = 0;
					while (true) {
						// next is taken before dispatch. Jump cases assign pc and continue, which
						// skips the pc = next at the bottom. Every other case falls through to it
						// and moves on one slot.
						int next = pc + 1;
						dispatch: {
							Object value;
							// The return value of execute picks the action. Negative codes are
							// handled here. Any other value hits default and just moves to the
							// next slot.
							switch (interpreter.execute(program[pc])) {
								case -18:
									pc = 23;
									continue;
								case -17:
									pc = 36;
									continue;
								case -16:
									{
										interpreter.execute(18);
										// Conditional jump: a zero intRegister after execute(18)
										// goes to slot 35. Otherwise execution continues with the
										// next slot.
										if (interpreter.intRegister == 0) {
											pc = 35;
											continue;
										}
										break dispatch;
									}
								case -15:
									{
										// lastResult is static, so the value read here is shared
										// by all instances of the service.
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(16);
										lastResult = interpreter.intRegister;
										break dispatch;
									}
								case -14:
									{
										// startOperand is static and is handed to execute(13) as
										// is.
										interpreter.operand = startOperand;
										interpreter.execute(13);
										break dispatch;
									}
								case -13:
									// This is the only normal way out of onCreate. Every other
									// exit from the loop raises an exception.
									return;
								case -12:
									pc = 1;
									continue;
								case -11:
									pc = 25;
									continue;
								case -10:
									{
										// Two values are read in order: the service first, then
										// the Deferred stored as its startupJob.
										interpreter.operand = 2;
										interpreter.execute(1);
										interpreter.execute(2);
										AbstractCotsService service = (AbstractCotsService) interpreter.objectRegister;
										interpreter.execute(2);
										service.startupJob = (Deferred) interpreter.objectRegister;
										break dispatch;
									}
								case -9:
									{
										// operand is set to 6, the number of arguments that
										// follow. They are read in call order. The fifth comes
										// from intRegister because parameterTypes[4] is int.class,
										// and it is boxed into callArgs.
										interpreter.operand = 6;
										interpreter.execute(1);
										interpreter.execute(2);
										Object firstArg = interpreter.objectRegister;
										interpreter.execute(2);
										Object secondArg = interpreter.objectRegister;
										interpreter.execute(2);
										Object thirdArg = interpreter.objectRegister;
										interpreter.execute(2);
										Object fourthArg = interpreter.objectRegister;
										interpreter.execute(16);
										int countArg = interpreter.intRegister;
										interpreter.execute(2);
										Object lastArg = interpreter.objectRegister;
										Object invokeResult;
										try {
											Object[] callArgs = new Object[6];
											callArgs[5] = lastArg;
											// The callArgs slots must match the parameterTypes
											// order built below, or getMethod finds a different
											// overload or invoke fails.
											callArgs[4] = countArg;
											callArgs[3] = fourthArg;
											callArgs[2] = thirdArg;
											callArgs[1] = secondArg;
											callArgs[0] = firstArg;
											int dataMask = AbstractCotsService.keyMask;
											byte[] data = encodedTable;
											short classLength = (short) -data[3];
											Object[] classOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 1229, classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											short methodLength = (short) data[718];
											Object[] methodOut = new Object[1];
											decodeString((byte) (dataMask | 0x14), (short) (dataMask | 0x342), methodLength, methodOut);
											String methodName = (String) methodOut[0];
											Class[] parameterTypes = new Class[6];
											short firstTypeLength = (short) -data[185];
											Object[] firstTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 855, firstTypeLength, firstTypeOut);
											parameterTypes[0] = Class.forName((String) firstTypeOut[0]);
											Object[] secondTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 1183, (short) dataMask, secondTypeOut);
											parameterTypes[1] = Class.forName((String) secondTypeOut[0]);
											short thirdTypeLength = (short) -data[185];
											Object[] thirdTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) (dataMask | 0x316), thirdTypeLength, thirdTypeOut);
											parameterTypes[2] = Class.forName((String) thirdTypeOut[0]);
											short fourthTypeLength = (short) data[530];
											Object[] fourthTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 1150, fourthTypeLength, fourthTypeOut);
											parameterTypes[3] = Class.forName((String) fourthTypeOut[0]);
											parameterTypes[4] = int.class;
											byte lastTypeKey = (byte) data[496];
											short lastTypeLength = (short) -data[11];
											Object[] lastTypeOut = new Object[1];
											decodeString(lastTypeKey, (short) (dataMask | 0x440), lastTypeLength, lastTypeOut);
											parameterTypes[5] = Class.forName((String) lastTypeOut[0]);
											invokeResult = targetClass.getMethod(methodName, parameterTypes).invoke(null, callArgs);
										} catch (Throwable thrown) {
											failure = thrown;
											break run;
										}
										interpreter.result = invokeResult;
										interpreter.execute(3);
										break dispatch;
									}
								case -8:
								case -5:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(2);
										value = interpreter.objectRegister;
										break;
									}
								case -7:
									{
										interpreter.operand = 2;
										interpreter.execute(1);
										interpreter.execute(2);
										AbstractCotsService service = (AbstractCotsService) interpreter.objectRegister;
										interpreter.execute(2);
										Continuation continuation = (Continuation) interpreter.objectRegister;
										try {
											Object[] constructorArgs = {service, continuation};
											// The constructor is looked up on the first use only
											// and then kept under this key in
											// ReflectionCache.cache. Later passes reuse it.
											Object constructor = ReflectionCache.cache.get(-1677735125);
											if (constructor == null) {
												constructor = ((Class) ReflectionCache.loadClass(8642
														- AndroidCharacter.getMirror('0'),
														TextUtils.getOffsetBefore("", 0) + 63,
														(char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 27925)))
														.getDeclaredConstructor(AbstractCotsService.class,
														Continuation.class);
												ReflectionCache.cache.put(-1677735125, constructor);
											}
											value = ((Constructor) constructor).newInstance(constructorArgs);
											break;
										} catch (Throwable thrown) {
											Throwable cause = thrown.getCause();
											if (cause != null) {
												throw cause;
											}
											throw thrown;
										}
									}
								case -6:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(2);
										Object argument = interpreter.objectRegister;
										try {
											Object[] callArgs = {argument};
											int dataMask = AbstractCotsService.keyMask;
											byte[] data = encodedTable;
											short classLength = (short) data[454];
											Object[] classOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 914, classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											byte methodKey = (byte) -data[434];
											short methodLength = (short) data[448];
											Object[] methodOut = new Object[1];
											decodeString(methodKey, (short) 880, methodLength, methodOut);
											String methodName = (String) methodOut[0];
											Class[] parameterTypes = new Class[1];
											Object[] parameterOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 1183, (short) dataMask, parameterOut);
											parameterTypes[0] = Class.forName((String) parameterOut[0]);
											value = targetClass.getMethod(methodName, parameterTypes).invoke(null, callArgs);
											break;
										} catch (Throwable thrown) {
											failure = thrown;
											break run;
										}
									}
								case -4:
									try {
										int dataMask = AbstractCotsService.keyMask;
										byte[] data = encodedTable;
										short classLength = (short) data[530];
										Object[] classOut = new Object[1];
										decodeString((byte) (dataMask | 0x1e), (short) (dataMask | 0x392), classLength, classOut);
										Class<?> targetClass = Class.forName((String) classOut[0]);
										byte methodKey = (byte) data[509];
										short methodLength = (short) data[21];
										Object[] methodOut = new Object[1];
										decodeString(methodKey, (short) 918, methodLength, methodOut);
										value = targetClass.getMethod((String) methodOut[0], null).invoke(null, null);
										break;
									} catch (Throwable thrown) {
										failure = thrown;
										break run;
									}
								case -3:
									{
										int intValue;
										try {
											int dataMask = AbstractCotsService.keyMask;
											byte[] data = encodedTable;
											short classLength = (short) data[530];
											Object[] classOut = new Object[1];
											decodeString((byte) (dataMask | 0x14), (short) (dataMask | 0x3c0), classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											byte methodKey = (byte) data[509];
											short methodLength = (short) data[196];
											Object[] methodOut = new Object[1];
											decodeString(methodKey, (short) 964, methodLength, methodOut);
											intValue = (Integer) targetClass.getMethod((String) methodOut[0], null).invoke(null, null);
										} catch (Throwable thrown) {
											failure = thrown;
											break run;
										}
										interpreter.operand = intValue;
										interpreter.execute(13);
										break dispatch;
									}
								case -2:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(2);
										value = ((AbstractCotsService) interpreter.objectRegister).serviceName;
										break;
									}
								case -1:
									pc = 19;
									continue;
								default:
									break dispatch;
							}
							// Cases that make a value use a plain break out of the switch and
							// arrive here. The value is stored in interpreter.result before
							// execute(3). Cases that make no value skip this with break dispatch.
							interpreter.result = value;
							interpreter.execute(3);
						}
						pc = next;
					}
				}
			}
			// Every failure path that sets failure lands here. Reflective invoke wraps exceptions
			// the target throws, so the cause is rethrown when there is one, and the throwable
			// itself otherwise.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared$) {
			// onCreate declares no checked exceptions, so every Throwable from the body, checked
			// or not, goes out through rethrow$.
			throw rethrow$(undeclared$);
		}
	}

}
