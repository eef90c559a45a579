package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * @ describe 结算信息响应类
 */
data class NewSettle(val settleId: String?, val settleName: String?, val status: String?) : Serializable
