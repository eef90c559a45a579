package com.pelvatix.hjddelegate.data.api

import com.pelvatix.base.data.protocol.BaseHXBBooleanRespone
import com.pelvatix.base.data.protocol.BaseHXBRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.NewSettle
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Endpoints of the app shell: version check, settle information and logout.
 */
interface CheckVersionApi {
    /**
     * 检查版本
     */
    @POST("sskf/client/checkVersionUpdate")
    fun checkVersion(@Body req: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

    /**
     * 获取结算信息
     */
    @POST("/idc/agent/v1/settle/getSettleInfo.do")
    fun getSettleInfo(): Observable<BaseHXBRespone<NewSettle>>

    /**
     * 退出登录
     */
    @POST("/idc/agent/v1/auth/logout.do")
    fun logout(): Observable<BaseHXBBooleanRespone<Boolean>>
}
