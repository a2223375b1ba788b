/*
 * Drives an Android NFC reader for a request/event loop: handleRequest and handleEvent send
 * incoming command bytes either to the listener or to local card handling, chosen by the emulating
 * flag and the command id. Detecting a card turns on platform reader mode, whose callback connects
 * the tag over IsoDep, while a worker thread keeps checking the connection and, once it drops,
 * clears the card and tells the listener. detectTag, awaitTagAbsent, connectTag and resetTag
 * coordinate through one ReentrantLock and its condition, together with the tagPresent and
 * stopping flags. attach must run before start or initialize, because both read the activity.
 */
package com.sdk.device

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import ca.dalrerix.agnos.impl.a
import ca.dalrerix.agnos.sdk.DevListener
import ca.dalrerix.agnos.sdk.Rpc
import com.sdk.cipher.CipherState
import com.sdk.runtime.ReflectionCache
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NfcDevice(private var listener: DevListener) : Device {

    /**
     * Created with a reference to this device; it is attached and detached together with the
     * activity.
     */
    private val helper = NfcHelper(this)

    /**
     * When true, every request and event skips local reader handling and goes straight to the
     * listener.
     */
    private var emulating = false
    private var debug = false

    /**
     * Volatile because the worker thread reads it while the reader callback and resetTag replace
     * it.
     */
    @Volatile
    private var isoDep: IsoDep? = null
    private var currentTag: Tag? = null
    /**
     * Only when true does awaitTagAbsent wait for the card to leave before stopping the reader.
     */
    private var autoStart = false
    private var showToasts = true

    /**
     * A non-null value marks reader mode as already enabled, so enableReader returns early.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var activity: Activity? = null
    /**
     * Decides whether disableReader really turns reader mode off or leaves it running.
     */
    private var readerMode = false
    /**
     * Shared by the worker loop and detectTag; release and stopWorker set it, and startPolling
     * clears it.
     */
    private val stopping = AtomicBoolean(false)
    private var worker: Thread? = null

    private val lock = ReentrantLock()
    private val condition: Condition = lock.newCondition()
    /**
     * True between a successful connect and removal, a failed exchange or disableReader; the
     * poller's compareAndSet reports each removal once.
     */
    private val tagPresent = AtomicBoolean(false)
    private var extendedMode = false

    /**
     * Milliseconds applied to the IsoDep link in connectTag, so a change only affects tags
     * connected afterwards.
     */
    private var timeout = 30_000

    /**
     * attach must come first, because initializeNative dereferences the activity with !!.
     */
    override fun initialize() { initializeNative() }

    /**
     * Reports failure through the listener and returns when no activity is attached or, if
     * checkNfc is set, when the adapter is missing or disabled.
     */
    fun start(checkNfc: Boolean) {
        val act = activity
        if (act == null) {
            listener.initializeFailed("Activity / context not set")
            return
        }
        if (checkNfc) {
            val adapter = NfcAdapter.getDefaultAdapter(act.applicationContext)
            if (!checkNfcEnabled(adapter)) {
                listener.initializeFailed("NFC Adapter Check failed")
                return
            }
        }
        helper.start(showToasts)
        // Runs on every start, so debug is off after start even if setDebug(true) was called
        // earlier.
        setDebug(false)
    }

    fun pollRequest(): ByteArray = a.a3()

    /**
     * Byte 0 is the command id, so an empty request throws; the return value is the response
     * bytes, or null when an exchange fails.
     */
    fun handleRequest(request: ByteArray): ByteArray? {
        val cmd = request[0]
        return when {
            emulating -> {
                listener.handleDevRequest(request)
            }

            cmd == Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id -> {
                // Read unsigned as tenths of a second, for example 0x96 gives 150, so detectTag
                // waits up to 15000 ms; the reply is one byte holding 0, 1 or 2.
                val mask = request[1].toInt() and 0xFF
                byteArrayOf(detectTag(mask).toByte())
            }

            cmd == Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.id -> {
                awaitTagAbsent()
                // A single zero byte acknowledges that the card is gone and the reader is stopped.
                ByteArray(1)
            }

            cmd == Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id -> {
                // Drops the command byte and sends the rest to the card unchanged.
                val payload = request.copyOfRange(1, request.size)
                transceiveRaw(payload)
            }

            else -> {
                listener.handleDevRequest(request)
            }
        }
    }

    fun pollEvent(): ByteArray = a.a4()

    /**
     * As in handleRequest, byte 0 is the command id and an empty event throws.
     */
    fun handleEvent(event: ByteArray) {
        val cmd = event[0]
        if (emulating) {
            listener.handleDevEvent(event)
            return
        }
        if (cmd == Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id)
            // Only a field mask of zero stops the worker and reader; any other mask has no effect.
            handleSetField(event[1])
        else listener.handleDevEvent(event)
    }

    fun status(protocol: Int): Int = a.a6(protocol)

    fun getFirmware(): ByteArray = a.a2()

    fun attach(activity: Activity) {
        this.activity = activity
        helper.attach(activity.applicationContext)
    }

    fun detach() {
        activity = null
        helper.detach()
    }

    fun shutdown() {
        a.a5()
    }

    fun release() {
        // Request stop and wake any waiters
        lock.withLock {
            // Set while holding the lock, so a detectTag waiter woken by signalAll sees the flag
            // before it waits again.
            stopping.set(true)
            condition.signalAll()
        }
        // Join the polling thread
        try {
            worker?.join()
        } catch (e: InterruptedException) {
            // If the join is interrupted, a method named by decodeString is invoked on the
            // exception; any failure there is rethrown unwrapped and skips the a.a5 call below.
            try {
                val shift = (5 - ExpandableListView.getPackedPositionChild(0L)).toByte()
                val len = View.MeasureSpec.getMode(0) + 15
                val output = arrayOfNulls<Any>(1)
                decodeString("", shift, len, output)
                InterruptedException::class.java.getMethod(output[0] as String).invoke(e)
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
        }
        // Shut down the native side
        a.a5()
    }

    fun setDebug(enable: Boolean) {
        debug = enable
        a.a7(enable)
    }

    fun setEmulating(enable: Boolean) {
        emulating = enable
    }

    fun setReaderMode(separate: Boolean) {
        readerMode = separate
    }

    fun setShowToasts(show: Boolean) {
        showToasts = show
    }

    fun setListener(listener: DevListener) {
        this.listener = listener
    }

    fun setExtendedMode(ext: Boolean) {
        extendedMode = ext
    }

    fun setTimeout(ms: Int) {
        timeout = ms
    }

    /**
     * Synchronized so overlapping reader callbacks cannot interleave; a non-IsoDep tag is ignored,
     * and an IOException from connect reaches handleTag.
     */
    @Synchronized
    private fun connectTag(tag: Tag) {
        val iso = IsoDep.get(tag)
        if (iso != null) {
            iso.connect()

            // connect() blocks until the link is up; a link that dropped since reports no card
            if (!iso.isConnected) return

            currentTag = tag
            isoDep = iso
            iso.timeout = timeout
            listener.cardPresent()
            // Set before taking the lock, so detectTag either sees it at its check or is already
            // waiting and gets the signal; no wakeup is lost.
            tagPresent.set(true)

            // Wake anyone waiting in detectTag()
            lock.withLock {
                condition.signalAll()
            }
        }
    }


    fun setAutoStart(poll: Boolean) {
        autoStart = poll
    }

    private fun initializeNative() {
        // A nonzero result from a.a1 is reported as a failure, and initializeCompleted is not
        // called.
        if (a.a1(this, activity!!.applicationContext) != 0) {
            listener.initializeFailed("KML2 initialization failed")
            return
        }
        listener.initializeCompleted()
    }

    private fun checkNfcEnabled(adapter: NfcAdapter?): Boolean {
        // Returns true only when an adapter exists and is enabled; otherwise it shows the reason
        // as a toast and returns false.
        val msg = when {
            adapter == null -> "NFC hardware not available on this device"
            adapter.isEnabled -> return true
            else -> "Please enable NFC in phone settings"
        }
        showMessage(msg)
        return false
    }

    private fun stopAll() {
        // The worker is stopped before reader mode is released.
        stopWorker()
        disableReader()
    }

    // Returns 0 when stopped or the reader is unavailable, 2 when a tag is present, 1 on timeout
    private fun detectTag(timeoutTenths: Int): Int {
        var now = System.currentTimeMillis()
        // The deadline is absolute wall-clock time: at now=1000 with timeoutTenths=50 it is
        // 1000+5000=6000.
        val deadline = timeoutTenths * 100 + now

        // Enable reader mode and start the removal poller
        if (!enableReader()) return 0
        // Does nothing if a worker is already running from an earlier detection.
        startPolling()

        // Now block until either a tag is found, we're told to stop, or we hit the deadline:
        lock.withLock {
            // The flags are checked before each wait, so a card connected before the call gives 2
            // at once; interrupts are swallowed and the loop checks again, and with a zero timeout
            // it makes one pass and returns 1.
            do {
                if (stopping.get()) {
                    return 0
                }
                if (tagPresent.get()) {
                    return 2
                }

                try {
                    condition.await(deadline - now, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                }

                now = System.currentTimeMillis()
            } while (now < deadline)
        }
        return 1
    }

    /**
     * Waits with no timeout until resetTag clears tagPresent and signals, then stops everything;
     * without autoStart it stops right away.
     */
    private fun awaitTagAbsent() {
        if (autoStart) {
            lock.withLock {
                while (tagPresent.get()) {
                    try {
                        condition.await()
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }
        stopAll()
    }

    private fun enableReader(): Boolean {
        // if already enabled, nothing to do
        if (nfcAdapter != null) return true

        val act = activity ?: return false
        val adapter = NfcAdapter.getDefaultAdapter(act.applicationContext)
        if (!checkNfcEnabled(adapter)) return false

        val extras = Bundle()
        // extendedMode only adds the flag that silences platform sounds.
        val ext = if (extendedMode) NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS else 0
        // Polls NFC-A and NFC-B only and skips the NDEF check, so the callback receives the raw
        // tag.
        val flags = ext or
                NfcAdapter.FLAG_READER_NFC_A or
                NfcAdapter.FLAG_READER_NFC_B or
                NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK

        // The callback sends each discovered tag to handleTag, which connects it.
        adapter.enableReaderMode(
            activity,
            { tag -> handleTag(this, tag) },
            flags,
            extras
        )
        nfcAdapter = adapter
        return true
    }

    private fun disableReader() {
        // only release reader mode when configured to
        nfcAdapter?.takeIf { readerMode }?.let { adapter ->
            adapter.disableReaderMode(activity)
            nfcAdapter = null
        }
        // Cleared in every case, so transceiveRaw returns null until a new card connects.
        tagPresent.set(false)
    }

    /**
     * Invoked by pollRemoval when the connection drops; it routes to resetTag.
     */
    private val tagRemovedListener: NfcAdapter.OnTagRemovedListener =
        NfcAdapter.OnTagRemovedListener { resetTag(this) }

    private fun startPolling() {
        // Clearing stopping only on a fresh launch keeps an earlier stop request from ending the
        // new worker at once.
        if (worker != null) return  // already running
        // reset stop flag
        stopping.set(false)
        // launch poll thread
        worker = Thread { pollRemoval(this) }.apply { start() }
    }

    private fun stopWorker() {
        worker?.apply {
            // signal the poll loop to exit
            stopping.set(true)
            // interrupt the poll thread and wait for it, so a new poller never runs beside it
            interrupt()
            // The join is skipped when the worker itself calls this, because a thread joining
            // itself would block forever.
            if (this !== Thread.currentThread()) join()
            worker = null
        }
    }
    private fun transceiveRaw(payload: ByteArray): ByteArray? {
        // Returns null without touching the link once the card is marked gone.
        if (!tagPresent.get()) return null
        return try {
            isoDep!!.transceive(payload)
        } catch (e: Exception) {
            // Any exchange failure marks the card gone, so later exchanges return null until a new
            // connect.
            tagPresent.set(false)
            null
        }
    }

    private fun handleSetField(mask: Byte) {
        if (mask.toInt() == 0) stopAll()
    }

    private fun showMessage(msg: String) {
        // Posted to the UI thread; nothing is shown when toasts are off or no activity is
        // attached.
        if (showToasts) activity?.runOnUiThread { showToast(this, msg) }
    }

    /**
     * Connects the tag directly, without setting the timeout, notifying the listener or signalling
     * waiters.
     */
    fun onTagDetected(tag: Tag) {
        currentTag = tag
        isoDep = IsoDep.get(tag)
        isoDep?.connect()
        tagPresent.set(true)
    }

    /**
     * The caller supplies an IsoDep that is already connected; currentTag is cleared because no
     * Tag object is known.
     */
    fun onTagConnected(iso: IsoDep) {
        currentTag = null
        isoDep = iso
        tagPresent.set(true)
    }

    companion object {
        private var table: CharArray? = null
        private var seedChar: Char = '\u0000'

        /**
         * initStatics runs before the native library is loaded, so the statics are ready when the
         * library loads.
         */
        init {
            initStatics()
            System.loadLibrary("agnos")
        }

        /**
         * Runs for each tag that reader mode delivers; on an IOException, a method named by
         * decodeString is invoked on the exception and any failure is rethrown unwrapped.
         */
        private fun handleTag(device: NfcDevice, tag: Tag) {
            try {
                device.connectTag(tag)
            } catch (e: IOException) {
                try {
                    val shift = (6 - KeyEvent.normalizeMetaState(0)).toByte()
                    val len = 14 - ExpandableListView.getPackedPositionChild(0L)
                    val output = arrayOfNulls<Any>(1)
                    decodeString("", shift, len, output)
                    IOException::class.java.getMethod(output[0] as String).invoke(e)
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
            }
        }

        /**
         * Spins with only Thread.yield between checks; a SecurityException from isConnected counts
         * as disconnected, and compareAndSet ensures one removal callback per card.
         */
        private fun pollRemoval(device: NfcDevice) {
            while (!device.stopping.get()) {
                device.isoDep?.let { iso ->
                    val connected = try { iso.isConnected } catch (e: SecurityException) { false }
                    if (!connected && device.tagPresent.compareAndSet(true, false))
                        device.tagRemovedListener.onTagRemoved()
                }
                Thread.yield()
            }
        }

        /**
         * Uses the application context of the activity attached when the toast runs.
         */
        private fun showToast(device: NfcDevice, msg: String) { Toast.makeText(device.activity!!.applicationContext, msg, Toast.LENGTH_LONG).show() }

        /**
         * Close errors are ignored; the listener hears cardRemoved before the flag clears and
         * waiters in awaitTagAbsent or detectTag are woken.
         */
        private fun resetTag(device: NfcDevice) {
            try {
                device.isoDep?.close()
            } catch (e: Exception) {
            }
            device.isoDep = null
            device.currentTag = null
            device.listener.cardRemoved()
            device.tagPresent.set(false)
            device.lock.withLock {
                device.condition.signalAll()
            }
        }

        @kotlin.jvm.JvmStatic
        private fun decodeString(encoded: String, shift: Byte, len: Int, output: Array<Any?>) {
            val encodedChars = encoded.toCharArray()
            val state = CipherState()

            // 1. Decrypt character table
            var currentTable = table
            if (currentTable != null) {
                val length = currentTable.size
                val decrypted = CharArray(length)
                for (i in 0 until length) {
                    val ch = currentTable[i]
                    decrypted[i] = try {
                        val args = arrayOf<Any?>(ch.code)
                        // Looked up once and cached under a fixed key; the width step below reuses
                        // the same cache entry.
                        var method = ReflectionCache.methodCache.get(-1253251845)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                842 - View.combineMeasuredStates(0, 0),
                                15 - KeyEvent.getDeadChar(0, 0),
                                (39214 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1253251845, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap the target's exception, so the cause is rethrown
                        // to keep the real error.
                        throw e.cause ?: e
                    }
                }
                currentTable = decrypted
            }

            val seed = seedChar
            // The grid width comes from seedChar through the same cached method used for the
            // table.
            val width = try {
                val args = arrayOf<Any?>(seed.code)
                var method = ReflectionCache.methodCache.get(-1253251845)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0, 0) + 843,
                        15 - Color.argb(0, 0, 0, 0),
                        (39214 - TextUtils.indexOf("", "")).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-1253251845, method)
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(len)

            // 2. Decode character pairs
            val pairEnd: Int
            // With an odd length such as 15, pairEnd is 14: the last character only has shift
            // subtracted, and pairs cover indexes 0 to 13.
            if (len % 2 != 0) {
                pairEnd = len - 1
                result[pairEnd] = (encodedChars[pairEnd].code - shift).toChar()
            } else {
                pairEnd = len
            }

            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = encodedChars[state.index]
                    state.second = encodedChars[state.index + 1]
                    // Two identical characters are each shifted down instead of being looked up in
                    // the grid.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - shift).toChar()
                        result[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        // The reflective call receives the state and width, and its result is
                        // compared with state.secondCol to pick one of three branches.
                        val located = try {
                            val args = arrayOf<Any?>(
                                state, state, width, state, state, width, state,
                                state, width, state, state, width, state
                            )
                            var method = ReflectionCache.methodCache.get(1509710831)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    9208 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    51 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                    Color.argb(0, 0, 0, 0).toChar()
                                ) as Class<*>).getMethod(
                                    "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache.put(1509710831, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        if (located == state.secondCol) {
                            // In this branch only the first position comes from a reflective call;
                            // the second is computed directly.
                            val firstPos = try {
                                val args = arrayOf<Any?>(
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                )
                                var method = ReflectionCache.methodCache.get(1597678910)
                                if (method == null) {
                                    method = (ReflectionCache.loadClass(
                                        29029 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        21 - (android.os.Process.myTid() shr 22),
                                        Drawable.resolveOpacity(0, 0).toChar()
                                    ) as Class<*>).getMethod(
                                        "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(1597678910, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Row-major position: width 5, row 2 and column 3 give 2*5+3=13.
                            val secondPos = state.secondRow * width + state.secondCol
                            result[state.index] = currentTable!![firstPos]
                            result[state.index + 1] = currentTable[secondPos]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: shift both columns back by one
                            state.firstCol = (state.firstCol + width - 1) % width
                            state.secondCol = (state.secondCol + width - 1) % width
                            val firstPos = state.firstRow * width + state.firstCol
                            val secondPos = state.secondRow * width + state.secondCol
                            result[state.index] = currentTable!![firstPos]
                            result[state.index + 1] = currentTable[secondPos]
                        } else {
                            // Rectangle: swap the columns
                            val firstPos = state.firstRow * width + state.secondCol
                            val secondPos = state.secondRow * width + state.firstCol
                            result[state.index] = currentTable!![firstPos]
                            result[state.index + 1] = currentTable[secondPos]
                        }
                    }
                    state.index += 2
                }
            }

            // 3. Final pass: XOR decode
            for (k in 0 until len) {
                // Applies to every character, including the odd last one and the identical pairs,
                // after the grid step.
                result[k] = (result[k].code xor 0x359a).toChar()
            }

            output[0] = String(result)
            return
        }

        @kotlin.jvm.JvmStatic
        private fun initStatics() {
            table = charArrayOf()
            seedChar = '\u7ddc'
        }
    }
}
