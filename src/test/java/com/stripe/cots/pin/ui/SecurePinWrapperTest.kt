/*
 * Checks that building a SecurePinWrapper from the application and a SecureRandom supplier enables
 * SecurePinAssets for the application context.
 */
package com.stripe.cots.pin.ui

import com.whitecryption.securepin.SecurePinAssets
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.SecureRandom

@RunWith(RobolectricTestRunner::class)
class SecurePinWrapperTest {
    @Test
    fun `constructing the wrapper enables the PIN assets for the application`() {
        val app = RuntimeEnvironment.getApplication()

        // No method is called, so the constructor alone must enable the assets.
        SecurePinWrapper(app) { SecureRandom() }

        assertTrue(SecurePinAssets.isEnabled(app.applicationContext))
    }
}
