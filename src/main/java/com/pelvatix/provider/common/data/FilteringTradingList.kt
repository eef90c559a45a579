package com.pelvatix.provider.common.data

import java.io.Serializable
import java.math.BigDecimal

/**
 * Holds trading filter criteria: two time pairs, an amount range and income and outcome type
 * selections. Every field is nullable and the class is Serializable.
 */
data class FilteringTradingList(
    var displayStartTime: String?,
    var displayEndTime: String?,
    var startTime: String?,
    var endTime: String?,
    var beginAccount: BigDecimal?,//最小金额
    var endAccount: BigDecimal?,//最大金额
    var selectIncomeTypeIndex: String?,
    var selectOutcomeTypeIndex: String?
) : Serializable
