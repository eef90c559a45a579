/*
 * Declares the Retrofit endpoints the order module calls, covering sign-in and SMS login, the
 * version check, data-scope lookups, home and shop statistics, distribution pricing rules, and
 * shop review and owner lookups. Every method is a POST. Where a method takes a request object,
 * Retrofit's converter turns it into the body. Each call is returned as an RxJava 2 Observable
 * that sends nothing until subscribed, so callers choose schedulers and handle errors there.
 * Results come wrapped in envelope types: BaseHXBBooleanRespone for Boolean results,
 * BaseHXBRespone for most queries, BaseRespone for the login user and BaseVersionRespone for the
 * version check.
 */
package com.pelvatix.order.data.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.pelvatix.base.data.net.request.AuditShopReq
import com.pelvatix.base.data.net.request.DeliveryDetailReq
import com.pelvatix.base.data.net.request.MorInsertPriceRuleInfoReq
import com.pelvatix.base.data.net.request.MorQueryShopRulePageInfoReq
import com.pelvatix.base.data.net.request.MorUpdatePriceRuleInfoReq
import com.pelvatix.base.data.net.request.SytaRexReq
import com.pelvatix.base.data.net.request.QueryCenterShopListReq
import com.pelvatix.base.data.net.request.QueryPriceRulePageInfoReq
import com.pelvatix.base.data.net.request.QueryShopInfoReq
import com.pelvatix.base.data.net.request.SearchOrgByOwnerShopIDReq
import com.pelvatix.base.data.net.request.SelectOwnerShopListReq
import com.pelvatix.base.data.net.request.SelectShopListReq
import com.pelvatix.base.data.net.request.StopPriceRulePageInfoReq
import com.pelvatix.base.data.net.request.UpdateShopBasicFeeReq
import com.pelvatix.base.data.net.request.UpdateShopDetailReq
import com.pelvatix.base.data.net.response.AuthLoginResponse
import com.pelvatix.base.data.net.response.DeliveryDetailResponse
import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.data.net.response.LoginConfirmResponse
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.data.net.response.QueryCenterShopListResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.data.protocol.BaseHXBBooleanRespone
import com.pelvatix.base.data.protocol.BaseHXBRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.data.protocol.request.CommonReq
import com.pelvatix.order.data.protocol.request.AgentHelpRegisterReq
import com.pelvatix.order.data.protocol.request.AuthLoginReq
import com.pelvatix.order.data.protocol.request.GetCityDataReq
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.request.LoginConfirmReq
import com.pelvatix.order.data.protocol.request.SendSmsReq
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq

import io.reactivex.Observable

/**
 * Retrofit builds the implementation at runtime through Retrofit.create, and the Observable return
 * type only works if an RxJava 2 call adapter factory is registered on that Retrofit instance.
 * Paths that begin with "/" resolve against the root of the base URL's host and drop any path the
 * base URL carries. checkVersion has no leading slash, so its path is appended to the base URL's
 * own path. getLoginUser, logout, queryAgentRightList and queryThirdPlatformCodeInfo take no
 * parameters, so they send no data from the caller.
 */
interface OrderApi {
    /**
     * 检查版本
     */
    @POST("sskf/client/checkVersionUpdate")
    fun checkVersion(@Body req: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

    /**
     * 一键注册
     */
    @POST("/idc/agent/v1/auth/agentHelpRegister.do")
    fun agentHelpRegister(@Body req: AgentHelpRegisterReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 登录
     */
    @POST("/auth/login.svc")
    fun authLogin(@Body req: AuthLoginReq): Observable<BaseHXBRespone<AuthLoginResponse>>

    /**
     * 发送验证码
     */
    @POST("/auth/agentSendSms.svc")
    fun sendSms(@Body req: SendSmsReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 短信登录
     */
    @POST("/auth/agentSmsLogin.svc")
    fun loginConfirm(@Body req: LoginConfirmReq): Observable<BaseHXBRespone<LoginConfirmResponse>>

    /**
     * 新一键登录
     */
    @POST("/auth/sytaRexV2.svc")
    fun sytaRex(@Body req: SytaRexReq): Observable<BaseHXBRespone<AuthLoginResponse>>

    /**
     * 获取登录用户
     */
    @POST("/idc/agent/v1/auth/getLoginUser.do")
    fun getLoginUser(): Observable<BaseRespone<GetLoginUserResponse>>

    /**
     * 接口请求： 获取机构数据权限
     */
    @POST("/idc/agent/v1/dataScope/getOrgDataScope.do")
    fun getOrgDataScope(@Body req: GetOrgDataScopeReq): Observable<BaseHXBRespone<GetOrgDataScopeResponse>>

    /**
     * 首页
     */
    @POST("/idc/agent/statics/v1/index.do")
    fun index(@Body req: IndexReq): Observable<BaseHXBRespone<IndexResponse>>

    /**
     * 平台饭店信息
     */
    @POST("/idc/agent/statics/v1/platform/shop.do")
    fun platformShop(@Body req: DeliveryDetailReq): Observable<BaseHXBRespone<DeliveryDetailResponse>>

    /**
     * 饭店列表
     */
    @POST("/idc/agent/statics/v1/shopList.do")
    fun shop(@Body req: IndexReq): Observable<BaseHXBRespone<ShopResponse>>

    /**
     * 接口请求： 根据城市Id 获取机构数据权限
     */
    @POST("/idc/agent/v1/dataScope/getCityDataScope.do")
    fun getCityDataScope(@Body req: GetCityDataReq): Observable<BaseHXBRespone<GetCityDataScopeResponse>>

    /**
     * 退出登录
     */
    @POST("/idc/agent/v1/auth/logout.do")
    fun logout(): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 查询主商户权限
     */
    @POST("/idc/right/v1/user/queryAgentRightMenu.do")
    fun queryAgentRightList(): Observable<BaseHXBRespone<QueryAgentRightListResponse>>

    /**
     * 分销相关
     * 配送单位Id
     */
    @POST("/idc/distribution/config/v1/queryCenterShopList.do")
    fun queryCenterShopList(@Body req: QueryCenterShopListReq): Observable<BaseHXBRespone<QueryCenterShopListResponse>>

    /**
     * 分销参数批量设置
     */
    @POST("/idc/distribution/config/v1/morInsertPriceRuleInfo.do")
    fun morInsertPriceRuleInfo(@Body req: MorInsertPriceRuleInfoReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 批量停用，停起用接口
     */
    @POST("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do")
    fun stopUpdatePriceRuleInfo(@Body req: StopPriceRulePageInfoReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 修改加价规则
     */
    @POST("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do")
    fun morUpdatePriceRuleInfo(@Body req: MorUpdatePriceRuleInfoReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * Posts a MorQueryShopRulePageInfoReq to the distribution config group and emits a
     * MorQueryShopRulePageInfoResponse inside BaseHXBRespone. It shares that path group with the
     * insert, update and basic-fee calls, which only report a Boolean.
     */
    @POST("/idc/distribution/config/v1/morQueryShopRulePageInfo.do")
    fun morQueryShopRulePageInfo(@Body req: MorQueryShopRulePageInfoReq): Observable<BaseHXBRespone<MorQueryShopRulePageInfoResponse>>

    /**
     * 分销基本参数设置
     */
    @POST("/idc/distribution/config/v1/updateShopBasicFee.do")
    fun updateShopBasicFee(@Body req: UpdateShopBasicFeeReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * Third of the dataScope lookups, alongside getOrgDataScope and getCityDataScope. Its
     * GetOrgUserDataScopeReq may carry a null agentIDList, and the payload comes back as
     * GetOrgUserDataScope inside BaseHXBRespone.
     */
    @POST("/idc/agent/v1/dataScope/getOrgUserDataScope.do")
    fun getOrgUserDataScope(@Body req: GetOrgUserDataScopeReq): Observable<BaseHXBRespone<GetOrgUserDataScope>>

    /**
     * 分销参数设置
     */
    @POST("/idc/distribution/config/v1/queryPriceRulePageInfo.do")
    fun queryPriceRulePageInfo(@Body req: QueryPriceRulePageInfoReq): Observable<BaseHXBRespone<QueryPriceRulePageInfoRes>>

    /**
     * 查询城市级三方平台Code列表
     */
    @POST("/idc/distribution/manage/v1/platform/queryThirdPlatformCodeInfo.do")
    fun queryThirdPlatformCodeInfo(): Observable<BaseHXBRespone<QueryThirdPlatformCodeInfoRes>>

    /**
     * 饭店查询
     */
    @POST("/idc/agent/v1/review/selectShopList.do")
    fun selectShopList(@Body req: SelectShopListReq): Observable<BaseHXBRespone<SelectShopListResponse>>

    /**
     * Write call in the review path group that includes selectShopList, auditShop and
     * queryShopInfo. It returns only a Boolean envelope, so callers need a separate query such as
     * queryShopInfo to see the stored details.
     */
    @POST("/idc/agent/v1/review/updateShopDetail.do")
    fun updateShopDetail(@Body req: UpdateShopDetailReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 查询商户列表
     */
    @POST("/idc/agentMor/v1/auth/selectOwnerShopList.do")
    fun selectOwnerShopList(@Body req: SelectOwnerShopListReq): Observable<BaseHXBRespone<SelectOwnerShopListResponse>>

    /**
     * Sits in the agentMor auth group with selectOwnerShopList. It takes a
     * SearchOrgByOwnerShopIDReq and emits a SearchOrgByOwnerShopIDResponse inside BaseHXBRespone.
     */
    @POST("/idc/agentMor/v1/auth/searchOrgByOwnerShopID.do")
    fun searchOrgByOwnerShopID(@Body req: SearchOrgByOwnerShopIDReq): Observable<BaseHXBRespone<SearchOrgByOwnerShopIDResponse>>

    /**
     * Review call that posts an AuditShopReq and reports its outcome through
     * BaseHXBBooleanRespone. It has no separate payload type, unlike the query calls beside it.
     */
    @POST("/idc/agent/v1/review/auditShop.do")
    fun auditShop(@Body req: AuditShopReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * Review-group query taking a QueryShopInfoReq; the shop data comes back as
     * QueryShopInfoResponse inside BaseHXBRespone.
     */
    @POST("/idc/agent/v1/review/queryShopInfo.do")
    fun queryShopInfo(@Body req: QueryShopInfoReq): Observable<BaseHXBRespone<QueryShopInfoResponse>>

    /**
     * 查询业态
     */
    @POST("/idc/agentMor/v1/shop/selectBusinessFormat.do ")
    fun selectBusinessFormat(@Body req: CommonReq): Observable<BaseHXBRespone<SelectBusinessFormatResponse>>
}
