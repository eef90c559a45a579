/*
 * Body for getOrgUserDataScope, where the agent id list may be null.
 */
package com.pelvatix.order.data.protocol.request

import java.util.ArrayList

data class GetOrgUserDataScopeReq(
        val agentIDList: ArrayList<String>?
)
