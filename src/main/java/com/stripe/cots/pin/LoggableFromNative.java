package com.stripe.cots.pin;

/**
 * Base of the classes whose native code logs through the JVM side. The native library finds
 * its logging hooks on this type.
 */
public abstract class LoggableFromNative {
}
