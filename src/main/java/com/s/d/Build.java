package com.s.d;

/** The value a session holds under its "and" key. */
public class Build {
}
