/*
 * Builds each request on demand through a CheckVersionApi proxy from a Retrofit factory and
 * returns the Observable, holding no state of its own, so callers choose threading and
 * subscription. The version check goes through RetrofitFactory2, while settlement info and logout
 * go through RetrofitFactory.
 */
package com.pelvatix.hjddelegate.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseHXBBooleanRespone
import com.pelvatix.base.data.protocol.BaseHXBRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.hjddelegate.data.api.CheckVersionApi
import com.pelvatix.net.RetrofitFactory2
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.NewSettle
import io.reactivex.Observable

class AppRepository {

    /**
     * 检查新版本
     */
    fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?)
            : Observable<BaseVersionRespone<CheckVersion>> {
        // All five arguments are packed into one CheckVersionReq, and shopID and cityID stay null
        // when the caller has none.
        return RetrofitFactory2.instance
                .create(CheckVersionApi::class.java)
                .checkVersion(CheckVersionReq(groupID = groupID,
                        versionNo = versionNo,
                        shopID = shopID,
                        clientType = clientType,
                        cityID = cityID))
    }


    /**
     * 获取结算信息
     */
    fun getSettleInfo()
            : Observable<BaseHXBRespone<NewSettle>> {
        return RetrofitFactory.instance
                .create(CheckVersionApi::class.java)
                .getSettleInfo()
    }

    /**
     * 退出登录
     */
    fun logout()
            : Observable<BaseHXBBooleanRespone<Boolean>> {
        // The Boolean payload comes wrapped in BaseHXBBooleanRespone, not in the BaseHXBRespone
        // used for settlement info.
        return RetrofitFactory.instance
                .create(CheckVersionApi::class.java)
                .logout()
    }

}
