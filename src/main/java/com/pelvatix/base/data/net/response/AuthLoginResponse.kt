/*
 * Holds a nullable access token and mobile string; both serializable.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

data class AuthLoginResponse(
    val accessToken: String?,
    val mobile: String?
) : Serializable
