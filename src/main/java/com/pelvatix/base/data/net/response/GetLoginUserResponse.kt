/*
 * Carries nullable account, agent, login-name and mobile strings; this class is not Serializable.
 */
package com.pelvatix.base.data.net.response

data class GetLoginUserResponse(
    val accountID: String?,
    val agentID: String?,
    val accountName: String?,
    val loginName: String?,
    val mobile: String?,
    val agentName: String?,
    val accountFrom: String?
)
