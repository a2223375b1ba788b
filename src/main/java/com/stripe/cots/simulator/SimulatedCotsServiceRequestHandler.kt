/*
 * Serves reader requests for a simulated contactless terminal. Discovery returns a fresh reader. A
 * simulated collection opens SimulatedContactlessPaymentActivity and waits for a Boolean outcome,
 * and cancellation writes false through the same dispatch lookup. The other requests all throw
 * IllegalStateException with messages built at call time by the companion's decryptBytes,
 * decryptChars and decryptText helpers. Those helpers assemble strings from tables, key fields and
 * arguments through static methods that ReflectionLoader loads and caches by integer id in
 * methodCache. The companion's counters, keys and tables are shared by every handler instance and
 * every call.
 */
package com.stripe.cots.simulator

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.shield.loader.ReflectionLoader
import com.shield.state.ByteDecoderState
import com.shield.state.CharDecoderState
import com.shield.state.TextDecoderState
import com.stripe.cots.aidlservice.CotsActivateReaderRequest
import com.stripe.cots.aidlservice.CotsActivateReaderResponse
import com.stripe.cots.aidlservice.CotsCancelCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsCancelCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.CotsCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.CotsCollectPinRequest
import com.stripe.cots.aidlservice.CotsCollectPinResponse
import com.stripe.cots.aidlservice.CotsContactlessResult
import com.stripe.cots.aidlservice.CotsDisconnectReaderRequest
import com.stripe.cots.aidlservice.CotsDisconnectReaderResponse
import com.stripe.cots.aidlservice.CotsDiscoverReaderRequest
import com.stripe.cots.aidlservice.CotsDiscoverReaderResponse
import com.stripe.cots.aidlservice.CotsKillAidlServerRequest
import com.stripe.cots.aidlservice.CotsKillAidlServerResponse
import com.stripe.cots.aidlservice.CotsReader
import com.stripe.cots.aidlservice.CotsRequestHandler
import com.stripe.cots.aidlservice.CotsSetFakedContactlessOutcomeRequest
import com.stripe.cots.aidlservice.CotsSetFakedContactlessOutcomeResponse
import com.stripe.cots.aidlservice.CotsSimulatedCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsSimulatedCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.CotsUpdateReaderRequest
import com.stripe.cots.aidlservice.CotsUpdateReaderResponse
import com.stripe.cots.common.CotsCollectionParameters
import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.RoutingPriority
import java.lang.reflect.Method
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Holds only the Context, which is used to start the payment activity; all other state lives in
 * the companion object and is shared across instances.
 */
class SimulatedCotsServiceRequestHandler(private val context: Context) : CotsRequestHandler {

    /**
     * Ignores the request and builds a reader with a new random UUID as its id and no error, so
     * each discovery normally yields a different readerId and callers should not reuse one from an
     * earlier call.
     */
    override fun discoverReader(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse {
        val reader = CotsReader(
            readerId = UUID.randomUUID().toString(),
            error = CotsReader.CotsError.NONE,
            readerGuaranteesTerminalWindowAwayFromPayment = true,
        )
        val response = CotsDiscoverReaderResponse(reader)
        val counter = cursorD + 117
        cursorC = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return response
    }

    /**
     * Has no simulated behaviour: it always throws IllegalStateException, with a message that
     * decryptBytes writes into out[0] from five numeric arguments computed from platform calls.
     */
    override fun activateReader(request: CotsActivateReaderRequest): CotsActivateReaderResponse {
        val out = arrayOfNulls<Any>(1)
        decryptBytes(
            -107 - TextUtils.indexOf("", '0'),
            compareToZero(TypedValue.complexToFloat(0)).toByte(),
            (ViewConfiguration.getTapTimeout() shr 16) + 897412102,
            -432250452 + Color.alpha(0),
            (Color.alpha(0) - 84).toShort(),
            out
        )
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Always throws IllegalStateException whose message is the string decryptChars stores in
     * out[0], so callers get an exception rather than a response.
     */
    override fun disconnectReader(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse {
        val out = arrayOfNulls<Any>(1)
        decryptChars(intArrayOf(), "", false, out)
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Like the other unsimulated requests, this always throws; a simulated collection goes through
     * simulatedCollectPaymentMethod instead.
     */
    override fun collectPaymentMethod(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse {
        val out = arrayOfNulls<Any>(1)
        decryptChars(intArrayOf(), "", false, out)
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Launches the simulated payment screen with the request's amount, currency and routing
     * priority. It then waits for the shared result flow to report a Boolean and maps that value
     * to a CotsContactlessResult.
     */
    override fun simulatedCollectPaymentMethod(request: CotsSimulatedCollectPaymentMethodRequest): CotsSimulatedCollectPaymentMethodResponse {
        // runBlocking holds the calling thread until the block returns, so this method does not
        // return until a non-null result is published to the flow.
        val response = runBlocking {
            val resultArgs = arrayOfNulls<Any>(1)
            // dispatch gets collectionResultHandle in a one-slot array, fixed integers and the
            // handle's identity hash, and its return value is cast to the
            // MutableStateFlow<Boolean?> that carries the outcome; cancelCollectPaymentMethod
            // makes the identical call.
            resultArgs[0] = SimulatedContactlessPaymentActivity.collectionResultHandle
            @Suppress("UNCHECKED_CAST")
            val collectionResult = SimulatedContactlessPaymentActivity.dispatch(
                resultArgs,
                -1406866340,
                1406866340,
                System.identityHashCode(resultArgs[0])
            ) as MutableStateFlow<Boolean?>

            // Clearing the flow first means the wait below ignores any outcome left from an
            // earlier collection. Without this, a previous true or false would satisfy first() at
            // once and end this collection before the screen is used.
            collectionResult.value = null

            val amount = Amount(request.amount, request.currency)
            // A null routing priority stays null. A non-null name must match a RoutingPriority
            // constant exactly, or Enum.valueOf throws IllegalArgumentException, which escapes the
            // runBlocking block.
            val routingPriority = request.routingPriority?.let { RoutingPriority.valueOf(it) }
            val pmParams = CotsCollectionParameters(amount, routingPriority)

            // The activity receives the parameters as a Parcelable extra under a key produced by
            // decryptText, so the reading side has to use that same key for the parameters to
            // arrive.
            val intent = Intent(context, SimulatedContactlessPaymentActivity::class.java)
            val out = arrayOfNulls<Any>(1)
            decryptText(
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 230,
                33 - View.resolveSize(0, 0),
                "",
                true,
                (KeyEvent.getMaxKeyCode() shr 16) + 82,
                out
            )
            intent.putExtra((out[0] as String).intern(), pmParams as Parcelable)
            // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity, and
            // Android rejects startActivity from a non-activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)

            // Suspends until the payment screen publishes a non-null result.
            val wasCompleted = collectionResult.filterNotNull().first()
            // The outcome true maps to PROCEED_ONLINE, carrying the request's simulatedEmvBlob and
            // two strings from decryptText as the third and fourth arguments; false, as written by
            // cancelCollectPaymentMethod, maps to a bare CANCELED result.
            val cotsContactlessResult = if (wasCompleted) {
                val receiptArgs = arrayOfNulls<Any>(1)
                decryptText(
                    227 - ((Process.getThreadPriority(0) + 20) shr 6),
                    ImageFormat.getBitsPerPixel(0) + 18,
                    "",
                    true,
                    19 - TextUtils.getOffsetBefore("", 0),
                    receiptArgs
                )
                val receiptData = (receiptArgs[0] as String).intern()
                val pinArgs = arrayOfNulls<Any>(1)
                decryptText(
                    KeyEvent.keyCodeFromString("") + 232,
                    11 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    "",
                    false,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 14,
                    pinArgs
                )
                val pin = (pinArgs[0] as String).intern()
                CotsContactlessResult(
                    CotsContactlessResult.ContactlessOutcome.PROCEED_ONLINE,
                    request.simulatedEmvBlob,
                    receiptData,
                    pin,
                )
            } else {
                CotsContactlessResult(CotsContactlessResult.ContactlessOutcome.CANCELED)
            }

            CotsSimulatedCollectPaymentMethodResponse(cotsContactlessResult)
        }
        val counter = cursorC + 31
        cursorD = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return response
    }

    override fun collectPin(request: CotsCollectPinRequest): CotsCollectPinResponse {
        val out = arrayOfNulls<Any>(1)
        decryptChars(intArrayOf(), "", true, out)
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Writes false into the flow from the same dispatch call that simulatedCollectPaymentMethod
     * waits on. That ends a pending collection with a CANCELED outcome. If no collection is
     * waiting, the false stays in the flow until the next collection resets it to null at its
     * start.
     */
    override fun cancelCollectPaymentMethod(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse {
        val resultArgs = arrayOfNulls<Any>(1)
        resultArgs[0] = SimulatedContactlessPaymentActivity.collectionResultHandle
        @Suppress("UNCHECKED_CAST")
        (SimulatedContactlessPaymentActivity.dispatch(
            resultArgs,
            -1406866340,
            1406866340,
            System.identityHashCode(resultArgs[0])
        ) as MutableStateFlow<Boolean?>).value = false
        val response = CotsCancelCollectPaymentMethodResponse()
        val counter = cursorD + 55
        cursorC = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return response
    }

    /**
     * Always throws IllegalStateException with a message built by decryptBytes; there is no
     * simulated update.
     */
    override fun updateReader(request: CotsUpdateReaderRequest): CotsUpdateReaderResponse {
        val out = arrayOfNulls<Any>(1)
        decryptBytes(
            -106 - (ViewConfiguration.getEdgeSlop() shr 16),
            compareToZero(PointF.length(0.0f, 0.0f)).toByte(),
            ((Process.getThreadPriority(0) + 20) shr 6) + 897412147,
            -432250432 + View.MeasureSpec.getSize(0),
            (Color.rgb(0, 0, 0) + 16777248).toShort(),
            out
        )
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Always throws IllegalStateException with a message from decryptChars, so a faked outcome
     * cannot be set through this handler.
     */
    override fun setFakedContactlessOutcome(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse {
        val out = arrayOfNulls<Any>(1)
        decryptChars(intArrayOf(), "", true, out)
        throw IllegalStateException((out[0] as String).intern())
    }

    /**
     * Always throws IllegalStateException with a message built by decryptBytes instead of stopping
     * anything.
     */
    override fun killAidlServer(request: CotsKillAidlServerRequest): CotsKillAidlServerResponse {
        val out = arrayOfNulls<Any>(1)
        decryptBytes(
            (ViewConfiguration.getScrollBarSize() shr 8) - 106,
            View.MeasureSpec.getSize(0).toByte(),
            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 897412195,
            -432250442 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
            (-114 - TextUtils.indexOf("", "", 0, 0)).toShort(),
            out
        )
        throw IllegalStateException((out[0] as String).intern())
    }

    companion object {

        /**
         * XOR mask for table entries and key fields. Each use converts back with toInt, so only
         * the mask's low 32 bits count, and after toByte or toShort only its low 8 or 16 bits
         * affect a result.
         */
        private const val MASK = 0x3a34db01b1deaa85L

        /**
         * Step counters updated throughout the helpers and the handler methods, each kept in
         * 0..127 by % 128 where assigned. Their parity selects branches, so any added code that
         * touches them changes later branch choices.
         */
        private var cursorA = 0
        private var cursorB = 1
        private var cursorC = 1
        private var cursorD = 0
        private var textCursorA = 0
        private var textCursorB = 1

        /**
         * keySeed and keyOffset are unmasked or passed to reflective calls in decryptBytes, keyMix
         * goes to the call that produces its first character, and textKey is the second argument
         * of each character transform in decryptText.
         */
        private var keyMix = -1474481104
        private var keySeed = -1310807316
        private var keyOffset = 2069641599
        private var textKey = -1911567806

        /**
         * decryptBytes reads byteTable when it is non-null and shortTable otherwise; decryptChars
         * takes its slice from charTable.
         */
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var charTable: CharArray? = charArrayOf()

        // Rethrows the cause of a failed reflective call when there is one.
        private inline fun <T> unwrapInvocation(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps an exception thrown by the target in
                // InvocationTargetException, and rethrowing its cause lets callers see the
                // target's own exception. An exception with no cause, such as a ClassCastException
                // from a result cast, is rethrown as is.
                throw e.cause ?: e
            }

        /**
         * Returns the sign of value as -1, 0 or 1; -0.0f compares equal to 0.0f and yields 0,
         * while NaN fails both tests and yields -1.
         */
        private fun compareToZero(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Builds a string from charTable. key[0] and key[1] give the slice's offset and length,
         * key[2] a per-character subtrahend and key[3] a left rotation. mask enables a chained
         * per-character transform, and reverse flips the order before the result is stored in
         * result[0].
         */
        private fun decryptChars(key: IntArray, mask: String?, reverse: Boolean, result: Array<Any?>) {
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val flags: ByteArray? = if (mask != null) (mask as java.lang.String).getBytes("") else null
            val state = CharDecoderState()
            val offset = key[0]
            val length = key[1]
            val subtrahend = key[2]
            val rotation = key[3]
            // When charTable is non-null, each entry is first mapped through a reflectively loaded
            // static method into a new array, leaving charTable unchanged; the slice below is
            // taken from that mapped copy.
            var table = charTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (n in table.indices) {
                    val original = table[n]
                    decodedTable[n] = unwrapInvocation {
                        // methodCache memoises the lookup under a fixed id, so loadClass and
                        // getMethod run only on the first call for that id; invoking with a null
                        // receiver requires the target method to be static.
                        var method = ReflectionLoader.methodCache.get(2099338658)
                        if (method == null) {
                            method = (ReflectionLoader.loadClass(
                                SystemClock.uptimeMillis().compareTo(0L) + 37144,
                                View.getDefaultSize(0, 0) + 23,
                                (16202 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionLoader.methodCache.put(2099338658, method)
                        }
                        (method as Method).invoke(null, original.code) as Char
                    }
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            // Requires offset + length to fit inside the table; otherwise arraycopy throws
            // IndexOutOfBoundsException, and it throws NullPointerException when the table is
            // null.
            System.arraycopy(table, offset, chars, 0, length)
            // With flags present, each character goes through one of two reflective methods
            // together with the previously produced character, so each output depends on the chain
            // before it and characters must be processed in order.
            if (flags != null) {
                val counter = cursorB + 109
                cursorA = counter % 128
                val decoded = CharArray(length)
                state.index = if (counter % 2 != 0) 1 else 0
                var previous = '\u0000'
                while (state.index < length) {
                    val step = cursorB + 69
                    cursorA = step % 128
                    val matches = if (step % 2 != 0) flags[state.index].toInt() == 0 else flags[state.index].toInt() == 1
                    val position = state.index
                    val current = chars[state.index]
                    // The flag byte at the current index decides which of the two cached methods
                    // transforms this character.
                    if (matches) {
                        decoded[position] = unwrapInvocation {
                            var method = ReflectionLoader.methodCache.get(33813038)
                            if (method == null) {
                                method = (ReflectionLoader.loadClass(
                                    TextUtils.lastIndexOf("", '0') + 16817,
                                    (Process.myPid() shr 22) + 32,
                                    (View.resolveSize(0, 0) + 51112).toChar()
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionLoader.methodCache.put(33813038, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        decoded[position] = unwrapInvocation {
                            var method = ReflectionLoader.methodCache.get(361525611)
                            if (method == null) {
                                val classKey = 11328 - AndroidCharacter.getMirror('0').code
                                val minVolume = AudioTrack.getMinVolume()
                                method = (ReflectionLoader.loadClass(
                                    classKey,
                                    compareToZero(minVolume) + 34,
                                    Drawable.resolveOpacity(0, 0).toChar()
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionLoader.methodCache.put(361525611, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    }
                    // The character just produced, not the input character, becomes previous for
                    // the next step.
                    previous = decoded[state.index]
                    // The loop body never increments state.index; the loop ends only because this
                    // reflective call, given the state object twice, advances it, so removing the
                    // call stops the loop from ending.
                    unwrapInvocation {
                        var method = ReflectionLoader.methodCache.get(-1685334144)
                        if (method == null) {
                            method = (ReflectionLoader.loadClass(
                                26811 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                29 - TextUtils.indexOf("", ""),
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionLoader.methodCache.put(-1685334144, method)
                        }
                        (method as Method).invoke(null, state, state)
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation. With "abcde" and rotation 2, split is 3: the first copy
            // puts "ab" at positions 3..4 and the second puts "cde" at 0..2, giving "cdeab". A
            // rotation above length makes split negative, and arraycopy then throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so the order of the steps matters: "abcde" rotated by
            // 2 and then reversed gives "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val step = cursorB + 31
                    cursorA = step % 128
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            // Runs only for a positive subtrahend, so key[2] of zero leaves the characters as they
            // are.
            if (subtrahend > 0) {
                val counter = cursorB + 125
                cursorA = counter % 128
                state.index = 0
                while (state.index < length) {
                    val step = cursorA + 25
                    cursorB = step % 128
                    if (step % 2 == 0) {
                        chars[state.index] = (chars[state.index].code * key[5]).toChar()
                        state.index = state.index - 0
                    } else {
                        // Lowers the character code by subtrahend and moves to the next index. For
                        // example, 'd' (100) with subtrahend 3 becomes 'a' (97), and a result
                        // below zero wraps through toChar into the high end of the char range.
                        chars[state.index] = (chars[state.index].code - subtrahend).toChar()
                        state.index = state.index + 1
                    }
                }
            }
            // Stores a new String from the final array; each caller casts it back to String and
            // interns it.
            result[0] = String(chars)
        }

        /**
         * Builds a string one character at a time. The count comes from a reflective call on seed
         * and keySeed, or from a table entry when that call returns -1. The first character comes
         * from another reflective call, and each later one adds a table-derived delta to the
         * previous character.
         */
        private fun decryptBytes(
            seed: Int,
            xorKey: Byte,
            start: Int,
            keyStream: Int,
            shift: Short,
            result: Array<Any?>
        ) {
            val state = ByteDecoderState()
            val builder = StringBuilder()
            val mixedSeed = keySeed
            // A value of -1 switches to reading the count from the tables; any other value is used
            // directly, and zero or a negative count produces an empty string.
            var count = unwrapInvocation {
                var method = ReflectionLoader.methodCache.get(1917074934)
                if (method == null) {
                    method = (ReflectionLoader.loadClass(
                        22277 - compareToZero(ViewConfiguration.getScrollFriction()),
                        33 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (40148 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionLoader.methodCache.put(1917074934, method)
                }
                (method as Method).invoke(null, seed, mixedSeed) as Int
            }
            // usesTable is kept because, besides choosing the table path here, it moves the
            // starting read position one step further below.
            val usesTable = count == -1
            if (usesTable) {
                val counter = cursorA + 41
                cursorB = counter % 128
                var bytes = byteTable
                if (counter % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (n in bytes.indices) {
                        val step = cursorB + 69
                        cursorA = step % 128
                        val original = bytes[n]
                        decoded[n] = unwrapInvocation {
                            var method = ReflectionLoader.methodCache.get(-1702132286)
                            if (method == null) {
                                method = (ReflectionLoader.loadClass(
                                    Process.getGidForName("") + 26300,
                                    27 - MotionEvent.axisFromString(""),
                                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectionLoader.methodCache.put(-1702132286, method)
                            }
                            (method as Method).invoke(null, original.toInt()) as Byte
                        }
                    }
                    bytes = decoded
                }
                if (bytes == null) {
                    // With no byteTable, the count is the unmasked shortTable entry at start plus
                    // the unmasked keyOffset, added to the unmasked keySeed and truncated to a
                    // signed 16-bit value, so sums above 32767 wrap negative and give an empty
                    // result.
                    count = ((shortTable!![start + (keyOffset.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                        + (keySeed.toLong() xor MASK).toInt()).toShort().toInt()
                    val step = cursorB + 47
                    cursorA = step % 128
                } else {
                    val step = cursorA + 53
                    cursorB = step % 128
                    val table = byteTable
                    val tableOffset = keyOffset
                    // Uses the same method cached under id 1917074934 as the count above, now
                    // applied to start and keyOffset. Both lookups share one cache entry, so
                    // whichever runs first decides which loaded method both use.
                    val index = unwrapInvocation {
                        var method = ReflectionLoader.methodCache.get(1917074934)
                        if (method == null) {
                            method = (ReflectionLoader.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 22277,
                                33 - KeyEvent.keyCodeFromString(""),
                                (TextUtils.getOffsetAfter("", 0) + 40149).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionLoader.methodCache.put(1917074934, method)
                        }
                        (method as Method).invoke(null, start, tableOffset) as Int
                    }
                    // The byte at that index is unmasked, added to the unmasked keySeed and
                    // truncated to a signed byte, so any sum above 127 wraps negative and yields
                    // an empty string.
                    count = ((table!![index].toLong() xor MASK).toInt().toByte()
                        + (keySeed.toLong() xor MASK).toInt()).toByte().toInt()
                }
            }
            if (count > 0) {
                // Entries are read backwards from this position, one per character after the
                // first, so a string's entries lie at and below its starting position.
                state.position = start + count - 2 + (keyOffset.toLong() xor MASK).toInt() + (if (usesTable) 1 else 0)
                val mix = keyMix
                // The call receives the state, keyStream, keyMix and the builder. state.current
                // after the call is appended to the StringBuilder it returns and also seeds
                // previous for the loop.
                val appended = unwrapInvocation {
                    var method = ReflectionLoader.methodCache.get(1743026657)
                    if (method == null) {
                        method = (ReflectionLoader.loadClass(
                            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 9465,
                            View.combineMeasuredStates(0, 0) + 20,
                            (65512 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionLoader.methodCache.put(1743026657, method)
                    }
                    (method as Method).invoke(null, state, keyStream, mix, builder)
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    val counter = cursorA + 37
                    cursorB = counter % 128
                    val decoded = ByteArray(bytes.size)
                    for (n in bytes.indices) {
                        val step = cursorB + 47
                        cursorA = step % 128
                        if (step % 2 != 0) {
                            decoded[n] = (bytes[n] + MASK).toInt().toByte()
                        } else {
                            decoded[n] = (bytes[n].toLong() xor MASK).toInt().toByte()
                        }
                    }
                    bytes = decoded
                }
                // useBytes is true exactly when byteTable is non-null, and it picks whether deltas
                // are read as bytes from byteTable or as shorts from shortTable.
                val useBytes = bytes != null
                state.index = 1
                // The index starts at 1 because the first character already came from the
                // reflective call, so count characters are produced in all.
                while (state.index < count) {
                    if (useBytes) {
                        val value = (byteTable!![state.position--].toLong() xor MASK).toInt().toByte()
                        // Each character is previous plus ((unmasked entry + shift) xor xorKey),
                        // with the sum truncated to a byte first. Previous 'A' (65), entry plus
                        // shift 3 and xorKey 0 give 'D' (68), while a sum of 130 wraps to -126
                        // before the xor.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor MASK).toInt().toShort()
                        // Same step with 16-bit truncation, so the sum wraps only past 32767.
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.index++
                }
            }
            // Stores the built string, which is empty when count was not positive.
            result[0] = builder.toString()
        }

        /**
         * Maps each character of source through a reflective method after adding start to its
         * code. It then optionally rotates left by rotation and reverses, and writes the
         * length-character result to result[0].
         */
        private fun decryptText(start: Int, rotation: Int, source: String?, reverse: Boolean, length: Int, result: Array<Any?>) {
            val entry = textCursorA + 85
            textCursorB = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            val chars = source?.toCharArray()
            val state = TextDecoderState()
            var decoded = CharArray(length)
            state.index = 0
            val counter = textCursorB + 101
            textCursorA = counter % 128
            while (state.index < length) {
                val step = textCursorB + 117
                textCursorA = step % 128
                // source must hold at least length characters: the !! throws NullPointerException
                // for a null source, and indexing past its end throws as well.
                state.current = chars!![state.index]
                decoded[state.index] = (start + state.current.code).toChar()
                val position = state.index
                val value = decoded[position]
                val key = textKey
                // The shifted character and textKey go to a static method cached under id
                // 894065805, and its result replaces the character; for example, source 'a' (97)
                // with start 3 enters the call as 'd' (100).
                decoded[position] = unwrapInvocation {
                    var method = ReflectionLoader.methodCache.get(894065805)
                    if (method == null) {
                        val classKey = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 18361
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = (ReflectionLoader.loadClass(
                            classKey,
                            threadTime.compareTo(-1L) + 15,
                            (14712 - zoomControlsTimeout.compareTo(0L)).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionLoader.methodCache.put(894065805, method)
                    }
                    (method as Method).invoke(null, value.code, key) as Char
                }
                // As in decryptChars, the loop never advances state.index itself; this call with
                // the state object has to do so, or the loop does not end.
                unwrapInvocation {
                    var method = ReflectionLoader.methodCache.get(-1322062025)
                    if (method == null) {
                        val classKey = 6206 - Color.alpha(0)
                        val nameLength = Color.red(0) + 53
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionLoader.loadClass(
                            classKey,
                            nameLength,
                            (compareToZero(scrollFriction) - 1).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionLoader.methodCache.put(-1322062025, method)
                    }
                    (method as Method).invoke(null, state, state)
                }
                val next = textCursorB + 107
                textCursorA = next % 128
            }
            // Left rotation through state.shift, with the same effect as in decryptChars: "abcde"
            // with rotation 2 becomes "cdeab", and rotation must not exceed length.
            if (rotation > 0) {
                val step = textCursorA + 59
                textCursorB = step % 128
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, decoded, 0, length - state.shift)
            }
            if (reverse) {
                val step = textCursorA + 121
                textCursorB = step % 128
                val reversed = CharArray(length)
                state.index = if (step % 2 != 0) 0 else 1
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    unwrapInvocation {
                        // This lookup shares cache id -1322062025 with the one in the main loop,
                        // so whichever runs first fixes the method both use; here too the call
                        // must advance state.index for the loop to end.
                        var method = ReflectionLoader.methodCache.get(-1322062025)
                        if (method == null) {
                            val classKey = View.MeasureSpec.makeMeasureSpec(0, 0) + 6206
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            method = (ReflectionLoader.loadClass(
                                classKey,
                                54 - zoomControlsTimeout.compareTo(0L),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionLoader.methodCache.put(-1322062025, method)
                        }
                        (method as Method).invoke(null, state, state)
                    }
                }
                decoded = reversed
            }
            // The caller reads result[0], casts it to String and interns it.
            result[0] = String(decoded)
        }
    }
}
