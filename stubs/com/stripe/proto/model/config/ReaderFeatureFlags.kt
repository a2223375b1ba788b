// Stand-in for the generated reader-configuration schema model of the account's feature flags.
// Only the surcharging flag is read.
package com.stripe.proto.model.config

data class ReaderFeatureFlags(
    val enable_terminal_surcharging: Boolean = false,
)
