package ca.dalrerix.agnos.sdk

/**
 * Command ids of the requests and events the kernel sends to the device; byte 0 of each message.
 */
object Rpc {
    enum class Cmd(val id: Byte) {
        /** Byte 1: timeout in tenths of a second. Answer: 0 stopped, 1 timeout, 2 card present. */
        RPC_CMDID_REQ_PCD_DETECT(1),

        /** Waits for the card to leave when removal is on, then stops the reader. */
        RPC_CMDID_REQ_PCD_REMOVE(2),

        /** Bytes 1..: the APDU. Answer: the card's response, or null when the card is gone. */
        RPC_CMDID_REQ_PCD_XCHNG(3),

        /** Byte 1: 0 turns the field off. */
        RPC_CMDID_EVT_PCD_SET_FIELD(4),
    }
}
