package com.pelvatix.base.data.protocol

/**
 * Envelope of the data APIs; the text is in message or, from some services, in msg.
 */
data class BaseHXBRespone<T>(val code: String?, val message: String?, val msg: String?, val data: T)
