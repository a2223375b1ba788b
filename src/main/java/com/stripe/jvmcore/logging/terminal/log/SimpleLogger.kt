package com.stripe.jvmcore.logging.terminal.log

/**
 * Writes one line per call to [sink]: level, tag, message and any `key=value` tags.
 * [T] and [R] name the trace and trace-result models the logger reports against.
 */
class SimpleLogger<T, R>(
    private val tag: String,
    private val sink: (String) -> Unit,
) {
    fun d(message: String, vararg tags: Pair<String, Any?>) = log("D", message, tags)

    fun i(message: String?, vararg tags: Pair<String, Any?>) = log("I", message, tags)

    fun w(message: String, vararg tags: Pair<String, Any?>) = log("W", message, tags)

    fun e(message: String, throwable: Throwable? = null) =
        log("E", if (throwable == null) message else "$message: $throwable", emptyArray())

    fun e(throwable: Throwable) = log("E", throwable.toString(), emptyArray())

    private fun log(level: String, message: String?, tags: Array<out Pair<String, Any?>>) {
        val suffix = tags.joinToString("") { (key, value) -> " $key=$value" }
        sink("$level/$tag: ${message.orEmpty()}$suffix")
    }
}
