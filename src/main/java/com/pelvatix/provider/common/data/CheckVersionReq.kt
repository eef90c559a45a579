package com.pelvatix.provider.common.data

/**
 * @ describe 检查版本请求类
 */
data class CheckVersionReq(val groupID: Int, val versionNo: String, val shopID: Int?, val clientType: Int, val cityID: Int?)
