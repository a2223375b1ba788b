package com.stripe.paymentcollection.log

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.paymentcollection.metrics.StageEventLogger

/** The state handlers' logger: debug lines go to the factory's sink, stage events to [stageEventLogger]. */
internal class PaymentCollectionLogger(
    val stageEventLogger: StageEventLogger = StageEventLogger(),
    loggerFactory: LoggerFactory = LoggerFactory(),
) {
    private val logger = loggerFactory.create(PaymentCollectionLogger::class)

    fun d(message: String, vararg tags: Pair<String, Any?>) = logger.d(message, *tags)
}
