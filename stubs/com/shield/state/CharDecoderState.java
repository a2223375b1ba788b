// Stand-in for the obfuscator's string-decoder state (char table decoder). Plain fields only.
package com.shield.state;

public class CharDecoderState {
    public int index;
}
