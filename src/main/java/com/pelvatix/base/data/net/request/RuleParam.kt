/*
 * Immutable value holding three nullable strings: rule type parameters, markup amount and markup
 * type.
 */
package com.pelvatix.base.data.net.request

data class RuleParam(val ruleTypeParams:String?, val markupAmount:String?,val markupType:String?)
