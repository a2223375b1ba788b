/*
 * Checks the JNI helper's list of class names and its lookup of enum constants by number.
 */
package ca.dalrerix.agnos.impl.ola.utils.jni_helpers

import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JniHelpersTest {
    @Test
    fun classNamesAreJniNamesOfLoadableClasses() {
        val names = JniHelpers.getSdkClassNames()
        assertTrue("ca/dalrerix/agnos/sdk/ola/types/OlaOutcomeParameter\$Outcome" in names)
        assertTrue("ca/dalrerix/agnos/sdk/ola/utils/Holders\$SingleObjectHolder" in names)
        // Turning each slash name into a dotted one and loading it fails the test if any listed
        // class is missing; $ marks a nested class.
        names.forEach { Class.forName(it.replace('/', '.')) }
    }

    @Test
    fun enumConstantOrReturnedException() {
        assertEquals(OlaErrorL3.TIME_OUT, JniHelpers.getEnumConstant(OlaErrorL3::class.java, 1))
        // Bad input comes back as a returned IllegalArgumentException, not a thrown one.
        assertTrue(JniHelpers.getEnumConstant(OlaErrorL3::class.java, 9) is IllegalArgumentException)
        assertTrue(JniHelpers.getEnumConstant(String::class.java, 0) is IllegalArgumentException)
    }
}
