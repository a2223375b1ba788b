package com.stripe.offlinemode.storage

import com.stripe.stripeterminal.external.models.Reader

/** Keeps the readers activated for each account, in memory. */
internal class OfflineRepository {
    private val readersByAccount = mutableMapOf<String, MutableMap<String, Reader>>()
    @Volatile private var currentAccountId: String? = null

    /** Records [reader] under [accountId], which becomes the account in use. */
    @Synchronized
    fun saveReader(accountId: String, reader: Reader) {
        readersByAccount.getOrPut(accountId) { linkedMapOf() }[reader.serialNumber] = reader
        currentAccountId = accountId
    }

    /** The readers known for the account in use. */
    @Synchronized
    fun discoverOfflineReaderList(): List<Reader> =
        currentAccountId?.let { readersByAccount[it]?.values?.toList() }.orEmpty()
}
