package com.pelvatix.base.data.protocol.request

/**
 * Both fields are nullable strings; progress is sent as text, not a structured value.
 */
data class UpdateGuide(
    val shopID: String?, //String	门店编号
    val progress: String? //String	引导记录
)
