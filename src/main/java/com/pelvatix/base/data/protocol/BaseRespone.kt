package com.pelvatix.base.data.protocol

/**
 * Envelope of the user APIs: code, message and data.
 */
data class BaseRespone<T>(val code: String, val message: String, val data: T)
