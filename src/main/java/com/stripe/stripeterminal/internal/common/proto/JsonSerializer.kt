package com.stripe.stripeterminal.internal.common.proto

import com.google.gson.Gson
import kotlin.reflect.KClass

/** Reads the JSON bodies of web-service answers into the SDK's models. */
internal class JsonSerializer(private val gson: Gson) {
    /** Throws if [json] is not valid JSON for [type], or holds no value at all (empty or `null`). */
    fun <T : Any> fromJson(json: String, type: KClass<T>): T =
        gson.fromJson(json, type.java) ?: throw IllegalArgumentException("No ${type.simpleName} in JSON body")
}

private val serializer by lazy { JsonSerializer(Gson()) }

internal fun jsonSerializer(): JsonSerializer = serializer
