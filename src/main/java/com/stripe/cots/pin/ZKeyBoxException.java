package com.stripe.cots.pin;

/** Thrown by the native secure-PIN entry when its key box fails. */
public class ZKeyBoxException extends Exception {
    public ZKeyBoxException(String message) {
        super(message);
    }
}
