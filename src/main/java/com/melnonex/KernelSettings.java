package com.melnonex;

/** The two kernel setting bytes a session stores, in the order Dashboard, As. */
public class KernelSettings {
    public byte Dashboard;
    public byte As;

    public KernelSettings() {
    }
}
