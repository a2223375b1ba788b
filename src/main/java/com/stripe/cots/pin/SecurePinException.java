package com.stripe.cots.pin;

/** Thrown by the native secure-PIN entry when the PIN cannot be collected. */
public class SecurePinException extends Exception {
    public SecurePinException(String message) {
        super(message);
    }
}
