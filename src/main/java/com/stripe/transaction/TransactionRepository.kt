package com.stripe.transaction

/** What the session knows about the account and the transaction in progress. */
internal class TransactionRepository {
    @Volatile private var currentAccountId: String? = null

    /** The account of the activated reader. */
    val accountId: String?
        get() = currentAccountId

    val cancelableOperationContext = CancelableOperationContext()

    @Volatile var dynamicCurrencyConversionOfferPresented: Boolean = false

    /** The customer's answer to the currency conversion offer; null while unanswered. */
    @Volatile var dynamicCurrencyConversionSelected: Boolean? = null

    fun setAccountId(accountId: String?) {
        currentAccountId = accountId
    }
}
