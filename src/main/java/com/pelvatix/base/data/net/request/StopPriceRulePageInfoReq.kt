/*
 * Request value of four nullable strings (action, status, id, modifying user); equality compares
 * all four.
 */
package com.pelvatix.base.data.net.request

data class StopPriceRulePageInfoReq(val action:String?,
                                         val status:String?,
                                         val id: String?,
                                         val modifyUser:String?){
}
