/*
 * Robolectric tests of the contactless SDK object, driven through its public calls. A listener
 * records initialization results, card presence and the first byte of every forwarded request or
 * event, while shadow NFC classes replace the adapter and the card. Most transaction tests first
 * call readyForCard, which starts the kernel with two committed AIDs and the first one selected.
 * They then hand over a card and check the outcome, the error indicator and the exported card
 * data. A call that returns null has succeeded; a failure returns an OlaError.
 */
package ca.dalrerix.agnos.sdk

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL2
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL3
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter.Outcome
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders.SingleObjectHolder
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AgnosTest {
    /**
     * initializeFailed stores its reason text, so tests compare failure messages directly
     * alongside the success and card markers.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Only the first byte of each request and event is kept; fullForwardSendsRequestsToListener
     * compares these bytes against the command ids.
     */
    private val requests = CopyOnWriteArrayList<Byte>()
    private var answer: (ByteArray) -> ByteArray? = { null }
    private val listener = object : DevListener {
        override fun initializeCompleted() { events += "completed" }
        override fun initializeFailed(reason: String) { events += reason }
        override fun cardPresent() { events += "present" }
        override fun cardRemoved() { events += "removed" }
        override fun handleDevRequest(request: ByteArray): ByteArray? { requests += request[0]; return answer(request) }
        override fun handleDevEvent(event: ByteArray) { requests += event[0] }
    }
    private lateinit var activity: Activity
    private lateinit var agnos: Agnos

    @Before
    fun setUp() {
        // Declares the NFC system feature before each test so the device reports NFC.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        agnos = Agnos(listener)
    }

    @After
    fun tearDown() {
        // Empties the AID list and commits the empty list before destr, so the committed AID list
        // is empty when destr runs.
        agnos.olaContactlessClean()
        agnos.olaContactlessFlushAIDSupported()
        agnos.olaContactlessCommitSupportedAIDs()
        agnos.destr()
    }

    private fun adapter() = shadowOf(NfcAdapter.getDefaultAdapter(activity.applicationContext))

    /** Started kernel, two AIDs committed and the first selected. */
    private fun readyForCard() {
        adapter().setEnabled(true)
        agnos.setActivity(activity)
        agnos.initialize()
        assertNull(agnos.olaContactlessAddAIDSupported(AID(byteArrayOf(0xA0.toByte(), 0, 0, 0, 3, 0x10, 0x10)), false, 3, ByteArray(0)))
        assertNull(agnos.olaContactlessAddAIDSupported(AID(byteArrayOf(0xA0.toByte(), 0, 0, 0, 4, 0x10, 0x10)), false, 2, ByteArray(0)))
        agnos.olaContactlessCommitSupportedAIDs()
        assertNull(agnos.olaContactlessFinalSelectCandidate(0, SingleObjectHolder()))
        assertNull(agnos.olaContactlessPreprocess())
    }

    /**
     * The shadow card is connected before the SDK receives it, and it answers every transceive
     * with the same given bytes.
     */
    private fun card(vararg response: Int): IsoDep = ShadowIsoDep.newInstance().also {
        it.connect()
        shadowOf(it).setTransceiveResponse(ByteArray(response.size) { i -> response[i].toByte() })
        agnos.setNfcIsoDep(it)
    }

    /**
     * The !! makes a test fail with a NullPointerException when no outcome was stored.
     */
    private fun outcome() = SingleObjectHolder<OlaOutcomeParameter>().also { agnos.olaContactlessGetOutcome(it) }.value!!.outcome
    private fun errorIndicator() = SingleObjectHolder<OlaErrorIndicator>().also { agnos.olaContactlessGetErrorIndicator(it) }.value

    @Test
    fun initializeFailsWithoutActivityOrNfc() {
        // Without an activity the call fails before any NFC check, and the listener receives the
        // reason.
        agnos.initialize()
        assertEquals(listOf("Activity / context not set"), events)

        agnos.setActivity(activity)
        // Missing hardware, and then an adapter this test never enabled, each show their own
        // toast; the listener gets the same reason both times.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        agnos.initialize()
        assertEquals("NFC hardware not available on this device", ShadowToast.getTextOfLatestToast())
        ShadowNfcAdapter.setNfcHardwareExists(true)
        agnos.initialize()
        assertEquals("Please enable NFC in phone settings", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("NFC Adapter Check failed", "NFC Adapter Check failed"), events.drop(1))
    }

    @Test
    fun initializeStartsKernelAndTerminateOrDestrShutsItDown() {
        adapter().setEnabled(true)
        agnos.setActivity(activity)
        agnos.initialize()
        assertEquals(listOf("completed"), events)
        assertNull(agnos.olaContactlessPreprocess())

        // Both terminate and destr leave the kernel uninitialized, which preprocess reports as
        // NOT_INITIALIZED.
        agnos.terminate()
        assertEquals(OlaError.NOT_INITIALIZED, agnos.olaContactlessPreprocess())
        agnos.initialize()
        agnos.destr()
        assertEquals(OlaError.NOT_INITIALIZED, agnos.olaContactlessPreprocess())

        agnos.clearActivity()
        agnos.initialize()
        assertEquals(listOf("completed", "completed", "Activity / context not set"), events)
    }

    @Test
    fun cardAnswering9000GivesOnlineRequest() {
        readyForCard()
        val count = SingleObjectHolder<Int>()
        assertNull(agnos.olaContactlessBuildCandidateList(count))
        assertEquals(2, count.value)
        card(0x6F, 0x00, 0x90, 0x00)

        assertNull(agnos.olaContactlessDoTransaction())
        assertEquals(Outcome.ONLINE_REQUEST, outcome())
        assertArrayEquals(byteArrayOf(0x6F, 0x00, 0x90.toByte(), 0x00), agnos.exportCardData())
    }

    /** A card holding the first AID that, as Android's IsoDep does, refuses APDUs before connect(). */
    @Implements(IsoDep::class)
    class ConnectFirstIsoDep : ShadowIsoDep() {
        @Implementation
        override fun transceive(data: ByteArray): ByteArray {
            // Throws unless the SDK has called connect() on the tag it was given, so the test
            // fails if the SDK transmits before connecting.
            if (!isConnected) throw IOException("Call connect() first!")
            received += data
            return byteArrayOf(0x90.toByte(), 0x00)
        }

        /**
         * Kept in the companion because the test holds no reference to the shadow of the IsoDep
         * that the SDK builds from the tag.
         */
        companion object { val received = CopyOnWriteArrayList<ByteArray>() }
    }

    @Test
    @Config(shadows = [ConnectFirstIsoDep::class])
    fun tagHandedOverIsConnectedAndRead() {
        readyForCard()
        agnos.setNfcTag(Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))

        assertNull(agnos.olaContactlessDoTransaction())
        val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 7, 0xA0.toByte(), 0, 0, 0, 3, 0x10, 0x10, 0x00)
        // single() fails unless exactly one command was sent. Bytes 5 to 11 of the expected
        // command are the first AID from readyForCard, after a length byte of 7.
        assertArrayEquals(select, ConnectFirstIsoDep.received.single())
        assertEquals(Outcome.ONLINE_REQUEST, outcome())
    }

    @Test
    fun errorStatusEndsApplicationAfterCardIsRemoved() {
        readyForCard()
        // With removal and adapter release enabled, the transaction waits for the card to leave
        // before it returns.
        agnos.setPerformRemoval(true)
        agnos.setReleaseAdapter(true)
        val iso = card(0x6A, 0x82)
        // Starts non-null so that assertNull below proves the thread stored its result.
        var result: OlaError? = OlaError.NOT_FOUND
        val transaction = thread { result = agnos.olaContactlessDoTransaction() }
        // 5_000_000_000 ns is a 5 s ceiling. The loop waits until card data is exported, that is,
        // until the card has answered.
        val deadline = System.nanoTime() + 5_000_000_000
        while (agnos.exportCardData().isEmpty() && System.nanoTime() < deadline) Thread.sleep(5)
        Thread.sleep(100)
        assertTrue("waits for removal", transaction.isAlive)
        assertTrue(adapter().isInReaderMode)

        // Closing the shadow card ends the wait: the transaction finishes, reports removed and
        // leaves reader mode.
        iso.close()
        transaction.join(5_000)
        assertFalse(transaction.isAlive)
        assertNull(result)
        assertTrue("removed" in events)
        assertFalse(adapter().isInReaderMode)
        assertEquals(Outcome.END_APPLICATION, outcome())
        // The status bytes 0x6A and 0x82 that the card answered come back combined as 0x6A82 at
        // L2, with L3 still OK.
        assertEquals(OlaErrorIndicator(OlaErrorL2.STATUS_BYTES, OlaErrorL3.OK, 0x6A82), errorIndicator())
    }

    @Test
    fun noCardTimesOut() {
        readyForCard()
        var result: OlaError? = null
        val transaction = thread { result = agnos.olaContactlessDoTransaction() }
        // A 10 s real-time cap. Each pass advances the simulated clock by 2 s and waits 50 ms, so
        // the SDK's card timeout elapses in simulated time.
        val deadline = System.nanoTime() + 10_000_000_000
        while (transaction.isAlive && System.nanoTime() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            transaction.join(50)
        }
        assertEquals(OlaError.NO_CARD, result)
        assertEquals(Outcome.TRY_AGAIN, outcome())
        assertEquals(OlaErrorL3.TIME_OUT, errorIndicator()!!.l3)
    }

    @Test
    fun fullForwardSendsRequestsToListener() {
        readyForCard()
        // In full-forward mode the listener answers each request: byte 2 for the PCD detect
        // command and 0x90 0x00 for all others.
        agnos.setFullForward(true)
        answer = { request -> if (request[0] == Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id) byteArrayOf(2) else byteArrayOf(0x90.toByte(), 0) }

        assertNull(agnos.olaContactlessDoTransaction())
        // The sorted lists match only if each command id in Rpc.Cmd.entries appears exactly as
        // often as it does there, counting requests and events together.
        assertEquals(Rpc.Cmd.entries.map { it.id }.sorted(), requests.sorted())
        assertFalse(adapter().isInReaderMode)
        assertEquals(Outcome.ONLINE_REQUEST, outcome())
    }

    @Test
    fun publicKeysAreCommittedSteppedAndFound() {
        fun key(capki: Int) = PublicKeyData(1, capki.toByte(), ByteArray(8), byteArrayOf(3))
        val added = SingleObjectHolder<Boolean>()
        // An 8-byte bitmap is rejected and leaves added false; the 32-byte one below is accepted.
        assertEquals(OlaError.INVALID_PARAMETER, agnos.olaPublicKeyAdd(key(0x92), ByteArray(8), added))
        assertEquals(false, added.value)

        val bitMap = ByteArray(32)
        assertNull(agnos.olaPublicKeyAdd(key(0x92), bitMap, added))
        assertNull(agnos.olaPublicKeyAdd(key(0x05), bitMap, added))
        assertEquals(true, added.value)
        // Key index i sets mask 0x80 shr (i % 8) in byte i / 8. For example, 0x92 is 146, which is
        // byte 18 remainder 2, so mask 0x20; 0x05 gives byte 0 remainder 5, so mask 0x04.
        assertEquals(0x20, bitMap[18].toInt())
        assertEquals(0x04, bitMap[0].toInt())

        val rid = SingleObjectHolder<Byte>()
        val capki = SingleObjectHolder<Byte>()
        // Added keys stay invisible until commit.
        assertEquals(OlaError.NOT_FOUND, agnos.olaPublicKeyGetNextID(false, rid, capki))
        assertNull(agnos.olaPublicKeyCommit())
        // false restarts from the first key and true steps on, in the order the keys were added:
        // 0x92, then 0x05, then NOT_FOUND.
        assertNull(agnos.olaPublicKeyGetNextID(false, rid, capki))
        assertEquals(0x92.toByte(), capki.value)
        assertNull(agnos.olaPublicKeyGetNextID(true, rid, capki))
        assertEquals(0x05.toByte(), capki.value)
        assertEquals(OlaError.NOT_FOUND, agnos.olaPublicKeyGetNextID(true, rid, capki))

        val other = OlaPublicKey()
        other.add(key(0x92), ByteArray(32), added)
        other.add(key(0x07), ByteArray(32), added)
        other.commit()
        val found = ByteArray(32)
        // Only 0x92 is in both sets, so found gets just its bit, byte 18 mask 0x20; 0x07 is
        // ignored.
        assertNull(agnos.olaPublicKeyFind(other, found))
        assertArrayEquals(ByteArray(32).also { it[18] = 0x20 }, found)

        // Flushing and then committing empties the store, so neither find nor the ID walk returns
        // anything.
        agnos.olaPublicKeyFlush()
        agnos.olaPublicKeyCommit()
        assertEquals(OlaError.NOT_FOUND, agnos.olaPublicKeyFind(other, ByteArray(32)))
        assertEquals(OlaError.NOT_FOUND, agnos.olaPublicKeyGetNextID(false, rid, capki))
    }

    @Test
    fun emvTagIsSetThenRead() {
        val value = SingleObjectHolder<ByteArray>()
        // An unset tag reads as NOT_FOUND; after a set, the same bytes come back.
        assertEquals(OlaError.NOT_FOUND, agnos.olaEmvGetTag(0x9F1A, value))
        assertNull(agnos.olaEmvSetTag(0x9F1A, byteArrayOf(0x01, 0x24)))
        assertNull(agnos.olaEmvGetTag(0x9F1A, value))
        assertArrayEquals(byteArrayOf(0x01, 0x24), value.value)
    }
}
