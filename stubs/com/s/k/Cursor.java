// Stand-in for a decoder state holder of the obfuscator's string runtime: plain fields only.
package com.s.k;

public class Cursor {
    public int length;
    public int index;
}
