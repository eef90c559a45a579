/*
 * Holds a single nullable access token string; it is not Serializable.
 */
package com.pelvatix.base.data.net.response

data class LoginConfirmResponse(
    val accessToken: String?
)
