package ca.dalrerix.agnos.sdk

/**
 * Receives the NFC device's state changes, and every request or event the device does not handle
 * itself (all of them while full forward is on).
 */
interface DevListener {
    fun initializeCompleted()
    fun initializeFailed(reason: String)
    fun cardPresent()
    fun cardRemoved()

    /** Answers a kernel request the device does not handle; null when there is no answer. */
    fun handleDevRequest(request: ByteArray): ByteArray?
    fun handleDevEvent(event: ByteArray)
}
