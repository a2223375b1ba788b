/*
 * Gives the app one object through which it drives the NFC reader and the OLA kernel. Each device
 * call (start, shutdown, activity and tag hand-off, flags, timeout) goes straight to the single
 * NfcDevice built from the listener at construction. Each public-key call goes to one private
 * OlaPublicKey. The other OLA calls go to class-level members of As.Dashboard, Dashboard.As and
 * SaaS.Dashboard, not to anything this instance holds. Other results come back through
 * Holders.SingleObjectHolder arguments that the delegate fills, and the delegate's OlaError? is
 * returned unchanged.
 */
package ca.dalrerix.agnos.sdk

import android.app.Activity
import android.nfc.Tag
import android.nfc.tech.IsoDep

import ca.dalrerix.agnos.sdk.ola.OlaPublicKey
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData
import ca.dalrerix.agnos.sdk.ola.utils.Holders

import com.s.a.As
import com.sdk.device.NfcDevice
import com.s.a.Dashboard
import com.s.a.SaaS

/**
 * The listener is handed to this instance's NfcDevice.
 */
class Agnos (listener: DevListener) {

    /**
     * Every olaPublicKey* method works on this one instance, so keys added, flushed and committed
     * here stay with this Agnos object.
     */
    private val publicKey : OlaPublicKey = OlaPublicKey()

    private var nfcDevice : NfcDevice = NfcDevice(listener)

    /**
     * These three strings are read once, when the object is built, and are not refreshed later.
     */
    val olaApiVersion : String = As.Dashboard.Build()
    val olaImplementationVersion : String = As.Dashboard.As()
    val olaAgnosVersions : String = As.Dashboard.Connect()

    /**
     * Set at construction and set again by olaArkosAsysInit after its Billing call.
     */
    private var system : Long = As.Dashboard.Dashboard()

    /**
     * JvmOverloads adds a no-argument overload for Java callers, which passes startImmediately as
     * true.
     */
    @JvmOverloads
    fun initialize (startImmediately: Boolean = true) {
        nfcDevice.start(startImmediately)
    }

    fun terminate () {
        nfcDevice.shutdown()
    }

    fun clearActivity () {
        nfcDevice.detach()
    }

    fun setActivity (activity: Activity) {
        nfcDevice.attach(activity)
    }

    fun setNfcTag (tag: Tag) {
        nfcDevice.onTagDetected(tag)
    }

    fun setPerformRemoval (value: Boolean) {
        nfcDevice.setAutoStart(value)
    }

    fun setListener (listener: DevListener) {
        nfcDevice.setListener(listener)
    }

    fun destr () {
        nfcDevice.release()
    }

    /**
     * The three export methods return whatever byte array the NfcDevice call produces, with no
     * copy or conversion here.
     */
    fun exportKCV () : ByteArray {
        return nfcDevice.pollRequest()
    }

    fun exportHashedPAN() : ByteArray {
        return  nfcDevice.pollEvent()
    }

    fun exportCardData() : ByteArray {
        return nfcDevice.getFirmware()
    }

    /**
     * Passes an IsoDep the app already holds to the device's onTagConnected, while setNfcTag
     * passes a raw Tag to onTagDetected.
     */
    fun setNfcIsoDep (isoDep: IsoDep) {
        nfcDevice.onTagConnected(isoDep)
    }

    fun setKeyIn (value: Boolean) {
        nfcDevice.setDebug(value)
    }

    fun setNoPlatformSounds (value: Boolean) { nfcDevice.setExtendedMode(value) }

    fun setReleaseAdapter (value: Boolean) {
        nfcDevice.setReaderMode(value)
    }

    fun setDisplayToast (value: Boolean) { nfcDevice.setShowToasts(value) }
    fun setCardCommTimeout (value: Int) { nfcDevice.setTimeout(value) }
    fun setFullForward (value: Boolean) { nfcDevice.setEmulating(value) }

    /**
     * Returns the NfcDevice status code for the given techno value unchanged.
     */
    fun technoPolling (techno: Int) : Int {
        return nfcDevice.status(techno)
    }

    ///////////////////////////////////////////////////////////////////////////
    //                                 OLA
    ///////////////////////////////////////////////////////////////////////////

    fun olaArkosAsysInit(arkos_app_context : Any, pkg_name : String) {
        As.Dashboard.Billing(arkos_app_context, pkg_name)
        // Re-read after Billing, so the stored value is taken after that call and does not keep
        // the one from construction.
        system = As.Dashboard.Dashboard()
    }

    fun olaInitializeAtStartUp (arkosId: ByteArray): OlaError? {
        return As.Dashboard.Billing(arkosId)
    }

    fun olaContactlessCommitSupportedAIDs () {
        Dashboard.As.Connect()
    }

    fun olaContactlessAddDRLSupported (
        id: ByteArray,
        firstValue: BCD,
        secondValue: BCD,
        thirdValue: BCD,
        firstOption: Boolean,
        secondOption: Boolean,
        number: Int): OlaError? {
        return Dashboard.As.Connect(id,
            firstValue, secondValue, thirdValue,
            firstOption, secondOption, number)
    }

    fun olaContactlessAddAIDSupported (
        aid: AID,
        option: Boolean,
        id: Byte,
        data: ByteArray): OlaError? {
        return Dashboard.As.Billing(aid, option, id, data)
    }

    fun olaContactlessFlushAIDSupported () {
        Dashboard.As.Billing()
    }

    /**
     * The delegate writes the candidate count into compatibleApplicationNumber.
     */
    fun olaContactlessBuildCandidateList(
        compatibleApplicationNumber: Holders.SingleObjectHolder<Int>): OlaError? {
        return Dashboard.As.Dashboard(
            compatibleApplicationNumber)
    }

    fun olaContactlessGetTagFromCandidate(
        candidateId: Int, tagId: Int,
        data: Holders.SingleObjectHolder<ByteArray>): OlaError? {
        return Dashboard.As.Dashboard(
            candidateId, tagId, data)
    }

    /**
     * The delegate writes a Byte into SW12 for the chosen candidateId.
     */
    fun olaContactlessFinalSelectCandidate (
        candidateId: Int,
        SW12: Holders.SingleObjectHolder<Byte>) : OlaError? {
        return Dashboard.As.Billing(
            candidateId, SW12)
    }

    fun olaContactlessGetCardPreferredLanguage (
        nLanguage: Holders.SingleObjectHolder<CharArray>) : OlaError? {
        return Dashboard.As.Billing(nLanguage)
    }

    fun olaContactlessPreprocess(): OlaError? {
        return Dashboard.As.Dashboard()
    }

    fun olaContactlessDoTransaction (): OlaError? {
        return Dashboard.As.As()
    }

    fun olaContactlessClean () {
        Dashboard.As.Build()
    }

    fun olaPublicKeyFlush () {
        publicKey.flush()
    }

    /**
     * The key data, the bitmap and the success holder go to OlaPublicKey.add as they are; nothing
     * is checked here.
     */
    fun olaPublicKeyAdd (
        nPublicKeyData: PublicKeyData,
        keyAddedBitMap: ByteArray,
        success: Holders.SingleObjectHolder<Boolean>)
            : OlaError? {
        return publicKey.add(nPublicKeyData, keyAddedBitMap, success)
    }

    fun olaPublicKeyFind (
        nPublicKey: OlaPublicKey,
        keyFoundBitMap: ByteArray) : OlaError? {
        return publicKey.find(nPublicKey, keyFoundBitMap)
    }

    /**
     * iter and both holders are passed through, and the RID and CAPKI bytes come back in the
     * holders.
     */
    fun olaPublicKeyGetNextID (
        iter: Boolean,
        RID: Holders.SingleObjectHolder<Byte>,
        CAPKI: Holders.SingleObjectHolder<Byte>)
            : OlaError? {
        return publicKey.getNextID(iter, RID, CAPKI)
    }

    fun olaPublicKeyCommit () : OlaError? {
        return publicKey.commit()
    }

    /**
     * EMV tag access goes to SaaS.Dashboard, not the contactless delegate. The tag number is an
     * Int and its value is a raw byte array.
     */
    fun olaEmvSetTag (tag: Int, tagValue: ByteArray) : OlaError? {
        return SaaS.Dashboard.Connect(tag, tagValue)
    }

    fun olaEmvGetTag (
        tag: Int,
        tagValue: Holders.SingleObjectHolder<ByteArray>)
            : OlaError? {
        return SaaS.Dashboard.As(tag, tagValue)
    }

    fun olaEmvGetCVMResults (
        cvm: Holders.SingleObjectHolder<OlaCvmEmv>)
            : OlaError? {
        return SaaS.Dashboard.Build(cvm)
    }

    /**
     * The outcome, UI request and error indicator reads each fill the given holder through
     * Dashboard.As, and none of them keeps a copy in this class.
     */
    fun olaContactlessGetOutcome (
        outcome: Holders.SingleObjectHolder<OlaOutcomeParameter>)
            : OlaError? {
        return Dashboard.As.As(outcome)
    }

    fun olaContactlessGetUIRequestUponOutcome (
        uiRequest: Holders.SingleObjectHolder<OlaUiRequest>
    ) : OlaError? {
        return Dashboard.As.Connect(uiRequest)
    }

    fun olaContactlessGetUIRequestRestart (
        uiRequest: Holders.SingleObjectHolder<OlaUiRequest>
    ) : OlaError? {
        return Dashboard.As.Build(uiRequest)
    }

    fun olaContactlessGetErrorIndicator (
        errorIndication: Holders.SingleObjectHolder<OlaErrorIndicator>
    ) : OlaError? {
        return Dashboard.As.SaaS(errorIndication)
    }
}
