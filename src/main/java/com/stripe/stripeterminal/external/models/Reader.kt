package com.stripe.stripeterminal.external.models

/**
 * A card reader. Discovery fills in the device type and serial number; activation fills in the id,
 * location and canonical version; the adapter sets the connection it reached the reader over.
 */
class Reader(
    val deviceType: DeviceType,
    val serialNumber: String,
    id: String? = null,
    location: Location? = null,
    canonicalReaderVersion: String? = null,
) {
    @Volatile var id: String? = id
        private set

    @Volatile var location: Location? = location
        private set

    @Volatile var canonicalReaderVersion: String? = canonicalReaderVersion
        private set

    /** A software update the reader reported, if any. */
    @Volatile var availableUpdate: ReaderSoftwareUpdate? = null

    /** How the reader is reached; set by the adapter once it connects. */
    @Volatile var connection: ReaderConnection? = null

    /** Stores what the backend returned when the reader was activated. */
    fun activate(readerId: String?, location: Location?, canonicalReaderVersion: String?) {
        this.id = readerId
        this.location = location
        this.canonicalReaderVersion = canonicalReaderVersion
    }

    override fun toString(): String =
        "Reader(deviceType=$deviceType, serialNumber=$serialNumber, id=$id, location=$location, " +
            "canonicalReaderVersion=$canonicalReaderVersion, availableUpdate=$availableUpdate, connection=$connection)"
}

/** A software version the reader can be updated to. */
data class ReaderSoftwareUpdate(val version: String)
