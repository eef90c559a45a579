package com.pelvatix.base.data.protocol

/**
 * Envelope of the APIs whose answer is only success or failure.
 */
data class BaseHXBBooleanRespone<T>(val code: String?, val message: String?, val msg: String?, val data: T?)
