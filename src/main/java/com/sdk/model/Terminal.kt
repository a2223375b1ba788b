package com.sdk.model

/** One combination supported for a TransactionFilter's transaction types. */
class Terminal
