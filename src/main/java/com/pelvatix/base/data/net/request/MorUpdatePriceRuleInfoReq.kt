/*
 * Bundles a price rule update into one immutable value of thirteen nullable strings.
 */
package com.pelvatix.base.data.net.request

/**
 * Amounts and times stay unparsed strings, and nothing here checks them.
 */
data class MorUpdatePriceRuleInfoReq (
        val shopId: String?,
        val platformCode: String?,
        val priceRuleLevel: String?,
        val priceRuleType: String?,
        val startValidTime: String?,
        val finishValidTime: String?,
        val modifyUser: String?,
        val action: String?,
        val id: String?,
        val markupAmount: String?,
        val status: String?,
        val operator: String?,
        val ruleTypeParams: String?
)
