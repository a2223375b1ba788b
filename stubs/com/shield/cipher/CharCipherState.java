// Stand-in for the obfuscator's string-decoder state (character cipher). Plain fields only.
package com.shield.cipher;

public class CharCipherState {
    public int position;
    public char currentChar;
}
