/*
 * Carries a nullable list of takeaway platform entries; neither class implements Serializable,
 * unlike the other responses here.
 */
package com.pelvatix.base.data.net.response

import java.util.ArrayList

data class QueryThirdPlatformCodeInfoRes(
    val thirdPlatformModelList: ArrayList<thirdPlatformModel>?
) {
    data class thirdPlatformModel(
        val platformCode: String? ,  //外卖平台代号
        val platformName: String? ,  //外卖平台名称
        val bindLogoUrl: String? ,  //绑定外卖平台时用的图标
        val unBindLogoUrl: String? ,  //未绑定前的外卖平台图标
        val logoPath: String ?  //铭牌图标
    )
}
