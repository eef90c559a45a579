/*
 * Request value with nullable id, platform show and basic fee, all kept as strings.
 */
package com.pelvatix.base.data.net.request

data class UpdateShopDetailReq(val id:String?, val platformShow:String?, val basicFee:String?){

}
