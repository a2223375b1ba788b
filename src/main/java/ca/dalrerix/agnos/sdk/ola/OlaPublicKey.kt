package ca.dalrerix.agnos.sdk.ola

import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

/**
 * A store of certification authority public keys. Additions and flushes are pending until commit,
 * which publishes them; find and getNextID see only committed keys. A key is identified by its RID
 * and CAPKI; bitmaps hold one bit per CAPKI (256 bits, most significant bit first).
 */
class OlaPublicKey {
    private val pending = LinkedHashMap<Pair<Byte, Byte>, PublicKeyData>()
    private var committed: List<PublicKeyData> = emptyList()
    private var next = 0

    fun flush() {
        pending.clear()
    }

    fun add(key: PublicKeyData, keyAddedBitMap: ByteArray, success: Holders.SingleObjectHolder<Boolean>): OlaError? {
        if (keyAddedBitMap.size < BITMAP_SIZE) {
            success.value = false
            return OlaError.INVALID_PARAMETER
        }
        pending[key.rid to key.capki] = key
        setBit(keyAddedBitMap, key.capki)
        success.value = true
        return null
    }

    /** Sets the bit of each key committed in keys that this store has committed too. */
    fun find(keys: OlaPublicKey, keyFoundBitMap: ByteArray): OlaError? {
        if (keyFoundBitMap.size < BITMAP_SIZE) return OlaError.INVALID_PARAMETER
        val found = keys.committed.filter { key -> committed.any { it.rid == key.rid && it.capki == key.capki } }
        found.forEach { setBit(keyFoundBitMap, it.capki) }
        return if (found.isEmpty()) OlaError.NOT_FOUND else null
    }

    /** Without iter, starts again from the first committed key. */
    fun getNextID(iter: Boolean, rid: Holders.SingleObjectHolder<Byte>, capki: Holders.SingleObjectHolder<Byte>): OlaError? {
        if (!iter) next = 0
        val key = committed.getOrNull(next) ?: return OlaError.NOT_FOUND
        next++
        rid.value = key.rid
        capki.value = key.capki
        return null
    }

    fun commit(): OlaError? {
        committed = pending.values.toList()
        next = 0
        return null
    }

    private fun setBit(bitMap: ByteArray, capki: Byte) {
        val bit = capki.toInt() and 0xFF
        bitMap[bit / 8] = (bitMap[bit / 8].toInt() or (0x80 ushr (bit % 8))).toByte()
    }

    private companion object {
        const val BITMAP_SIZE = 32
    }
}
