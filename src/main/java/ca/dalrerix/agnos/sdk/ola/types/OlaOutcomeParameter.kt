package ca.dalrerix.agnos.sdk.ola.types

/** The outcome of a contactless transaction. */
data class OlaOutcomeParameter(
    val outcome: Outcome,
    val start: StartingPoint,
    val onlineResponseData: OnlineResponseData,
    val cvm: CVMethodContactless,
    val alternateInterfacePreference: AlternateInterfacePreference,
) {
    enum class Outcome { ONLINE_REQUEST, END_APPLICATION, TRY_AGAIN }

    /** Where a restarted transaction starts: B is a new card detection. */
    enum class StartingPoint { NA, B }

    enum class OnlineResponseData { NA }

    enum class CVMethodContactless { NA, NO_CVM }

    enum class AlternateInterfacePreference { NA }
}

/** What went wrong in the last transaction; sw12 holds the card's status word for STATUS_BYTES. */
data class OlaErrorIndicator(val l2: OlaErrorL2, val l3: OlaErrorL3, val sw12: Int)

/** What the terminal shows; value goes with valueQualifier. */
data class OlaUiRequest(val status: OlaStatus, val valueQualifier: OlaValueQualifier, val value: BCD_6B?)

/** An application identifier. */
class AID(val bytes: ByteArray)

/** A certification authority public key, identified by rid and capki. */
class PublicKeyData(val rid: Byte, val capki: Byte, val modulus: ByteArray, val exponent: ByteArray)
