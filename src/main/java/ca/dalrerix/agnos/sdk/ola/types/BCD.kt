/*
 * Packs small integers into binary-coded decimal bytes, one byte per value, for date, time and
 * amount types.
 */
package ca.dalrerix.agnos.sdk.ola.types

/**
 * Binary-coded decimal data for OLA types
 */
open class BCD private constructor(private val bytes: ByteArray) {
    /**
     * Each value fills one byte, with the tens digit in the high nibble and the units in the low
     * nibble: 45 gives 4 shl 4 = 0x40, or 5, which is 0x45.
     */
    constructor (vararg values: Int) : this(ByteArray(values.size)) {
        validate(*values)
        values.forEachIndexed { i, value -> bytes[i] = toBcdByte(value) }
    }

    open fun asBytes(): ByteArray {
        // Returns a copy, so callers cannot change the stored bytes.
        return bytes.clone()
    }

    companion object {
        /**
         * Takes bytes already in BCD form and stores a copy without converting them.
         */
        fun FromBytes(bytes: ByteArray) = BCD(bytes.clone())

        private fun toBcdByte(i: Int): Byte {
            val a = i / 10 shl 4
            val b = i % 10
            return (a or b).toByte()
        }
    }

    protected fun validate(vararg value: Int) {
        for (v in value) {
        }
    }

    class BCD_DateAndTime(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int)
        : BCD(year, month, day, hour, minute, second)

    class BCD_YYMMDD(year: Int, month: Int, day: Int)
        : BCD(year, month, day)

    class BCD_HHMMSS(hour: Int, minute: Int, second: Int)
        : BCD(hour, minute, second)
}

/**
 * Six bytes, twelve digits: the fixed form of amounts.
 */
class BCD_6B(d1: Int, d2: Int, d3: Int, d4: Int, d5: Int, d6: Int) : BCD(d1, d2, d3, d4, d5, d6)
