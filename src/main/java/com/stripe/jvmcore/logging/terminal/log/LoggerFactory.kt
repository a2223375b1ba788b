package com.stripe.jvmcore.logging.terminal.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import kotlin.reflect.KClass

/** Hands out loggers tagged with their owner's class name; all of them write to [sink]. */
class LoggerFactory(private val sink: (String) -> Unit = ::println) {
    fun create(owner: KClass<*>): SimpleLogger<ApplicationTrace, ApplicationTraceResult> =
        SimpleLogger(owner.simpleName ?: owner.java.name, sink)
}
