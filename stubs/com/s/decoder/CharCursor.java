// Stand-in for a decoder state holder of the obfuscator's string runtime: plain fields only.
package com.s.decoder;

public class CharCursor {
    public int index;
    public int count;
    public char current;
    public char previous;
}
