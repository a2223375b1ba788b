// Stand-in for the obfuscator's string-decoder state (byte table decoder). Plain fields only.
package com.shield.state;

public class ByteDecoderState {
    public int position;
    public int index;
    public char current;
    public char previous;
}
