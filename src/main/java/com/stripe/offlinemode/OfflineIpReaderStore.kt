package com.stripe.offlinemode

import com.stripe.stripeterminal.external.models.Reader

/** Lists the internet readers known offline, optionally only those of one location. */
fun interface OfflineIpReaderStore {
    fun getReaders(locationId: String?): List<Reader>
}
