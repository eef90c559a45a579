package com.pelvatix.base.data.protocol

/**
 * Envelope of the version service.
 */
data class BaseVersionRespone<T>(val resultcode: String, val resultmsg: String, val data: T)
