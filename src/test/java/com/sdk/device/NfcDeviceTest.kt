/*
 * Runs NfcDevice through one detection on Robolectric's NFC adapter. A detect request blocks on
 * its own thread until a mock tag arrives in reader mode, then the card event reaches the
 * listener. Unhandled requests go on to the listener, and a field-off event ends reader mode. The
 * stub listener records only card presence and removal, and answers a request with its first byte
 * followed by 1.
 */
package com.sdk.device

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import ca.dalrerix.agnos.sdk.DevListener
import ca.dalrerix.agnos.sdk.Rpc
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NfcDeviceTest {
    /**
     * Callbacks may come on the detect thread, so a copy-on-write list lets appends from other
     * threads show up here.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val listener = object : DevListener {
        override fun initializeCompleted() {}
        override fun initializeFailed(reason: String) {}
        override fun cardPresent() { events += "present" }
        override fun cardRemoved() { events += "removed" }
        override fun handleDevRequest(request: ByteArray) = byteArrayOf(request[0], 1)
        override fun handleDevEvent(event: ByteArray) {}
    }

    @Test
    fun tagFromReaderModeAnswersDetectAndFieldOffStopsReader() {
        // The adapter is set up only after the NFC system feature is declared.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity.applicationContext))
        adapter.setEnabled(true)
        val device = NfcDevice(listener)
        device.attach(activity)
        device.setReaderMode(true)

        // 200 tenths of a second: a timeout byte above 127 still waits for the tag.
        var detected: ByteArray? = null
        // 200.toByte() is -56 as a signed byte; handleRequest blocks, so it runs on its own thread
        // and its answer is read after join.
        val detect = thread { detected = device.handleRequest(byteArrayOf(Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id, 200.toByte())) }
        // Wait until reader mode is on, or until the request has already returned, then sleep so
        // the request is waiting before the tag is sent.
        while (!adapter.isInReaderMode && detect.isAlive) Thread.yield()
        Thread.sleep(200)
        adapter.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L))
        // The join has a time limit, so a request that never returns fails the asserts and does
        // not hang the run.
        detect.join(5_000)
        assertArrayEquals(byteArrayOf(2), detected)
        // Only presence has been reported; no removal has been seen.
        assertEquals(listOf("present"), events)

        // Requests the device does not handle go to the listener.
        assertArrayEquals(byteArrayOf(99, 1), device.handleRequest(byteArrayOf(99)))
        // A field value of 0 must turn reader mode off.
        device.handleEvent(byteArrayOf(Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id, 0))
        assertFalse(adapter.isInReaderMode)
        device.release()
    }
}
