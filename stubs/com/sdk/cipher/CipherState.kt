// Stand-in for the obfuscator's string-decoder state: only the fields the decoder uses. The
// decoder refuses at its first class lookup, before it uses these fields.
package com.sdk.cipher

class CipherState {
    var index = 0
    var first = '\u0000'
    var second = '\u0000'
    var firstRow = 0
    var firstCol = 0
    var secondRow = 0
    var secondCol = 0
}
