package com.melnonex;

/** The accounts held for a session. */
public class Accounts {
}
