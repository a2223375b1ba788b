// Stand-in for the native EMV contactless kernel (JNI). It keeps the AIDs and reader limits in
// memory and runs a transaction on the device the kernel was started on: detect the card, one
// SELECT of the chosen application, removal, field off. It rebuilds no EMV processing: the card's
// status word alone decides the outcome.
package com.s.a

import ca.dalrerix.agnos.impl.a
import ca.dalrerix.agnos.sdk.Rpc
import ca.dalrerix.agnos.sdk.ola.types.AID
import ca.dalrerix.agnos.sdk.ola.types.BCD
import ca.dalrerix.agnos.sdk.ola.types.OlaError
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL2
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorL3
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter.Outcome
import ca.dalrerix.agnos.sdk.ola.types.OlaStatus
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest
import ca.dalrerix.agnos.sdk.ola.types.OlaValueQualifier
import ca.dalrerix.agnos.sdk.ola.utils.Holders

object Dashboard {
    object As {
        private const val DETECT_TENTHS: Byte = 10
        private const val TAG_AID = 0x4F
        private const val TAG_LANGUAGE = 0x5F2D
        private val NO_ERROR = OlaErrorIndicator(OlaErrorL2.OK, OlaErrorL3.OK, 0)

        private class ReaderLimits(val id: ByteArray, val limits: List<BCD>, val options: List<Boolean>, val number: Int)

        private val pendingAids = ArrayList<AID>()
        private var candidates: List<AID> = emptyList()
        private val readerLimits = ArrayList<ReaderLimits>()
        private var selected: AID? = null
        private var outcome: OlaOutcomeParameter? = null
        private var errorIndicator = NO_ERROR

        /** Flushes the supported AIDs. */
        fun Billing() {
            pendingAids.clear()
        }

        /** Commits the supported AIDs; they become the candidates. */
        fun Connect() {
            candidates = pendingAids.toList()
        }

        /** Cleans the transaction: the selection, its results and the tags set for it. */
        fun Build() {
            selected = null
            outcome = null
            errorIndicator = NO_ERROR
            SaaS.Dashboard.tags.clear()
        }

        fun Billing(aid: AID, partial: Boolean, kernelId: Byte, data: ByteArray): OlaError? {
            pendingAids.add(aid)
            return null
        }

        fun Connect(id: ByteArray, first: BCD, second: BCD, third: BCD, firstOption: Boolean, secondOption: Boolean, number: Int): OlaError? {
            readerLimits.add(ReaderLimits(id.clone(), listOf(first, second, third), listOf(firstOption, secondOption), number))
            return null
        }

        fun Dashboard(count: Holders.SingleObjectHolder<Int>): OlaError? {
            count.value = candidates.size
            return null
        }

        /** Gives the candidate's AID (tag 4F). */
        fun Dashboard(candidate: Int, tag: Int, data: Holders.SingleObjectHolder<ByteArray>): OlaError? {
            val aid = candidates.getOrNull(candidate) ?: return OlaError.INVALID_PARAMETER
            if (tag != TAG_AID) return OlaError.NOT_FOUND
            data.value = aid.bytes.clone()
            return null
        }

        /** Chooses the candidate the transaction selects; no card is read before it, so sw12 stays unset. */
        fun Billing(candidate: Int, sw12: Holders.SingleObjectHolder<Byte>): OlaError? {
            selected = candidates.getOrNull(candidate) ?: return OlaError.INVALID_PARAMETER
            return null
        }

        /** The card's preferred language (tag 5F2D) from the tag store. */
        fun Billing(language: Holders.SingleObjectHolder<CharArray>): OlaError? {
            val value = SaaS.Dashboard.tags[TAG_LANGUAGE] ?: return OlaError.NOT_FOUND
            language.value = String(value, Charsets.US_ASCII).toCharArray()
            return null
        }

        /** Preprocessing: starts a new transaction. */
        fun Dashboard(): OlaError? {
            if (a.device == null) return OlaError.NOT_INITIALIZED
            outcome = null
            errorIndicator = NO_ERROR
            return null
        }

        /** Runs the transaction through the device's request and event handlers. */
        fun As(): OlaError? {
            val device = a.device ?: return OlaError.NOT_INITIALIZED
            val aid = selected ?: return OlaError.NOT_FOUND
            val detected = device.handleRequest(byteArrayOf(Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id, DETECT_TENTHS))
            if (detected?.firstOrNull() != 2.toByte()) {
                device.handleEvent(byteArrayOf(Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id, 0))
                outcome = outcome(Outcome.TRY_AGAIN)
                errorIndicator = OlaErrorIndicator(OlaErrorL2.OK, OlaErrorL3.TIME_OUT, 0)
                return OlaError.NO_CARD
            }
            val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, aid.bytes.size.toByte()) + aid.bytes + 0x00
            val response = device.handleRequest(byteArrayOf(Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id) + select) ?: ByteArray(0)
            a.cardData = response
            device.handleRequest(byteArrayOf(Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.id))
            device.handleEvent(byteArrayOf(Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id, 0))
            val sw12 = if (response.size < 2) 0
                else (response[response.size - 2].toInt() and 0xFF shl 8) or (response[response.size - 1].toInt() and 0xFF)
            if (sw12 == 0x9000) {
                outcome = outcome(Outcome.ONLINE_REQUEST)
            } else {
                outcome = outcome(Outcome.END_APPLICATION)
                errorIndicator = OlaErrorIndicator(OlaErrorL2.STATUS_BYTES, OlaErrorL3.OK, sw12)
            }
            return null
        }

        fun As(outcome: Holders.SingleObjectHolder<OlaOutcomeParameter>): OlaError? {
            outcome.value = this.outcome ?: return OlaError.NOT_FOUND
            return null
        }

        /** The request shown with the outcome. */
        fun Connect(uiRequest: Holders.SingleObjectHolder<OlaUiRequest>): OlaError? {
            val status = when (outcome?.outcome ?: return OlaError.NOT_FOUND) {
                Outcome.ONLINE_REQUEST -> OlaStatus.CARD_READ_SUCCESSFULLY
                Outcome.TRY_AGAIN -> OlaStatus.READY_TO_READ
                Outcome.END_APPLICATION -> OlaStatus.PROCESSING_ERROR
            }
            uiRequest.value = OlaUiRequest(status, OlaValueQualifier.NONE, null)
            return null
        }

        /** The request shown when the transaction restarts; only an outcome that restarts has one. */
        fun Build(uiRequest: Holders.SingleObjectHolder<OlaUiRequest>): OlaError? {
            if (outcome?.start != OlaOutcomeParameter.StartingPoint.B) return OlaError.NOT_FOUND
            uiRequest.value = OlaUiRequest(OlaStatus.READY_TO_READ, OlaValueQualifier.NONE, null)
            return null
        }

        fun SaaS(errorIndication: Holders.SingleObjectHolder<OlaErrorIndicator>): OlaError? {
            errorIndication.value = errorIndicator
            return null
        }

        private fun outcome(outcome: Outcome) = OlaOutcomeParameter(
            outcome,
            if (outcome == Outcome.TRY_AGAIN) OlaOutcomeParameter.StartingPoint.B else OlaOutcomeParameter.StartingPoint.NA,
            OlaOutcomeParameter.OnlineResponseData.NA,
            if (outcome == Outcome.ONLINE_REQUEST) OlaOutcomeParameter.CVMethodContactless.NO_CVM else OlaOutcomeParameter.CVMethodContactless.NA,
            OlaOutcomeParameter.AlternateInterfacePreference.NA,
        )
    }
}
