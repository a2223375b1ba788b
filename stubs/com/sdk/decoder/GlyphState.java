// Stand-in for a decoder state holder of the obfuscator's string runtime: plain fields only.
package com.sdk.decoder;

public class GlyphState {
    public int position;
    public int counter;
    public int previous;
    public char glyph;
}
