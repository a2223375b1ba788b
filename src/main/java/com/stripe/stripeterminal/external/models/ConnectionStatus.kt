/*
 * Connection states; CONNECTING also covers a reconnect attempt in progress.
 */
package com.stripe.stripeterminal.external.models

enum class ConnectionStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
}
