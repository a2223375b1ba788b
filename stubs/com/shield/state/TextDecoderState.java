// Stand-in for the obfuscator's string-decoder state (text decoder). Plain fields only.
package com.shield.state;

public class TextDecoderState {
    public int index;
    public int shift;
    public char current;
}
