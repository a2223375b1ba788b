package com.stripe.stripeterminal.external.models

/** The network a card payment is preferably routed over. */
enum class RoutingPriority {
    DOMESTIC,
    INTERNATIONAL,
}
