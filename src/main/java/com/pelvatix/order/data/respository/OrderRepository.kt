/*
 * Wraps the app's remote calls in one repository: each method packs its arguments into a request
 * object, gets an OrderApi proxy from a Retrofit factory and returns that endpoint's Observable
 * unchanged. Data goes one way, from caller arguments to request object to API method, and replies
 * come back only through the returned Observable. No method reads or writes shared state in this
 * class, and no method needs another to be called first. One method uses
 * RetrofitFactory2.getLazyInstance(), and every other method uses RetrofitFactory.instance. None
 * of them handle errors here.
 */
package com.pelvatix.order.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.net.request.AuditShopReq
import com.pelvatix.base.data.net.request.DeliveryDetailReq
import com.pelvatix.base.data.net.request.MorInsertPriceRuleInfoReq
import com.pelvatix.base.data.net.request.MorQueryShopRulePageInfoReq
import com.pelvatix.base.data.net.request.MorUpdatePriceRuleInfoReq
import com.pelvatix.base.data.net.request.SytaRexReq
import com.pelvatix.base.data.net.request.QueryCenterShopListReq
import com.pelvatix.base.data.net.request.QueryPriceRulePageInfoReq
import com.pelvatix.base.data.net.request.QueryShopInfoReq
import com.pelvatix.base.data.net.request.RuleParam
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
import com.pelvatix.net.RetrofitFactory2
import com.pelvatix.order.data.api.OrderApi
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

import java.util.ArrayList

import org.json.JSONObject

/**
 * Has no fields, and every method calls create(OrderApi::class.java) again, so any instance
 * behaves the same as any other and calls on it do not depend on each other.
 */
class OrderRepository {
    /**
     * All three nullable values go into LoginConfirmReq in the order given, and nulls are passed
     * through unchanged.
     */
    fun loginConfirm(mobile: String?, code: String?, deviceID: String?): Observable<BaseHXBRespone<LoginConfirmResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .loginConfirm(LoginConfirmReq(mobile, code, deviceID))
    }

    /**
     * The reply is a BaseHXBBooleanRespone carrying a Boolean, not the BaseHXBRespone wrapper used
     * by the login calls.
     */
    fun sendSms(mobile: String): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .sendSms(SendSmsReq(mobile))
    }

    /**
     * Both arguments are non-null, so a missing mobile or code fails at the Kotlin call site
     * rather than reaching the request.
     */
    fun authLogin(mobile: String, code: String): Observable<BaseHXBRespone<AuthLoginResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .authLogin(AuthLoginReq(mobile, code))
    }

    /**
     * Only the message token comes from the caller. The second SytaRexReq field is always sent
     * as null.
     */
    fun sytaRex(messageToken: String): Observable<BaseHXBRespone<AuthLoginResponse>> {
        // The reply type is the same AuthLoginResponse wrapper that authLogin returns, so one
        // handler can process either reply.
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .sytaRex(SytaRexReq(messageToken, null))
    }

    /**
     * This is the only call built from RetrofitFactory2.getLazyInstance(), so its client setup can
     * differ from all the other methods, and its reply comes in BaseVersionRespone. groupID and
     * clientType are required, while shopID and cityID may be null.
     */
    fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?): Observable<BaseVersionRespone<CheckVersion>> {
        return RetrofitFactory2.getLazyInstance()
                .create(OrderApi::class.java)
                .checkVersion(CheckVersionReq(groupID, versionNo, shopID, clientType, cityID))
    }

    /**
     * Sends no request object and returns the plain BaseRespone wrapper rather than either HXB
     * wrapper.
     */
    fun getLoginUser(): Observable<BaseRespone<GetLoginUserResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).getLoginUser()
    }

    /**
     * Paging values arrive as strings and are forwarded without parsing or range checks, so bad
     * page numbers are only caught by the server.
     */
    fun selectShopList(selectKey: String?, reviewed: Boolean?, pageNo: String?, pageSize: String?): Observable<BaseHXBRespone<SelectShopListResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .selectShopList(SelectShopListReq(selectKey, reviewed, pageNo, pageSize))
    }

    /**
     * The nine values are all String? and are passed by position, so swapping two of them still
     * compiles. The order must match AuditShopReq's constructor exactly.
     */
    fun auditShop(shopID: String?, isHllShop: String?, hllGroupID: String?, hllShopID: String?, ownerShop: String?, agentUserID: String?, agentID: String?, platformShow: String?, basicFee: String?): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .auditShop(AuditShopReq(shopID, isHllShop, hllGroupID, hllShopID, ownerShop, agentUserID, agentID, platformShow, basicFee))
    }

    /**
     * A null id is forwarded as is inside QueryShopInfoReq.
     */
    fun queryShopInfo(id: String?): Observable<BaseHXBRespone<QueryShopInfoResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .queryShopInfo(QueryShopInfoReq(id))
    }

    /**
     * Sends platformShow and basicFee, the same two fields auditShop sets, but for an existing
     * shop identified by id.
     */
    fun updateShopDetail(id: String?, platformShow: String?, basicFee: String?): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .updateShopDetail(UpdateShopDetailReq(id, platformShow, basicFee))
    }

    /**
     * Takes no arguments and builds no request object.
     */
    fun logout(): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .logout()
    }

    /**
     * mobile and shopName must be non-null, and businessFormat may be left null.
     */
    fun agentHelpRegister(mobile: String, shopName: String, businessFormat: String?): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .agentHelpRegister(AgentHelpRegisterReq(mobile, shopName, businessFormat))
    }

    /**
     * A null selectKey is forwarded unchanged inside SelectOwnerShopListReq.
     */
    fun selectOwnerShopList(selectKey: String?): Observable<BaseHXBRespone<SelectOwnerShopListResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .selectOwnerShopList(SelectOwnerShopListReq(selectKey))
    }

    fun searchOrgByOwnerShopID(ownerShopID: String?): Observable<BaseHXBRespone<SearchOrgByOwnerShopIDResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java)
                .searchOrgByOwnerShopID(SearchOrgByOwnerShopIDReq(ownerShopID))
    }

    /**
     * The caller builds the IndexReq. The same request type also feeds shop().
     */
    fun index(index: IndexReq): Observable<BaseHXBRespone<IndexResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).index(index)
    }

    fun getCityDataScope(): Observable<BaseHXBRespone<GetCityDataScopeResponse>> {
        // Always wraps a new, empty JSONObject, so no caller input reaches this request.
        return RetrofitFactory.instance.create(OrderApi::class.java).getCityDataScope(GetCityDataReq(JSONObject()))
    }

    /**
     * Forwards the caller's request object unchanged.
     */
    fun getOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq): Observable<BaseHXBRespone<GetOrgDataScopeResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).getOrgDataScope(getOrgDataScopeReq)
    }

    fun getOrgUserDataScope(getOrgUserDataScopeReq: GetOrgUserDataScopeReq): Observable<BaseHXBRespone<GetOrgUserDataScope>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).getOrgUserDataScope(getOrgUserDataScopeReq)
    }

    /**
     * Accepts an IndexReq like index() but calls a different endpoint and gets ShopResponse back.
     */
    fun shop(index: IndexReq): Observable<BaseHXBRespone<ShopResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).shop(index)
    }

    /**
     * The shop id and the time range are strings that are not checked here, so their format is up
     * to the caller.
     */
    fun platformShop(shopID: String?, startTime: String?, endTime: String?): Observable<BaseHXBRespone<DeliveryDetailResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).
                platformShop(
                        DeliveryDetailReq(shopID, startTime, endTime)
                )
    }

    /**
     * Takes no arguments.
     */
    fun queryThirdPlatformCodeInfo(): Observable<BaseHXBRespone<QueryThirdPlatformCodeInfoRes>> {
        return RetrofitFactory.instance.create(OrderApi::class.java).
                queryThirdPlatformCodeInfo()
    }

    /**
     * The caller's JSONObject becomes the body of a CommonReq.
     */
    fun selectBusinessFormat(json: JSONObject): Observable<BaseHXBRespone<SelectBusinessFormatResponse>> {
        return RetrofitFactory.instance.create(OrderApi::class.java)
                .selectBusinessFormat(CommonReq(json))
    }

    /**
     * The six filters are nullable strings passed by position into QueryCenterShopListReq. Paging
     * is sent as strings, as in selectShopList.
     */
    fun queryCenterShopList(pageNo: String?,
                            pageSize: String?,
                            groupId: String?,
                            shopId: String?,
                            handleStatus: String?,
                            businessType: String?): Observable<BaseHXBRespone<QueryCenterShopListResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .queryCenterShopList(QueryCenterShopListReq(pageNo, pageSize, groupId, shopId, handleStatus, businessType))
    }

    /**
     * The fee and its type travel as strings together with the platform and source codes. None of
     * the seven values is checked here.
     */
    fun updateShopBasicFee(groupId: String?, shopId: String?, fee: String?,
                           feeType: String?, platformCode: String?, bizSrcType: String?, operator: String?): Observable<BaseHXBBooleanRespone<Boolean>> {

        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .updateShopBasicFee(UpdateShopBasicFeeReq(groupId, shopId, fee,
                        feeType, platformCode, bizSrcType, operator))
    }

    /**
     * Only platformCode and shopId come from the caller. The third constructor argument is a fixed
     * literal that callers cannot change.
     */
    fun morQueryShopRulePageInfo(platformCode: String?, shopId: String?):
            Observable<BaseHXBRespone<MorQueryShopRulePageInfoResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .morQueryShopRulePageInfo(MorQueryShopRulePageInfoReq(platformCode, shopId, "hjdgj"))
    }

    /**
     * Thirteen nullable strings are passed by position. Here shopId comes first and ruleTypeParams
     * is one String, while morInsertPriceRuleInfo takes shopId last and ruleTypeParams as a list,
     * so arguments cannot be copied between the two calls.
     */
    fun morUpdatePriceRuleInfo(shopId: String?, platformCode: String?, priceRuleLevel: String?,
                               priceRuleType: String?, startValidTime: String?, finishValidTime: String?,
                               createUser: String?, action: String?, id: String?, markupAmount: String?,
                               status: String?, operator: String?, ruleTypeParams: String?):
            Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .morUpdatePriceRuleInfo(MorUpdatePriceRuleInfoReq(shopId, platformCode, priceRuleLevel, priceRuleType, startValidTime,
                        finishValidTime, createUser, action, id, markupAmount, status, operator, ruleTypeParams))

    }

    /**
     * ruleTypeParams is an ArrayList<RuleParam> that goes into the request object as is. This call
     * takes markupType, which the update call does not, and has no id, action or status.
     */
    fun morInsertPriceRuleInfo(platformCode: String?, priceRuleLevel: String?,
                               priceRuleType: String?, ruleTypeParams: ArrayList<RuleParam>?,
                               startValidTime: String?, finishValidTime: String?, markupType: String?,
                               markupAmount: String?, createUser: String?, shopId: String?):
            Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .morInsertPriceRuleInfo(MorInsertPriceRuleInfoReq(platformCode, priceRuleLevel, priceRuleType, ruleTypeParams
                        , startValidTime, finishValidTime, markupType, markupAmount, createUser, shopId))
    }

    /**
     * priceRuleType and status are lists here, so one query can filter on several values. In
     * morUpdatePriceRuleInfo they are single strings.
     */
    fun queryPriceRulePageInfo(pageNo: String?, pageSize: String?, priceRuleLevel: String?,
                               priceRuleType: ArrayList<String>?, shopId: String?, platformCode: String?,
                               status: ArrayList<String>?): Observable<BaseHXBRespone<QueryPriceRulePageInfoRes>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .queryPriceRulePageInfo(QueryPriceRulePageInfoReq(pageNo, pageSize, priceRuleLevel, priceRuleType,
                        shopId, platformCode, status))
    }

    /**
     * Builds a StopPriceRulePageInfoReq from just action, status, id and operator. Unlike
     * morUpdatePriceRuleInfo, it sends no rule details.
     */
    fun stopUpdatePriceRuleInfo(action: String?, status: String?, id: String?, operator: String?): Observable<BaseHXBBooleanRespone<Boolean>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .stopUpdatePriceRuleInfo(StopPriceRulePageInfoReq(action, status, id,
                        operator))
    }

    /**
     * Takes no arguments and returns the agent right list in the BaseHXBRespone wrapper.
     */
    fun queryAgentRightList(): Observable<BaseHXBRespone<QueryAgentRightListResponse>> {
        return RetrofitFactory.instance
                .create(OrderApi::class.java)
                .queryAgentRightList()
    }
}
