package com.pelvatix.base.data.net.response

/**
 * Parameters handed to the web pages, as JSON in the otherParams query parameter.
 */
data class WebViewReq(val groupID: String, val sdkVersion: String, val extra: String)
