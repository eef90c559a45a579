/*
 * Body for getCityDataScope, wrapping one JSONObject as its only field.
 */
package com.pelvatix.order.data.protocol.request

import org.json.JSONObject

data class GetCityDataReq(
        val json: JSONObject
)
