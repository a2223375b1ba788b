/*
 * Plays one of two prebuilt tone clips for an AudioAlertType. At construction, SineToneGenerator
 * builds a success clip and a three-part alert clip. playAlert reads the type's index through a
 * reflected getter whose name comes from the companion's decoder. It looks that index up in
 * AlertTypeMappings.switchMap, then builds and starts a fresh AudioTrack from the chosen clip. The
 * companion and the mapping object each keep a private character table and a decoder that rebuilds
 * strings from it. Both resolve helper methods through ReflectionRegistry and cache them by
 * integer key. The mapping table is filled once, when AlertTypeMappings is first loaded.
 */
package com.s.t

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.e.ReflectionRegistry
import com.s.k.Cursor
import com.s.k.IntBox
import com.stripe.hardware.status.AudioAlertType
import com.stripe.jvmcore.dagger.ForApplication
import java.lang.reflect.Method
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.NoWhenBranchMatchedException
import kotlin.time.Duration.Companion.milliseconds

/**
 * With singleton scope, both clips are generated once and reused by every playAlert call.
 * alertClip is joined with AudioClip.plus, so its three 200ms parts add up to 600ms and must share
 * one AudioFormat.
 */
@Singleton
class ToneAudioAlertPlayer @Inject constructor(
    sineToneGenerator: SineToneGenerator,
    @ForApplication private val context: Context,
) : AudioAlertPlayer {
    // A single 500ms tone.
    private val successClip = sineToneGenerator.createTone(
        duration = 500.milliseconds,
        frequencyHz = 1500.0,
        volume = 1f,
    )

    // Two 200ms tones separated by 200ms of silence.
    private val alertClip = sineToneGenerator.createTone(
        duration = 200.milliseconds,
        frequencyHz = 750.0,
        volume = 1f,
    ) + sineToneGenerator.createTone(
        duration = 200.milliseconds,
        frequencyHz = 0.0,
        volume = 0f,
    ) + sineToneGenerator.createTone(
        duration = 200.milliseconds,
        frequencyHz = 750.0,
        volume = 1f,
    )

    /**
     * Each call builds a new AudioTrack from the chosen clip and starts it. Nothing here waits for
     * playback to finish.
     */
    override fun playAlert(type: AudioAlertType) {
        // Reading switchMap triggers AlertTypeMappings initialisation on first use, and that
        // initialisation fills the table.
        val switchMap = AlertTypeMappings.switchMap
        // The accessor used to index the mapping is resolved by a decoded name.
        val ordinal = try {
            // This offset feeds the companion decoder's index arithmetic. The byte path adds it to
            // each key value, and the other paths subtract it.
            val offset = 127 - Gravity.getAbsoluteGravity(0, 0)
            val out = arrayOfNulls<Any>(1)
            // The decoder writes its result into out[0] instead of returning it.
            decodeWithFlags(null, null, offset, "", out)
            // The decoded string names a public no-argument method on AudioAlertType. Its Int
            // result is the index into switchMap.
            AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
        } catch (e: Throwable) {
            // Reflection wraps failures in InvocationTargetException. Rethrowing the cause
            // surfaces the original exception, while other throwables pass through unchanged.
            throw e.cause ?: e
        }
        // Entries are 1 for SUCCESS and 2 for ALERT. A type whose slot stayed 0, because its
        // constant was missing when the table was built, reaches the else branch and throws.
        when (switchMap[ordinal]) {
            1 -> successClip
            2 -> alertClip
            else -> throw NoWhenBranchMatchedException()
        }.createTrack().play()
    }

    /**
     * The state here is shared by every call to the companion decoder. The init block runs before
     * className is initialised, because Kotlin runs initialisers in declaration order.
     */
    companion object {
        /**
         * A cached reflected method transforms this seed into the key that is subtracted from
         * every decoded character.
         */
        private var keySeed = 0
        /**
         * Selects the char-key path. The byte flag is checked first, so this path runs only when
         * decodeFromBytes is false.
         */
        private var decodeFromChars = false
        /**
         * When true, this flag wins over the other two paths. The int array path runs only when
         * both flags are false.
         */
        private var decodeFromBytes = false
        /**
         * When null, the per-character remapping step is skipped. initCipherTable sets it to a
         * non-null array.
         */
        private var charTable: CharArray? = null

        init {
            // Must run before decodeWithFlags is called, since it sets the table, seed and path
            // flags read there.
            initCipherTable()
        }

        private val className = ToneAudioAlertPlayer::class.simpleName

        // Rebuilds a string from the character table, indexed by the given key source.
        private fun decodeWithFlags(
            ints: IntArray?,
            chars: String?,
            offset: Int,
            bytes: String?,
            out: Array<Any?>,
        ) {
            // ISO-8859-1 encodes one byte per character, so byteKey has the same length as the
            // bytes string.
            val byteKey = bytes?.toByteArray(Charsets.ISO_8859_1)
            val charKey = chars?.toCharArray()
            // The cursor carries the loop index and length, and it is shared with the reflected
            // step method in the loops below.
            val cursor = Cursor()
            var table = charTable
            // Each table character passes through a reflected one-int method. The result replaces
            // only the local copy, so charTable itself is unchanged and the remap is repeated on
            // every call.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = table[index]
                    val mappedChar = try {
                        // The method is resolved once and stored in ReflectionRegistry.methodCache
                        // under this key, so later calls skip class loading and lookup.
                        var method = ReflectionRegistry.methodCache.get(-181596836)
                        if (method == null) {
                            val classId = 4104 - TextUtils.lastIndexOf("", '0', 0)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            // Loads a class through ReflectionRegistry and takes its method with
                            // one int parameter. Invoking it with a null receiver requires that
                            // method to be static.
                            method = (ReflectionRegistry.loadClass(
                                classId,
                                63 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionRegistry.methodCache.put(-181596836, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            // The seed passes through another cached reflected method, and the resulting key is
            // subtracted from every output character.
            val key = try {
                var method = ReflectionRegistry.methodCache.get(800810617)
                if (method == null) {
                    val classId = Process.getGidForName("") + 20113
                    val length = PointF.length(0.0f, 0.0f)
                    method = (ReflectionRegistry.loadClass(
                        classId,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 41,
                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 52205).toChar(),
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionRegistry.methodCache.put(800810617, method)
                }
                (method as Method).invoke(null, keySeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With the flags as initCipherTable sets them, this path runs and returns, so the two
            // paths after it are not reached.
            if (decodeFromBytes) {
                cursor.length = byteKey!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // The key source is read back to front. For a length of 3, index 0 reads
                    // byteKey[2]. That byte plus offset picks a table character, and key is
                    // subtracted from its code.
                    decoded[cursor.index] =
                        (table!![byteKey[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    // The loop has no increment of its own. It ends only if this reflected call,
                    // given the cursor twice, moves cursor.index forward.
                    try {
                        var method = ReflectionRegistry.methodCache.get(-1839912911)
                        if (method == null) {
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            method = (ReflectionRegistry.loadClass(
                                19213 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                                TextUtils.indexOf("", '0') + 39,
                                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionRegistry.methodCache.put(-1839912911, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The result goes into out[0], and the early return keeps the later paths from
                // overwriting it.
                out[0] = String(decoded)
                return
            }
            // Uses the same back-to-front scheme, but here the char code minus offset selects the
            // table entry.
            if (decodeFromChars) {
                cursor.length = charKey!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] =
                        (table!![charKey[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    try {
                        // This path shares cache key -1839912911 with the byte path, so whichever
                        // path resolves the method first supplies it to the other.
                        var method = ReflectionRegistry.methodCache.get(-1839912911)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectionRegistry.loadClass(
                                19214 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                                38 - (ViewConfiguration.getTapTimeout() shr 16),
                                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionRegistry.methodCache.put(-1839912911, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // This fallback runs only when both flags are false. ints must then be non-null, or
            // the !! throws NullPointerException.
            cursor.length = ints!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                // Each int minus offset indexes the table. Unlike the other two paths, this loop
                // advances the cursor itself.
                decoded[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Sets the companion state: an assigned table, the key seed, and both path flags set to
         * true.
         */
        internal fun initCipherTable() {
            charTable = charArrayOf()
            keySeed = 1891360558
            decodeFromChars = true
            decodeFromBytes = true
        }
    }

    // Maps alert types to the branches used in playAlert.
    object AlertTypeMappings {
        /**
         * This table is separate from the companion's charTable. initTable assigns it before
         * either decode in the init block runs.
         */
        private var charTable: CharArray? = null

        @JvmField
        val switchMap: IntArray

        init {
            initTable()
            // The array is sized by the number of AudioAlertType constants. Slots that are never
            // set stay 0.
            val map = IntArray(AudioAlertType.values().size)
            // Catching NoSuchFieldError means a constant missing at runtime leaves its slot at 0
            // instead of failing class initialisation.
            try {
                val type = AudioAlertType.SUCCESS
                val ordinal = try {
                    val params = intArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    // Performs the same reflected getter lookup as playAlert, but through this
                    // object's own decoder, called with reverse set to false.
                    decodeWithFlags(params, false, "", out)
                    AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // SUCCESS maps to 1, which selects successClip in playAlert.
                map[ordinal] = 1
            } catch (e: NoSuchFieldError) {
            }
            try {
                val type = AudioAlertType.ALERT
                val ordinal = try {
                    val params = intArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decodeWithFlags(params, false, "", out)
                    AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // ALERT maps to 2, which selects alertClip in playAlert.
                map[ordinal] = 2
            } catch (e: NoSuchFieldError) {
            }
            switchMap = map
        }

        // Rebuilds a string from a slice of the character table: unmask, rotate, optionally reverse, then shift.
        private fun decodeWithFlags(
            params: IntArray,
            reverse: Boolean,
            mask: String?,
            out: Array<Any?>,
        ) {
            // Each mask byte decides, position by position, which of two reflected methods unmasks
            // that character. A null mask skips unmasking entirely.
            val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val box = IntBox()
            // params layout: [0] is the start in the table, [1] the length, [2] the shift and [3]
            // the rotation. At least four entries are needed.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            var table = charTable
            // As in the companion, each table character is remapped through a cached reflected
            // method into a local copy, so the remap is repeated on every call.
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                for (index in 0 until tableLength) {
                    val c = table[index]
                    val mappedChar = try {
                        var method = ReflectionRegistry.methodCache.get(2099338658)
                        if (method == null) {
                            method = (ReflectionRegistry.loadClass(
                                Color.red(0) + 37145,
                                Drawable.resolveOpacity(0, 0) + 23,
                                (ExpandableListView.getPackedPositionGroup(0L) + 16202).toChar(),
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionRegistry.methodCache.put(2099338658, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            // Copies length characters starting at start. start plus length must not exceed the
            // table size, or arraycopy throws IndexOutOfBoundsException.
            var decoded = CharArray(length)
            System.arraycopy(table, start, decoded, 0, length)

            if (maskBytes != null) {
                val unmasked = CharArray(length)
                box.index = 0
                // previous starts as NUL and then holds the last unmasked output, so each
                // character's result depends on the one before it.
                var previous = '\u0000'
                while (box.index < length) {
                    // A mask byte of 1 selects the first method, and any other value selects the
                    // second. Both receive the current and previous character codes.
                    if (maskBytes[box.index].toInt() == 1) {
                        val position = box.index
                        val current = decoded[box.index]
                        val mappedChar = try {
                            var method = ReflectionRegistry.methodCache.get(33813038)
                            if (method == null) {
                                val classId = View.combineMeasuredStates(0, 0) + 16816
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = (ReflectionRegistry.loadClass(
                                    classId,
                                    33 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                    (Color.alpha(0) + 51112).toChar(),
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionRegistry.methodCache.put(33813038, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        unmasked[position] = mappedChar
                    } else {
                        val position = box.index
                        val current = decoded[box.index]
                        val mappedChar = try {
                            var method = ReflectionRegistry.methodCache.get(361525611)
                            if (method == null) {
                                val classId = Color.blue(0) + 11280
                                val nameLength = 34 - (ViewConfiguration.getScrollBarSize() shr 8)
                                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = (ReflectionRegistry.loadClass(
                                    classId,
                                    nameLength,
                                    (if (convertQuartSecToDecDegrees > 0.0) 1
                                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionRegistry.methodCache.put(361525611, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        unmasked[position] = mappedChar
                    }
                    previous = unmasked[box.index]
                    // This loop has no increment of its own either. box.index advances only
                    // through this reflected call.
                    try {
                        var method = ReflectionRegistry.methodCache.get(-1685334144)
                        if (method == null) {
                            method = (ReflectionRegistry.loadClass(
                                TextUtils.getTrimmedLength("") + 26811,
                                TextUtils.getCapsMode("", 0, 0) + 29,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionRegistry.methodCache.put(-1685334144, method)
                        }
                        (method as Method).invoke(null, box, box)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = unmasked
            }

            // Rotates left by the rotation count. With length 5 and rotation 2, "abcde" is split
            // at 3 and becomes "cdeab". The rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, decoded, split, rotation)
                System.arraycopy(copy, rotation, decoded, 0, split)
            }

            // Reversal happens after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                box.index = 0
                while (box.index < length) {
                    reversed[box.index] = decoded[length - box.index - 1]
                    box.index++
                }
                decoded = reversed
            }

            // Subtracts shift from each character code. With a shift of 3, 'd' becomes 'a'.
            if (shift > 0) {
                box.index = 0
                while (box.index < length) {
                    decoded[box.index] = (decoded[box.index].code - shift).toChar()
                    box.index++
                }
            }

            // The result goes into out[0] because the method returns nothing.
            out[0] = String(decoded)
        }

        /**
         * Runs first in the init block, so the table is set before the two decodes read it.
         */
        internal fun initTable() {
            charTable = charArrayOf()
        }
    }
}
