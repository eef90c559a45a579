/*
 * Groups a platform code, rule level and type, a nullable RuleParam list, a start and finish
 * validity time, markup type and amount, creator and shop ID.
 */
package com.pelvatix.base.data.net.request

data class MorInsertPriceRuleInfoReq(
        val platformCode : String?,
        val priceRuleLevel :String?,
        val priceRuleType : String?,
        val ruleParamList :ArrayList<RuleParam>?,
        val startValidTime: String?,
        val finishValidTime: String?,
        val markupType : String?,
        val markupAmount: String?,
        val createUser : String?,
        val shopId : String?)
