// Stand-in for the generated observability schema model of a point-of-sale connectivity event.
// Only its connection-mode enum is used.
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

class PosConnectivityEvent {
    enum class ConnectionMode {
        CONNECTION_MODE_INVALID,
        BLUETOOTH,
        USB,
    }
}
