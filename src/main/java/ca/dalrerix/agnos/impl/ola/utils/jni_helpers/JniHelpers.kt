/*
 * Supplies native code with JNI-style class names for the SDK types it works with, and turns enum
 * ordinals from native code back into enum constants. getSdkClassNames runs each class's qualified
 * Kotlin name through toJniName. toJniName swaps dots for slashes and, for nested types, turns the
 * last separator into '$'. getEnumConstant looks up a constant by ordinal on any enum class.
 */
package ca.dalrerix.agnos.impl.ola.utils.jni_helpers

import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.BCD_6B
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL2
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL3
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaStatus
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.OlaValueQualifier
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

import com.s.a.As

object JniHelpers {

    // Nested classes are separated from their outer class by '$' in JNI names
    private fun toJniName(sdkName: String, indeterminate: Boolean): String {
        // Example: ca.x.Outer.Inner becomes ca/x/Outer/Inner here, then ca/x/Outer$Inner in the
        // next step. Only the final '/' is replaced, so only one level of nesting is expressed.
        var jniName = sdkName.replace(".", "/")
        if (indeterminate) {
            val dp = jniName.lastIndexOf("/")
            jniName = jniName.substring(0, dp) + "$" + jniName.substring(dp + 1)
        }
        return jniName
    }

    @JvmStatic
    fun getSdkClassNames(): Array<String> {
        return arrayOf(
            toJniName(OlaOutcomeParameter::class.qualifiedName.toString(), false),
            toJniName(OlaOutcomeParameter.Outcome::class.qualifiedName.toString(), true),
            toJniName(OlaOutcomeParameter.StartingPoint::class.qualifiedName.toString(), true),
            toJniName(OlaOutcomeParameter.OnlineResponseData::class.qualifiedName.toString(), true),
            toJniName(OlaOutcomeParameter.CVMethodContactless::class.qualifiedName.toString(), true),
            toJniName(OlaOutcomeParameter.AlternateInterfacePreference::class.qualifiedName.toString(), true),
            toJniName(OlaUiRequest::class.qualifiedName.toString(), false),
            toJniName(OlaErrorIndicator::class.qualifiedName.toString(), false),
            toJniName(OlaErrorL2::class.qualifiedName.toString(), false),
            toJniName(OlaValueQualifier::class.qualifiedName.toString(), false),
            toJniName(OlaStatus::class.qualifiedName.toString(), false),
            toJniName(BCD_6B::class.qualifiedName.toString(), false),
            toJniName(OlaPublicKey::class.qualifiedName.toString(), false),
            toJniName(PublicKeyData::class.qualifiedName.toString(), false),
            toJniName(BCD::class.qualifiedName.toString(), false),
            toJniName(AID::class.qualifiedName.toString(), false),
            toJniName(Holders.SingleObjectHolder::class.qualifiedName.toString(), true),
            toJniName(As::class.qualifiedName.toString(), false),
            toJniName(OlaErrorL3::class.qualifiedName.toString(), false),
        )
    }

    @JvmStatic
    fun getEnumConstant(clazz: Class<*>, ord: Int): Any? {
        return try {
            // enumConstants lists constants in declaration order, so ord is the constant's
            // ordinal; ord 0 gives the first declared constant.
            clazz.enumConstants[ord]
        } catch (e: Exception) {
            val s = "Undefined Enum ($clazz)value for $ord"
            IllegalArgumentException(s)
        }
    }
}
