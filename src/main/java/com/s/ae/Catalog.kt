/*
 * Holds a Gson-mapped catalog with a name and a list of CatalogItem, and defines value equality,
 * hashing, a text form and a shared empty instance. The text form's fixed pieces and the empty
 * instance's name are not stored as literals. The private decode method rebuilds them at run time
 * from the key fields and byte table that initKeys fills. initKeys must run first, so the
 * companion's init block calls it before building EMPTY. Most methods also advance two static
 * counters, counter and slot, and decode advances seedA and seedB; each stays in 0..127 because it
 * is stored modulo 128.
 */
package com.s.ae

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.google.gson.annotations.SerializedName
import com.s.decoder.CharCursor
import com.s.runtime.Loader

import java.lang.reflect.Method

class Catalog(name: String, data: List<CatalogItem>) {
    /**
     * Gson reads and writes this field under the JSON key "name".
     */
    @SerializedName("name")
    private var name: String = name

    /**
     * Gson reads and writes this field under the JSON key "data"; equality and hashing depend on
     * this list's own equals and hashCode.
     */
    @SerializedName("data")
    private var data: List<CatalogItem> = data

    /**
     * Two catalogs are equal when both name and data are equal, checked in that order so a name
     * mismatch skips the list comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            // Each exit path first advances one of the shared counters modulo 128; the return
            // value does not depend on them.
            val next = slot + 101
            counter = next % 128
            return true
        }
        if (other !is Catalog) {
            val next = counter + 79
            slot = next % 128
            return false
        }
        // String equality on name; a mismatch returns false without comparing data.
        if (name != other.name) {
            val current = slot
            val next = current + 23
            counter = next % 128
            val after = current + 103
            counter = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        // List equality compares element by element, so it relies on CatalogItem.equals.
        if (data != other.data) {
            return false
        }
        val next = counter + 25
        slot = next % 128
        return true
    }

    /**
     * When next is even, the result is the usual 31-based combination of name.hashCode() and
     * data.hashCode().
     */
    override fun hashCode(): Int {
        val next = counter + 81
        slot = next % 128
        return (if (next % 2 == 0) name.hashCode() * 31 + data.hashCode() else name.hashCode() / 60 / data.hashCode())
    }

    /**
     * Builds the text as prefix + name + separator + data + suffix, where the three fixed pieces
     * each come from a separate decode call.
     */
    override fun toString(): String {
        val currentName = name
        val currentData = data
        val builder = StringBuilder(59)

        // Each argument is built from a platform call on fixed inputs, combined with a literal
        // offset.
        val prefixLength = TextUtils.indexOf("", "", 0) - 2
        val pointLength = PointF.length(0.0f, 0.0f)
        val prefixMask = ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) - 45).toByte()
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        val prefixOffset = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 1113230580
        val prefixSeed = AndroidCharacter.getMirror('0').code + 1557995952
        val maxVolume = AudioTrack.getMaxVolume()
        val prefixDelta = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toShort()
        val prefix = arrayOfNulls<Any>(1)
        // decode writes its result into prefix[0], and the next line reads it back as a String.
        decode(prefixLength, prefixMask, prefixOffset, prefixSeed, prefixDelta, prefix)
        // intern() returns the canonical pooled copy of the decoded piece before it is appended.
        val withName = builder.append((prefix[0] as String).intern()).append(currentName)

        // Same scheme for the separator that goes between name and data.
        val separatorLength = -12 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val separatorMask = (-7 - android.os.Process.getGidForName("")).toByte()
        val separatorOffset = View.getDefaultSize(0, 0) + 1113230598
        val separatorSeed = TextUtils.indexOf("", "", 0) + 1557995971
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val separatorDelta = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toShort()
        val separator = arrayOfNulls<Any>(1)
        decode(separatorLength, separatorMask, separatorOffset, separatorSeed, separatorDelta, separator)
        val withData = withName.append((separator[0] as String).intern()).append(currentData)

        // Same scheme for the closing piece after data.
        val suffixLength = View.MeasureSpec.makeMeasureSpec(0, 0) - 19
        val suffixMask = (58 - Color.green(0)).toByte()
        val pointLength1 = PointF.length(0.0f, 0.0f)
        val suffixOffset = 1113230605 - (if (pointLength1 > 0.0f) 1 else if (pointLength1 == 0.0f) 0 else -1)
        val maxVolume1 = AudioTrack.getMaxVolume()
        val suffixSeed = 1557995969 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1)
        val suffixDelta = KeyEvent.normalizeMetaState(0).toShort()
        val suffix = arrayOfNulls<Any>(1)
        decode(suffixLength, suffixMask, suffixOffset, suffixSeed, suffixDelta, suffix)
        val result = withData.append((suffix[0] as String).intern()).toString()

        // Advances slot from counter; the text already built is unaffected.
        val next = counter + 29
        slot = next % 128
        return result
    }

    /**
     * Returns the stored name and moves both counters: with slot 0, next is 53, so counter becomes
     * 53 and slot becomes 56.
     */
    fun name(): String {
        val next = slot + 53
        var current = next % 128
        counter = current
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        val result = name
        current += 3
        slot = current % 128
        return result
    }

    companion object {
        /**
         * Parity seeds that decode alone updates, each kept in 0..127 by the modulo.
         */
        private var seedA: Int = 0
        private var seedB: Int = 1
        /**
         * Keys that decode combines with its inputs; initKeys sets them before any decode call.
         */
        private var keyA: Int = 0
        private var keyD: Int = 0
        /**
         * Byte table that decode reads. Because initKeys sets it, decode takes the byte branches.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null
        private var keyC: Int = 0
        /**
         * Shared counters that every instance method and empty() advance, each kept in 0..127.
         */
        private var counter: Int = 1
        private var slot: Int = 0
        /**
         * Single shared empty catalog; its name is decoded once and its data is a new empty
         * ArrayList.
         */
        private val EMPTY: Catalog

        init {
            // Must come before decode, which reads keyA, keyC, keyD and encodedBytes.
            initKeys()
            val emptyLength = -10 - View.combineMeasuredStates(0, 0)
            val emptyMask = (-15 - TextUtils.indexOf("", '0')).toByte()
            val emptyOffset = 1113230605 - (ViewConfiguration.getTapTimeout() shr 16)
            val emptySeed = Color.alpha(0) + 1557996032
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val emptyDelta = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toShort()
            val emptyName = arrayOfNulls<Any>(1)
            decode(emptyLength, emptyMask, emptyOffset, emptySeed, emptyDelta, emptyName)
            // EMPTY is assigned here in the initializer, so empty() always finds it set.
            EMPTY = Catalog((emptyName[0] as String).intern(), ArrayList())
            // counter starts at 1, so after init slot holds 88.
            val next = counter + 87
            slot = next % 128
        }

        /**
         * Returns the shared EMPTY instance, not a new one. Callers share it, so its list should
         * not be modified. With slot 88, counter becomes 199 % 128 = 71, then 137 % 128 = 9.
         */
        @JvmStatic
        fun empty(): Catalog {
            val current = slot
            val next = current + 111
            counter = next % 128
            val catalog = EMPTY
            val after = current + 49
            counter = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return catalog
        }

        // Rebuilds a hidden string from the key tables and stores it in out[0].
        @JvmStatic
        private fun decode(lengthArg: Int, mask: Byte, offset: Int, seed: Int, delta: Short, out: Array<Any?>) {
            // The cursor carries the read position, the previous and current characters, and the
            // count of characters produced.
            val cursor = CharCursor()
            val builder = StringBuilder()
            val lengthKey = keyC
            // Gets the string length by invoking a method D, found through Loader, with lengthArg
            // and keyC. Loader.cache stores the Method under an integer key, so the lookup happens
            // once per key.
            var length = try {
                var method = Loader.cache.get(1917074934)
                if (method == null) {
                    method = (Loader.loadClass(
                        22276 - (ViewConfiguration.getTouchSlop() shr 8),
                        32 - TextUtils.lastIndexOf("", '0'),
                        (40149 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                    ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    Loader.cache.put(1917074934, method)
                }
                (method as Method).invoke(null, lengthArg, lengthKey) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException,
                // so the cause is rethrown to surface the real error.
                throw e.cause ?: e
            }
            // A length of -1 means D gave no length, and the length may instead be read from the
            // table below.
            val found = if (length == -1) 0 else 1
            val useBytes: Int
            if (found == 0) {
                val next = seedA + 49
                seedB = next % 128
                useBytes = if (next % 2 != 0) 1 else 0
            } else {
                useBytes = 0
            }
            // Only in that case is the length recomputed from the table; otherwise the length from
            // D is kept as is.
            if (useBytes != 0) {
                val next = seedB + 71
                seedA = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                // Maps each byte through a loaded method B into a new array, leaving encodedBytes
                // itself unchanged.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val mapped = ByteArray(size)
                    for (index in 0 until size) {
                        val step = seedA + 119
                        seedB = step % 128
                        val value = bytes[index]
                        // Looks up B once and caches it under its own key, then applies it to each
                        // byte.
                        mapped[index] = try {
                            var method = Loader.cache.get(-1702132286)
                            if (method == null) {
                                method = (Loader.loadClass(
                                    26299 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    Color.blue(0) + 28,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                                ) as Class<*>).getMethod("B", Int::class.javaPrimitiveType)
                                Loader.cache.put(-1702132286, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = mapped
                }
                // D is called again, this time with offset and keyA, to find which table entry
                // holds the length.
                if (bytes != null) {
                    val table = encodedBytes
                    val indexKey = keyA
                    val index = try {
                        var method = Loader.cache.get(1917074934)
                        if (method == null) {
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            method = (Loader.loadClass(
                                (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 22275,
                                81 - AndroidCharacter.getMirror('0').code,
                                (40148 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            Loader.cache.put(1917074934, method)
                        }
                        (method as Method).invoke(null, offset, indexKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The entry and keyC are each XORed with the same 64-bit constant and
                    // truncated, then added; the sum is cut to a signed byte, so the length ranges
                    // from -128 to 127.
                    length = ((table!![index].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte() +
                            (keyC.toLong() xor 0x3a34db01b1deaa85L).toInt()).toByte().toInt()
                } else {
                    length = ((encodedShorts!![offset + (keyA.toLong() xor 0x3a34db01b1deaa85L).toInt()].toLong()
                            xor 0x3a34db01b1deaa85L).toInt().toShort() +
                            (keyC.toLong() xor 0x3a34db01b1deaa85L).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips all building, so out[0] receives the empty string.
            if (length > 0) {
                // The read position starts at the last character's slot and moves down by one for
                // each character read after the first.
                cursor.index = offset + length - 2 + (keyA.toLong() xor 0x3a34db01b1deaa85L).toInt() +
                        (if (useBytes != 0) 1 else 0)
                val cursorKey = keyD
                val result = try {
                    var method = Loader.cache.get(1743026657)
                    if (method == null) {
                        val classId = 9465 - ExpandableListView.getPackedPositionGroup(0L)
                        val nameLength = View.combineMeasuredStates(0, 0) + 20
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        method = (Loader.loadClass(
                            classId,
                            nameLength,
                            (65514 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod(
                            "I",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        Loader.cache.put(1743026657, method)
                    }
                    (method as Method).invoke(null, cursor, seed, cursorKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(cursor.current)
                cursor.previous = cursor.current
                var decoded = encodedBytes
                if (decoded != null) {
                    val size = decoded.size
                    val copy = ByteArray(size)
                    val step = seedA + 93
                    seedB = step % 128
                    for (index in 0 until size) {
                        copy[index] = (decoded[index].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte()
                    }
                    decoded = copy
                }
                // fromBytes is 1 whenever encodedBytes is set, which selects the byte path in the
                // loop.
                val fromBytes: Int
                if (decoded != null) {
                    val step = seedB + 81
                    seedA = step % 128
                    fromBytes = 1
                } else {
                    fromBytes = 0
                }
                cursor.count = 1
                // Produces the remaining length - 1 characters, reading the table backwards.
                while (cursor.count < length) {
                    if (fromBytes == 0) {
                        val value = (encodedShorts!![cursor.index--].toLong() xor 0x3a34db01b1deaa85L).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedBytes!![cursor.index--].toLong() xor 0x3a34db01b1deaa85L).toInt().toByte()
                        // Each character is the previous code plus ((value + delta) xor mask),
                        // with the sum cut to a byte first. For example, previous 97, value 3,
                        // delta -1 and mask 1 give 97 + (2 xor 1) = 100.
                        cursor.current = (cursor.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                        val step = seedB + 85
                        seedA = step % 128
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            // The result is written to out[0] rather than returned, and callers cast it to String.
            out[0] = builder.toString()
        }

        /**
         * Sets the three key fields and the byte table that decode reads; encodedShorts is left
         * unset.
         */
        @JvmStatic
        private fun initKeys() {
            keyA = 209443214
            keyC = -1310807407
            keyD = 318534892
            encodedBytes = byteArrayOf(
                -114, -82, 90, 69, -73, 19, -107, -81, 85, 85, -95, -85, 116, -118, 93, -83, 115, -93, -110, 108,
                98, -88, 50, -117, -102, 100, 106, -94, 86, -83, 124, -116, 114, -123, -123, -123, -123
            )
        }
    }
}
