package com.stripe.offlinemode

import com.stripe.offlinemode.storage.OfflineRepository
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader

/** Records each activated reader, so that it can be found again while offline. */
internal class OfflineReaderSetup(private val offlineRepository: OfflineRepository) {
    fun onReaderActivated(accountId: String, reader: Reader, connectionConfiguration: ConnectionConfiguration) {
        offlineRepository.saveReader(accountId, reader)
    }
}
