/*
 * Holds the single non-null url returned by an upload response.
 */
package com.pelvatix.base.data.protocol.response

data class CommonAppUploadRes(
    val url: String
)
