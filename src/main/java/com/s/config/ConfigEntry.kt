/*
 * Holds one configuration entry that Gson fills from JSON keys matching its seven field names, and
 * gives it value-based equals, hashCode and toString. equals and hashCode go through the fields in
 * declaration order: name, tag, implementations, update, value, defaultValue, remove. toString
 * puts a text label before and after the field values, and each label comes from the companion's
 * decodeString. decodeString first passes the 18-entry key table through a helper method loaded by
 * reflection. It then runs pairs of ints through a 16-round Feistel-style loop, and each pair
 * yields four chars. Along the way the methods step the shared companion counters modulo 128.
 */
package com.s.config

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.s.cipher.CipherState
import com.s.loader.DynamicLoader
import java.lang.reflect.Method

/**
 * Every field is nullable and starts as null, so any JSON key missing from the input stays null,
 * and every method below treats null as an ordinary value.
 */
class ConfigEntry {
    @field:SerializedName("name")
    private var name: String? = null
    @field:SerializedName("tag")
    private var tag: String? = null
    /**
     * Comparing this list uses List.equals, so two entries match here only if their elements match
     * in order under Implementation's own equals.
     */
    @field:SerializedName("implementations")
    private var implementations: List<Implementation>? = null
    @field:SerializedName("update") private var update: String? = null
    @field:SerializedName("value") private var value: String? = null
    @field:SerializedName("defaultValue") private var defaultValue: String? = null
    /**
     * A Boolean? has three states (true, false and null), so an absent "remove" key differs from
     * an explicit false in equals and hashCode.
     */
    @field:SerializedName("remove") private var remove: Boolean? = null

    /**
     * Returns true at once for the same instance, otherwise compares field by field and stops at
     * the first field that differs. Kotlin's != on nullable values is null-safe, so two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            cursor = (seedA + 81) % 128
            return true
        }
        // The !is check also rejects null, so the casts the later field reads rely on are always
        // valid.
        if (other !is ConfigEntry) {
            return false
        }
        if (name != other.name) return false
        if (tag != other.tag) {
            seedA = (cursor + 107) % 128
            return false
        }
        if (implementations != other.implementations) {
            cursor = (seedA + 43) % 128
            return false
        }
        if (update != other.update) {
            cursor = (seedA + 73) % 128
            return false
        }
        if (value != other.value) {
            val step = seedA + 91
            cursor = step % 128
            return step % 2 != 0
        }
        if (defaultValue != other.defaultValue) {
            seedA = (cursor + 111) % 128
            return false
        }
        if (remove != other.remove) {
            val step = cursor + 119
            seedA = step % 128
            return step % 2 == 0
        }
        return true
    }

    override fun hashCode(): Int {
        val step = seedA + 85
        cursor = step % 128
        val result: Int
        val implementationsHash: Int
        // A null name or tag hashes as 0, like the other fields.
        if (step % 2 != 0) {
            result = (name?.hashCode() ?: 0) ushr 67 shl (tag?.hashCode() ?: 0) ushr 127
            implementationsHash = implementations?.hashCode() ?: 0
        } else {
            // Uses the usual multiply-by-31 fold with 0 for null. For example, name hash 2 and tag
            // hash 3 give (2*31+3)*31 = 2015 before the implementations hash is added. Int
            // overflow wraps silently.
            result = ((name?.hashCode() ?: 0) * 31 + (tag?.hashCode() ?: 0)) * 31
            implementationsHash = implementations?.hashCode() ?: 0
        }
        val withImplementations = (result + implementationsHash) * 31
        val currentUpdate = update
        val updateHash: Int
        // A null update adds 0, the same treatment value, defaultValue and remove get below.
        if (currentUpdate == null) {
            seedA = (cursor + 61) % 128
            updateHash = 0
        } else {
            updateHash = currentUpdate.hashCode()
        }
        var hash = (withImplementations + updateHash) * 31
        hash = (hash + (value?.hashCode() ?: 0)) * 31
        hash = (hash + (defaultValue?.hashCode() ?: 0)) * 31
        // Boolean.hashCode is 1231 for true and 1237 for false, so the three states of remove each
        // add a different amount, with null adding 0.
        hash += remove?.hashCode() ?: 0
        val last = seedA + 101
        cursor = last % 128
        if (last % 2 != 0) {
            // Throws ArithmeticException when reached
            val trap = 49 / 0
        }
        return hash
    }

    /**
     * Builds the text as label, field, label, field, and so on. StringBuilder.append writes "null"
     * for a null field. The initial capacity of 194 is only a starting size, and the builder grows
     * if the text is longer.
     */
    override fun toString(): String {
        val text = StringBuilder(194).apply {
            // The one-slot array acts as an out-parameter: decodeString stores its String in slot
            // 0, and the cast reads it back. intern() returns the pooled copy of equal strings.
            append((arrayOfNulls<Any>(1).also {
                // Color.red(0) is 0, so 10 chars are kept out of the 12 that six ints decode to.
                decodeString(intArrayOf(29362794, -1833928871, 1476244781, 567289307, 1343817254, -636497663),
                        Color.red(0) + 10, it)
            }[0] as String).intern())
            append(name)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(-2125522089, 314687663, -1469502323, 181856985),
                        Color.argb(0, 0, 0, 0) + 7, it)
            }[0] as String).intern())
            append(tag)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(-1497055902, 1790106925, 993372134, 1238222774, 516974688, 1901584411,
                        -1721464336, 1085238240, 601494031, 892235364),
                        Color.green(0) + 19, it)
            }[0] as String).intern())
            append(implementations)
            // complexToFloat(0) is 0f, so the sign expression below gives 0 and the count stays
            // 10.
            val complexToFloat = TypedValue.complexToFloat(0)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(-2058727552, 1399186260, 1134792549, -1126035706, 1343817254, -636497663),
                        10 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), it)
            }[0] as String).intern())
            append(update)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(2004871555, -433815273, -1628774907, 1151483930, 44002617, -1275888485),
                        TextUtils.lastIndexOf("", '0', 0) + 10, it)
            }[0] as String).intern())
            append(value)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(-700339127, -718435657, -258551213, -1496245497, -536944853, -1245821748,
                        2129640379, -411544534),
                        64 - AndroidCharacter.getMirror('0').code, it)
            }[0] as String).intern())
            append(defaultValue)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(280771715, 49381017, -1291055945, 490113673, 1343817254, -636497663),
                        10 - Color.red(0), it)
            }[0] as String).intern())
            append(remove)
            append((arrayOfNulls<Any>(1).also {
                decodeString(intArrayOf(-811275351, -1777782229),
                        1 - (ViewConfiguration.getPressedStateDuration() shr 16), it)
            }[0] as String).intern())
        }.toString()
        // The counter is stepped after the text is fully built, so a failed decode leaves cursor
        // unchanged.
        cursor = (seedA + 11) % 128
        return text
    }

    companion object {
        /**
         * These companion vars are single static values shared by every ConfigEntry instance, and
         * every method above reads and writes them.
         */
        private var seedA = 1
        private var cursor = 0
        private var decodeSeed = 1
        private var decodeCursor = 0

        /**
         * Provides the 18 round keys. decodeString converts them through helper "y" on every call
         * into new arrays and never writes back to this field.
         */
        private var key: IntArray? = intArrayOf(
                1115853677, -1464323561, -136448806, 1944621248, 271547961, 1986309474, -1686495904,
                -533133234, 1601013286, 1595856612, -207917629, -49555856, 164023867, -661899930, -425133917,
                -2016083881, -1834848106, -1716524448
        )

        // Decodes the block-encrypted characters in ints and stores the first count of them in results[0].
        // Helper methods are resolved by reflection once and cached by id.
        private fun decodeString(ints: IntArray, count: Int, results: Array<Any?>) {
            // state carries alpha (the index of the current int pair) and high and low (the two
            // 32-bit halves of the block).
            val state = CipherState()
            val block = CharArray(4)
            // Each input int becomes two chars. count must not be larger than ints.size * 2,
            // otherwise the String constructor at the end throws StringIndexOutOfBoundsException.
            val output = CharArray(ints.size * 2)
            var firstKeys = key
            if (firstKeys != null) {
                val keyCount = firstKeys.size
                val decoded = IntArray(keyCount)
                var index = 0
                while (index < keyCount) {
                    val step = decodeSeed + 19
                    decodeCursor = step % 128
                    if (step % 2 == 0) {
                        val item = firstKeys[index]
                        val intValue = try {
                            // The helper Method is looked up by a numeric id in
                            // DynamicLoader.cache, so loadClass and getMethod run only on a cache
                            // miss, and later calls reuse the stored Method.
                            var method = DynamicLoader.cache.get(-1231937743)
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                method = (DynamicLoader.loadClass(
                                        20875 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                        25 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                        (19448 - KeyEvent.keyCodeFromString("")).toChar()
                                ) as Class<*>).getMethod("y", Int::class.java)
                                DynamicLoader.cache.put(-1231937743, method)
                            }
                            (method as Method).invoke(null, item) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps whatever the helper throws in
                            // InvocationTargetException. Rethrowing the cause passes on the
                            // helper's own exception, and other failures are rethrown as they are.
                            throw e.cause ?: e
                        }
                        decoded[index] = intValue
                        index++
                        continue
                    }
                    val item = firstKeys[index]
                    val intValue = try {
                        var method = DynamicLoader.cache.get(-1231937743)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (DynamicLoader.loadClass(
                                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 20874,
                                    TextUtils.getOffsetAfter("", 0) + 24,
                                    (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 19448).toChar()
                            ) as Class<*>).getMethod("y", Int::class.java)
                            DynamicLoader.cache.put(-1231937743, method)
                        }
                        (method as Method).invoke(null, item) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = intValue
                    index--
                }
                firstKeys = decoded
            }
            // Only the size of the first pass's result is used; the contents of keys come from the
            // second pass through the arraycopy below.
            val length = firstKeys!!.size
            val keys = IntArray(length)
            var secondKeys = key
            if (secondKeys != null) {
                val keyCount = secondKeys.size
                val decoded = IntArray(keyCount)
                var index = 0
                // Sends each of the 18 raw keys through helper "y" once, storing the results in
                // order.
                while (index < keyCount) {
                    val item = secondKeys[index]
                    val intValue = try {
                        var method = DynamicLoader.cache.get(-1231937743)
                        if (method == null) {
                            val first = (ViewConfiguration.getLongPressTimeout() shr 16) + 20875
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val minVolume = AudioTrack.getMinVolume()
                            method = (DynamicLoader.loadClass(
                                    first,
                                    24 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    (19448 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>).getMethod("y", Int::class.java)
                            DynamicLoader.cache.put(-1231937743, method)
                        }
                        (method as Method).invoke(null, item) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = intValue
                    index++
                    decodeCursor = (decodeSeed + 49) % 128
                }
                secondKeys = decoded
            }
            // Copying into keys gives the block loop its own array, which swapKeyOrder rearranges
            // in place.
            System.arraycopy(secondKeys, 0, keys, 0, length)
            state.alpha = 0
            // Every pass reads ints[alpha] and ints[alpha + 1], so ints needs an even length. This
            // method only ever sets alpha to 0, and the x call at the end of each pass receives
            // state.
            while (state.alpha < ints.size) {
                // Each int is split into its high and low 16 bits as two chars. For example,
                // 0x00410042 gives 'A' and then 'B'.
                block[0] = (ints[state.alpha] shr 16).toChar()
                block[1] = ints[state.alpha].toChar()
                block[2] = (ints[state.alpha + 1] shr 16).toChar()
                block[3] = ints[state.alpha + 1].toChar()
                // The four chars are rebuilt into two 32-bit halves. Converting Char to Int
                // zero-extends, so each half equals its original int.
                state.high = (block[0].code shl 16) + block[1].code
                state.low = (block[2].code shl 16) + block[3].code
                // swapKeyOrder is called on keys once before the rounds and once after them, for
                // every block.
                CipherState.swapKeyOrder(keys)
                // Each round XORs keys[round] into high, passes mix(high) and state to helper "u",
                // and then moves low into high and the helper's Int result into low. Rounds 0 to
                // 15 use keys 0 to 15.
                for (round in 0 until 16) {
                    decodeSeed = (decodeCursor + 83) % 128
                    state.high = state.high xor keys[round]
                    val mixed = CipherState.mix(state.high)
                    val intValue = try {
                        var method = DynamicLoader.cache.get(-1367812911)
                        if (method == null) {
                            val first = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 15131
                            val second = View.MeasureSpec.getMode(0) + 30
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = (DynamicLoader.loadClass(
                                    first,
                                    second,
                                    ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar()
                            ) as Class<*>).getMethod("u", Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                            DynamicLoader.cache.put(-1367812911, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.high = state.low
                    state.low = intValue
                }
                // This swap undoes the exchange made by the last round. Then keys[16] and keys[17]
                // are XORed in, so all 18 keys are used.
                val swap = state.high
                state.high = state.low
                state.low = swap
                state.low = state.low xor keys[16]
                state.high = state.high xor keys[17]
                // The halves are split back into four chars in the same order the input ints were
                // unpacked.
                block[0] = (state.high ushr 16).toChar()
                block[1] = state.high.toChar()
                block[2] = (state.low ushr 16).toChar()
                block[3] = state.low.toChar()
                CipherState.swapKeyOrder(keys)
                // Pair alpha fills output[alpha*2] to output[alpha*2+3], so every char of output
                // is written exactly once.
                output[state.alpha * 2] = block[0]
                output[state.alpha * 2 + 1] = block[1]
                output[state.alpha * 2 + 2] = block[2]
                output[state.alpha * 2 + 3] = block[3]
                try {
                    var method = DynamicLoader.cache.get(1001835824)
                    if (method == null) {
                        method = (DynamicLoader.loadClass(
                                33227 - ImageFormat.getBitsPerPixel(0),
                                22 - Color.green(0),
                                (39894 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                        DynamicLoader.cache.put(1001835824, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first count chars are kept, which drops the extra chars at the end of the
            // last block.
            results[0] = String(output, 0, count)
        }
    }

}
