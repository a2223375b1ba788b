package com.stripe.stripeterminal.external.models

/** A payment being collected; only the options the session reads are modelled. */
class PaymentIntent(val paymentMethodOptions: PaymentMethodOptions? = null)

class PaymentMethodOptions(val cardPresent: CardPresentOptions? = null)

class CardPresentOptions(val dynamicCurrencyConversion: DynamicCurrencyConversion? = null)

/** The amount in the customer's own currency, offered when the card is foreign. */
class DynamicCurrencyConversion(val amount: Long, val currency: String)
