package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * @ describe 结算授权检查 (passed to the update prompt as an extra)
 */
class SettleAuthCheck : Serializable
