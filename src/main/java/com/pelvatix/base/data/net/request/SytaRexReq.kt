/*
 * Pairs a required messageToken with an optional deviceID that may be null.
 */
package com.pelvatix.base.data.net.request

data class SytaRexReq(
        val messageToken: String,
        val deviceID: String?
)
