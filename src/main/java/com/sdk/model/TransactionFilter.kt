/*
 * Holds the transaction types a filter applies to (purchase by default) and the Terminal
 * combinations supported for them, read by Gson under the names given in @SerializedName. It gives
 * the class value semantics through equals, hashCode and toString. toString builds its text from
 * three strings produced by decryptString, placed before, between and after the two lists. All of
 * these methods share the companion's mutable counters. Each call advances one pair of counters
 * modulo 128, and the parity of those sums picks the branch taken, including branches that throw.
 */
package com.sdk.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.mastercard.terminalsdk.objects.TransactionType
import com.sdk.decoder.GlyphState
import com.sdk.loader.ReflectionCache
import java.lang.reflect.Method

/**
 * Filter of the transaction types available on the terminal.
 *
 * @param transactionType transaction types the filter applies to, purchase by default
 * @param supportedCombinations combinations supported for these transaction types
 */
class TransactionFilter(
    @SerializedName("transactionType")
    private val transactionType: List<TransactionType> = listOf(TransactionType.TRANSACTION_TYPE_PURCHASE),
    @SerializedName("supportedCombinations")
    private val supportedCombinations: List<Terminal>
) {
    /**
     * Shared static state. rotationIndex and rotationCursor are advanced only by decryptString,
     * while cursor and cursorIndex are advanced only by equals, hashCode and toString.
     */
    companion object {
        private var rotationIndex = 0
        private var rotationCursor = 1
        private var key = -1310807320
        private var keyIndex = 1605934198
        private var tag = -1551657676
        private var cursor = 1
        private var cursorIndex = 0
        private var shortTable: ShortArray? = null
        /**
         * The table that decryptString reads. Characters are taken from it moving backwards from
         * glyph.position.
         */
        private val encryptedBytes = byteArrayOf(13, 32, 34, -16, 51, 42, -45, 32, -60, -41, 59, -48, -40, 58, -53, 50, -112, 18, 56, -58, -56, 3, 42, -45, 32, -60, -41, 59, -48, -40, 58, -53, -75, 122, -128, 121, -118, 108, -116, 122, 120, -118, -127, 83, -96, -128, -114, 125, 124, -128, 127, -124, 93, -103, 50, -117, -123, -123, -123)

        // Decodes an obfuscated string and stores it in out[0].
        private fun decryptString(offset: Int, start: Byte, span: Int, flags: Int, length: Short, out: Array<Any?>) {
            // glyph carries the read position, the loop counter, the previous character code and
            // the current character between the reflected helper and the loop below.
            val glyph = GlyphState()
            val builder = StringBuilder()
            var count: Int = try {
                // The reflected method is looked up once and kept in ReflectionCache.methods under
                // a fixed key. The lookup further down uses the same key, so whichever path runs
                // first fills the cache for both.
                var method = ReflectionCache.methods.get(1917074934)
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    method = (ReflectionCache.loadClass(
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 22275,
                        33 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        (40149 - Color.green(0)).toChar()
                    ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(1917074934, method)
                }
                (method as Method).invoke(null, offset, key) as Int
            } catch (throwable: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause hands the caller the original
                // exception.
                throw throwable.cause ?: throwable
            }
            // A result of -1 means the character count must be read from the table rather than
            // taken from the offset lookup. This flag also decides the extra position shift
            // applied later.
            val recounted = count == -1
            if (recounted) {
                // An odd sum throws NullPointerException. With the initial rotationCursor of 1 the
                // sum is 84, which is even, so execution continues.
                val rotation = rotationCursor + 83
                rotationIndex = rotation % 128
                if (rotation % 2 != 0) {
                    throw NullPointerException()
                }
                var bytes: ByteArray? = encryptedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    // Each byte is mapped through the reflected method "B", and the decoded copy
                    // replaces bytes.
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val byteValue: Byte = try {
                            var method = ReflectionCache.methods.get(-1702132286)
                            if (method == null) {
                                val classId = 26347 - AndroidCharacter.getMirror('0').code
                                val classLength = TextUtils.lastIndexOf("", '0', 0, 0) + 29
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                method = (ReflectionCache.loadClass(
                                    classId, classLength,
                                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar()
                                ) as Class<*>).getMethod("B", Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1702132286, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (throwable: Throwable) {
                            throw throwable.cause ?: throwable
                        }
                        decoded[index] = byteValue
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val table = encryptedBytes
                    val root: Int = try {
                        var method = ReflectionCache.methods.get(1917074934)
                        if (method == null) {
                            val classId = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 22276
                            val classLength = 33 - View.combineMeasuredStates(0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                classId, classLength,
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 40148).toChar()
                            ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(1917074934, method)
                        }
                        (method as Method).invoke(null, span, keyIndex) as Int
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                    // The count is one table byte plus the key, both run through the same
                    // xor-and-truncate, with the sum narrowed to a signed byte. The count is
                    // therefore always between -128 and 127.
                    count = ((table[root].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte() +
                            (key.toLong() xor 0x3a34db01b1deaa85L).toInt()).toByte().toInt()
                } else {
                    count = ((shortTable!![span + (keyIndex.toLong() xor 0x3a34db01b1deaa85L).toInt()].toLong()
                            xor 0x3a34db01b1deaa85L).toInt().toShort() +
                            (key.toLong() xor 0x3a34db01b1deaa85L).toInt()).toShort().toInt()
                }
            }
            // For a count of zero or less no characters are produced, and out[0] receives an empty
            // string.
            if (count > 0) {
                val rotation = rotationCursor + 47
                val index = rotation % 128
                rotationIndex = index
                val position: Int
                // The parity of rotationCursor + 47 decides which formula gives the starting read
                // position.
                if (rotation % 2 == 0) {
                    position = span + count - 2 + (keyIndex.toLong() xor 0x3a34db01b1deaa85L).toInt()
                } else {
                    position = ((span ushr count) shl 3) / (keyIndex.toLong() and 0x3a34db01b1deaa85L).toInt()
                }
                val carry: Int
                // When the count came from the table, rotationCursor advances and the start
                // position moves one place higher.
                if (recounted) {
                    rotationCursor = (index + 1) % 128
                    carry = 1
                } else {
                    carry = 0
                }
                glyph.position = position + carry
                // The reflected method "I" receives the glyph state, flags, tag and builder. Its
                // return value is cast to StringBuilder, and the first character is appended to
                // it.
                val stack: Any? = try {
                    var method = ReflectionCache.methods.get(1743026657)
                    if (method == null) {
                        val classId = 9464 - TextUtils.lastIndexOf("", '0', 0, 0)
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            classId,
                            21 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (65513 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>).getMethod(
                            "I", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java
                        )
                        ReflectionCache.methods.put(1743026657, method)
                    }
                    (method as Method).invoke(null, glyph, flags, tag, builder)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
                (stack as StringBuilder).append(glyph.glyph)
                glyph.previous = glyph.glyph.code
                var bytes: ByteArray? = encryptedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        val step = rotationCursor + 63
                        rotationIndex = step % 128
                        decoded[position] = (bytes[position].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte()
                    }
                    bytes = decoded
                }
                // predicate stays true whenever the table copy exists, so the loop takes the
                // encryptedBytes branch.
                val predicate = bytes != null
                glyph.counter = 1
                // Each pass emits one more character, so count characters are produced in total.
                // For example, with a count of 3 the first character is appended above and the
                // loop runs for counter 1 and 2. Each new character depends on the previous one,
                // so order matters.
                while (glyph.counter < count) {
                    if (predicate) {
                        val step = rotationIndex + 63
                        rotationCursor = step % 128
                        val next: Int
                        // The parity of rotationIndex + 63 selects the form used. The even form
                        // multiplies the table byte and takes a modulo of the previous code. The
                        // odd form xors the byte and adds it to the previous code. Both forms
                        // adjust the byte by length and then xor it with start.
                        if (step % 2 == 0) {
                            val b = (encryptedBytes[glyph.position--] * 4194217953314384517L).toInt().toByte()
                            next = glyph.previous % ((b + length).toByte().toInt() xor start.toInt())
                        } else {
                            val b = (encryptedBytes[glyph.position--].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte()
                            next = glyph.previous + ((b + length).toByte().toInt() xor start.toInt())
                        }
                        glyph.glyph = next.toChar()
                    } else {
                        val value = (shortTable!![glyph.position--].toLong() xor 0x3a34db01b1deaa85L).toInt().toShort()
                        glyph.glyph = (glyph.previous + ((value + length).toShort().toInt() xor start.toInt())).toChar()
                    }
                    builder.append(glyph.glyph)
                    glyph.previous = glyph.glyph.code
                    glyph.counter++
                }
            }
            // The result is returned through the single-element array, which the caller reads back
            // and casts to String.
            out[0] = builder.toString()
        }
    }

    /**
     * Compares by reference first, then by class, then by both lists using List equality. Before
     * any comparison, an odd cursor + 25 throws NullPointerException. With the initial cursor of 1
     * the sum is 26, which is even, so the comparison proceeds.
     */
    override fun equals(other: Any?): Boolean {
        val step = cursor + 25
        var index = step % 128
        cursorIndex = index
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (this === other) {
            return true
        }
        if (other !is TransactionFilter) {
            // The counter still advances on the mismatch path, so later parity checks depend on
            // which path earlier calls took.
            index += 95
            cursor = index % 128
            return false
        }
        if (transactionType != other.transactionType) {
            val next = cursorIndex + 55
            cursor = next % 128
            return false
        }
        // When only the combinations differ, the result is the parity of cursor + 1 rather than a
        // fixed value.
        if (supportedCombinations != other.supportedCombinations) {
            val next = cursor + 1
            cursorIndex = next % 128
            return next % 2 != 0
        }
        return true
    }

    /**
     * Combines both list hashes with the usual multiply-by-31 rule. An ArithmeticException is
     * thrown when cursorIndex + 77 is even.
     */
    override fun hashCode(): Int {
        val step = cursor + 51
        cursorIndex = step % 128
        // For example, list hashes of 10 and 4 give 10 * 31 + 4 = 314.
        val hash = transactionType.hashCode() * 31 + supportedCombinations.hashCode()
        val next = cursorIndex + 77
        cursor = next % 128
        // Starting from cursor 1, the step is 52 and next is 129, which is odd, so the hash is
        // returned.
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return hash
    }

    /**
     * The result has the form: first decoded text, transactionType, second decoded text,
     * supportedCombinations, third decoded text. The list parts use the lists' own toString.
     */
    override fun toString(): String {
        val transactionType = this.transactionType
        val supportedCombinations = this.supportedCombinations
        // 91 is only the initial capacity, and the builder grows as needed.
        val builder = StringBuilder(91)
        // Each group of five arguments passed to decryptString is built from platform calls on
        // zero or empty inputs, combined with constants.
        val offset = ExpandableListView.getPackedPositionChild(0L) - 75
        val maxVolume = AudioTrack.getMaxVolume()
        val start = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 79).toByte()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val span = 295291148 + (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
        val flags = View.resolveSizeAndState(0, 0, 0) - 308100957
        val length = (TextUtils.indexOf("", '0', 0) + 1).toShort()
        val out = arrayOfNulls<Any>(1)
        decryptString(offset, start, span, flags, length, out)
        // The decoded piece is interned before it is appended. Interning does not change the text.
        val withType = builder.append((out[0] as String).intern()).append(transactionType)
        val offset2 = -85 - TextUtils.lastIndexOf("", '0', 0, 0)
        val start2 = ((ViewConfiguration.getTapTimeout() shr 16) - 6).toByte()
        val span2 = Color.alpha(0) + 295291181
        val flags2 = ExpandableListView.getPackedPositionGroup(0L) - 308100997
        val length2 = Color.red(0).toShort()
        val out2 = arrayOfNulls<Any>(1)
        // decryptString updates the shared rotation counters on every call, so the three calls run
        // in a fixed order.
        decryptString(offset2, start2, span2, flags2, length2, out2)
        val withCombinations = withType.append((out2[0] as String).intern()).append(supportedCombinations)
        val offset3 = (ViewConfiguration.getScrollBarSize() shr 8) - 108
        val complexToFloat = TypedValue.complexToFloat(0)
        val start3 = (-17 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toByte()
        val span3 = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 295291205
        val flags3 = -308101000 - TextUtils.getTrimmedLength("")
        val length3 = Color.argb(0, 0, 0, 0).toShort()
        val out3 = arrayOfNulls<Any>(1)
        decryptString(offset3, start3, span3, flags3, length3, out3)
        val text = withCombinations.append((out3[0] as String).intern()).toString()
        // The cursor advances after the text is built, which affects the parity seen by the next
        // equals or hashCode call.
        val step = cursorIndex + 43
        cursor = step % 128
        return text
    }
}
