package com.pelvatix.base.data.protocol.request

/**
 * 保存店铺菜品图片
 */

data class CommonSaveShopFoodImagesReq(
        val groupID: String,
        val shopID: String,
        val foodID: String,
        val imgePath: String?,
        val imageHWP: String?
)
