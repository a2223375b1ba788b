package com.stripe.cots.aidlservice;

import android.app.Service;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.shield.cipher.BlockCipherState;
import com.shield.cipher.CharCipherState;
import com.shield.runtime.ClassResolver;
import com.stripe.core.aidlrpc.AidlRpc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

/**
 * Abstract Service that builds its AidlRpc.Stub once per instance and shares static decoding
 * state, set up once per class load, across all instances.
 */
public abstract class AbstractCotsService extends Service {
   private static byte[] byteTable = null;
   private static int byteTableSeed;
   private static byte[] secondaryBytes;
   private static final int byteTableBase = 0;
   private static int controlState;
   private static int controlSeed;
   private static byte[] stringBytes;
   private static int stringBytesIndex;
   private static int decodeState;
   private static int decodeSeed;
   private static int[] intDecodeKeys;
   private static long charKeyLong;
   private static int charKeyInt;
   private static char charKeySeed;
   private Deferred<Object> pending;
   /**
    * The name comes from the runtime subclass, so each concrete service gets its own simple name.
    * Kotlin gives no simple name for anonymous or local classes.
    */
   private final String channelName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
   private final AidlRpc.Stub partnerRpcInterface;

   static {
      byteTableSeed = 0;
      secondaryBytes = null;
      controlSeed = 1;
      stringBytes = null;
      stringBytesIndex = 0;
      // These three calls run before the key fields below are assigned. Moving the assignments
      // above them changes what they see.
      initLookupState();
      initLookupTables();
      initDecoders();
      decodeState = 0;
      decodeSeed = 1;
      // placeholder key words
      intDecodeKeys = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      charKeyLong = 8366162691254121L;
      charKeyInt = 190343017;
      charKeySeed = '\ud420';
   }

   /**
    * partnerRpcInterface is final and set only here. If the stub cannot be resolved or built,
    * construction fails with the underlying exception.
    */
   public AbstractCotsService() {
      try {
         AidlRpc.Stub stub;
         try {
            Object[] args = {this};
            // Resolved members are cached by integer id, so the lookup runs once per process. An
            // id must always map to the same member, since -1231937743 is filled from two
            // different call sites.
            Object cached = ClassResolver.methodCache.get(766919787);
            if (cached == null) {
               // The platform calls here get zero or empty inputs and reduce to constants, for
               // example 60 - Color.alpha(0) is 60. resolveClass receives the sums, so keep the
               // arithmetic unchanged.
               cached = ((Class) ClassResolver.resolveClass((ViewConfiguration.getJumpTapTimeout() >> 16) + 8259,
                     60 - Color.alpha(0), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                     .getDeclaredConstructor(AbstractCotsService.class);
               ClassResolver.methodCache.put(766919787, cached);
            }
            // the stub class is resolved at runtime and built around this service
            stub = (AidlRpc.Stub) ((Constructor) cached).newInstance(args);
         } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the target. Unwrapping lets the real exception
            // reach the caller.
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }
            throw e;
         }
         partnerRpcInterface = stub;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /** Decodes a string packed as pairs of ints with a 16-round Feistel cipher; the result goes to out[0]. */
   private static void decodeIntsToString(int[] packed, int length, Object[] out) {
      try {
         BlockCipherState state = new BlockCipherState();
         char[] block = new char[4];
         // Each int carries two chars, so decoded holds packed.length * 2 chars. The loop reads
         // packed[position + 1], so packed must have an even length.
         char[] decoded = new char[packed.length * 2];
         int[] keys = intDecodeKeys;
         Throwable failure;
         decode: {
            // Each key word is passed through the resolved method y before use. If intDecodeKeys
            // is null, the keys.length read below throws.
            if ((keys != null ? 1 : 0) == 1) {
               int keyCount = keys.length;
               int[] unmaskedKeys = new int[keyCount];
               int step = controlSeed + 37;
               controlState = step % 128;
               int parity = step % 2;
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
                     unmasked = (Integer) ((Method) cached).invoke(null, args);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break decode;
                  }
                  unmaskedKeys[index] = unmasked;
               }
               keys = unmaskedKeys;
            }
            int keyCount = keys.length;
            int[] roundKeys = new int[keyCount];
            // The same array is unmasked a second time here. Its length matches keyCount because
            // both come from intDecodeKeys.
            int[] sourceKeys = intDecodeKeys;
            if ((sourceKeys != null ? 1 : 0) == 1) {
               int step = controlSeed + 63;
               controlState = step % 128;
               int parity = step % 2;
               int sourceCount = sourceKeys.length;
               int[] unmaskedSource = new int[sourceCount];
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
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
            state.position = 0;
            // On any reflective failure the labelled break leaves the block loop, and the cause is
            // rethrown below. No partial string is ever stored in out[0].
            blocks: while (true) {
               if (state.position < packed.length) {
                  // One block is two ints split into four 16-bit chars. For example, 0x00410042
                  // gives block[0] = 'A' and block[1] = 'B'.
                  block[0] = (char) (packed[state.position] >> 16);
                  block[1] = (char) packed[state.position];
                  block[2] = (char) (packed[state.position + 1] >> 16);
                  block[3] = (char) packed[state.position + 1];
                  state.left = (block[0] << 16) + block[1];
                  state.right = (block[2] << 16) + block[3];
                  // roundKeys goes through transformKeys before the rounds and again after each
                  // block. So each block is processed with keys that depend on every earlier
                  // block, and blocks must be handled in order from position 0.
                  BlockCipherState.transformKeys(roundKeys);
                  for (int round = 0; (round < 16 ? 20 : 1) == 20; round++) {
                     int step = controlSeed + 85;
                     controlState = step % 128;
                     int parity = step % 2;
                     // There are 16 rounds using roundKeys[0..15], and roundKeys[16] and [17] are
                     // applied after the final swap. The key array therefore needs at least 18
                     // entries.
                     state.left ^= roundKeys[round];
                     int mixed = BlockCipherState.roundFunction(state.left);
                     int next;
                     try {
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
                     state.left = state.right;
                     state.right = next;
                  }
                  // This swap undoes the exchange made by the last round, as a Feistel structure
                  // requires before the final key mixing.
                  int swap = state.left;
                  state.left = state.right;
                  state.right = swap;
                  state.right ^= roundKeys[16];
                  state.left ^= roundKeys[17];
                  int finalLeft = state.left;
                  int finalRight = state.right;
                  block[0] = (char) (state.left >>> 16);
                  block[1] = (char) state.left;
                  block[2] = (char) (state.right >>> 16);
                  block[3] = (char) state.right;
                  BlockCipherState.transformKeys(roundKeys);
                  decoded[state.position * 2] = block[0];
                  decoded[state.position * 2 + 1] = block[1];
                  decoded[state.position * 2 + 2] = block[2];
                  decoded[state.position * 2 + 3] = block[3];
                  try {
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
                     break;
                  }
               }
               // Only the first length chars are kept, which trims the block padding. length must
               // not exceed packed.length * 2, or the String constructor throws.
               out[0] = new String(decoded, 0, length);
               return;
            }
         }
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /** Decodes a string with a rolling character cipher; the result goes to out[0]. */
   private static void decodeCharsToString(int shift, String keyText, String encodedText, char seed, String tableText,
         Object[] out) {
      try {
         Object tableSource;
         // A null tableText, keyText or encodedText passes through as null and fails at the first
         // .length read below. The failure reaches the caller through rethrowUnchecked.
         if ((tableText != null ? 0 : 1) != 1) {
            int step = controlSeed + 25;
            controlState = step % 128;
            int parity = step % 2;
            tableSource = tableText.toCharArray();
         } else {
            tableSource = tableText;
         }
         char[] tableChars = (char[]) tableSource;
         char[] encoded = (char[]) (encodedText != null ? encodedText.toCharArray() : encodedText);
         Object keySource;
         if (keyText != null) {
            int step = controlSeed + 39;
            controlState = step % 128;
            int parity = step % 2;
            keySource = keyText.toCharArray();
            int stepBack = controlState + 63;
            controlSeed = stepBack % 128;
            int parityBack = stepBack % 2;
         } else {
            keySource = keyText;
         }
         char[] keyChars = (char[]) keySource;
         CharCipherState state = new CharCipherState();
         int keyLength = keyChars.length;
         char[] key = new char[keyLength];
         int tableLength = tableChars.length;
         char[] table = new char[tableLength];
         // Working on copies means the seed and shift change only local arrays, never the strings
         // passed in. key needs at least 4 chars because of position % 4, and table needs at least
         // 3 because of table[2].
         System.arraycopy(keyChars, 0, key, 0, keyLength);
         System.arraycopy(tableChars, 0, table, 0, tableLength);
         key[0] ^= seed;
         table[2] += (char) shift;
         int encodedLength = encoded.length;
         char[] decoded = new char[encodedLength];
         state.position = 0;
         while (state.position < encodedLength) {
            Throwable failure;
            attempt: {
               int tableIndex;
               int keyIndex;
               try {
                  Object[] args = {state};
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
               // Mixing values are computed as ints. A char times 32718 fits in an int without
               // overflow.
               int keyMix = key[state.position % 4] * 32718;
               char tableChar = table[tableIndex];
               try {
                  Object[] args = new Object[3];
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
                  mixedChar = (Character) ((Method) cached).invoke(null, args);
               } catch (Throwable thrown) {
                  failure = thrown;
                  break attempt;
               }
               // table and key are rewritten at every position, so each output char depends on all
               // earlier ones. Decoding must start at position 0 and run in order.
               table[keyIndex] = mixedChar;
               key[keyIndex] = state.currentChar;
               int position = state.position;
               char encodedChar = encoded[state.position];
               // Each static key is XORed with the same mask before use. Change a static and its
               // mask together. The cast keeps only the low 16 bits of the result.
               long mixedValue = key[keyIndex] ^ encodedChar ^ (charKeyLong ^ 0x1db8fb0b586769L);
               decoded[position] = (char) (int) ((int) (charKeyInt ^ 0x1db8fb0b586769L) ^ mixedValue
                     ^ (char) (int) (charKeySeed ^ 0x1db8fb0b586769L));
               state.position++;
               continue;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
               throw cause;
            }
            throw failure;
         }
         // The output always has the same length as encodedText.
         out[0] = new String(decoded);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }
}
