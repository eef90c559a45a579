/*
 * Declares the asynchronous operations of the order module: login and SMS codes, the current user,
 * shop listing, audit and editing, version checks, organisation and city data scopes, delivery
 * details, business formats, and price rule queries and edits. Every method returns an RxJava
 * Observable, so results and failures reach the caller through the stream. Operations such as
 * auditing a shop, updating fees or changing a price rule report only a Boolean. Queries report a
 * typed response, and getLoginUser and checkVersion report a Triple of two Strings plus the
 * payload. Nearly every argument is a nullable String; checkVersion is the only method that takes
 * numbers.
 */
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
 * OrderServiceImpl implements this contract by forwarding to OrderRepository. A new method here
 * needs a matching repository call and an unwrap step that turns the repository's response into
 * the return type declared here.
 */
interface OrderService {

    /**
     * 登录
     * @param mobile 手机号
     * @param code 手机验证码
     */
    fun loginConfirm(
        mobile: String?,
        code: String?,
        deviceID: String?
    ): Observable<LoginConfirmResponse>

    /**
     * mobile is the one non-null parameter among the login calls, so a caller holding a String?
     * must resolve null before asking for a code, while loginConfirm accepts nulls.
     */
    fun sendSms(mobile: String): Observable<Boolean>

    /**
     * 获取当前用户信息
     */
    fun getLoginUser(): Observable<Triple<String, String, GetLoginUserResponse>>

    /**
     * selectKey 查询关键词
     * reviewed true for reviewed shops, false for pending ones
     * pageNo, pageSize 分页
     */
    fun selectShopList(
        selectKey: String?,
        reviewed: Boolean?,
        pageNo: String?,
        pageSize: String?
    ): Observable<SelectShopListResponse>

    /**
     * 审核门店
     */
    fun auditShop(
        shopID: String?,
        isHllShop: String?,
        hllGroupID: String?,
        hllShopID: String?,
        ownerShop: String?,
        agentUserID: String?,
        agentID: String?,
        platformShow: String?,
        basicFee: String?
    ): Observable<Boolean>

    /**
     * 查询门店信息
     * @param id 门店id
     */
    fun queryShopInfo(id: String?): Observable<QueryShopInfoResponse>

    /**
     * 更新门店信息
     * @param id 门店id
     */
    fun updateShopDetail(
        id: String?,
        platformShow: String?,
        basicFee: String?
    ): Observable<Boolean>

    /**
     * 新版本获取/检测升级版本
     * versionNo 系统版本
     */
    fun checkVersion(
        groupID: Int,
        versionNo: String,
        shopID: Int?,
        clientType: Int,
        cityID: Int?
    ): Observable<Triple<String, String, CheckVersion>>

    /**
     * Takes no arguments, so nothing identifying the session passes through this interface; the
     * result is a Boolean rather than a payload.
     */
    fun logout(): Observable<Boolean>

    /**
     * mobile and shopName are non-null but businessFormat may be null, so callers must supply the
     * first two themselves.
     */
    fun agentHelpRegister(mobile: String, shopName: String, businessFormat: String?): Observable<Boolean>

    /**
     * 获取当前用户名下所有门店id和名称
     */
    fun selectOwnerShopList(selectKey: String?): Observable<SelectOwnerShopListResponse>

    /**
     * ownerShopID is nullable and forwarded unchanged; the caller gets the
     * SearchOrgByOwnerShopIDResponse payload alone, without a code or message beside it.
     */
    fun searchOrgByOwnerShopID(ownerShopID: String?): Observable<SearchOrgByOwnerShopIDResponse>

    /**
     * IndexReq is also the request type of shop(), so one request object can be built once and
     * passed to both calls.
     */
    fun index(index: IndexReq): Observable<IndexResponse>

    /**
     * Unlike the two organisation data-scope calls, this one takes no request object, so the
     * caller chooses no filter.
     */
    fun getCityDataScope(): Observable<GetCityDataScopeResponse>

    /**
     * The request type is distinct from the one getOrgUserDataScope takes.
     */
    fun getOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq): Observable<GetOrgDataScopeResponse>

    /**
     * Uses its own request and response pair, separate from getOrgDataScope, so a change to one
     * request class does not reach the other call.
     */
    fun getOrgUserDataScope(getOrgUserDataScopeReq: GetOrgUserDataScopeReq):  Observable<GetOrgUserDataScope>

    /**
     * 获取门店详情
     */
    fun shop(index: IndexReq): Observable<ShopResponse>

    /**
     * Takes no parameters; the caller receives the QueryThirdPlatformCodeInfoRes payload as a
     * single response.
     */
    fun queryThirdPlatformCodeInfo(): Observable<QueryThirdPlatformCodeInfoRes>

    /**
     * shopID, startTime and endTime are all nullable and forwarded unchanged. Validation, if any,
     * happens further down.
     */
    fun platformShop(
        shopID: String?,
        startTime: String?,
        endTime: String?
    ): Observable<DeliveryDetailResponse>

    /**
     * Takes an untyped org.json JSONObject instead of named parameters, so the compiler cannot
     * check which fields the caller puts in it; the object goes on to the repository as is.
     */
    fun selectBusinessFormat(json: JSONObject): Observable<SelectBusinessFormatResponse>

    //福佑列表查询
    fun queryCenterShopList(
        pageNo: String?,
        pageSize: String?,
        groupId: String?,
        shopId: String?,
        handleStatus: String?,
        businessType: String?
    ): Observable<QueryCenterShopListResponse>

    //批量更新福佑基础运费
    fun updateShopBasicFee(
        groupId: String?,
        shopId: String?,
        fee: String?,
        feeType: String?,
        platformCode: String?,
        bizSrcType: String?,
        operator: String?
    ): Observable<Boolean>

    //价格规则列表页
    fun morQueryShopRulePageInfo(
        platformCode: String?,
        shopId: String?
    ): Observable<MorQueryShopRulePageInfoResponse>

    //编辑价格规则
    fun morUpdatePriceRuleInfo(
        shopId: String?,
        platformCode: String?,
        priceRuleLevel: String?,
        priceRuleType: String?,
        startValidTime: String?,
        finishValidTime: String?,
        createUser: String?,
        action: String?,
        id: String?,
        markupAmount: String?,
        status: String?,
        operator: String?,
        ruleTypeParams: String?
    ): Observable<Boolean>

    //新增价格规则（指定门店）
    fun morInsertPriceRuleInfo(
        platformCode: String?,
        priceRuleLevel: String?,
        priceRuleType: String?,
        ruleTypeParams: ArrayList<RuleParam>?,
        startValidTime: String?,
        finishValidTime: String?,
        markupType: String?,
        markupAmount: String?,
        createUser: String?,
        shopId: String?
    ): Observable<Boolean>

    //进入价格规则列表界面
    fun queryPriceRulePageInfo(
        pageNo: String?,
        pageSize: String?,
        priceRuleLevel: String?,
        priceRuleType: ArrayList<String>?,
        shopId: String?,
        platformCode: String?,
        status: ArrayList<String>?
    ): Observable<QueryPriceRulePageInfoRes>

    //关闭开启规则
    fun stopUpdatePriceRuleInfo(
        action: String?,
        status: String?,
        id: String?,
        operator: String?
    ): Observable<Boolean>

    //代理商权限
    fun queryAgentRightList(): Observable<QueryAgentRightListResponse>


}
