// Stand-in for the native EMV kernel's device binding (JNI calls into the kernel library). It keeps
// the device the kernel drives, the card's last answer and the kernel switches. It holds no keys
// and no PAN, so the key check value and hashed PAN exports are empty.
package ca.dalrerix.agnos.impl

import android.content.Context
import com.sdk.device.NfcDevice

object a {
    /** The initialized device; null before a1 and after a5. */
    @Volatile
    internal var device: NfcDevice? = null
        private set

    @Volatile
    internal var cardData = ByteArray(0)

    private var techno = 0
    private var keyIn = false

    /** Starts the kernel on the device; 0 means success. */
    @JvmStatic
    fun a1(device: NfcDevice, context: Context): Int {
        this.device = device
        return 0
    }

    @JvmStatic
    fun a2(): ByteArray = cardData.clone()

    @JvmStatic
    fun a3(): ByteArray = ByteArray(0)

    @JvmStatic
    fun a4(): ByteArray = ByteArray(0)

    /** Shuts the kernel down. */
    @JvmStatic
    fun a5() {
        device = null
        cardData = ByteArray(0)
    }

    /** Sets the polling technology; returns the previous one. */
    @JvmStatic
    fun a6(techno: Int): Int {
        val previous = this.techno
        this.techno = techno
        return previous
    }

    @JvmStatic
    fun a7(keyIn: Boolean) {
        this.keyIn = keyIn
    }
}
