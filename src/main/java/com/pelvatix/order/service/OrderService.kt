package com.pelvatix.order.service

import com.pelvatix.base.data.net.request.RuleParam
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
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.provider.common.data.CheckVersion
import io.reactivex.Observable
import java.util.ArrayList
import org.json.JSONObject

/**
 * Contract for the order module's remote calls. Every method returns a cold RxJava Observable, so
 * nothing is sent until a subscriber attaches. Each new subscription issues the request again.
 */
interface OrderService {

    /**
     * 登录
     * @param mobilePhone 手机号
     * @param identifyCode 手机验证码
     */
    fun loginConfirm(
        sourceChannel: String?,
        mobilePhone: String?,
        identifyCode: String?
    ): Observable<LoginConfirmResponse>

    /**
     * Returns a Boolean result instead of a payload. Callers should treat the emitted value as the
     * server's verdict, not as proof that an SMS arrived.
     */
    fun sendSms(mobile: String): Observable<Boolean>

    /**
     * 获取当前用户信息
     */
    fun getLoginUser(): Observable<Triple<String, String, GetLoginUserResponse>>

    /**
     * sourceChannel 用户来源渠道
     * isCurrentOrg 是否只查询当前集团
     * queryTxt 查询关键词
     * shopName 门店名称
     */
    fun selectShopList(
        sourceChannel: String?,
        isCurrentOrg: Boolean?,
        queryTxt: String?,
        shopName: String?
    ): Observable<SelectShopListResponse>

    /**
     * 审核门店
     * @param auditDeliveryScope 配送范围
    @param auditDeliveryTimeSlot 配送时段
    @param auditOperatingPeriod 营业时段
    @param auditShopCapacity 门店运力
    @param auditConfirmTxt 是否确认
    @param shopInfo 门店参数
    @param sourceChannel 用户来源渠道
    @param modifyReason 拒绝原因
    @param shopCertificationId 门店认证ID
     */
    fun auditShop(
        auditDeliveryScope: String?,
        auditDeliveryTimeSlot: String?,
        auditOperatingPeriod: String?,
        auditShopCapacity: String?,
        auditConfirmTxt: String?,
        shopInfo: String?,
        sourceChannel: String?,
        modifyReason: String?,
        shopCertificationId: String?
    ): Observable<Boolean>

    /**
     * 查询shopCertificationId
     * @param queryTxt 查询关键字
     */
    fun queryShopInfo(queryTxt: String?): Observable<QueryShopInfoResponse>

    /**
     * 更新shopCertificationId
     * @param shopCertificationId
     * @param operationType 操作类型
     * @param shopInfo 门店参数
     */
    fun updateShopDetail(
        shopCertificationId: String?,
        operationType: String?,
        shopInfo: String?
    ): Observable<Boolean>

    /**
     * 新版本获取/检测升级版本
     * os 客户端
     * versionNo 系统版本
     * applicationCode 应用号
     * merchantID
     * shopID
     */
    fun checkVersion(
        os: Int,
        versionNo: String,
        applicationCode: Int?,
        merchantId: Int,
        shopId: Int?
    ): Observable<Triple<String, String, CheckVersion>>

    /**
     * Like the other Boolean calls, the result arrives on the stream. A failure may surface as an
     * emitted false or as an error, depending on the unwrapping, so subscribers should handle
     * both.
     */
    fun logout(): Observable<Boolean>

    /**
     * mobile and shopName are non-null but useID may be null, so callers must supply the first two
     * themselves.
     */
    fun agentHelpRegister(mobile: String, shopName: String, useID: String?): Observable<Boolean>

    /**
     * 获取当前用户名下所有门店id和名称
     */
    fun selectOwnerShopList(ownerType: String?): Observable<SelectOwnerShopListResponse>

    /**
     * The single ID is passed through untouched, and a null ID is forwarded as is.
     */
    fun searchOrgByOwnerShopID(ownerShopID: String?): Observable<SearchOrgByOwnerShopIDResponse>

    /**
     * Takes the whole IndexReq object rather than separate fields. The same request type also
     * drives shop(), so changing it affects both calls.
     */
    fun index(index: IndexReq): Observable<IndexResponse>

    /**
     * Takes no arguments, so the scope returned depends only on the session the repository sends.
     */
    fun getCityDataScope(): Observable<GetCityDataScopeResponse>

    /**
     * The request type is distinct from the one getOrgUserDataScope takes, even though the
     * implementation's parameter name is the same.
     */
    fun getOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq): Observable<GetOrgDataScopeResponse>

    /**
     * Uses GetOrgUserDataScopeReq, not GetOrgDataScopeReq. Do not swap the two request types when
     * calling.
     */
    fun getOrgUserDataScope(getOrgDataScopeReq: GetOrgUserDataScopeReq):  Observable<GetOrgUserDataScope>

    /**
     * 获取门店详情
     */
    fun shop(index: IndexReq): Observable<ShopResponse>

    /**
     * Takes no arguments and returns the platform code table as one response object.
     */
    fun queryThirdPlatformCodeInfo(): Observable<QueryThirdPlatformCodeInfoRes>

    /**
     * platformShopId, business and useId are all nullable and forwarded unchanged. Validation, if
     * any, happens further down.
     */
    fun platformShop(
        platformShopId: String?,
        business: String?,
        useId: String?
    ): Observable<DeliveryDetailResponse>

    /**
     * The body is a raw org.json JSONObject, so the compiler checks none of its keys. Callers must
     * build the exact fields the server expects.
     */
    fun selectBusinessFormat(json: JSONObject): Observable<SelectBusinessFormatResponse>

    //福佑列表查询
    fun queryCenterShopList(
        accessToken: String?,
        pageIndex: String?,
        queryTxt: String?,
        sourceChannel: String?,
        loginId: String?,
        pageSize: String?
    ): Observable<QueryCenterShopListResponse>

    //批量更新福佑基础运费
    fun updateShopBasicFee(
        accessToken: String?,
        shopIds: String?,
        basicFee: String?,
        basicDistance: String?,
        extraFee: String?,
        isFixedPrice: String?,
        appId: String?
    ): Observable<Boolean>

    //价格规则列表页
    fun morQueryShopRulePageInfo(
        sourceChannel: String?,
        queryTxt: String?
    ): Observable<MorQueryShopRulePageInfoResponse>

    //编辑价格规则
    fun morUpdatePriceRuleInfo(
        ruleName: String?,
        ruleType: String?,
        shopId: String?,
        ruleJson: String?,
        accessToken: String?,
        updateShopId: String?,
        updateRuleId: String?,
        driverFee: String?,
        specialFee: String?,
        rivalTakeoutDriverFee: String?,
        rivalTakeoutShopId: String?,
        appId: String?,
        categoryId: String?
    ): Observable<Boolean>

    //新增价格规则（指定门店）
    fun morInsertPriceRuleInfo(
        ruleName: String?,
        ruleType: String?,
        accessToken: String?,
        ruleJson: ArrayList<RuleParam>?,
        updateShopId: String?,
        updateRuleId: String?,
        driverFee: String?,
        specialFee: String?,
        rivalTakeoutDriverFee: String?,
        rivalTakeoutShopId: String?
    ): Observable<Boolean>

    //进入价格规则列表界面
    fun queryPriceRulePageInfo(
        accessToken: String?,
        pageSize: String?,
        pageIndex: String?,
        orderBySearchList: ArrayList<String>?,
        searchFilter: String?,
        isUserQuery: String?,
        ruleTypeSearchList: ArrayList<String>?
    ): Observable<QueryPriceRulePageInfoRes>

    //关闭开启规则
    fun stopUpdatePriceRuleInfo(
        accessToken: String?,
        updateShopId: String?,
        updateRuleId: String?,
        updateBatch: String?
    ): Observable<Boolean>

    //代理商权限
    fun queryAgentRightList(): Observable<QueryAgentRightListResponse>


}
