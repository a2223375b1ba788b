/*
 * Supplies the current time as milliseconds through an interface, so implementations can differ.
 */
package com.app.time;

public interface Clock {

    long getCurrentTimeMillis();
}
