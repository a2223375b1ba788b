/*
 * Checks the simulated COTS request handler. Discovery must return a reader with no error, the
 * guarantee flag set and a new UUID string as its id on each call. Cancelling collection must
 * write false into the collection-result flow it shares with SimulatedContactlessPaymentActivity.
 */
package com.stripe.cots.simulator

import com.stripe.cots.aidlservice.CotsCancelCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsDiscoverReaderRequest
import com.stripe.cots.aidlservice.CotsReader
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SimulatedCotsServiceRequestHandlerTest {
    private val handler = SimulatedCotsServiceRequestHandler(RuntimeEnvironment.getApplication())

    @Suppress("UNCHECKED_CAST")
    private fun collectionResult(): MutableStateFlow<Boolean?> {
        // Gets the activity's shared collection-result flow by passing its handle and the handle's
        // identity hash to the activity's dispatch; the cast expects dispatch to return that flow.
        val handle = SimulatedContactlessPaymentActivity.collectionResultHandle
        return SimulatedContactlessPaymentActivity.dispatch(
            arrayOf(handle), -1406866340, 1406866340, System.identityHashCode(handle)
        ) as MutableStateFlow<Boolean?>
    }

    @Test
    fun `discoverReader gives an error-free reader with the guarantee and a fresh UUID each call`() {
        val first = handler.discoverReader(CotsDiscoverReaderRequest()).reader
        val second = handler.discoverReader(CotsDiscoverReaderRequest()).reader

        assertEquals(CotsReader.CotsError.NONE, first.error)
        assertTrue(first.readerGuaranteesTerminalWindowAwayFromPayment)
        // UUID.fromString followed by toString gives the canonical lowercase form, so equality
        // means the id is already in that form.
        assertEquals(first.readerId, UUID.fromString(first.readerId).toString())
        assertNotEquals(first.readerId, second.readerId)
    }

    @Test
    fun `cancelCollectPaymentMethod sets the shared collection result to false`() {
        // Setting the value to null first means a false afterwards can only come from the cancel
        // call.
        collectionResult().value = null

        val response = handler.cancelCollectPaymentMethod(CotsCancelCollectPaymentMethodRequest())

        assertNotNull(response)
        assertEquals(false, collectionResult().value)
    }
}
