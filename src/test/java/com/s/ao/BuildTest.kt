/*
 * Exercises Build's reset, which must drop per-session state while keeping burden, business,
 * stripe and the same sdks object. It also checks setters whose values are read back through
 * fields and getters.
 */
package com.s.ao

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

class BuildTest {
    @Test
    fun `reset clears the session state and keeps burden, business and settings`() {
        val build = Build()
        val settings = build.sdks
        build.cache["k"] = byteArrayOf(1)
        build.accessories[1] = listOf(byteArrayOf(2))
        build.flags = hashMapOf(1 to true)
        build.dkernel = Any()
        build.card = Any()
        build.comes = byteArrayOf(3)
        build.enabled = true
        settings.Dashboard = 1
        settings.As = 2
        build.burden["b"] = byteArrayOf(4)
        build.business["A000000004"] = Any()
        build.setStripe("stripe")

        build.reset()

        assertTrue(build.cache.isEmpty())
        assertTrue(build.accessories.isEmpty())
        assertNull(build.flags)
        // card was set above, and getTarget() must be null after reset.
        assertNull(build.getTarget())
        assertNull(build.dkernel)
        assertNull(build.comes)
        assertFalse(build.isEnabled())
        // reset keeps the sdks instance but zeroes its Dashboard and As in place, so a reference
        // taken before reset sees the zeros.
        assertSame(settings, build.sdks)
        assertEquals(0.toByte(), settings.Dashboard)
        assertEquals(0.toByte(), settings.As)
        // The burden entry added before reset must still be there afterwards.
        assertEquals(setOf("b"), build.getBurden().keys)
        // Terminal() gives the business map, so its keys show that business survived reset.
        assertEquals(setOf("A000000004"), build.Terminal().keys)
        assertEquals("stripe", build.stripe)
    }

    @Test
    fun `the setters set the fields they name`() {
        val build = Build()
        val dashboard = Any()

        // The value passed to setDashboard is read back from the terminal field, and the value
        // passed to setTerminal through getTerminal().
        build.setDashboard(dashboard)
        build.setStripe("stripe")
        build.setTerminal(TimeUnit.SECONDS)

        assertSame(dashboard, build.terminal)
        assertEquals("stripe", build.stripe)
        assertEquals(TimeUnit.SECONDS, build.getTerminal())
    }
}
