// Stand-in for the IP-geolocation web service that IpApiCoGeolocator polls: a local HTTP server answering
// GET /json with the JSON for the caller's address, looked up in the small range table below.
package com.stripe.stripeterminal.internal.common.api

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress

class LocalGeolocationService : Closeable {

    private class Place(
        val city: String,
        val region: String,
        val regionCode: String,
        val countryCode: String,
        val postal: String,
        val latitude: Double,
        val longitude: Double,
        val timezone: String,
    )

    /** One address block (CIDR: first address and prefix length) and the place it is registered to. */
    private class Range(first: String, private val prefixLength: Int, val place: Place) {
        private val firstBytes = InetAddress.getByName(first).address

        fun contains(address: InetAddress): Boolean {
            val bytes = address.address
            if (bytes.size != firstBytes.size) return false
            return (0 until prefixLength).all { bit ->
                val mask = 0x80 ushr (bit % 8)
                (bytes[bit / 8].toInt() and mask) == (firstBytes[bit / 8].toInt() and mask)
            }
        }
    }

    private val gson = Gson()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/json", ::answer)
        start()
    }

    /** When set, every request is answered with this status instead of a location (e.g. 429 or 500). */
    @Volatile
    var forcedStatus: Int? = null

    /** When set, the answer is sent chunked, with no declared length, as many servers do. */
    @Volatile
    var chunked = false

    /** The address to hand to the geolocator's constructor. */
    val url: String = "http://${server.address.address.hostAddress.let { if (':' in it) "[$it]" else it }}:" +
        "${server.address.port}/json"

    private fun answer(exchange: HttpExchange) = exchange.use {
        val caller = exchange.remoteAddress.address
        val forced = forcedStatus
        val (status, body) = when {
            exchange.requestMethod != "GET" -> 405 to mapOf("error" to true, "reason" to "Method not allowed")
            forced != null -> forced to mapOf("error" to true, "reason" to "Status $forced")
            else -> when (val place = RANGES.firstOrNull { it.contains(caller) }?.place) {
                null -> 404 to mapOf("ip" to caller.hostAddress, "error" to true, "reason" to "Address not in range table")
                else -> 200 to linkedMapOf(
                    "ip" to caller.hostAddress,
                    "city" to place.city,
                    "region" to place.region,
                    "region_code" to place.regionCode,
                    "country_code" to place.countryCode,
                    "postal" to place.postal,
                    "latitude" to place.latitude,
                    "longitude" to place.longitude,
                    "timezone" to place.timezone,
                )
            }
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        // 0 asks the server for chunked transfer; otherwise an explicit length.
        exchange.sendResponseHeaders(status, if (chunked) 0 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)

    private companion object {
        val LOOPBACK_PLACE = Place("Ottawa", "Ontario", "ON", "CA", "K1P", 45.4215, -75.6972, "America/Toronto")

        val RANGES = listOf(
            Range("127.0.0.0", 8, LOOPBACK_PLACE),
            Range("::1", 128, LOOPBACK_PLACE),
            Range("10.0.0.0", 8, Place("Dublin", "Leinster", "L", "IE", "D02", 53.3498, -6.2603, "Europe/Dublin")),
            Range(
                "172.16.0.0", 12,
                Place("San Francisco", "California", "CA", "US", "94107", 37.7749, -122.4194, "America/Los_Angeles"),
            ),
            Range("192.168.0.0", 16, Place("Melbourne", "Victoria", "VIC", "AU", "3000", -37.8136, 144.9631, "Australia/Melbourne")),
        )
    }
}
