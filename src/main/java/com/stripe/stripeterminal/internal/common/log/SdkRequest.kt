/*
 * Builds the loggable record of an app request: each factory names the method and tags it with the
 * reader's serial number, plus the connection type for connectReader.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.extensions.connectionTypeTagValue

/** The log record of one request the app made of the session. */
internal class SdkRequest private constructor(
    val method: String,
    val tags: Map<String, String?> = emptyMap(),
) {
    /**
     * Appends " key=value" for each tag after the method name, e.g. "reconnectReader
     * serial_number=A1"; with no tags only the name remains, and a null value prints as null.
     */
    override fun toString(): String =
        tags.entries.joinToString("", prefix = method) { (key, value) -> " $key=$value" }

    companion object {
        fun connectReader(reader: Reader, connectionConfiguration: ConnectionConfiguration) = SdkRequest(
            "connectReader",
            mapOf(
                "serial_number" to reader.serialNumber,
                "connection_type" to connectionConfiguration.connectionTypeTagValue,
            ),
        )

        fun disconnectReader() = SdkRequest("disconnectReader")

        fun reconnectReader(reader: Reader) =
            SdkRequest("reconnectReader", mapOf("serial_number" to reader.serialNumber))

        fun activateReader(reader: Reader) =
            SdkRequest("activateReader", mapOf("serial_number" to reader.serialNumber))
    }
}
