/*
 * Provides an abstract Android Service whose lifecycle callbacks and handler accessors are each
 * driven by a small int program instead of straight-line Java. Each such method rebuilds a program
 * string and a shared separator from the static byte table encodedBytes through decodeString. It
 * turns that text into an int array with reflective calls whose class and method names come from
 * the same table, then feeds the ints one at a time to an interpreter object. The value each step
 * returns selects a Java-side action: a jump, a branch on an int the interpreter leaves behind, a
 * field read or write, a reflective call, a return or a throw. The constructor builds the
 * AidlRpc.Stub that onBind's program can read, onCreate's program stores the Deferred that later
 * runs read back as pending, and static fields carry ints between runs. The static initializer
 * fills encodedBytes and decodeKey before any of this runs.
 */
package com.stripe.cots.aidlservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.shield.cipher.BlockCipherState;
import com.shield.cipher.CharCipherState;
import com.shield.engine.ReflectionCache;
import com.shield.runtime.ClassResolver;
import com.stripe.core.aidlrpc.AidlRpc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

/**
 * Every static field below belongs to AbstractCotsService itself rather than to a subclass. All
 * subclasses and instances in a process therefore share one copy of the byte table, the decode key
 * and the int stashes. A subclass only has to supply createMessageHandler; the stub, the string
 * table and all five lifecycle callbacks come from here.
 */
public abstract class AbstractCotsService extends Service {
   private static byte[] byteTable = null;
   private static int byteTableSeed;
   private static byte[] secondaryBytes;
   private static final int byteTableBase = 0;
   /**
    * controlState and controlSeed are scratch counters that the two decoders rewrite as (other +
    * constant) % 128. With the initial controlSeed of 1, the first key pass in decodeIntsToString
    * sets controlState to (1 + 37) % 128 = 38. No decoded character is computed from either field,
    * so their values do not change any decoder's output.
    */
   private static int controlState;
   private static int controlSeed;
   private static byte[] stringBytes;
   private static int stringBytesIndex;
   private static int decodeState;
   private static int decodeSeed;
   /**
    * Source of the round keys for decodeIntsToString. Each word goes through a reflective
    * unmasking call before use, and the copy into roundKeys takes as many words as the unmasked
    * array holds. The final whitening reads roundKeys[16] and roundKeys[17], so this array needs
    * at least 18 entries or every block fails with ArrayIndexOutOfBoundsException.
    */
   private static int[] intDecodeKeys;
   /**
    * The three char-cipher masks. decodeCharsToString XORs each with 0x1db8fb0b586769L and narrows
    * the results to int and char. The decoded character is cast to char at the end, so only the
    * low 16 bits of each mask can reach the output.
    */
   private static long charKeyLong;
   private static int charKeyInt;
   private static char charKeySeed;
   /**
    * Per-instance Deferred. onCreate's program writes it (case -10), while
    * access$getDeferredHandler$p, onDestroy and getAidlRpcRawMessageHandler read it into their
    * interpreters. A read that happens before onCreate's program has stored a value sees null.
    */
   private Deferred<Object> pending;
   /**
    * This and the three similar fields below (simpleName, serviceName, tag) are computed per
    * instance from getClass() through Kotlin reflection, so a concrete subclass gets its own
    * simple name rather than this base class's. Each is evaluated during construction, before the
    * constructor body runs.
    */
   private final String channelName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
   /**
    * The AIDL stub built in the constructor around this service. Only onBind's program reads it
    * (case -7), where it is pushed into the interpreter as an object operand.
    */
   private final AidlRpc.Stub partnerRpcInterface;
    /**
     * The single byte table behind every decodeString call. initialize fills it from the static
     * initializer, and callers read it at fixed indexes such as 5, 10, 11, 496, 547 and 1231. With
     * the table length set to 0x6F6 (1782) in initialize, each of these indexes and every position
     * decodeString walks must stay below 1782.
     */
    private static byte[] encodedBytes;
    /**
     * ORed into seeds and offsets throughout the file, so changing it shifts many decoded strings
     * at once. With the value 0x21 set in initialize, decodeKey | 0x5ca is 0x5eb (1515), decodeKey
     * | 0x14 is 0x35 (53) and decodeKey | 0x1e is 0x3f (63).
     */
    private static int decodeKey;
    private static int[] lookupTable;
    /**
     * stashThen and stashNext are an int stash shared by access$getAidlRpcRawMessageHandler,
     * access$getDeferredHandler$p and onStartCommand. One case writes the int the machine leaves
     * after step(16), and a different case later loads it back as the machine's state before
     * step(13). Because the fields are static, a value stored by one run is still visible to the
     * next run of any of the three methods.
     */
    private static int stashThen;
    private static int stashNext;
    private static int[] keyTable;
    private static int keyIndex;
    private final String simpleName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    /**
     * onUnbind's case -9 writes unbindResult and onDestroy's case -17 loads it. onDestroy's case
     * -18 writes destroyResult and onUnbind's case -8 loads it. Until a writer has run, a reader
     * sees the default 0.
     */
    private static int unbindResult;
    private static int destroyResult;
    private static int[] intTable;
    private static int sharedInt;
	/**
	 * Used only by onCreate's program: case -14 loads startOperand into the interpreter before
	 * execute(13), and case -15 stores the int left by execute(16) into lastResult.
	 */
	private static int startOperand;
	private static int lastResult;
	private static int[] codeTable;
	private static int stateCounter;
	private final String serviceName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    /**
     * Shared by onBind and getAidlRpcRawMessageHandler$annotations. In both, one case loads
     * inputFlag into the interpreter before execute(13) and another stores the interpreter's int
     * output into outputFlag, so either method can see what the other stored.
     */
    private static int inputFlag;
    private static int outputFlag;
    private static int state;
    private final String tag = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    /**
     * Delta tables read by decodeFromTableA and decodeFromTableB. initStringTableA and
     * initStringTableB assign them from the static initializer, before initialize runs.
     */
    private static byte[] stringTableA = null;
    private static int stringTableAKey;
    private static byte[] stringTableB;
    private static int stringTableBKey = 0;
    /**
     * Int stash used only by getAidlRpcRawMessageHandler. Cases -18 and -13 store into
     * savedPrimaryState and savedSecondaryState, and cases -12 and -17 load them back. Being
     * static, the pair keeps its values from one call to the next.
     */
    private static int savedPrimaryState;
    private static int savedSecondaryState;
    private static int seed;

   static {
      byteTableSeed = 0;
      secondaryBytes = null;
      controlSeed = 1;
      stringBytes = null;
      stringBytesIndex = 0;
      // Order matters here. The table initializers and initialize must finish before any decode
      // helper is called, and class initialization guarantees they complete before any constructor
      // or lifecycle method of this class can run.
      initStringTableA();
      initStringTableB();
      initialize();
      decodeState = 0;
      decodeSeed = 1;
      // placeholder key words
      intDecodeKeys = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      // These three masks are only read by decodeCharsToString, which applies the same 64-bit
      // constant to each before mixing it into a character.
      charKeyLong = 8366162691254121L;
      charKeyInt = 190343017;
      charKeySeed = '\ud420';
   }

   public AbstractCotsService() {
      try {
         AidlRpc.Stub stub;
         try {
            Object[] args = {this};
            // The stub's constructor is looked up once per process. The first instance resolves it
            // and stores it in ClassResolver.methodCache under a fixed key, and later instances
            // reuse the cached Constructor without resolving the class again.
            Object cached = ClassResolver.methodCache.get(766919787);
            if (cached == null) {
               // resolveClass receives three values, each a literal adjusted by an Android call on
               // constant input. Whatever class comes back must declare a constructor taking
               // exactly AbstractCotsService, or getDeclaredConstructor throws
               // NoSuchMethodException and construction fails.
               cached = ((Class) ClassResolver.resolveClass((ViewConfiguration.getJumpTapTimeout() >> 16) + 8259,
                     60 - Color.alpha(0), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                     .getDeclaredConstructor(AbstractCotsService.class);
               ClassResolver.methodCache.put(766919787, cached);
            }
            // the stub class is resolved at runtime and built around this service
            stub = (AidlRpc.Stub) ((Constructor) cached).newInstance(args);
         } catch (Throwable e) {
            // Reflection wraps an exception thrown inside the stub's constructor in an
            // InvocationTargetException, so the cause is rethrown to surface the real failure. Any
            // other throwable that carries a non-null cause is unwrapped the same way. Only a
            // throwable without a cause is rethrown as is.
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }
            throw e;
         }
         // partnerRpcInterface is final, so this is its only assignment. If anything above throws,
         // construction fails and no instance exists to be bound.
         partnerRpcInterface = stub;
      } catch (Throwable thrown) {
         // The constructor declares no checked exceptions. sneakyThrow lets a checked cause such
         // as a reflection failure escape unchanged, with no wrapping into a RuntimeException.
         throw sneakyThrow(thrown);
      }
   }

   /** Decodes a string packed as pairs of ints with a 16-round Feistel cipher; the result goes to out[0]. */
   private static void decodeIntsToString(int[] packed, int length, Object[] out) {
      try {
         // state carries the block position and the two 32-bit halves between this method and the
         // static helpers it calls reflectively.
         BlockCipherState state = new BlockCipherState();
         char[] block = new char[4];
         // Two chars of output per input int, because each int is split into a high and a low
         // 16-bit char. For example, 6 packed ints give room for 12 chars.
         char[] decoded = new char[packed.length * 2];
         int[] keys = intDecodeKeys;
         Throwable failure;
         decode: {
            // First pass over intDecodeKeys. Each word is passed through a static method named y,
            // resolved reflectively and cached under a fixed key, and the results fill
            // unmaskedKeys.
            if ((keys != null ? 1 : 0) == 1) {
               int keyCount = keys.length;
               int[] unmaskedKeys = new int[keyCount];
               // Only the shared counter changes here; the decoded text does not depend on it.
               int step = controlSeed + 37;
               controlState = step % 128;
               // The ternary reduces to index < keyCount, so the loop visits every key once.
               for (int index = 0; (index < keyCount ? 1 : 0) != 0; index++) {
                  int key = keys[index];
                  int unmasked;
                  try {
                     Object[] args = {key};
                     Object cached = ClassResolver.methodCache.get(-1231937743);
                     if (cached == null) {
                        int classIndex = TextUtils.indexOf("", "", 0) + 20875;
                        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        cached = ((Class) ClassResolver.resolveClass(classIndex,
                              (quartSec > 0.0 ? 1
                              : quartSec == 0.0 ? 0 : -1) + 24,
                              (char) (19448 - Color.argb(0, 0, 0, 0)))).getMethod("y", int.class);
                        ClassResolver.methodCache.put(-1231937743, cached);
                     }
                     // Method.invoke is called with a null receiver, so y must be static; its
                     // boxed result is unboxed to int through the Integer cast.
                     unmasked = (Integer) ((Method) cached).invoke(null, args);
                  } catch (Throwable thrown) {
                     // A reflective failure leaves the labeled decode block with failure set. The
                     // unwrap at the end then rethrows the root cause.
                     failure = thrown;
                     break decode;
                  }
                  unmaskedKeys[index] = unmasked;
               }
               keys = unmaskedKeys;
            }
            // After this point keyCount is the only value taken from the first pass: it sizes
            // roundKeys and bounds the copy below. The key values themselves come from the second
            // pass.
            int keyCount = keys.length;
            int[] roundKeys = new int[keyCount];
            // Second pass over the same intDecodeKeys, using the same cached y method. This
            // produces the array whose values become the round keys.
            int[] sourceKeys = intDecodeKeys;
            if ((sourceKeys != null ? 1 : 0) == 1) {
               int step = controlSeed + 63;
               controlState = step % 128;
               int sourceCount = sourceKeys.length;
               int[] unmaskedSource = new int[sourceCount];
               // The odd ternary still reduces to index < sourceCount: while that is true the
               // expression is 57, which is not 42, so the loop continues.
               for (int index = 0; (index < sourceCount ? 57 : 42) != 42; index++) {
                  int key = sourceKeys[index];
                  int unmasked;
                  try {
                     Object[] args = {key};
                     Object cached = ClassResolver.methodCache.get(-1231937743);
                     if (cached == null) {
                        cached = ((Class) ClassResolver.resolveClass((ViewConfiguration.getLongPressTimeout() >> 16)
                              + 20875, Color.blue(0) + 24,
                              (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 19448)))
                              .getMethod("y", int.class);
                        ClassResolver.methodCache.put(-1231937743, cached);
                     }
                     unmasked = (Integer) ((Method) cached).invoke(null, args);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break decode;
                  }
                  unmaskedSource[index] = unmasked;
               }
               sourceKeys = unmaskedSource;
            }
            // Copies keyCount unmasked words into roundKeys. If the second pass produced fewer
            // than keyCount words, arraycopy throws and the outer handler rethrows the failure.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
            // Block position starts at the first packed int. Each block consumes packed[position]
            // and packed[position + 1], and each loop check compares position with packed.length.
            state.position = 0;
            blocks: while (true) {
               if (state.position < packed.length) {
                  // Each int is split into its high and low 16-bit halves. For example,
                  // packed[position] = 0x00410042 gives block[0] = 0x0041 and block[1] = 0x0042.
                  // When position is the last index of an odd-length array, reading position + 1
                  // throws ArrayIndexOutOfBoundsException.
                  block[0] = (char) (packed[state.position] >> 16);
                  block[1] = (char) packed[state.position];
                  block[2] = (char) (packed[state.position + 1] >> 16);
                  block[3] = (char) packed[state.position + 1];
                  // The chars are recombined into two 32-bit halves. With the example above, left
                  // becomes (0x0041 << 16) + 0x0042 = 0x00410042, the same int that was read.
                  state.left = (block[0] << 16) + block[1];
                  state.right = (block[2] << 16) + block[3];
                  // transformKeys is applied to roundKeys before the 16 rounds and again after the
                  // block is written, each time on the same array the rounds read.
                  BlockCipherState.transformKeys(roundKeys);
                  // The ternary reduces to round < 16: it yields 20 while the test is true, and 20
                  // == 20 keeps the loop going for exactly 16 rounds.
                  for (int round = 0; (round < 16 ? 20 : 1) == 20; round++) {
                     int step = controlSeed + 85;
                     controlState = step % 128;
                     // Each round XORs the left half with that round's key. It then derives mixed
                     // from the result through BlockCipherState.roundFunction, and a reflectively
                     // resolved static method u computes the new right half from mixed and state.
                     state.left ^= roundKeys[round];
                     int mixed = BlockCipherState.roundFunction(state.left);
                     int next;
                     try {
                        // The argument order is state, mixed, state, state, matching the parameter
                        // types (Object, int, Object, Object) passed to getMethod for u.
                        // Reordering either side makes the lookup or the call fail.
                        Object[] args = new Object[4];
                        args[3] = state;
                        args[2] = state;
                        args[1] = mixed;
                        args[0] = state;
                        Object cached = ClassResolver.methodCache.get(-1367812911);
                        if (cached == null) {
                           double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                           cached = ((Class) ClassResolver.resolveClass((quartSec > 0.0 ? 1
                                 : quartSec == 0.0 ? 0 : -1) + 15131,
                                 29 - android.os.Process.getGidForName(""),
                                 (char) ExpandableListView.getPackedPositionType(0L)))
                                 .getMethod("u", Object.class, int.class, Object.class, Object.class);
                           ClassResolver.methodCache.put(-1367812911, cached);
                        }
                        next = (Integer) ((Method) cached).invoke(null, args);
                     } catch (Throwable thrown) {
                        failure = thrown;
                        break blocks;
                     }
                     // This is the usual Feistel rotation. The old right half becomes the left,
                     // and the computed value becomes the new right.
                     state.left = state.right;
                     state.right = next;
                  }
                  // The loop rotates the halves after every round, including the last. Swapping
                  // once more here cancels that final rotation before the whitening keys are
                  // applied.
                  int swap = state.left;
                  state.left = state.right;
                  state.right = swap;
                  // Output whitening uses roundKeys[16] for the right half and roundKeys[17] for
                  // the left. This is why the key array must hold at least 18 words.
                  state.right ^= roundKeys[16];
                  state.left ^= roundKeys[17];
                  int finalLeft = state.left;
                  int finalRight = state.right;
                  // The unsigned shift >>> keeps each high char free of sign-extension bits, so a
                  // negative half such as 0xFFFF0001 splits into 0xFFFF and 0x0001.
                  block[0] = (char) (state.left >>> 16);
                  block[1] = (char) state.left;
                  block[2] = (char) (state.right >>> 16);
                  block[3] = (char) state.right;
                  BlockCipherState.transformKeys(roundKeys);
                  // The four chars land at position * 2 through position * 2 + 3. For example,
                  // position 2 writes decoded[4..7], which lines up with the two ints at packed[2]
                  // and packed[3].
                  decoded[state.position * 2] = block[0];
                  decoded[state.position * 2 + 1] = block[1];
                  decoded[state.position * 2 + 2] = block[2];
                  decoded[state.position * 2 + 3] = block[3];
                  try {
                     // The reflectively resolved static method x receives state twice. The while
                     // loop only finishes when state.position reaches packed.length after such a
                     // call.
                     Object[] args = {state, state};
                     Object cached = ClassResolver.methodCache.get(1001835824);
                     if (cached == null) {
                        cached = ((Class) ClassResolver.resolveClass(ExpandableListView.getPackedPositionType(0L)
                              + 33228, -16777194 - Color.rgb(0, 0, 0),
                              (char) (Color.argb(0, 0, 0, 0) + 39894)))
                              .getMethod("x", Object.class, Object.class);
                        ClassResolver.methodCache.put(1001835824, cached);
                     }
                     // advances to the next block
                     ((Method) cached).invoke(null, args);
                     continue;
                  } catch (Throwable thrown) {
                     failure = thrown;
                     // A failure in x leaves the blocks loop with failure set, and control
                     // continues at the unwrap below instead of producing a string.
                     break;
                  }
               }
               // length trims the output to the real text. Two chars per int can exceed it, for
               // example 5 chars from 3 ints. A length larger than packed.length * 2 throws
               // StringIndexOutOfBoundsException.
               out[0] = new String(decoded, 0, length);
               return;
            }
         }
         // Failures that arrive here come from reflective calls, so the cause of an
         // InvocationTargetException is rethrown rather than the wrapper. The outer catch then
         // sends it out through sneakyThrow.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /** Decodes a string with a rolling character cipher; the result goes to out[0]. */
   private static void decodeCharsToString(int shift, String keyText, String encodedText, char seed, String tableText,
         Object[] out) {
      try {
         Object tableSource;
         // A null tableText, keyText or encodedText passes through as null and fails at the first
         // .length read below. The failure reaches the caller through sneakyThrow.
         if ((tableText != null ? 0 : 1) != 1) {
            // The step counter moves only when tableText is non-null; the decoded value does not
            // depend on it.
            int step = controlSeed + 25;
            controlState = step % 128;
            tableSource = tableText.toCharArray();
         } else {
            tableSource = tableText;
         }
         char[] tableChars = (char[]) tableSource;
         // encoded becomes a fresh char array, and its length sets both the loop bound and the
         // output length.
         char[] encoded = (char[]) (encodedText != null ? encodedText.toCharArray() : encodedText);
         Object keySource;
         if (keyText != null) {
            int step = controlSeed + 39;
            controlState = step % 128;
            keySource = keyText.toCharArray();
            // Both shared counters move on this branch: controlState from controlSeed, then
            // controlSeed from the new controlState. For example, controlSeed 1 gives controlState
            // 40 and then controlSeed (40 + 63) % 128 = 103.
            int stepBack = controlState + 63;
            controlSeed = stepBack % 128;
         } else {
            keySource = keyText;
         }
         char[] keyChars = (char[]) keySource;
         CharCipherState state = new CharCipherState();
         int keyLength = keyChars.length;
         // Working copies of the key and table. The seed, the shift and the per-character writes
         // below mutate these arrays only.
         char[] key = new char[keyLength];
         int tableLength = tableChars.length;
         char[] table = new char[tableLength];
         System.arraycopy(keyChars, 0, key, 0, keyLength);
         System.arraycopy(tableChars, 0, table, 0, tableLength);
         // The seed only perturbs the first key char, and only in the working copy. An empty
         // keyText therefore fails here with ArrayIndexOutOfBoundsException.
         key[0] ^= seed;
         // The shift is added to table[2], so tableText needs at least 3 chars. Char arithmetic
         // wraps at 16 bits, so 0xFFFF plus 2 becomes 0x0001.
         table[2] += (char) shift;
         int encodedLength = encoded.length;
         char[] decoded = new char[encodedLength];
         state.position = 0;
         // One output char per encoded char. CharCipherState.position is both the loop index and
         // the output slot, and it is advanced only at the bottom of a successful iteration.
         while (state.position < encodedLength) {
            Throwable failure;
            attempt: {
               int tableIndex;
               int keyIndex;
               try {
                  Object[] args = {state};
                  // The two reflectively resolved static methods w and C each receive state and
                  // return an index. The first is used for table, the second for both key and
                  // table, so both results must be in range of those arrays.
                  Object cached = ClassResolver.methodCache.get(-1217585405);
                  if (cached == null) {
                     cached = ((Class) ClassResolver.resolveClass(5731 - (KeyEvent.getMaxKeyCode() >> 16),
                           MotionEvent.axisFromString("") + 63,
                           (char) (38838 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                           .getMethod("w", Object.class);
                     ClassResolver.methodCache.put(-1217585405, cached);
                  }
                  tableIndex = (Integer) ((Method) cached).invoke(null, args);
                  Object[] keyArgs = {state};
                  Object keyCached = ClassResolver.methodCache.get(-263458375);
                  if (keyCached == null) {
                     keyCached = ((Class) ClassResolver.resolveClass(28457
                           - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                           View.combineMeasuredStates(0, 0) + 25, (char) View.getDefaultSize(0, 0)))
                           .getMethod("C", Object.class);
                     ClassResolver.methodCache.put(-263458375, keyCached);
                  }
                  keyIndex = (Integer) ((Method) keyCached).invoke(null, keyArgs);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break attempt;
               }
               // key[position % 4] cycles through the first four key chars, so keyText needs at
               // least 4 chars. For example, position 5 uses key[1]. The product is computed in
               // int, so a char such as 0xFFFF times 32718 fits without overflow.
               int keyMix = key[state.position % 4] * 32718;
               char tableChar = table[tableIndex];
               try {
                  Object[] args = new Object[3];
                  // The argument order is state, keyMix, tableChar, matching getMethod's parameter
                  // types (Object, int, int) for z. The char is widened to int before boxing so it
                  // matches the int parameter.
                  args[2] = (int) tableChar;
                  args[1] = keyMix;
                  args[0] = state;
                  Object cached = ClassResolver.methodCache.get(1588575818);
                  if (cached == null) {
                     cached = ((Class) ClassResolver.resolveClass(TextUtils.getOffsetAfter("", 0) + 2941,
                           TextUtils.getOffsetBefore("", 0) + 27, (char) View.resolveSize(0, 0)))
                           .getMethod("z", Object.class, int.class, int.class);
                     ClassResolver.methodCache.put(1588575818, cached);
                  }
                  ((Method) cached).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break attempt;
               }
               // This step is the same as the one above, except the key char is taken at keyIndex
               // rather than position % 4.
               int indexedKeyMix = key[keyIndex] * 32718;
               char indexedTableChar = table[tableIndex];
               char mixedChar;
               try {
                  Object[] args = new Object[2];
                  args[1] = (int) indexedTableChar;
                  args[0] = indexedKeyMix;
                  Object cached = ClassResolver.methodCache.get(-571287881);
                  if (cached == null) {
                     int classIndex = KeyEvent.keyCodeFromString("") + 10897;
                     long uptimeMillis = SystemClock.uptimeMillis();
                     cached = ((Class) ClassResolver.resolveClass(classIndex,
                           25 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                           (char) (ExpandableListView.getPackedPositionType(0L) + 25790)))
                           .getMethod("A", int.class, int.class);
                     ClassResolver.methodCache.put(-571287881, cached);
                  }
                  // A returns a boxed Character, which becomes the new table entry at keyIndex.
                  mixedChar = (Character) ((Method) cached).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break attempt;
               }
               // Both arrays are written at keyIndex, so keyIndex must be below both key.length
               // and table.length. key takes state.currentChar, the value held in state after the
               // reflective calls above.
               table[keyIndex] = mixedChar;
               key[keyIndex] = state.currentChar;
               int position = state.position;
               char encodedChar = encoded[state.position];
               // The output char is the XOR of the updated key char, the encoded char and the
               // three masked constants.
               long mixedValue = key[keyIndex] ^ encodedChar ^ (charKeyLong ^ 0x1db8fb0b586769L);
               // The int and char casts drop high bits before the final XOR, and the outer (char)
               // cast keeps only the low 16 bits of the result.
               decoded[position] = (char) (int) ((int) (charKeyInt ^ 0x1db8fb0b586769L) ^ mixedValue
                     ^ (char) (int) (charKeySeed ^ 0x1db8fb0b586769L));
               // Advancing only on success means a failing character never leaves a gap. The loop
               // either finishes every char or rethrows.
               state.position++;
               continue;
            }
            // All three reflective steps route failures here, so a wrapped exception from w, C, z
            // or A surfaces as its own cause.
            Throwable cause = failure.getCause();
            if (cause != null) {
               throw cause;
            }
            throw failure;
         }
         // The whole decoded array becomes the result, so its length always equals encodedText's
         // length.
         out[0] = new String(decoded);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

// Holds the static string-decoding helper, its encoded byte table and key, and the
// initializer that loads that table.
    static void initialize() {
        try {
            // 0x6F6 is 1782 bytes. Every fixed index read from encodedBytes elsewhere, and every
            // position decodeString walks to, must stay below this size.
            int size = 0x6F6;
            byte[] first = new byte[size];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, first, 0, size);
            // encodedBytes is assigned only after the copy returns. If the copy throws,
            // sneakyThrow carries the error out of the static initializer and the class fails to
            // initialize.
            encodedBytes = first;

            // decodeKey is assigned after encodedBytes. Nothing reads it before the initializer
            // finishes, so the order of these two assignments does not affect any decode.
            decodeKey = 0x21;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rebuilds a string of index + 1 chars by walking the encoded table backwards from its end.
    private static void decodeString(byte seed, int length, int index, Object[] out) {
        // The length argument picks where the walk starts. The reads begin one byte after 0x696
        // (1686) minus length, so length 1530 starts the reads at data[157]. Larger arguments
        // start earlier in the table.
        int off = 0x696 - length;
        byte[] data = encodedBytes;
        // The first output byte comes from the seed alone: seed + 0x2C, so seed 0 yields 44 before
        // it is narrowed to a byte.
        int current = seed + 0x2C;
        // index is the last slot, so the string has index + 1 bytes. For example, index 138 gives
        // 139 bytes. Index -1 makes an empty array whose first write throws, and lower values
        // throw NegativeArraySizeException.
        byte[] result = new byte[index + 1];
        int i = 0;

        // With no table, the first byte is adjusted by the start offset instead. A one-byte result
        // then returns without reading data, while any longer result throws NullPointerException
        // at the first table read.
        if (data == null) {
            current = current + (-off) - 5;
        }
        while (true) {
            // Each stored byte is the low 8 bits of current. current itself is an int and keeps
            // growing unbounded, so only its wrapped value matters.
            result[i++] = (byte) current;
            if (i == index + 1) {
                break;
            }
            // Each next byte subtracts the next table byte and 5. With hypothetical numbers,
            // current 44 and a table byte of 3 give 44 - 3 - 5 = 36 for the following byte.
            current = current + (-data[++off]) - 5;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char of
        // its unsigned value, 0 to 255. No charset is involved, so the result does not depend on
        // the platform's default encoding.
        out[0] = new String(result, 0);
    }

/**
 * Each non-trivial method follows the same plan. It decodes a program string and a separator,
 * splits the program into parts through reflection, and converts every part to an int. It then
 * runs the ints on a StackMachine. Negative values returned by step are control codes handled in
 * the method; any other value moves to the next position.
 */
    // Decodes an opcode program and runs it on a StackMachine to produce the handler.
    public static final Object access$getAidlRpcRawMessageHandler(AbstractCotsService service) {
        try {
            // The machine is built around the service passed in. Its cases read the service back
            // out as an object with step(2) and cast it to AbstractCotsService.
            StackMachine machine = new StackMachine(service);
            byte[] key = encodedBytes;
            byte seed = key[10];
            short start = key[5];
            Object[] out = new Object[1];
            // Program text is read from offset key[5] with last index key[5] | 0x5f. For
            // non-negative key[5] that index is at least 0x5f, giving at least 96 bytes; a
            // hypothetical key[5] of 0x20 would give index 0x7f and 128 bytes.
            decodeString(seed, start, (short) (start | 0x5f), out);
            int pc = 0;
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = sepKey;
            Object[] sepOut = new Object[1];
            // The separator is decoded the same way in every program runner, from key[5] alone, so
            // all of them split their program on the same text. It is key[5] + 1 bytes long.
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    // The receiver class and the parameter type below are decoded with identical
                    // arguments (seed key[496], offset 1530, last index -key[11]), so the split
                    // method takes an argument of its own class.
                    byte classSeed = key[496];
                    stringTypeKey = (short) 1530;
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    // 0x21 | 0x5ca is 0x5eb, so the method name is walked from 1686 - 1515 = 171.
                    // Its length comes from key[21].
                    short nameStart = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short nameEnd = key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // The split method is invoked on the program string with the separator as its
                    // only argument. Its result must be an Object[]; any other type fails the cast
                    // and is handled below.
                    parts = (Object[]) stringClass.getMethod(methodName, paramTypes).invoke(program, args);
                } catch (Throwable thrown) {
                    e = thrown;
                    break decode;
                }
                // One int slot per part. Parts are converted in order, and the first failing part
                // ends the method through the unwrap below.
                int[] opcodes = new int[parts.length];
                int n = 0;
                while (true) {
                    if (n < parts.length) {
                        Object part = parts[n];
                        int intValue;
                        try {
                            Object[] args = {part};
                            // Every name here is decoded again for each part, and none of the
                            // decode arguments depend on the part. Each iteration therefore
                            // resolves the same class and methods.
                            byte[] keyBytes = encodedBytes;
                            byte classSeed = keyBytes[496];
                            int bits = AbstractCotsService.decodeKey;
                            short classEnd = keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = keyBytes[23];
                            Object[] nameOut = new Object[1];
                            // The parse method name is walked from 1686 - 1495 = 191 with a fixed
                            // seed of 74. Its result is invoked statically with the part as its
                            // single argument.
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // parserClass and boxClass are decoded with the same arguments, so one
                            // class supplies both the static parse and the no-argument instance
                            // method. That instance method returns the boxed int.
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = keyBytes[496];
                            short boxEnd = keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = keyBytes[25];
                            Object[] valueOut = new Object[1];
                            decodeString(valueSeed, (short) 1489, valueEnd, valueOut);
                            // The no-argument method must return an Integer, or the cast throws
                            // ClassCastException and the conversion fails.
                            intValue = (Integer) boxClass.getMethod((String) valueOut[0], null).invoke(boxed, null);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break;
                        }
                        // The array only holds ints; the meaning of each int is decided by
                        // StackMachine.step.
                        opcodes[n] = intValue;
                        n++;
                        continue;
                    }
                    while (true) {
                        // next defaults to the following instruction. Cases that branch overwrite
                        // it, and cases that jump set pc directly and skip the shared pc = next
                        // below.
                        int next = pc + 1;
                        int value;
                        // There is no end-of-program check. Running past the last int throws
                        // ArrayIndexOutOfBoundsException from opcodes[pc], so a program must end
                        // through case -5.
                        switch (machine.step(opcodes[pc])) {
                            case -15:
                                // Unconditional jumps to an absolute index, such as case -15 going
                                // to 7, use continue so that pc = next is skipped.
                                pc = 7;
                                continue;
                            case -14:
                                pc = 29;
                                continue;
                            // Conditional branch: step(23) leaves an int in batteryLevel, and a
                            // zero redirects to index 28. For example, at pc 5 a zero gives 28
                            // instead of 6.
                            case -13:
                                {
                                    machine.step(23);
                                    if (machine.batteryLevel == 0) {
                                        next = 28;
                                    }
                                    break;
                                }
                            // This case stores into stashThen, while case -6 loads stashThen back.
                            // Setting state to 1 before step(1) mirrors the other cases that read
                            // one value, here an int via step(16).
                            case -12:
                                {
                                    machine.state = 1;
                                    machine.step(1);
                                    machine.step(16);
                                    stashThen = machine.batteryLevel;
                                    break;
                                }
                            // Loads the int written by case -7 as the machine's state, then lets
                            // step(13) consume it.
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
                            // Exit point: step(9) leaves the result in accumulator, which is
                            // returned as the handler object.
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
                            // Reads the service with step(2), runs that service's own
                            // getAidlRpcRawMessageHandler program, and hands the result back
                            // through pending and step(3). The nested call runs on a separate
                            // OpcodeInterpreter.
                            case -2:
                                {
                                    machine.state = 1;
                                    machine.step(1);
                                    machine.step(2);
                                    machine.pending = ((AbstractCotsService) machine.accumulator)
                                            .getAidlRpcRawMessageHandler();
                                    machine.step(3);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            // Non-negative results and any negative code without a case just fall
                            // through to the next instruction.
                            default:
                                break;
                        }
                        // Branch cases that did not jump reach this line, so next is either pc + 1
                        // or the target a branch case set.
                        pc = next;
                    }
                }
            }
            // Only failures from the split and conversion phase reach this unwrap. A throw from
            // machine.step in the run loop goes straight to the outer catch without unwrapping.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // The method declares no checked exceptions, so sneakyThrow rethrows whatever arrived
            // unchanged and unchecked.
            throw sneakyThrow(undeclared);
        }
    }

    public static final Deferred access$getDeferredHandler$p(AbstractCotsService service) {
        try {
            // The machine is built around the service passed in, which case -2 reads back to fetch
            // its pending field.
            StackMachine machine = new StackMachine(service);
            byte[] key = encodedBytes;
            byte seed = key[10];
            int pc = 0;
            // The same value is used for offset and last index: key[0] + 1 starts the walk at 1686
            // - (key[0] + 1), and the text is key[0] + 2 bytes long.
            short start = (short) (key[0] + 1);
            Object[] out = new Object[1];
            decodeString(seed, start, (short) start, out);
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = sepKey;
            Object[] sepOut = new Object[1];
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    byte classSeed = key[496];
                    stringTypeKey = (short) 1530;
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    short nameStart = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short nameEnd = key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // The split and conversion steps match the other runners exactly. Only the
                    // program text differs, so the ints here mean what this method's switch makes
                    // of them.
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
                            byte[] keyBytes = encodedBytes;
                            byte classSeed = keyBytes[496];
                            int bits = AbstractCotsService.decodeKey;
                            short classEnd = keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = keyBytes[23];
                            Object[] nameOut = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = keyBytes[496];
                            short boxEnd = keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = keyBytes[25];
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
                        // next is computed before the try so the catch can use it to decide
                        // whether the failing instruction lies inside the program's protected
                        // range.
                        int next = pc + 1;
                        try {
                            // Unlike the previous accessor, step calls here run inside a try.
                            // Failures at covered positions can therefore be handed back to the
                            // program instead of ending the method.
                            switch (machine.step(opcodes[pc])) {
                                case -13:
                                    pc = 23;
                                    continue;
                                // The test level != 0 && level == 1 reduces to level == 1. A 1
                                // jumps to index 19, and any other value, 0 included, jumps to
                                // index 1.
                                case -12:
                                    {
                                        machine.step(24);
                                        int level = machine.batteryLevel;
                                        if (level != 0 && level == 1) {
                                            pc = 19;
                                            continue;
                                        }
                                        pc = 1;
                                        continue;
                                    }
                                // The program can raise its own throwable: step(9) leaves it in
                                // accumulator and it is thrown here. If pc is in the protected
                                // range, the catch below feeds it back to the program.
                                case -11:
                                    {
                                        machine.step(9);
                                        throw (Throwable) machine.accumulator;
                                    }
                                case -10:
                                    pc = 24;
                                    continue;
                                case -9:
                                    pc = 26;
                                    continue;
                                // When step(23) leaves a zero in batteryLevel, control jumps to
                                // index 17; any other value drops to the pc = next below.
                                case -8:
                                    {
                                        machine.step(23);
                                        if (machine.batteryLevel == 0) {
                                            pc = 17;
                                            continue;
                                        }
                                        break;
                                    }
                                // Stores the int left by step(16) in stashThen, while case -6
                                // loads stashNext. This pairing is the reverse of the one used in
                                // access$getAidlRpcRawMessageHandler.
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
                                // Normal exit: the accumulator must hold a Deferred, or the cast
                                // throws. A ClassCastException raised here is also subject to the
                                // range check in the catch.
                                case -5:
                                    {
                                        machine.step(9);
                                        return (Deferred) machine.accumulator;
                                    }
                                case -4:
                                    pc = 10;
                                    continue;
                                case -3:
                                    pc = 8;
                                    continue;
                                // Reads the service with step(2) and pushes its pending Deferred
                                // through step(3). If onCreate's program has not stored one yet,
                                // null is pushed.
                                case -2:
                                    {
                                        machine.state = 1;
                                        machine.step(1);
                                        machine.step(2);
                                        machine.pending = ((AbstractCotsService) machine.accumulator).pending;
                                        machine.step(3);
                                        break;
                                    }
                                case -1:
                                    pc = 4;
                                    continue;
                                default:
                                    break;
                            }
                            // Reached only by cases that did not jump or return, so the next
                            // instruction is pc + 1 or the target of case -8's fall-through.
                            pc = next;
                        } catch (Throwable thrown) {
                            // Only opcodes 21..23 are covered by the program's handler
                            if (next < 21 || next > 23) {
                                throw thrown;
                            }
                            // The caught throwable is passed in as pending, step(38) lets the
                            // program take it in, and execution resumes at index 18. For example,
                            // a throw at pc 22 has next 23 and resumes at 18, while one at pc 23
                            // has next 24 and propagates.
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
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // This machine also carries the intent, flags and startId that Android passes to
            // onStartCommand, so the program can read them with its operand steps.
            StackMachine machine = new StackMachine(this, intent, flags, startId);
            byte[] key = encodedBytes;
            byte seed = key[10];
            Object[] out = new Object[1];
            // The program text uses fixed numbers. Offset 232 starts the walk at 1686 - 232 =
            // 1454, so the bytes read are data[1455] through data[1592], and last index 138 gives
            // a 139-byte string.
            decodeString(seed, (short) 232, (short) 138, out);
            String program = (String) out[0];
            byte sepKey = key[5];
            byte sepSeed = sepKey;
            Object[] sepOut = new Object[1];
            decodeString(sepSeed, (short) (sepSeed | 0x5fa), sepKey, sepOut);
            String separator = (String) sepOut[0];
            Throwable e;
            decode: {
                short stringTypeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    byte classSeed = key[496];
                    stringTypeKey = (short) 1530;
                    short classEnd = (short) -key[11];
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, stringTypeKey, classEnd, classOut);
                    Class<?> stringClass = Class.forName((String) classOut[0]);
                    short nameStart = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short nameEnd = key[21];
                    Object[] nameOut = new Object[1];
                    decodeString((byte) 71, nameStart, nameEnd, nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] paramTypes = new Class[1];
                    byte paramSeed = key[496];
                    short paramEnd = (short) -key[11];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // Split and conversion follow the same steps as in every other runner. A
                    // failure in either phase skips the run loop and is unwrapped once at the end.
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
                            byte[] keyBytes = encodedBytes;
                            byte classSeed = keyBytes[496];
                            int bits = AbstractCotsService.decodeKey;
                            short classEnd = keyBytes[159];
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, (short) (bits | 0x5c6), classEnd, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            short nameEnd = keyBytes[23];
                            Object[] nameOut = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameEnd, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[1];
                            byte paramSeed = keyBytes[496];
                            short paramEnd = (short) -keyBytes[11];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, stringTypeKey, paramEnd, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = parserClass.getMethod(methodName, paramTypes).invoke(null, args);
                            byte boxSeed = keyBytes[496];
                            short boxEnd = keyBytes[159];
                            Object[] boxOut = new Object[1];
                            decodeString(boxSeed, (short) (bits | 0x5c6), boxEnd, boxOut);
                            Class<?> boxClass = Class.forName((String) boxOut[0]);
                            byte valueSeed = (byte) -keyBytes[547];
                            short valueEnd = keyBytes[25];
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
                    // pc is declared after the conversion loop here, so it only exists while the
                    // program runs.
                    int pc = 0;
                    while (true) {
                        // The nested labels decide where each case goes after the switch. commit
                        // runs step(13) on a state that is already set; advance moves to next;
                        // caught and failed both lead to the protected-range check.
                        int next = pc + 1;
                        Throwable failure;
                        failed: {
                            caught: {
                                advance: {
                                    commit: {
                                        try {
                                            // This switch is inside the try, so a throw from step
                                            // or from case -18 reaches the range check with next
                                            // still naming the failing instruction.
                                            switch (machine.step(opcodes[pc])) {
                                                case -20:
                                                    pc = 38;
                                                    continue;
                                                // Branches on the int left by step(24). Any value
                                                // other than 84 jumps to index 33, and exactly 84
                                                // jumps to index 12.
                                                case -19:
                                                    {
                                                        machine.step(24);
                                                        if (machine.batteryLevel != 84) {
                                                            pc = 33;
                                                            continue;
                                                        }
                                                        pc = 12;
                                                        continue;
                                                    }
                                                // step(9) leaves a throwable in accumulator, which
                                                // is thrown on purpose so the program's handler can
                                                // catch it when pc is in the protected range.
                                                case -18:
                                                    {
                                                        machine.step(9);
                                                        throw (Throwable) machine.accumulator;
                                                    }
                                                case -17:
                                                    pc = 39;
                                                    continue;
                                                case -16:
                                                    pc = 41;
                                                    continue;
                                                // When step(23) leaves 0, control jumps to index 31;
                                                // otherwise it breaks advance and moves to next.
                                                case -15:
                                                    {
                                                        machine.step(23);
                                                        if (machine.batteryLevel == 0) {
                                                            pc = 31;
                                                            continue;
                                                        }
                                                        break advance;
                                                    }
                                                // Stores the int from step(16) into stashThen. Case
                                                // -8 loads it back through the commit path.
                                                case -14:
                                                    {
                                                        machine.state = 1;
                                                        machine.step(1);
                                                        machine.step(16);
                                                        stashThen = machine.batteryLevel;
                                                        break advance;
                                                    }
                                                // Case -13 loads stashNext, which case -9 wrote, and
                                                // case -8 below loads stashThen. Both break commit,
                                                // which skips the reflective call and runs only
                                                // step(13).
                                                case -13:
                                                    machine.state = stashNext;
                                                    break commit;
                                                case -12:
                                                    pc = 1;
                                                    continue;
                                                case -11:
                                                    pc = 23;
                                                    continue;
                                                // This case sets pc = next itself rather than
                                                // falling through. The effect is the same as
                                                // advance, but it bypasses the commit and call
                                                // blocks.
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
                                                // Normal exit: step(54) leaves the int that becomes
                                                // onStartCommand's return value, which Android reads
                                                // as the service's restart mode.
                                                case -7:
                                                    {
                                                        machine.step(54);
                                                        return machine.batteryLevel;
                                                    }
                                                case -6:
                                                    pc = 14;
                                                    continue;
                                                case -5:
                                                    pc = 24;
                                                    continue;
                                                // The only case that uses a plain break. It falls
                                                // out of the switch into the three-argument
                                                // reflective call below, and afterwards into
                                                // step(13).
                                                case -4:
                                                    break;
                                                // Pushes an empty string as the pending object
                                                // through step(3). Nothing further is read here.
                                                case -3:
                                                    {
                                                        machine.pending = "";
                                                        machine.step(3);
                                                        break advance;
                                                    }
                                                // Pushes this service's simpleName as the pending
                                                // object through step(3).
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
                                        Object target;
                                        char ch;
                                        int count;
                                        try {
                                            // Setting state to 3 before step(1) reads three
                                            // values: an object target, then two ints taken from
                                            // batteryLevel after step(16). The first int is
                                            // narrowed to char.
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
                                            // The argument order (target, ch, count) matches the
                                            // parameter types passed to getMethod: a decoded
                                            // class, char.class and int.class. The char is
                                            // autoboxed to Character, which reflection unboxes for
                                            // the char parameter.
                                            Object[] args = new Object[3];
                                            args[2] = count;
                                            args[1] = ch;
                                            args[0] = target;
                                            // decodeKey | 0x14 is narrowed to a byte, so only its
                                            // low eight bits count. For example, decodeKey 0x100
                                            // gives 0x114 and then the seed 0x14.
                                            byte classSeed = (byte) (AbstractCotsService.decodeKey | 0x14);
                                            byte[] keyBytes = encodedBytes;
                                            short classEnd = keyBytes[805];
                                            Object[] classOut = new Object[1];
                                            // The class name starts at offset 566, so the walk
                                            // reads from 1686 - 566 = 1120. Its length comes from
                                            // keyBytes[805].
                                            decodeString(classSeed, (short) 566, classEnd, classOut);
                                            Class<?> utilClass = Class.forName((String) classOut[0]);
                                            byte nameSeed = keyBytes[222];
                                            short nameEnd = keyBytes[188];
                                            Object[] nameOut = new Object[1];
                                            // The method name's offset is derived from its own
                                            // seed: nameSeed | 0x1e. Changing keyBytes[222]
                                            // therefore changes both the starting point and the
                                            // first byte.
                                            decodeString(nameSeed, (short) (nameSeed | 0x1e), nameEnd, nameOut);
                                            String methodName = (String) nameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            byte paramSeed = keyBytes[496];
                                            short paramEnd = keyBytes[805];
                                            Object[] paramOut = new Object[1];
                                            // The first parameter type starts at offset 539. The
                                            // same offset and length appear in onDestroy's
                                            // two-argument call, so both calls share that
                                            // parameter class.
                                            decodeString(paramSeed, (short) 539, paramEnd, paramOut);
                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                            paramTypes[1] = char.class;
                                            paramTypes[2] = int.class;
                                            // The call is static, and its result must be an
                                            // Integer or the cast fails inside this try.
                                            intValue = (Integer) utilClass.getMethod(methodName, paramTypes).invoke(null, args);
                                        } catch (Throwable thrown) {
                                            // Unwrapping happens before the range check, so the
                                            // program's handler receives the original exception
                                            // rather than Method.invoke's
                                            // InvocationTargetException.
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
                                            machine.state = intValue;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break caught;
                                        }
                                    }
                                    try {
                                        // Every path that ends with a state set shares this
                                        // step(13): the commit cases -13 and -8, and case -4 after
                                        // its call.
                                        machine.step(13);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break caught;
                                    }
                                }
                                try {
                                    // This try around a plain assignment and continue cannot throw
                                    // in practice. Its catch only keeps the labeled control flow
                                    // complete.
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
                        // A failure at indices 33 through 37 is stored in pending, taken in by
                        // step(38), and the program resumes at index 32.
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
            throw sneakyThrow(undeclared);
        }
    }

/**
 * Both lifecycle callbacks below feed a list of int codes, one at a time, to a VmFrame. Negative
 * step results pick the Java-side action in each method's switch. The two callbacks exchange
 * values only through the static fields unbindResult and destroyResult.
 */
    // Decodes the instruction list for this method and runs it on an interpreter frame.
    @Override
    public boolean onUnbind(Intent intent) {
        try {
            // The frame carries the intent passed to onUnbind. Its cases read values out through
            // objectResult and intResult.
            VmFrame frame = new VmFrame(this, intent);
            byte[] table = encodedBytes;
            byte receiverSeed = table[10];
            // Default return value. Only case -7 can turn it to false, and only when step(54)
            // leaves 0.
            boolean result = true;
            Object[] receiverResult = new Object[1];
            // decodeString returns its result through the one-slot array instead of a return
            // value. The string is read from slot 0 right after each call.
            decodeString(receiverSeed, (short) (receiverSeed | 0x178), (short) 135, receiverResult);
            String receiverText = (String) receiverResult[0];
            // The separator uses the same decode arguments as every other runner, so the split
            // here matches theirs.
            byte argumentLength = table[5];
            byte argumentSeed = argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                // Any failure while fetching or converting the code list is stored in failure and
                // skips the interpreter entirely. It is unwrapped once at the end of the method.
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = table[496];
                    classKey = (short) 1530;
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short methodLength = table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, methodKey, methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    // The method is invoked on receiverText with argumentText as its only argument.
                    // The result must be an Object[], otherwise the cast fails and is caught
                    // below.
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // tokens.length fixes the program size. A split that yields no parts gives an
                // empty array, and the first opcodes[0] read then throws.
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            // Each token is converted by the static parse method of the decoded
                            // class, followed by a no-argument instance method of the same class
                            // that yields the int.
                            byte[] bytes = encodedBytes;
                            byte classSeed = bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = bytes[496];
                            short valueClassLength = bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = bytes[25];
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
                    // pc indexes the code list. Jump cases set it to an absolute index, and every
                    // other path advances to next. Running past the end throws from opcodes[pc], so
                    // each list must finish through a returning or throwing case.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Throwable caught;
                        handleError: {
                            advance: {
                                storeInt: {
                                    try {
                                        // Any exception from frame.step, or from a case that
                                        // throws on purpose, is caught below and handled only
                                        // inside the protected range.
                                        switch (frame.step(opcodes[pc])) {
                                            case -18:
                                                pc = 39;
                                                continue;
                                            // Branches on the int left by step(24): nonzero goes
                                            // to index 13 and zero goes to index 25.
                                            case -17:
                                                {
                                                    frame.step(24);
                                                    if (frame.intResult != 0) {
                                                        pc = 13;
                                                        continue;
                                                    }
                                                    pc = 25;
                                                    continue;
                                                }
                                            // The negative jump codes (-18, -16, -15, -12, -11,
                                            // -6, -5, -1) map to fixed absolute indexes. The
                                            // program text and this table must be changed
                                            // together.
                                            case -16:
                                                pc = 1;
                                                continue;
                                            case -15:
                                                pc = 38;
                                                continue;
                                            // When step(23) leaves 0, control goes to index 37;
                                            // otherwise it advances. Case -10 has the same shape
                                            // but targets index 23.
                                            case -14:
                                                {
                                                    frame.step(23);
                                                    if (frame.intResult == 0) {
                                                        pc = 37;
                                                        continue;
                                                    }
                                                    break advance;
                                                }
                                            // step(9) leaves a throwable in objectResult, which is
                                            // thrown. Inside the protected range it is routed back
                                            // into the program.
                                            case -13:
                                                {
                                                    frame.step(9);
                                                    throw (Throwable) frame.objectResult;
                                                }
                                            case -12:
                                                pc = 40;
                                                continue;
                                            case -11:
                                                pc = 42;
                                                continue;
                                            case -10:
                                                {
                                                    frame.step(23);
                                                    if (frame.intResult == 0) {
                                                        pc = 23;
                                                        continue;
                                                    }
                                                    break advance;
                                                }
                                            // Writes unbindResult from the int that step(16)
                                            // leaves, making it visible to the next onDestroy run
                                            // in this process.
                                            case -9:
                                                {
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(16);
                                                    unbindResult = frame.intResult;
                                                    break advance;
                                                }
                                            // Loads destroyResult, as last written by onDestroy's
                                            // case -18, and breaks storeInt so that only step(13)
                                            // runs next.
                                            case -8:
                                                frame.intRegister = destroyResult;
                                                break storeInt;
                                            // step(54) decides the return value: 0 makes onUnbind
                                            // return false, and any other value keeps true.
                                            case -7:
                                                {
                                                    frame.step(54);
                                                    if (frame.intResult == 0) {
                                                        result = false;
                                                    }
                                                    return result;
                                                }
                                            case -6:
                                                pc = 29;
                                                continue;
                                            case -5:
                                                pc = 15;
                                                continue;
                                            // Reads the service with step(2) and calls its
                                            // stopSelf, which asks Android to stop this service.
                                            case -4:
                                                {
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(2);
                                                    ((AbstractCotsService) frame.objectResult).stopSelf();
                                                    break advance;
                                                }
                                            // Plain break: falls into the no-argument reflective
                                            // call below, whose Integer result becomes intRegister
                                            // before step(13).
                                            case -3:
                                                break;
                                            // Pushes this service's simpleName into objectRegister
                                            // and lets step(3) consume it.
                                            case -2:
                                                {
                                                    frame.intRegister = 1;
                                                    frame.step(1);
                                                    frame.step(2);
                                                    frame.objectRegister = ((AbstractCotsService) frame.objectResult).simpleName;
                                                    frame.step(3);
                                                    break advance;
                                                }
                                            case -1:
                                                pc = 10;
                                                continue;
                                            default:
                                                break advance;
                                        }
                                    } catch (Throwable error) {
                                        caught = error;
                                        break handleError;
                                    }
                                    int intValue;
                                    try {
                                        int key = AbstractCotsService.decodeKey;
                                        byte[] bytes = encodedBytes;
                                        short classLength = bytes[530];
                                        Object[] classNameResult = new Object[1];
                                        // The class name is seeded with (byte)(0x21 | 0x14) = 53
                                        // and starts at offset 0x21 | 0x3c0 = 993, so the walk
                                        // reads from 1686 - 993 = 693.
                                        decodeString((byte) (key | 0x14), (short) (key | 0x3c0), classLength, classNameResult);
                                        Class<?> callClass = Class.forName((String) classNameResult[0]);
                                        byte methodSeed = bytes[509];
                                        short methodLength = bytes[188];
                                        Object[] methodNameResult = new Object[1];
                                        decodeString(methodSeed, (short) 242, methodLength, methodNameResult);
                                        // A static call with no arguments. Its result must be an
                                        // Integer for the cast to succeed.
                                        intValue = (Integer) callClass.getMethod((String) methodNameResult[0], null).invoke(null, null);
                                    } catch (Throwable error) {
                                        // The reflective wrapper is removed before the throwable
                                        // is passed on, so the program's handler sees the original
                                        // exception.
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable unwrapped) {
                                            caught = unwrapped;
                                            break handleError;
                                        }
                                    }
                                    try {
                                        frame.intRegister = intValue;
                                    } catch (Throwable error) {
                                        caught = error;
                                        break handleError;
                                    }
                                }
                                try {
                                    // Shared by case -8 (destroyResult) and case -3 (the
                                    // reflective result). Both leave their int in intRegister
                                    // before this step.
                                    frame.step(13);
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
                        // Protected range: a failure at indices 25 through 28 (next from 26 to 29)
                        // goes to the handler. A failure at any other index is rethrown out of the
                        // method.
                        if (next < 26 || next > 29) {
                            throw caught;
                        }
                        // The caught throwable is put into objectRegister, step(38) lets the
                        // program take it in, and execution resumes at index 24.
                        frame.objectRegister = caught;
                        frame.step(38);
                        pc = 24;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes the instruction list for this method and runs it on an interpreter frame.
    @Override
    public void onDestroy() {
        try {
            // The frame receives only the service, since onDestroy has no arguments.
            VmFrame frame = new VmFrame(this);
            byte[] table = encodedBytes;
            byte receiverSeed = table[10];
            int headerKey = AbstractCotsService.decodeKey;
            Object[] receiverResult = new Object[1];
            // Offset and last index both come from the table. 0x21 | 0xc0 is 0xe1 (225), so the
            // program text is 226 bytes, starting after 1686 minus the offset.
            decodeString(receiverSeed, (short) (receiverSeed | 0x316), (short) (headerKey | 0xc0), receiverResult);
            String receiverText = (String) receiverResult[0];
            byte argumentLength = table[5];
            byte argumentSeed = argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = table[496];
                    classKey = (short) 1530;
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodLength = table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, (short) (headerKey | 0x5ca), methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    // Split and conversion match the other runners. Here the method name offset
                    // reuses headerKey, which holds the same decodeKey value.
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            byte[] bytes = encodedBytes;
                            byte classSeed = bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = bytes[496];
                            short valueClassLength = bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = bytes[25];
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
                    // Program counter for the run loop. Only jumps, branches and the handler set
                    // it directly; every other path takes next.
                    int pc = 0;
                    while (true) {
                        // next is fixed before the switch so that the range check can locate a
                        // failing instruction even after a case has thrown.
                        int next = pc + 1;
                        advance: {
                            Throwable caught;
                            handleError: {
                                Object arg0;
                                Object arg1;
                                int arg2;
                                Object arg3;
                                try {
                                    // The switch and the four-argument call share one handleError
                                    // block, so failures from either take the same route.
                                    switch (frame.step(opcodes[pc])) {
                                        case -29:
                                            pc = 65;
                                            continue;
                                        case -28:
                                            {
                                                frame.step(24);
                                                if (frame.intResult != 0) {
                                                    pc = 25;
                                                    continue;
                                                }
                                                pc = 42;
                                                continue;
                                            }
                                        case -27:
                                            pc = 60;
                                            continue;
                                        // The test value != 18 && value == 34 reduces to value ==
                                        // 34. Exactly 34 goes to index 15, and anything else goes
                                        // to index 17.
                                        case -26:
                                            {
                                                frame.step(24);
                                                int value = frame.intResult;
                                                if (value != 18 && value == 34) {
                                                    pc = 15;
                                                    continue;
                                                }
                                                pc = 17;
                                                continue;
                                            }
                                        case -25:
                                            pc = 27;
                                            continue;
                                        case -24:
                                            pc = 57;
                                            continue;
                                        // When step(18) leaves 0, control jumps to index 56;
                                        // otherwise it advances. Case -19 has the same shape but
                                        // targets index 40.
                                        case -23:
                                            {
                                                frame.step(18);
                                                if (frame.intResult == 0) {
                                                    pc = 56;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        // Program-raised throwable. Because the throw is inside
                                        // the try, indices 42 to 46 catch it, and others send it
                                        // out of onDestroy.
                                        case -22:
                                            {
                                                frame.step(9);
                                                throw (Throwable) frame.objectResult;
                                            }
                                        case -21:
                                            pc = 66;
                                            continue;
                                        case -20:
                                            pc = 68;
                                            continue;
                                        case -19:
                                            {
                                                frame.step(18);
                                                if (frame.intResult == 0) {
                                                    pc = 40;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        // Stores the int from step(16) into destroyResult, which
                                        // onUnbind's case -8 reads later.
                                        case -18:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(16);
                                                destroyResult = frame.intResult;
                                                break advance;
                                            }
                                        // Loads unbindResult, written by onUnbind's case -9, and
                                        // consumes it with step(13).
                                        case -17:
                                            {
                                                frame.intRegister = unbindResult;
                                                frame.step(13);
                                                break advance;
                                            }
                                        case -16:
                                            pc = 17;
                                            continue;
                                        // The only normal exit, since onDestroy returns nothing.
                                        case -15:
                                            return;
                                        case -14:
                                            pc = 1;
                                            continue;
                                        case -13:
                                            pc = 32;
                                            continue;
                                        // Reads four values in order: two objects, an int, then an
                                        // object. They fill arg0 to arg3 for the reflective call
                                        // after the switch.
                                        case -12:
                                            {
                                                frame.intRegister = 4;
                                                frame.step(1);
                                                frame.step(2);
                                                arg0 = frame.objectResult;
                                                frame.step(2);
                                                arg1 = frame.objectResult;
                                                frame.step(16);
                                                arg2 = frame.intResult;
                                                frame.step(2);
                                                arg3 = frame.objectResult;
                                                // Leaves the switch to run the four-argument call
                                                // after it. The third parameter is declared as
                                                // int.class, so arg2 is boxed when passed in.
                                                break;
                                            }
                                        // Passes the object just read straight back into
                                        // objectRegister for step(3).
                                        case -11:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                frame.objectRegister = frame.objectResult;
                                                frame.step(3);
                                                break advance;
                                            }
                                        case -10:
                                            pc = 47;
                                            continue;
                                        case -9:
                                            pc = 61;
                                            continue;
                                        case -8:
                                            pc = 63;
                                            continue;
                                        // Branches on step(5). A zero jumps to index 14, and
                                        // anything else advances.
                                        case -7:
                                            {
                                                frame.step(5);
                                                if (frame.intResult == 0) {
                                                    pc = 14;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        // Pushes this service's pending Deferred. If onCreate's
                                        // program has not stored one, that is null.
                                        case -6:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                frame.objectRegister = ((AbstractCotsService) frame.objectResult).pending;
                                                frame.step(3);
                                                break advance;
                                            }
                                        // A static no-argument call returning a Long. Its value
                                        // goes into longRegister and is taken in by step(42).
                                        case -5:
                                            {
                                                long longValue;
                                                try {
                                                    int key = AbstractCotsService.decodeKey;
                                                    byte[] bytes = encodedBytes;
                                                    short classLength = bytes[805];
                                                    Object[] classNameResult = new Object[1];
                                                    // The class seed is 53 and the offset 518, so the
                                                    // walk reads from 1686 - 518 = 1168. The method name
                                                    // offset is 0x21 | 0x1d0 = 0x1f1 (497).
                                                    decodeString((byte) (key | 0x14), (short) 518, classLength, classNameResult);
                                                    Class<?> callClass = Class.forName((String) classNameResult[0]);
                                                    short methodLength = bytes[195];
                                                    Object[] methodNameResult = new Object[1];
                                                    decodeString((byte) 73, (short) (key | 0x1d0), methodLength, methodNameResult);
                                                    longValue = (Long) callClass.getMethod((String) methodNameResult[0], null)
                                                            .invoke(null, null);
                                                } catch (Throwable error) {
                                                    // This unwrap throws inside the outer try, so the
                                                    // program's protected range can also catch a failure
                                                    // from this call.
                                                    Throwable cause = error.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw error;
                                                }
                                                frame.longRegister = longValue;
                                                frame.step(42);
                                                break advance;
                                            }
                                        // Reads two objects and passes them to a static
                                        // two-argument method whose result must be an Integer.
                                        case -4:
                                            {
                                                frame.intRegister = 2;
                                                frame.step(1);
                                                frame.step(2);
                                                Object first = frame.objectResult;
                                                frame.step(2);
                                                Object second = frame.objectResult;
                                                int intValue;
                                                try {
                                                    Object[] callArgs = {first, second};
                                                    int key = AbstractCotsService.decodeKey;
                                                    byte[] bytes = encodedBytes;
                                                    short classLength = bytes[805];
                                                    Object[] classNameResult = new Object[1];
                                                    decodeString((byte) (key | 0x14), (short) 566, classLength, classNameResult);
                                                    Class<?> callClass = Class.forName((String) classNameResult[0]);
                                                    byte methodSeed = (byte) -bytes[547];
                                                    short methodLength = bytes[23];
                                                    Object[] methodNameResult = new Object[1];
                                                    // The method name starts at 0x21 | 0x200 = 0x221
                                                    // (545), with a seed that is the negation of
                                                    // bytes[547].
                                                    decodeString(methodSeed, (short) (key | 0x200), methodLength, methodNameResult);
                                                    String methodName = (String) methodNameResult[0];
                                                    Class[] parameterTypes = new Class[2];
                                                    byte firstTypeSeed = bytes[496];
                                                    short typeKey = (short) 539;
                                                    short firstTypeLength = bytes[805];
                                                    Object[] firstTypeResult = new Object[1];
                                                    // Both parameter types are decoded with identical
                                                    // arguments (seed bytes[496], offset 539, length
                                                    // bytes[805]), so the method takes two arguments of
                                                    // the same class.
                                                    decodeString(firstTypeSeed, typeKey, firstTypeLength, firstTypeResult);
                                                    parameterTypes[0] = Class.forName((String) firstTypeResult[0]);
                                                    byte secondTypeSeed = bytes[496];
                                                    short secondTypeLength = bytes[805];
                                                    Object[] secondTypeResult = new Object[1];
                                                    decodeString(secondTypeSeed, typeKey, secondTypeLength, secondTypeResult);
                                                    parameterTypes[1] = Class.forName((String) secondTypeResult[0]);
                                                    intValue = (Integer) callClass.getMethod(methodName, parameterTypes)
                                                            .invoke(null, callArgs);
                                                } catch (Throwable error) {
                                                    Throwable cause = error.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw error;
                                                }
                                                frame.intRegister = intValue;
                                                frame.step(13);
                                                break advance;
                                            }
                                        // Pushes an empty string into objectRegister for step(3).
                                        case -3:
                                            {
                                                frame.objectRegister = "";
                                                frame.step(3);
                                                break advance;
                                            }
                                        // Pushes this service's simpleName for step(3).
                                        case -2:
                                            {
                                                frame.intRegister = 1;
                                                frame.step(1);
                                                frame.step(2);
                                                frame.objectRegister = ((AbstractCotsService) frame.objectResult).simpleName;
                                                frame.step(3);
                                                break advance;
                                            }
                                        case -1:
                                            pc = 21;
                                            continue;
                                        default:
                                            break advance;
                                    }
                                } catch (Throwable error) {
                                    caught = error;
                                    break handleError;
                                }
                                try {
                                    // Each argument slot is filled to match the parameter type
                                    // declared at the same index in parameterTypes.
                                    Object[] callArgs = new Object[4];
                                    callArgs[3] = arg3;
                                    callArgs[2] = arg2;
                                    callArgs[1] = arg1;
                                    callArgs[0] = arg0;
                                    int key = AbstractCotsService.decodeKey;
                                    byte[] bytes = encodedBytes;
                                    short classLength = bytes[454];
                                    Object[] classNameResult = new Object[1];
                                    // The class seed is (byte)(0x21 | 0x1e) = 63 and the offset is
                                    // 486, so the walk reads from 1686 - 486 = 1200.
                                    decodeString((byte) (key | 0x1e), (short) 486, classLength, classNameResult);
                                    Class<?> callClass = Class.forName((String) classNameResult[0]);
                                    byte methodSeed = bytes[565];
                                    short methodLength = bytes[448];
                                    Object[] methodNameResult = new Object[1];
                                    decodeString(methodSeed, (short) 452, methodLength, methodNameResult);
                                    String methodName = (String) methodNameResult[0];
                                    Class[] parameterTypes = new Class[4];
                                    short firstTypeLength = bytes[805];
                                    Object[] firstTypeResult = new Object[1];
                                    // The first parameter type starts at 0x21 | 0x196 = 0x1b7
                                    // (439). The last one uses offset 0x21 | 0x440 = 0x461 (1121),
                                    // the same offset as the last parameter in onCreate's case -9
                                    // and onBind's call.
                                    decodeString((byte) (key | 0x1e), (short) (key | 0x196), firstTypeLength, firstTypeResult);
                                    parameterTypes[0] = Class.forName((String) firstTypeResult[0]);
                                    byte secondTypeSeed = bytes[496];
                                    short secondTypeLength = (short) -bytes[1231];
                                    Object[] secondTypeResult = new Object[1];
                                    decodeString(secondTypeSeed, (short) 418, secondTypeLength, secondTypeResult);
                                    parameterTypes[1] = Class.forName((String) secondTypeResult[0]);
                                    parameterTypes[2] = int.class;
                                    byte fourthTypeSeed = bytes[496];
                                    short fourthTypeLength = (short) -bytes[11];
                                    Object[] fourthTypeResult = new Object[1];
                                    decodeString(fourthTypeSeed, (short) (key | 0x440), fourthTypeLength, fourthTypeResult);
                                    parameterTypes[3] = Class.forName((String) fourthTypeResult[0]);
                                    // The result is discarded, so only the call's side effects
                                    // count. It is reached only from case -12.
                                    callClass.getMethod(methodName, parameterTypes).invoke(null, callArgs);
                                    break advance;
                                } catch (Throwable error) {
                                    // The failure is unwrapped first and then goes to the range
                                    // check. Unlike the switch's own catch, this path already
                                    // holds the root cause.
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable unwrapped) {
                                        caught = unwrapped;
                                    }
                                }
                            }
                            // next from 43 to 47 covers indices 42 through 46. For example, a
                            // throw at pc 44 has next 45 and resumes at 41, while one at pc 47
                            // leaves onDestroy.
                            if (next < 43 || next > 47) {
                                throw caught;
                            }
                            // The program's handler receives the throwable through objectRegister
                            // and step(38), then runs from index 41.
                            frame.objectRegister = caught;
                            frame.step(38);
                            pc = 41;
                            continue;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


	// Decodes an opcode program and runs it on the interpreter; class and method names are decoded and resolved reflectively.
	@Override
	public void onCreate() {
		try {
			// The interpreter holds only this service; every other value the program needs comes
			// from steps or reflective calls.
			Interpreter interpreter = new Interpreter(this);
			byte[] table = encodedBytes;
			// Keys and lengths are read from fixed positions in encodedBytes. Changing the table
			// or these indexes changes every string decoded from them.
			byte textKey = table[10];
			// mask is decodeKey, 0x21, here. The program text's last index 0x21 | 0x50 = 0x71
			// (113) gives 114 bytes, walked from 1686 - 1106 = 580.
			int mask = AbstractCotsService.decodeKey;
			Object[] textOut = new Object[1];
			decodeString(textKey, (short) 1106, (short) (mask | 0x50), textOut);
			String sourceText = (String) textOut[0];
			byte argumentByte = table[5];
			byte argumentKey = argumentByte;
			Object[] argumentOut = new Object[1];
			// The separator uses the same arguments as every other runner.
			decodeString(argumentKey, (short) (argumentKey | 0x5fa), argumentByte, argumentOut);
			String argumentText = (String) argumentOut[0];
			Throwable failure;
			decode: {
				short typeNameOffset;
				Object[] parts;
				try {
					Object[] callArgs = {argumentText};
					byte classKey = table[496];
					typeNameOffset = (short) 1530;
					short classLength = (short) -table[11];
					Object[] classOut = new Object[1];
					decodeString(classKey, typeNameOffset, classLength, classOut);
					Class<?> textClass = Class.forName((String) classOut[0]);
					short methodLength = table[21];
					Object[] methodOut = new Object[1];
					decodeString((byte) 71, (short) (mask | 0x5ca), methodLength, methodOut);
					String methodName = (String) methodOut[0];
					Class[] parameterTypes = new Class[1];
					byte parameterKey = table[496];
					short parameterLength = (short) -table[11];
					Object[] parameterOut = new Object[1];
					decodeString(parameterKey, typeNameOffset, parameterLength, parameterOut);
					parameterTypes[0] = Class.forName((String) parameterOut[0]);
					// The split result must be an Object[]. A failure skips the run loop and
					// reaches the unwrap at the end.
					parts = (Object[]) textClass.getMethod(methodName, parameterTypes).invoke(sourceText, callArgs);
				} catch (Throwable thrown) {
					failure = thrown;
					break decode;
				}
				// One int per part. Each is produced by a static parse call and a no-argument
				// accessor on the same decoded class.
				int[] program = new int[parts.length];
				int index = 0;
				run: while (true) {
					if (index < parts.length) {
						Object part = parts[index];
						int opcode;
						try {
							Object[] callArgs = {part};
							byte[] data = encodedBytes;
							byte classKey = data[496];
							int dataMask = AbstractCotsService.decodeKey;
							short classLength = data[159];
							Object[] classOut = new Object[1];
							decodeString(classKey, (short) (dataMask | 0x5c6), classLength, classOut);
							Class<?> numberClass = Class.forName((String) classOut[0]);
							short parseLength = data[23];
							Object[] parseOut = new Object[1];
							decodeString((byte) 74, (short) 1495, parseLength, parseOut);
							String parseName = (String) parseOut[0];
							Class[] parameterTypes = new Class[1];
							byte parameterKey = data[496];
							short parameterLength = (short) -data[11];
							Object[] parameterOut = new Object[1];
							decodeString(parameterKey, typeNameOffset, parameterLength, parameterOut);
							parameterTypes[0] = Class.forName((String) parameterOut[0]);
							Object parsed = numberClass.getMethod(parseName, parameterTypes).invoke(null, callArgs);
							byte valueClassKey = data[496];
							short valueClassLength = data[159];
							Object[] valueClassOut = new Object[1];
							decodeString(valueClassKey, (short) (dataMask | 0x5c6), valueClassLength, valueClassOut);
							Class<?> valueClass = Class.forName((String) valueClassOut[0]);
							byte valueKey = (byte) -data[547];
							short valueLength = data[25];
							Object[] valueOut = new Object[1];
							decodeString(valueKey, (short) 1489, valueLength, valueOut);
							// The Integer cast unboxes the accessor result. A non-Integer result
							// throws and ends onCreate through the unwrap.
							opcode = (Integer) valueClass.getMethod((String) valueOut[0], null).invoke(parsed, null);
						} catch (Throwable thrown) {
							failure = thrown;
							break;
						}
						program[index] = opcode;
						index++;
						continue;
					}
					// onCreate has no protected range, so any throw from execute or a case leaves
					// the method directly.
					int pc = 0;
					while (true) {
						int next = pc + 1;
						// Cases that produce a value break out of the switch to the shared result
						// store below. break dispatch skips that store and goes to pc = next.
						dispatch: {
							Object value;
							// The interpreter's return value picks the case; non-negative or
							// unmatched values fall to default, which simply advances.
							switch (interpreter.execute(program[pc])) {
								case -18:
									pc = 23;
									continue;
								case -17:
									pc = 36;
									continue;
								// When execute(18) leaves 0 in intRegister, control jumps to index
								// 35; otherwise it advances.
								case -16:
									{
										interpreter.execute(18);
										if (interpreter.intRegister == 0) {
											pc = 35;
											continue;
										}
										break dispatch;
									}
								// Stores the int from execute(16) into the static lastResult.
								case -15:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(16);
										lastResult = interpreter.intRegister;
										break dispatch;
									}
								// Loads startOperand as the operand consumed by execute(13).
								case -14:
									{
										interpreter.operand = startOperand;
										interpreter.execute(13);
										break dispatch;
									}
								// The only normal exit, since onCreate returns nothing.
								case -13:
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
										// the Deferred stored as its pending.
										interpreter.operand = 2;
										// Setting operand to 2 before execute(1) reads two values;
										// each execute(2) then makes the next one available in
										// objectRegister.
										interpreter.execute(1);
										interpreter.execute(2);
										AbstractCotsService service = (AbstractCotsService) interpreter.objectRegister;
										interpreter.execute(2);
										service.pending = (Deferred) interpreter.objectRegister;
										break dispatch;
									}
								// Reads six values (four objects, an int, an object) for a
								// six-argument static call. The call's result is pushed back with
								// execute(3).
								case -9:
									{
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
											callArgs[4] = countArg;
											callArgs[3] = fourthArg;
											callArgs[2] = thirdArg;
											callArgs[1] = secondArg;
											callArgs[0] = firstArg;
											int dataMask = AbstractCotsService.decodeKey;
											byte[] data = encodedBytes;
											short classLength = (short) -data[3];
											Object[] classOut = new Object[1];
											// The class seed is 63 and the offset 1229, so the
											// walk reads from 1686 - 1229 = 457. The method name
											// offset is 0x21 | 0x342 = 0x363 (867).
											decodeString((byte) (dataMask | 0x1e), (short) 1229, classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											short methodLength = data[718];
											Object[] methodOut = new Object[1];
											decodeString((byte) (dataMask | 0x14), (short) (dataMask | 0x342), methodLength, methodOut);
											String methodName = (String) methodOut[0];
											Class[] parameterTypes = new Class[6];
											short firstTypeLength = (short) -data[185];
											Object[] firstTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 855, firstTypeLength, firstTypeOut);
											parameterTypes[0] = Class.forName((String) firstTypeOut[0]);
											Object[] secondTypeOut = new Object[1];
											// The second parameter type has last index dataMask,
											// so its name is 34 bytes. The same arguments decode
											// the single parameter type in case -6.
											decodeString((byte) (dataMask | 0x1e), (short) 1183, (short) dataMask, secondTypeOut);
											parameterTypes[1] = Class.forName((String) secondTypeOut[0]);
											short thirdTypeLength = (short) -data[185];
											Object[] thirdTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) (dataMask | 0x316), thirdTypeLength, thirdTypeOut);
											parameterTypes[2] = Class.forName((String) thirdTypeOut[0]);
											short fourthTypeLength = data[530];
											Object[] fourthTypeOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 1150, fourthTypeLength, fourthTypeOut);
											parameterTypes[3] = Class.forName((String) fourthTypeOut[0]);
											parameterTypes[4] = int.class;
											byte lastTypeKey = data[496];
											short lastTypeLength = (short) -data[11];
											Object[] lastTypeOut = new Object[1];
											decodeString(lastTypeKey, (short) (dataMask | 0x440), lastTypeLength, lastTypeOut);
											parameterTypes[5] = Class.forName((String) lastTypeOut[0]);
											// Static invocation with arguments in declaration
											// order. The int at slot 4 is boxed and matches
											// int.class in parameterTypes[4].
											invokeResult = targetClass.getMethod(methodName, parameterTypes).invoke(null, callArgs);
										} catch (Throwable thrown) {
											failure = thrown;
											break run;
										}
										// The call's result goes back to the program as
										// interpreter.result through execute(3).
										interpreter.result = invokeResult;
										interpreter.execute(3);
										break dispatch;
									}
								// Cases -8 and -5 share one body: they read one object and pass it
								// through unchanged as the result.
								case -8:
								case -5:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(2);
										value = interpreter.objectRegister;
										break;
									}
								// Builds a new object from the service and a Continuation through
								// a cached constructor. The instance becomes the value pushed back
								// to the program.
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
											// The constructor is cached in ReflectionCache under a
											// fixed key, so only the first run resolves the class.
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
											// A failure here is unwrapped and thrown directly, not
											// recorded in failure. It goes straight to the outer
											// catch.
											value = ((Constructor) constructor).newInstance(constructorArgs);
											break;
										} catch (Throwable thrown) {
											// Only the constructor path rethrows the cause itself;
											// the other reflective cases in this switch record
											// failure and break run.
											Throwable cause = thrown.getCause();
											if (cause != null) {
												throw cause;
											}
											throw thrown;
										}
									}
								// Reads one object and passes it to a static one-argument method.
								// Its parameter type matches the second parameter of case -9's
								// call.
								case -6:
									{
										interpreter.operand = 1;
										interpreter.execute(1);
										interpreter.execute(2);
										Object argument = interpreter.objectRegister;
										try {
											Object[] callArgs = {argument};
											int dataMask = AbstractCotsService.decodeKey;
											byte[] data = encodedBytes;
											short classLength = data[454];
											Object[] classOut = new Object[1];
											decodeString((byte) (dataMask | 0x1e), (short) 914, classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											byte methodKey = (byte) -data[434];
											short methodLength = data[448];
											Object[] methodOut = new Object[1];
											decodeString(methodKey, (short) 880, methodLength, methodOut);
											String methodName = (String) methodOut[0];
											Class[] parameterTypes = new Class[1];
											Object[] parameterOut = new Object[1];
											// Same decode arguments as parameterTypes[1] in case
											// -9, so both calls accept the same class in that
											// position.
											decodeString((byte) (dataMask | 0x1e), (short) 1183, (short) dataMask, parameterOut);
											parameterTypes[0] = Class.forName((String) parameterOut[0]);
											value = targetClass.getMethod(methodName, parameterTypes).invoke(null, callArgs);
											break;
										} catch (Throwable thrown) {
											failure = thrown;
											break run;
										}
									}
								// A static no-argument call whose result, of any type, is pushed
								// back as the value.
								case -4:
									try {
										int dataMask = AbstractCotsService.decodeKey;
										byte[] data = encodedBytes;
										short classLength = data[530];
										Object[] classOut = new Object[1];
										decodeString((byte) (dataMask | 0x1e), (short) (dataMask | 0x392), classLength, classOut);
										Class<?> targetClass = Class.forName((String) classOut[0]);
										byte methodKey = data[509];
										short methodLength = data[21];
										Object[] methodOut = new Object[1];
										decodeString(methodKey, (short) 918, methodLength, methodOut);
										value = targetClass.getMethod((String) methodOut[0], null).invoke(null, null);
										break;
									} catch (Throwable thrown) {
										failure = thrown;
										break run;
									}
								// A static no-argument call whose Integer result becomes the
								// operand for execute(13).
								case -3:
									{
										int intValue;
										try {
											int dataMask = AbstractCotsService.decodeKey;
											byte[] data = encodedBytes;
											short classLength = data[530];
											Object[] classOut = new Object[1];
											decodeString((byte) (dataMask | 0x14), (short) (dataMask | 0x3c0), classLength, classOut);
											Class<?> targetClass = Class.forName((String) classOut[0]);
											byte methodKey = data[509];
											short methodLength = data[196];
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
								// Pushes this service's serviceName, read from the service that
								// was just obtained, as the value.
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
								// Unmatched results just advance to the next instruction.
								default:
									break dispatch;
							}
							// Shared tail for value-producing cases: the value goes into result
							// and execute(3) consumes it.
							interpreter.result = value;
							interpreter.execute(3);
						}
						pc = next;
					}
				}
			}
			// Reached only when a split, conversion or recorded reflective failure ends the run.
			// The cause is rethrown instead of the wrapper.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared$) {
			// onCreate declares no checked exceptions, so every Throwable from the body, checked
			// or not, goes out through sneakyThrow.
			throw sneakyThrow(undeclared$);
		}
	}

/**
 * Service base whose onBind and static companion both build an opcode array from table-decoded
 * strings and run it on an Interpreter. The statics above are shared by every instance and by both
 * runs.
 */
    /**
     * Decodes an opcode program from the string table and runs it on the interpreter,
     * which yields the binder handed to the client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // The interpreter carries the service and the binding intent.
            Interpreter interpreter = new Interpreter(this, intent);
            byte[] table = encodedBytes;
            byte receiverSeed = table[10];
            Object[] receiverResult = new Object[1];
            // The program text has last index 128, so it is 129 bytes, starting after 1686 minus
            // (receiverSeed | 0x56e).
            decodeString(receiverSeed, (short) (receiverSeed | 0x56e), (short) 128, receiverResult);
            String receiverText = (String) receiverResult[0];
            byte argumentLength = table[5];
            byte argumentSeed = argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = table[496];
                    classKey = (short) 1530;
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short methodLength = table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, methodKey, methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    // A failure in the split or conversion skips the run loop, and onBind then
                    // rethrows the unwrapped cause.
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            byte[] bytes = encodedBytes;
                            byte classSeed = bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = bytes[496];
                            short valueClassLength = bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = bytes[25];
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
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Throwable caught;
                        handleError: {
                            advance: {
                                Object arg0;
                                Object arg1;
                                int arg2;
                                Object arg3;
                                try {
                                    // The switch sits inside the try. Throws from execute, from
                                    // the constructor call in case -4 or from the call in case -3
                                    // can therefore reach the protected range.
                                    switch (interpreter.execute(opcodes[pc])) {
                                        case -19:
                                            pc = 36;
                                            continue;
                                        // Branches on the int left by execute(24). Any value other
                                        // than 15 jumps to index 33, and exactly 15 jumps to index
                                        // 22.
                                        case -18:
                                            {
                                                interpreter.execute(24);
                                                if (interpreter.intOut != 15) {
                                                    pc = 33;
                                                    continue;
                                                }
                                                pc = 22;
                                                continue;
                                            }
                                        // The program can throw a throwable it holds, and inside
                                        // the protected range the program handles it again.
                                        case -17:
                                            {
                                                interpreter.execute(9);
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
                                                if (interpreter.intOut == 0) {
                                                    pc = 31;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        // Stores the int from execute(16) into outputFlag, shared
                                        // with getAidlRpcRawMessageHandler$annotations.
                                        case -13:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(16);
                                                outputFlag = interpreter.intOut;
                                                break advance;
                                            }
                                        // Loads inputFlag as the input for execute(13).
                                        case -12:
                                            {
                                                interpreter.intIn = inputFlag;
                                                interpreter.execute(13);
                                                break advance;
                                            }
                                        // Normal exit: the object left by execute(9) must be an
                                        // IBinder, or the cast throws. That object is what Android
                                        // hands to the binding client.
                                        case -11:
                                            {
                                                interpreter.execute(9);
                                                return (IBinder) interpreter.objectOut;
                                            }
                                        case -10:
                                            pc = 1;
                                            continue;
                                        case -9:
                                            pc = 24;
                                            continue;
                                        // Cases -8 and -5 have the same body: they read one object
                                        // and push it back unchanged.
                                        case -8:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                interpreter.objectIn = interpreter.objectOut;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        // Pushes this service's partnerRpcInterface, the stub
                                        // built in the constructor, as the next input.
                                        case -7:
                                            {
                                                interpreter.intIn = 1;
                                                interpreter.execute(1);
                                                interpreter.execute(2);
                                                interpreter.objectIn = ((AbstractCotsService) interpreter.objectOut).partnerRpcInterface;
                                                interpreter.execute(3);
                                                break advance;
                                            }
                                        // Reads two objects, an int and an object, then breaks out
                                        // of the switch into the four-argument static call below.
                                        case -6:
                                            {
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
                                        // Reads the service and a Continuation and builds a new
                                        // object from them through a cached constructor. It uses a
                                        // different cache key from onCreate's case -7.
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
                                        // Reads one int and passes it to a static method taking an
                                        // int. Its Integer result feeds execute(13).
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
                                                    byte[] bytes = encodedBytes;
                                                    short classLength = (short) -bytes[3];
                                                    Object[] classNameResult = new Object[1];
                                                    decodeString((byte) (key | 0x14), (short) (key | 0x4ce), classLength, classNameResult);
                                                    Class<?> targetClass = Class.forName((String) classNameResult[0]);
                                                    byte methodSeed = bytes[509];
                                                    short methodLength = bytes[23];
                                                    Object[] methodNameResult = new Object[1];
                                                    decodeString(methodSeed, (short) 1235, methodLength, methodNameResult);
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
                                        // Pushes this service's tag as the next input.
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
                                    // The arguments are laid out in parameter order; arg2 is boxed
                                    // and matches int.class.
                                    Object[] invokeArgs = new Object[4];
                                    invokeArgs[3] = arg3;
                                    invokeArgs[2] = arg2;
                                    invokeArgs[1] = arg1;
                                    invokeArgs[0] = arg0;
                                    int key = AbstractCotsService.decodeKey;
                                    byte[] bytes = encodedBytes;
                                    short classLength = (short) -bytes[3];
                                    Object[] classNameResult = new Object[1];
                                    // Same decode arguments as onCreate's case -9 class (seed 63,
                                    // offset 1229, length -bytes[3]), so both call into the same
                                    // class.
                                    decodeString((byte) (key | 0x1e), (short) 1229, classLength, classNameResult);
                                    Class<?> targetClass = Class.forName((String) classNameResult[0]);
                                    byte methodSeed = (byte) -bytes[1176];
                                    short methodLength = (short) -bytes[163];
                                    Object[] methodNameResult = new Object[1];
                                    // The method name starts at 0x21 | 0x490 = 0x4b1 (1201), with
                                    // seed and length taken from negated table bytes.
                                    decodeString(methodSeed, (short) (key | 0x490), methodLength, methodNameResult);
                                    String methodName = (String) methodNameResult[0];
                                    Class[] parameterTypes = new Class[4];
                                    Object[] firstTypeResult = new Object[1];
                                    // These parameter types reuse the decode arguments of
                                    // onCreate's parameters 1, 3 and 5, so the two calls share
                                    // those argument classes.
                                    decodeString((byte) (key | 0x1e), (short) 1183, (short) key, firstTypeResult);
                                    parameterTypes[0] = Class.forName((String) firstTypeResult[0]);
                                    short secondTypeLength = bytes[530];
                                    Object[] secondTypeResult = new Object[1];
                                    decodeString((byte) (key | 0x1e), (short) 1150, secondTypeLength, secondTypeResult);
                                    parameterTypes[1] = Class.forName((String) secondTypeResult[0]);
                                    parameterTypes[2] = int.class;
                                    byte fourthTypeSeed = bytes[496];
                                    short fourthTypeLength = (short) -bytes[11];
                                    Object[] fourthTypeResult = new Object[1];
                                    decodeString(fourthTypeSeed, (short) (key | 0x440), fourthTypeLength, fourthTypeResult);
                                    parameterTypes[3] = Class.forName((String) fourthTypeResult[0]);
                                    // The result is pushed back to the program through objectIn
                                    // and execute(3).
                                    invokeResult = targetClass.getMethod(methodName, parameterTypes).invoke(null, invokeArgs);
                                } catch (Throwable error) {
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
                                    // Like the other tails, this only fails if execute(3) throws,
                                    // and that failure still goes through the range check.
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
                        // The failure goes in as objectIn, execute(38) lets the program take it,
                        // and execution resumes at index 32.
                        interpreter.objectIn = caught;
                        interpreter.execute(38);
                        pc = 32;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through sneakyThrow, so onBind needs no throws
            // clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs its own program on an Interpreter with no service, so none of its cases read service
     * fields; it only moves ints through inputFlag and outputFlag.
     */
    private static void getAidlRpcRawMessageHandler$annotations() {
        try {
            Interpreter interpreter = new Interpreter();
            byte[] table = encodedBytes;
            byte receiverSeed = table[10];
            // The last index is table[565] - 1, so the program text is exactly table[565] bytes
            // long.
            short receiverLength = (short) (table[565] - 1);
            Object[] receiverResult = new Object[1];
            decodeString(receiverSeed, (short) (receiverSeed | 0x5a4), receiverLength, receiverResult);
            int pc = 0;
            String receiverText = (String) receiverResult[0];
            byte argumentLength = table[5];
            byte argumentSeed = argumentLength;
            Object[] argumentResult = new Object[1];
            decodeString(argumentSeed, (short) (argumentSeed | 0x5fa), argumentLength, argumentResult);
            String argumentText = (String) argumentResult[0];
            Throwable failure;
            decode: {
                short classKey;
                Object[] tokens;
                try {
                    Object[] invokeArgs = {argumentText};
                    byte classSeed = table[496];
                    classKey = (short) 1530;
                    short classLength = (short) -table[11];
                    Object[] classNameResult = new Object[1];
                    decodeString(classSeed, classKey, classLength, classNameResult);
                    Class<?> receiverClass = Class.forName((String) classNameResult[0]);
                    short methodKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short methodLength = table[21];
                    Object[] methodNameResult = new Object[1];
                    decodeString((byte) 71, methodKey, methodLength, methodNameResult);
                    String methodName = (String) methodNameResult[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterSeed = table[496];
                    short parameterLength = (short) -table[11];
                    Object[] parameterNameResult = new Object[1];
                    decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                    parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                    tokens = (Object[]) receiverClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                int[] opcodes = new int[tokens.length];
                int index = 0;
                while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] conversionArgs = {token};
                            byte[] bytes = encodedBytes;
                            byte classSeed = bytes[496];
                            int key = AbstractCotsService.decodeKey;
                            short classLength = bytes[159];
                            Object[] classNameResult = new Object[1];
                            decodeString(classSeed, (short) (key | 0x5c6), classLength, classNameResult);
                            Class<?> conversionClass = Class.forName((String) classNameResult[0]);
                            short methodLength = bytes[23];
                            Object[] methodNameResult = new Object[1];
                            decodeString((byte) 74, (short) 1495, methodLength, methodNameResult);
                            String methodName = (String) methodNameResult[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterSeed = bytes[496];
                            short parameterLength = (short) -bytes[11];
                            Object[] parameterNameResult = new Object[1];
                            decodeString(parameterSeed, classKey, parameterLength, parameterNameResult);
                            parameterTypes[0] = Class.forName((String) parameterNameResult[0]);
                            Object converted = conversionClass.getMethod(methodName, parameterTypes).invoke(null, conversionArgs);
                            byte valueClassSeed = bytes[496];
                            short valueClassLength = bytes[159];
                            Object[] valueClassResult = new Object[1];
                            decodeString(valueClassSeed, (short) (key | 0x5c6), valueClassLength, valueClassResult);
                            Class<?> valueClass = Class.forName((String) valueClassResult[0]);
                            byte valueMethodSeed = (byte) -bytes[547];
                            short valueMethodLength = bytes[25];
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
                    while (true) {
                        int next = pc + 1;
                        // There is no try around this loop, so any throw from execute ends the
                        // method through the outer catch.
                        switch (interpreter.execute(opcodes[pc])) {
                            case -9:
                                pc = 7;
                                continue;
                            case -8:
                                pc = 18;
                                continue;
                            // When execute(18) leaves 0, next becomes 17; otherwise the loop
                            // advances to pc + 1.
                            case -7:
                                {
                                    interpreter.execute(18);
                                    if (interpreter.intOut == 0) {
                                        next = 17;
                                    }
                                    break;
                                }
                            // Stores the int from execute(16) into outputFlag, overwriting any
                            // value onBind's program left there.
                            case -6:
                                {
                                    interpreter.intIn = 1;
                                    interpreter.execute(1);
                                    interpreter.execute(16);
                                    outputFlag = interpreter.intOut;
                                    break;
                                }
                            // Loads inputFlag for execute(13).
                            case -5:
                                {
                                    interpreter.intIn = inputFlag;
                                    interpreter.execute(13);
                                    break;
                                }
                            // The only normal exit.
                            case -4:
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
                        // Reached by cases that did not jump or return.
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Loads an opcode program through reflection and runs it on the interpreter until it yields the handler.
    private final Object getAidlRpcRawMessageHandler() {
        try {
            // An OpcodeInterpreter around this service. access$getAidlRpcRawMessageHandler's case
            // -2 reaches this method on the service it reads.
            OpcodeInterpreter interpreter = new OpcodeInterpreter(this);
            byte[] strings = encodedBytes;
            byte key = strings[10];
            Object[] decoded = new Object[1];
            // The program text has last index 153, so it is 154 bytes, starting after 1686 minus
            // (key | 0x692).
            decodeString(key, (short) (key | 0x692), (short) 153, decoded);
            String target = (String) decoded[0];
            byte rawLength = strings[5];
            byte lengthKey = rawLength;
            Object[] decodedArgument = new Object[1];
            decodeString(lengthKey, (short) (lengthKey | 0x5fa), rawLength, decodedArgument);
            String argument = (String) decodedArgument[0];
            Throwable failure;
            failed: {
                short typeKey;
                Object[] opcodes;
                try {
                    Object[] invokeArgs = {argument};
                    byte classKey = strings[496];
                    typeKey = (short) 1530;
                    short classLength = (short) -strings[11];
                    Object[] className = new Object[1];
                    decodeString(classKey, typeKey, classLength, className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    short nameKey = (short) (AbstractCotsService.decodeKey | 0x5ca);
                    short nameLength = strings[21];
                    Object[] methodName = new Object[1];
                    decodeString((byte) 71, nameKey, nameLength, methodName);
                    String method = (String) methodName[0];
                    Class[] parameterTypes = new Class[1];
                    byte parameterKey = strings[496];
                    short parameterLength = (short) -strings[11];
                    Object[] parameterName = new Object[1];
                    decodeString(parameterKey, typeKey, parameterLength, parameterName);
                    parameterTypes[0] = Class.forName((String) parameterName[0]);
                    // The split result must be an Object[]; any failure here skips the run loop.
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
                            byte[] table = encodedBytes;
                            byte classKey = table[496];
                            int mask = AbstractCotsService.decodeKey;
                            short classLength = table[159];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (mask | 0x5c6), classLength, className);
                            Class<?> parserClass = Class.forName((String) className[0]);
                            short nameLength = table[23];
                            Object[] methodName = new Object[1];
                            decodeString((byte) 74, (short) 1495, nameLength, methodName);
                            String parseMethod = (String) methodName[0];
                            Class[] parameterTypes = new Class[1];
                            byte parameterKey = table[496];
                            short parameterLength = (short) -table[11];
                            Object[] parameterName = new Object[1];
                            decodeString(parameterKey, typeKey, parameterLength, parameterName);
                            parameterTypes[0] = Class.forName((String) parameterName[0]);
                            Object parsed = parserClass.getMethod(parseMethod, parameterTypes).invoke(null, invokeArgs);
                            byte valueClassKey = table[496];
                            short valueClassLength = table[159];
                            Object[] valueClassName = new Object[1];
                            decodeString(valueClassKey, (short) (mask | 0x5c6), valueClassLength, valueClassName);
                            Class<?> valueClass = Class.forName((String) valueClassName[0]);
                            byte valueMethodKey = (byte) -table[547];
                            short valueMethodLength = table[25];
                            Object[] valueMethodName = new Object[1];
                            decodeString(valueMethodKey, (short) 1489, valueMethodLength, valueMethodName);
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
                        // Cases set nextPc and break step, which has the same effect as setting pc
                        // and continuing. Both forms appear below.
                        int nextPc = pc + 1;
                        // The step label ends every case that does not jump or return. loadInt
                        // feeds an int into execute(13), and the tail after the switch pushes an
                        // object through execute(3).
                        step: {
                            int loaded;
                            loadInt: {
                                Object value;
                                // No try surrounds this switch, so only case -7's reflective call
                                // records failure; every other throw leaves through the outer
                                // catch.
                                switch (interpreter.execute(program[pc])) {
                                    case -23:
                                        nextPc = 43;
                                        break step;
                                    // The test result != 19 && result == 38 reduces to result ==
                                    // 38. Exactly 38 goes to index 7, and anything else goes to
                                    // index 10.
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
                                    // When execute(23) leaves 0, nextPc becomes 41; otherwise it
                                    // stays pc + 1.
                                    case -19:
                                        {
                                            interpreter.execute(23);
                                            if (interpreter.intRegister == 0) {
                                                nextPc = 41;
                                            }
                                            break step;
                                        }
                                    // Stores the int from execute(16) into savedPrimaryState,
                                    // which case -12 reads later.
                                    case -18:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(16);
                                            savedPrimaryState = interpreter.intRegister;
                                            break step;
                                        }
                                    // Loads savedSecondaryState, written by case -13, through
                                    // loadInt into execute(13).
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
                                    // Stores the int from execute(16) into savedSecondaryState.
                                    case -13:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(16);
                                            savedSecondaryState = interpreter.intRegister;
                                            break step;
                                        }
                                    // Loads savedPrimaryState, written by case -18.
                                    case -12:
                                        loaded = savedPrimaryState;
                                        break loadInt;
                                    case -11:
                                        pc = 10;
                                        continue;
                                    case -10:
                                        nextPc = 20;
                                        break step;
                                    // Normal exit: the object left by execute(9) is the handler
                                    // this method returns.
                                    case -9:
                                        {
                                            interpreter.execute(9);
                                            return interpreter.objectRegister;
                                        }
                                    // Reads one object and pushes it back unchanged through the
                                    // shared object tail.
                                    case -8:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            value = interpreter.objectRegister;
                                            break;
                                        }
                                    // Calls a no-argument instance method on the object just read,
                                    // with class and method names decoded from the table. The
                                    // return value becomes the pushed object.
                                    case -7:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            Object receiver = interpreter.objectRegister;
                                            try {
                                                byte classKey = (byte) (0x1e | AbstractCotsService.decodeKey);
                                                byte[] table = encodedBytes;
                                                // The class seed is (byte)(0x1e | 0x21) = 63 and the
                                                // offset 1482, so the walk reads from 1686 - 1482 =
                                                // 204. Its length comes from table[1137].
                                                short classLength = table[1137];
                                                Object[] className = new Object[1];
                                                decodeString(classKey, (short) 1482, classLength, className);
                                                Class<?> receiverClass = Class.forName((String) className[0]);
                                                byte methodKey = table[509];
                                                short methodLength = table[195];
                                                Object[] methodName = new Object[1];
                                                decodeString(methodKey, (short) 1456, methodLength, methodName);
                                                value = receiverClass.getMethod((String) methodName[0], null).invoke(receiver, null);
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                // A failure here leaves the run loop with failure
                                                // set, and the method ends by rethrowing the
                                                // unwrapped cause.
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
                                    // Branches on execute(5). A zero sends control to index 6, and
                                    // anything else advances.
                                    case -3:
                                        {
                                            interpreter.execute(5);
                                            if (interpreter.intRegister == 0) {
                                                nextPc = 6;
                                            }
                                            break step;
                                        }
                                    // Pushes this service's pending Deferred as the next object
                                    // input.
                                    case -2:
                                        {
                                            interpreter.intOperand = 1;
                                            interpreter.execute(1);
                                            interpreter.execute(2);
                                            interpreter.objectOperand = ((AbstractCotsService) interpreter.objectRegister).pending;
                                            interpreter.execute(3);
                                            break step;
                                        }
                                    case -1:
                                        pc = 13;
                                        continue;
                                    default:
                                        break step;
                                }
                                // Shared object tail for cases -8 and -7.
                                interpreter.objectOperand = value;
                                interpreter.execute(3);
                                break step;
                            }
                            // Shared int tail for cases -17 and -12.
                            interpreter.intOperand = loaded;
                            interpreter.execute(13);
                        }
                        // Every non-jump path ends here, with nextPc either pc + 1 or a branch
                        // target.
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
        // The output length is 9 - lengthParam * 2, so lengthParam 4 gives 1 byte and lengthParam
        // 5 gives -1, which throws NegativeArraySizeException.
        int current = 9 - lengthParam * 2;
        byte[] table = stringTableA;
        // The first byte is 68 - base. For example, base 60 gives 8.
        int start = 68 - base;
        // Deltas start at table[offsetParam * 2 + 4]. offsetParam 0 starts at index 4, and each
        // later byte reads the next index.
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
                // The first byte is written without reading the table, so a one-byte result
                // returns before any delta is read.
                decoded[first] = (byte) current;
                if (position == length) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                // Each following byte adds the previous delta plus 15. If table[4] held 2, the
                // second byte after 8 would be 8 + 2 + 15 = 25.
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
        // As in decodeString, hibyte 0 turns each byte into the char of its unsigned value.
        out[0] = new String(decoded, 0);
    }

    // Rebuilds a string from the second encoded table by accumulating byte deltas.
    private static void decodeFromTableB(short base, byte offsetParam, int lengthParam, Object[] out) {
        byte[] table = stringTableB;
        // Deltas start at table[offsetParam * 8 + 4], so offsetParam 1 starts at index 12.
        int index = offsetParam * 8 + 4;
        // The first byte is 68 - base * 3. For example, base 20 gives 8.
        int current = 68 - base * 3;
        // The length is 9 - lengthParam * 7: lengthParam 0 gives 9 bytes, 1 gives 2 bytes, and 2
        // gives -5, which throws NegativeArraySizeException.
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
            // The current byte is written before the end check, so the first byte never reads the
            // table.
            decoded[position] = (byte) current;
            int next = position + 1;
            // Stops after writing slot last, so exactly length bytes are produced, and at most
            // length - 1 deltas are read.
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            index++;
            position = next;
            // Each following byte adds the delta plus 18. If table[4] held 3, the byte after 8
            // would be 8 + 3 + 18 = 29.
            current = current + delta + 18;
        }
    }

    static void initStringTableA() {
        // Runs from the static initializer before initialize. decodeFromTableA reads this array;
        // stringTableAKey is stored alongside it.
        stringTableA = new byte[]{};
        stringTableAKey = 143;
    }

    /**
     * Runs right after initStringTableA, setting the array read by decodeFromTableB and its
     * companion key.
     */
    static void initStringTableB() {
        stringTableB = new byte[]{};
        stringTableBKey = 2;
    }

    /**
     * Each concrete service supplies this. Its shape, a Continuation parameter and an Object
     * result, is how a Kotlin suspend function appears from Java.
     */
    public abstract Object createMessageHandler(Continuation<? super Object> p0);

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(x), so
        // the compiler sees those paths end there.
        throw (T) thrown;
    }
}
