/*
 * Body for getOrgDataScope, where the city id list may be null.
 */
package com.pelvatix.order.data.protocol.request

import java.util.ArrayList

data class GetOrgDataScopeReq(
        val cityIdList: ArrayList<String>?
)
