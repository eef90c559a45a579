package com.pelvatix.order.data.api

import c.c.a_2
import c.c.o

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
 * Endpoints grouped by back-end path prefix. Writes return a Boolean wrapper, queries return a
 * typed body, and getLoginUser uses the plain BaseRespone wrapper. Each call returns an
 * Observable, so no request is made until a subscriber arrives; callers must subscribe and handle
 * errors themselves. Paths are written out literally, so a change on the server means editing the
 * matching string here character for character.
 */
interface OrderApi {
    /**
     * 检查版本
     */
    @o(a = "sskf/client/checkVersionUpdate")
    fun checkVersion(@a_2 req: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

    /**
     * 一键注册
     */
    @o(a = "/idc/agent/v1/auth/agentHelpRegister.do")
    fun agentHelpRegister(@a_2 req: AgentHelpRegisterReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 登录
     */
    @o(a = "/auth/login.svc")
    fun authLogin(@a_2 req: AuthLoginReq): Observable<BaseHXBRespone<AuthLoginResponse>>

    /**
     * 发送验证码
     */
    @o(a = "/auth/agentSendSms.svc")
    fun sendSms(@a_2 req: SendSmsReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 短信登录
     */
    @o(a = "/auth/agentSmsLogin.svc")
    fun loginConfirm(@a_2 req: LoginConfirmReq): Observable<BaseHXBRespone<LoginConfirmResponse>>

    /**
     * 新一键登录
     */
    @o(a = "/auth/sytaRexV2.svc")
    fun sytaRex(@a_2 req: SytaRexReq): Observable<BaseHXBRespone<AuthLoginResponse>>

    /**
     * 获取登录用户
     */
    @o(a = "/idc/agent/v1/auth/getLoginUser.do")
    fun getLoginUser(): Observable<BaseRespone<GetLoginUserResponse>>

    /**
     * 接口请求： 获取机构数据权限
     */
    @o(a = "/idc/agent/v1/dataScope/getOrgDataScope.do")
    fun getOrgDataScope(@a_2 req: GetOrgDataScopeReq): Observable<BaseHXBRespone<GetOrgDataScopeResponse>>

    /**
     * 首页
     */
    @o(a = "/idc/agent/statics/v1/index.do")
    fun index(@a_2 req: IndexReq): Observable<BaseHXBRespone<IndexResponse>>

    /**
     * 平台饭店信息
     */
    @o(a = "/idc/agent/statics/v1/platform/shop.do")
    fun platformShop(@a_2 req: DeliveryDetailReq): Observable<BaseHXBRespone<DeliveryDetailResponse>>

    /**
     * 饭店列表
     */
    @o(a = "/idc/agent/statics/v1/shopList.do")
    fun shop(@a_2 req: IndexReq): Observable<BaseHXBRespone<ShopResponse>>

    /**
     * 接口请求： 根据城市Id 获取机构数据权限
     */
    @o(a = "/idc/agent/v1/dataScope/getCityDataScope.do")
    fun getCityDataScope(@a_2 req: GetCityDataReq): Observable<BaseHXBRespone<GetCityDataScopeResponse>>

    /**
     * 退出登录
     */
    @o(a = "/idc/agent/v1/auth/logout.do")
    fun logout(): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 查询主商户权限
     */
    @o(a = "/idc/right/v1/user/queryAgentRightMenu.do")
    fun queryAgentRightList(): Observable<BaseHXBRespone<QueryAgentRightListResponse>>

    /**
     * 分销相关
     * 配送单位Id
     */
    @o(a = "/idc/distribution/config/v1/queryCenterShopList.do")
    fun queryCenterShopList(@a_2 req: QueryCenterShopListReq): Observable<BaseHXBRespone<QueryCenterShopListResponse>>

    /**
     * 分销参数批量设置
     */
    @o(a = "/idc/distribution/config/v1/morInsertPriceRuleInfo.do")
    fun morInsertPriceRuleInfo(@a_2 req: MorInsertPriceRuleInfoReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 批量停用，停起用接口
     */
    @o(a = "/idc/distribution/config/v1//morUpdatePriceRuleInfo.do")
    fun stopUpdatePriceRuleInfo(@a_2 req: StopPriceRulePageInfoReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * Paged query of per-shop rules under the distribution config prefix. It reads the same rule
     * data that morInsertPriceRuleInfo, updateShopBasicFee and stopUpdatePriceRuleInfo write, so
     * after any of those succeed this call should be run again to refresh the list.
     */
    @o(a = "/idc/distribution/config/v1/morQueryShopRulePageInfo.do")
    fun morQueryShopRulePageInfo(@a_2 req: MorQueryShopRulePageInfoReq): Observable<BaseHXBRespone<MorQueryShopRulePageInfoResponse>>

    /**
     * 分销基本参数设置
     */
    @o(a = "/idc/distribution/config/v1/updateShopBasicFee.do")
    fun updateShopBasicFee(@a_2 req: UpdateShopBasicFeeReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * User-level data scope, sent as agent IDs. getOrgDataScope is the sibling call and filters by
     * city IDs instead; the two requests are not interchangeable even though both sit under the
     * dataScope path.
     */
    @o(a = "/idc/agent/v1/dataScope/getOrgUserDataScope.do")
    fun getOrgUserDataScope(@a_2 req: GetOrgUserDataScopeReq): Observable<BaseHXBRespone<GetOrgUserDataScope>>

    /**
     * 分销参数设置
     */
    @o(a = "/idc/distribution/config/v1/queryPriceRulePageInfo.do")
    fun queryPriceRulePageInfo(@a_2 req: QueryPriceRulePageInfoReq): Observable<BaseHXBRespone<QueryPriceRulePageInfoRes>>

    /**
     * 查询城市级三方平台Code列表
     */
    @o(a = "/idc/distribution/manage/v1/platform/queryThirdPlatformCodeInfo.do")
    fun queryThirdPlatformCodeInfo(): Observable<BaseHXBRespone<QueryThirdPlatformCodeInfoRes>>

    /**
     * 饭店查询
     */
    @o(a = "/idc/agent/v1/review/selectShopList.do")
    fun selectShopList(@a_2 req: SelectShopListReq): Observable<BaseHXBRespone<SelectShopListResponse>>

    /**
     * Writes shop details under the review path and only reports success as a Boolean. Callers
     * that need the saved values must fetch them again with queryShopInfo.
     */
    @o(a = "/idc/agent/v1/review/updateShopDetail.do")
    fun updateShopDetail(@a_2 req: UpdateShopDetailReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * 查询商户列表
     */
    @o(a = "/idc/agentMor/v1/auth/selectOwnerShopList.do")
    fun selectOwnerShopList(@a_2 req: SelectOwnerShopListReq): Observable<BaseHXBRespone<SelectOwnerShopListResponse>>

    /**
     * Takes the owner shop chosen from selectOwnerShopList and returns its organisations, so it is
     * expected to run after that list call.
     */
    @o(a = "/idc/agentMor/v1/auth/searchOrgByOwnerShopID.do")
    fun searchOrgByOwnerShopID(@a_2 req: SearchOrgByOwnerShopIDReq): Observable<BaseHXBRespone<SearchOrgByOwnerShopIDResponse>>

    /**
     * Review action on a shop. The result carries only a Boolean, so callers should refresh the
     * shop with selectShopList or queryShopInfo to see the new status.
     */
    @o(a = "/idc/agent/v1/review/auditShop.do")
    fun auditShop(@a_2 req: AuditShopReq): Observable<BaseHXBBooleanRespone<Boolean>>

    /**
     * Loads a single shop under the review path; this is the detail view for entries returned by
     * selectShopList.
     */
    @o(a = "/idc/agent/v1/review/queryShopInfo.do")
    fun queryShopInfo(@a_2 req: QueryShopInfoReq): Observable<BaseHXBRespone<QueryShopInfoResponse>>

    /**
     * 查询业态
     */
    @o(a = "/idc/agentMor/v1/shop/selectBusinessFormat.do ")
    fun selectBusinessFormat(@a_2 req: CommonReq): Observable<BaseHXBRespone<SelectBusinessFormatResponse>>
}
