/*
 * Request value of seven nullable strings naming group, shop and platform alongside fee, fee type,
 * source type and operator.
 */
package com.pelvatix.base.data.net.request

data class UpdateShopBasicFeeReq(val groupId:String?, val shopId:String?,
                                      val fee:String?, val feeType:String?,val platformCode:String?,
                                      val bizSrcType:String?, val operator:String?){

}
