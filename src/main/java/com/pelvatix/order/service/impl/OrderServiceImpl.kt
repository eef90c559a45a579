/*
 * Implements OrderService by handing each call to an injected OrderRepository, with the same
 * arguments in the same order. The repository's Observable then passes through one of four unwrap
 * extensions from the base rx package. unwrapDataResponse serves methods that return a typed
 * payload, and unwrapBooleanResponse serves those that return a Boolean. The two Triple-returning
 * methods use unwrapResponse or unwrapVersionResponse, which keep the whole envelope, then map it
 * through a private mapper class. No method here subscribes, caches or keeps state beyond the
 * repository reference.
 */
package com.pelvatix.order.service.impl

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
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.rx.unwrapBooleanResponse
import com.pelvatix.base.rx.unwrapDataResponse
import com.pelvatix.base.rx.unwrapResponse
import com.pelvatix.base.rx.unwrapVersionResponse
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.order.data.respository.OrderRepository
import com.pelvatix.order.service.OrderService
import com.pelvatix.provider.common.data.CheckVersion
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList
import javax.inject.Inject
import org.json.JSONObject

/**
 * Every override passes its arguments on untouched. Nulls, empty strings and page values are
 * neither checked nor defaulted here, so any validation belongs to callers or to code below the
 * repository.
 */
class OrderServiceImpl : OrderService {

    /**
     * Because this is lateinit and set by field injection, reading it before the injector runs
     * throws UninitializedPropertyAccessException. Every method below therefore needs injection to
     * have happened first.
     */
    @Inject
    lateinit var repository: OrderRepository

    override fun loginConfirm(mobile: String?, code: String?, deviceID: String?): Observable<LoginConfirmResponse> {
        // unwrapDataResponse leaves only the LoginConfirmResponse payload in the stream, so the
        // envelope's code and message are not passed on, unlike in getLoginUser.
        return repository.loginConfirm(mobile, code, deviceID)
            .unwrapDataResponse()
    }

    override fun sendSms(mobile: String): Observable<Boolean> {
        return repository.sendSms(mobile)
            .unwrapBooleanResponse()
    }

    override fun getLoginUser(): Observable<Triple<String, String, GetLoginUserResponse>> {
        // unwrapResponse has to leave the full BaseRespone envelope in the stream, because the
        // LoginUserMapper used in map takes BaseRespone<GetLoginUserResponse>. That is how the
        // code and message reach the caller alongside the user data.
        return repository.getLoginUser()
            .unwrapResponse()
            .map(LoginUserMapper())
    }

    /**
     * Arguments go through in interface order. A null reviewed is forwarded, not defaulted.
     */
    override fun selectShopList(selectKey: String?, reviewed: Boolean?, pageNo: String?, pageSize: String?): Observable<SelectShopListResponse> {
        return repository.selectShopList(selectKey, reviewed, pageNo, pageSize)
            .unwrapDataResponse()
    }

    override fun auditShop(shopID: String?, isHllShop: String?, hllGroupID: String?, hllShopID: String?, ownerShop: String?, agentUserID: String?, agentID: String?, platformShow: String?, basicFee: String?): Observable<Boolean> {
        // All nine arguments are String? and passed by position, so a reordering here or in the
        // repository signature would still compile while swapping values such as hllGroupID and
        // hllShopID.
        return repository.auditShop(shopID, isHllShop, hllGroupID, hllShopID, ownerShop, agentUserID, agentID, platformShow, basicFee)
            .unwrapBooleanResponse()
    }

    override fun queryShopInfo(id: String?): Observable<QueryShopInfoResponse> {
        return repository.queryShopInfo(id)
            .unwrapDataResponse()
    }

    override fun updateShopDetail(id: String?, platformShow: String?, basicFee: String?): Observable<Boolean> {
        return repository.updateShopDetail(id, platformShow, basicFee)
            .unwrapBooleanResponse()
    }

    override fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?): Observable<Triple<String, String, CheckVersion>> {
        // The Int and nullable Int arguments pass straight through. unwrapVersionResponse keeps
        // the BaseVersionRespone envelope, which CheckVersionMapper needs in order to read
        // resultcode and resultmsg.
        return repository.checkVersion(groupID, versionNo, shopID, clientType, cityID)
            .unwrapVersionResponse()
            .map(CheckVersionMapper())
    }

    override fun logout(): Observable<Boolean> {
        return repository.logout()
            .unwrapBooleanResponse()
    }

    override fun agentHelpRegister(mobile: String, shopName: String, businessFormat: String?): Observable<Boolean> {
        return repository.agentHelpRegister(mobile, shopName, businessFormat)
            .unwrapBooleanResponse()
    }


    override fun selectOwnerShopList(selectKey: String?): Observable<SelectOwnerShopListResponse> {
        return repository.selectOwnerShopList(selectKey)
            .unwrapDataResponse()
    }

    override fun searchOrgByOwnerShopID(ownerShopID: String?): Observable<SearchOrgByOwnerShopIDResponse> {
        return repository.searchOrgByOwnerShopID(ownerShopID)
            .unwrapDataResponse()
    }

    override fun index(index: IndexReq): Observable<IndexResponse> {
        // shop() below takes the same IndexReq; the two differ only in the repository call and the
        // payload type they return.
        return repository.index(index)
            .unwrapDataResponse()
    }

    override fun getCityDataScope(): Observable<GetCityDataScopeResponse> {
        return repository.getCityDataScope()
            .unwrapDataResponse()
    }

    override fun getOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq): Observable<GetOrgDataScopeResponse> {
        // getOrgDataScope and getOrgUserDataScope mirror each other: each takes its own request
        // object and yields its own payload type through unwrapDataResponse.
        return repository.getOrgDataScope(getOrgDataScopeReq)
            .unwrapDataResponse()
    }

    override fun getOrgUserDataScope(getOrgUserDataScopeReq: GetOrgUserDataScopeReq): Observable<GetOrgUserDataScope> {
        return repository.getOrgUserDataScope(getOrgUserDataScopeReq)
            .unwrapDataResponse()
    }

    override fun shop(index: IndexReq): Observable<ShopResponse> {
        return repository.shop(index)
            .unwrapDataResponse()
    }

    override fun platformShop(
        shopID: String?,
        startTime: String?,
        endTime: String?
    ): Observable<DeliveryDetailResponse> {
        return repository.platformShop(shopID, startTime, endTime)
            .unwrapDataResponse()
    }

    override fun queryThirdPlatformCodeInfo(): Observable<QueryThirdPlatformCodeInfoRes> {
        return repository.queryThirdPlatformCodeInfo()
            .unwrapDataResponse()
    }

    override fun selectBusinessFormat(json: JSONObject): Observable<SelectBusinessFormatResponse> {
        // The JSONObject reference is handed on as received, so fields the caller left out are not
        // filled in here.
        return repository.selectBusinessFormat(json)
            .unwrapDataResponse()
    }

    /**
     * pageNo and pageSize are Strings, so their numeric format is the caller's job. A null page
     * value is forwarded unchanged.
     */
    override fun queryCenterShopList(
        pageNo: String?,
        pageSize: String?,
        groupId: String?,
        shopId: String?,
        handleStatus: String?,
        businessType: String?
    ): Observable<QueryCenterShopListResponse> {
        return repository.queryCenterShopList(
            pageNo,
            pageSize,
            groupId,
            shopId,
            handleStatus,
            businessType
        )
                .unwrapDataResponse()
    }


    override fun updateShopBasicFee(
        groupId: String?,
        shopId: String?,
        fee: String?,
        feeType: String?,
        platformCode: String?,
        bizSrcType: String?,
        operator: String?
    ): Observable<Boolean> {
        // Seven String? arguments are forwarded by position; fee and feeType sit next to each
        // other, so their order must match the repository signature exactly.
        return repository.updateShopBasicFee(
            groupId,
            shopId,
            fee,
            feeType,
            platformCode,
            bizSrcType,
            operator
        )
                .unwrapBooleanResponse()
    }
   //价格规则列表
    override fun morQueryShopRulePageInfo(
        platformCode: String?,
        shopId: String?
    ): Observable<MorQueryShopRulePageInfoResponse> {

        // platformCode comes before shopId here, which is the reverse of the first two parameters
        // of morUpdatePriceRuleInfo, so callers passing by position must watch the order.
        return repository.morQueryShopRulePageInfo(
            platformCode,
            shopId
        )
                .unwrapDataResponse()
    }
    //编辑价格规则
    override fun morUpdatePriceRuleInfo(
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
    ): Observable<Boolean> {
        // ruleTypeParams is a single String here, whereas morInsertPriceRuleInfo takes a list of
        // RuleParam. Whatever form the update's rule parameters take is produced by the caller and
        // passed on unchanged.
        return repository.morUpdatePriceRuleInfo(
            shopId,
            platformCode,
            priceRuleLevel,
            priceRuleType,
            startValidTime,
            finishValidTime,
            createUser,
            action,
            id,
            markupAmount,
            status,
            operator,
            ruleTypeParams
        )
                .unwrapBooleanResponse()
    }

    //新增价格规则
    override fun morInsertPriceRuleInfo(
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
    ): Observable<Boolean> {
        // Insert accepts markupType, which morUpdatePriceRuleInfo lacks, while update carries
        // action, id, status and operator, which insert lacks.
        return repository.morInsertPriceRuleInfo(
            platformCode,
            priceRuleLevel,
            priceRuleType,
            ruleTypeParams,
            startValidTime,
            finishValidTime,
            markupType,
            markupAmount,
            createUser,
            shopId
        )
                .unwrapBooleanResponse()
    }

    /**
     * The two lists may be null and are forwarded as given.
     */
    override fun queryPriceRulePageInfo(
        pageNo: String?,
        pageSize: String?,
        priceRuleLevel: String?,
        priceRuleType: ArrayList<String>?,
        shopId: String?,
        platformCode: String?,
        status: ArrayList<String>?
    ): Observable<QueryPriceRulePageInfoRes> {
        // priceRuleLevel is a single String while priceRuleType and status are lists, so only
        // those two filters accept several values in one query.
        return repository.queryPriceRulePageInfo(
            pageNo,
            pageSize,
            priceRuleLevel,
            priceRuleType,
            shopId,
            platformCode,
            status
        )
                .unwrapDataResponse()
    }

    //关闭开启规则
    override fun stopUpdatePriceRuleInfo(
        action: String?,
        status: String?,
        id: String?,
        operator: String?
    ): Observable<Boolean> {
        // Sends only the action, status, id and operator values that morUpdatePriceRuleInfo also
        // carries, without any of the rule fields.
        return repository.stopUpdatePriceRuleInfo(
            action,
            status,
            id,
            operator
        )
                .unwrapBooleanResponse()
    }

    //代理商权限
    override fun queryAgentRightList(): Observable<QueryAgentRightListResponse> {
        // Takes nothing, so whose rights are listed is not chosen at this level.
        return repository.queryAgentRightList()
                .unwrapDataResponse()
    }

    /**
     * Holds no fields; getLoginUser creates a fresh instance on each call.
     */
    private class LoginUserMapper : Function<BaseRespone<GetLoginUserResponse>, Triple<String, String, GetLoginUserResponse>> {

        override fun apply(response: BaseRespone<GetLoginUserResponse>): Triple<String, String, GetLoginUserResponse> {

            // The order is code, message, data. For an envelope with code c, message m and payload
            // p, the caller gets Triple(c, m, p) and reads the code from first.
            return Triple(response.code, response.message, response.data)

        }
    }

    /**
     * The version envelope names its fields resultcode and resultmsg, and this mapper puts them in
     * the first and second positions, the same places LoginUserMapper puts code and message, so
     * callers can read both Triples alike.
     */
    private class CheckVersionMapper : Function<BaseVersionRespone<CheckVersion>, Triple<String, String, CheckVersion>> {

        override fun apply(response: BaseVersionRespone<CheckVersion>): Triple<String, String, CheckVersion> {

            return Triple(response.resultcode, response.resultmsg, response.data)

        }
    }

}
