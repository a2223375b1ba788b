package ca.dalrerix.agnos.sdk.ola.types

/** Error returned by an OLA call; calls return null when there is no error. */
enum class OlaError {
    NOT_INITIALIZED,
    INVALID_PARAMETER,
    NOT_FOUND,
    NO_CARD,
}

/** Level 2 (kernel) error of an error indication. */
enum class OlaErrorL2 {
    OK,
    STATUS_BYTES,
}

/** Level 3 (terminal) error of an error indication. */
enum class OlaErrorL3 {
    OK,
    TIME_OUT,
}

/** Status shown by a user interface request. */
enum class OlaStatus {
    READY_TO_READ,
    CARD_READ_SUCCESSFULLY,
    PROCESSING_ERROR,
}

/** What the value of a user interface request is. */
enum class OlaValueQualifier {
    NONE,
}

/** Cardholder verification method performed. */
enum class OlaCvmEmv {
    NO_CVM,
}
