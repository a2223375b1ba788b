/*
 * Wraps a list of Catalog entries that Gson maps from one JSON key, and gives the wrapper
 * list-based equality, hashing and a text form. The text form joins two strings, recovered at run
 * time from packed integer arrays, around the list's own text. A block cipher in the companion
 * does the recovery: it maps its key words through a method looked up by reflection and calls two
 * more such methods in each block. Four companion counters are read and rewritten by equals,
 * hashCode, toString and the cipher, so every instance shares that mutable state.
 */
package com.s.model

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.s.ae.Catalog
import com.s.cipher.CipherState
import com.s.reflect.ClassResolver
import java.lang.reflect.Method

/**
 * The list reference is fixed at construction, and equals and hashCode both work from its
 * contents.
 */
class ReaderInitialiseProfiles(
    @SerializedName("READER_INITIALISE_PROFILES")
    private val profiles: List<Catalog>
) : Base() {

    /**
     * These counters live in the companion, so all instances and threads update the same values;
     * most updates reduce them modulo 128.
     */
    companion object {
        private var alpha = 0
        private var beta = 1
        private var gamma = 0
        private var delta = 1
        // 18-word key of the string cipher
        private var stringKey: IntArray? = IntArray(18)

        // Decodes the packed words in data and stores the first `length` chars as a String in out[0]
        private fun decryptString(data: IntArray, length: Int, out: Array<Any?>) {
            // The state object carries the two cipher halves and the block index, and it is also
            // passed to the reflective u and x calls.
            val state = CipherState()
            val block = CharArray(4)
            // Each 32-bit word becomes two 16-bit chars, so 22 words give 44 chars, of which the
            // caller keeps the first length.
            val chars = CharArray(data.size * 2)

            // Key words pass through the reflective "y" transform; this pass only fixes the key size
            var keyWords = stringKey
            // stringKey must be non-null, because the !! on the size read below fails otherwise.
            if (keyWords != null) {
                val mapped = IntArray(keyWords.size)
                for (i in keyWords.indices) {
                    mapped[i] = try {
                        // The resolved Method is cached under the same key used by the second
                        // pass, so whichever pass runs first resolves it for both.
                        var method = ClassResolver.methodCache[-1231937743]
                        if (method == null) {
                            val first = 20875 - TextUtils.getOffsetBefore("", 0)
                            val second = ExpandableListView.getPackedPositionGroup(0L) + 24
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ClassResolver.resolveClass(
                                first,
                                second,
                                (19449 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[-1231937743] = method
                        }
                        (method as Method).invoke(null, keyWords[i]) as Int
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper so the callee's own
                        // exception reaches the caller.
                        throw e.cause ?: e
                    }
                }
                keyWords = mapped
            }
            // Only the size of the first pass's output is used; the key contents are taken from
            // the second pass through the copy below.
            val roundKeys = IntArray(keyWords!!.size)

            var sourceKey = stringKey
            if (sourceKey != null) {
                beta = (alpha + 83) % 128
                val mapped = IntArray(sourceKey.size)
                var i = 0
                while (i < sourceKey.size) {
                    // alpha does not change inside the loop, so counter has the same value on
                    // every step; with alpha 0 it is 33, which is odd, so the second branch is
                    // taken.
                    val counter = alpha + 33
                    beta = counter % 128
                    mapped[i] = try {
                        var method = ClassResolver.methodCache[-1231937743]
                        if (method == null) {
                            method = if (counter % 2 == 0) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                (ClassResolver.resolveClass(
                                    20875 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 23,
                                    ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 19447).toChar()
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            } else {
                                (ClassResolver.resolveClass(
                                    TextUtils.indexOf("", "", 0, 0) + 20875,
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 24,
                                    (19447 - MotionEvent.axisFromString("")).toChar()
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            }
                            ClassResolver.methodCache[-1231937743] = method
                        }
                        (method as Method).invoke(null, sourceKey[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                // With beta at 33 after the loop, alpha becomes 48, so the next decryption
                // computes counter as 81.
                alpha = (beta + 15) % 128
                sourceKey = mapped
            }
            System.arraycopy(sourceKey, 0, roundKeys, 0, roundKeys.size)

            // Two words per 64-bit block, 16 Feistel rounds
            state.index = 0
            // Nothing in this loop advances state.index, so progress depends on the reflective x
            // call at the end of each block. data needs an even number of words, because each
            // block also reads data[state.index + 1].
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                // Splitting into chars and joining them again rebuilds each half from its two
                // 16-bit parts.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.prepareKey(roundKeys)
                // In each round, left is XORed with a round key and mixed, and u derives the new
                // right from that; the old right becomes the new left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mix(state.left)
                    val next = try {
                        var method = ClassResolver.methodCache[-1367812911]
                        if (method == null) {
                            val first = 15131 - View.resolveSize(0, 0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ClassResolver.resolveClass(
                                first,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 30,
                                (TextUtils.indexOf("", '0') + 1).toChar()
                            ) as Class<*>).getMethod(
                                "u",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ClassResolver.methodCache[-1367812911] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // This swap cancels the exchange made by the last round before the halves are
                // XORed with key words 16 and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.prepareKey(roundKeys)
                // The four chars are written at twice the word index, so the two words at
                // state.index fill chars[2*index] through chars[2*index+3].
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    var method = ClassResolver.methodCache[1001835824]
                    if (method == null) {
                        method = (ClassResolver.resolveClass(
                            TextUtils.getOffsetAfter("", 0) + 33228,
                            21 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (TextUtils.lastIndexOf("", '0') + 39895).toChar()
                        ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                        ClassResolver.methodCache[1001835824] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed chars.size, which is twice the number of input words.
            out[0] = String(chars, 0, length)
        }
    }

    /**
     * The parity of counter selects a branch, and both branches start with a reference-identity
     * check.
     */
    override fun equals(other: Any?): Boolean {
        val counter = gamma + 13
        var next = counter % 128
        delta = next

        if (counter % 2 != 0) {
            if (this === other) return true
        } else {
            val result = 43 / 0
            if (this === other) return true
        }

        // Any other type, or null, returns false after gamma is advanced from the updated counter.
        if (other !is ReaderInitialiseProfiles) {
            next += 109
            gamma = next % 128
            return false
        }

        // Instances with equal lists, compared element by element, are equal.
        if (profiles == other.profiles) return true
        val check = delta + 95
        gamma = check % 128
        if (check % 2 != 0) throw NullPointerException()
        return false
    }

    /**
     * The hash comes only from the list, which matches the content comparison used in equals.
     */
    override fun hashCode(): Int {
        val counter = delta + 63
        gamma = counter % 128
        val result = profiles.hashCode()
        val check = delta + 11
        gamma = check % 128
        if (check % 2 != 0) throw NullPointerException()
        return result
    }

    override fun toString(): String {
        val profilesData = profiles
        // The capacity of 59 is only an initial size, and the builder grows as needed.
        val sb = StringBuilder(59)
        val decrypted1 = arrayOfNulls<Any>(1)
        // The recovered prefix goes into decrypted1[0]; its length argument is built from a
        // TextUtils call on an empty string plus 43.
        decryptString(
            intArrayOf(
                -992492749, -1471305122, -1090456889, -814013340, 334636256, 1384539797, 16503111, 1207960330,
                677754819, 835269358, -1720948162, -1803221604, -1497624643, 1446983812, 989945111, -430144489,
                -1601631503, 465280088, 1622174551, 254518705, -645419303, -1907350678
            ),
            TextUtils.indexOf("", '0', 0, 0) + 43,
            decrypted1
        )
        // Interning makes equal recovered texts share one String instance across calls.
        val withProfiles = sb.append((decrypted1[0] as String).intern()).append(profilesData)
        val decrypted2 = arrayOfNulls<Any>(1)
        // The two-word array decodes as a single block, so this call yields at most four chars.
        decryptString(intArrayOf(-1649237912, -492765971), -TextUtils.lastIndexOf("", '0', 0, 0), decrypted2)
        val text = withProfiles.append((decrypted2[0] as String).intern()).toString()
        // gamma is updated from delta, and toString does not change delta, so repeated calls set
        // gamma to the same value.
        gamma = (delta + 53) % 128
        return text
    }
}
