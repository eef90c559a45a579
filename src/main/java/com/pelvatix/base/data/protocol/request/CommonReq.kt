/*
 * Wraps an arbitrary JSONObject as the submitted parameters of a request.
 */
package com.pelvatix.base.data.protocol.request

import org.json.JSONObject

data class CommonReq (
        val json:JSONObject  //提交参数
)
