/*
 * Body for agentHelpRegister, where only businessFormat may be null.
 */
package com.pelvatix.order.data.protocol.request

data class AgentHelpRegisterReq(
        val mobile: String,
        val shopName: String,
        val businessFormat: String?
)
