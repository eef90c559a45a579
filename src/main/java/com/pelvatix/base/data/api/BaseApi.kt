/*
 * Retrofit service calls to the back end, each a POST with a JSON body that returns an RxJava
 * Observable of the wrapped response.
 */
package com.pelvatix.base.data.api

import com.pelvatix.base.data.net.request.SytaRexReq
import com.pelvatix.base.data.net.request.QueryShopDepartmentReq
import com.pelvatix.base.data.net.response.AuthLoginResponse
import com.pelvatix.base.data.net.response.QueryShopDepartmentResponse
import com.pelvatix.base.data.protocol.BaseHXBRespone
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * ModuleName: com.pelvatix.base.data.api
 */
interface BaseApi {

    /**
     * The leading slash makes Retrofit resolve these paths from the host root, dropping any path
     * that the base URL carries.
     */
    @POST("/auth/agentSytaRex.svc")
    fun sytaRex(@Body req : SytaRexReq): Observable<BaseHXBRespone<AuthLoginResponse>>
    @POST("/shopapi/queryShopDepartment.svc")
    fun queryShopDepartment(@Body req : QueryShopDepartmentReq): Observable<BaseHXBRespone<QueryShopDepartmentResponse>>

}
