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
 * Thin adapter over OrderRepository. Each method forwards its arguments in the same order and
 * applies one unwrap step. Only getLoginUser and checkVersion add a mapping afterwards.
 */
class OrderServiceImpl : OrderService {

    /**
     * Field injection means the repository is set only after construction. Calling any method
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: OrderRepository

    /**
     * Unwraps to the data payload alone, so the caller never sees the response code or message.
     */
    override fun loginConfirm(sourceChannel: String?, mobilePhone: String?, identifyCode: String?): Observable<LoginConfirmResponse> {
        return repository.loginConfirm(sourceChannel, mobilePhone, identifyCode)
            .unwrapDataResponse()
    }

    /**
     * Collapses the response to a Boolean through unwrapBooleanResponse, so no payload reaches the
     * caller.
     */
    override fun sendSms(mobile: String): Observable<Boolean> {
        return repository.sendSms(mobile)
            .unwrapBooleanResponse()
    }

    /**
     * Keeps the whole BaseRespone through unwrapResponse and then maps it. Unlike the data-only
     * calls, the caller receives code and message alongside the user data.
     */
    override fun getLoginUser(): Observable<Triple<String, String, GetLoginUserResponse>> {
        return repository.getLoginUser()
            .unwrapResponse()
            .map(LoginUserMapper())
    }

    /**
     * Arguments go through in interface order. A null isCurrentOrg is forwarded, not defaulted.
     */
    override fun selectShopList(sourceChannel: String?, isCurrentOrg: Boolean?, queryTxt: String?, shopName: String?): Observable<SelectShopListResponse> {
        return repository.selectShopList(sourceChannel, isCurrentOrg, queryTxt, shopName)
            .unwrapDataResponse()
    }

    /**
     * Nine positional String arguments of the same type. Reordering any of them still compiles and
     * silently sends fields under the wrong names, so keep this order matched with the repository
     * signature.
     */
    override fun auditShop(auditDeliveryScope: String?, auditDeliveryTimeSlot: String?, auditOperatingPeriod: String?, auditShopCapacity: String?, auditConfirmTxt: String?, shopInfo: String?, sourceChannel: String?, modifyReason: String?, shopCertificationId: String?): Observable<Boolean> {
        return repository.auditShop(auditDeliveryScope, auditDeliveryTimeSlot, auditOperatingPeriod, auditShopCapacity, auditConfirmTxt, shopInfo, sourceChannel, modifyReason, shopCertificationId)
            .unwrapBooleanResponse()
    }

    override fun queryShopInfo(queryTxt: String?): Observable<QueryShopInfoResponse> {
        return repository.queryShopInfo(queryTxt)
            .unwrapDataResponse()
    }

    override fun updateShopDetail(shopCertificationId: String?, operationType: String?, shopInfo: String?): Observable<Boolean> {
        return repository.updateShopDetail(shopCertificationId, operationType, shopInfo)
            .unwrapBooleanResponse()
    }

    /**
     * Version responses use a separate envelope, BaseVersionRespone, so this call needs
     * unwrapVersionResponse rather than the usual unwrap. CheckVersionMapper then reads its own
     * field names.
     */
    override fun checkVersion(os: Int, versionNo: String, applicationCode: Int?, merchantId: Int, shopId: Int?): Observable<Triple<String, String, CheckVersion>> {
        return repository.checkVersion(os, versionNo, applicationCode, merchantId, shopId)
            .unwrapVersionResponse()
            .map(CheckVersionMapper())
    }

    override fun logout(): Observable<Boolean> {
        return repository.logout()
            .unwrapBooleanResponse()
    }

    override fun agentHelpRegister(mobile: String, shopName: String, useID: String?): Observable<Boolean> {
        return repository.agentHelpRegister(mobile, shopName, useID)
            .unwrapBooleanResponse()
    }


    override fun selectOwnerShopList(ownerType: String?): Observable<SelectOwnerShopListResponse> {
        return repository.selectOwnerShopList(ownerType)
            .unwrapDataResponse()
    }

    override fun searchOrgByOwnerShopID(ownerShopID: String?): Observable<SearchOrgByOwnerShopIDResponse> {
        return repository.searchOrgByOwnerShopID(ownerShopID)
            .unwrapDataResponse()
    }

    override fun index(index: IndexReq): Observable<IndexResponse> {
        return repository.index(index)
            .unwrapDataResponse()
    }

    override fun getCityDataScope(): Observable<GetCityDataScopeResponse> {
        return repository.getCityDataScope()
            .unwrapDataResponse()
    }

    override fun getOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq): Observable<GetOrgDataScopeResponse> {
        return repository.getOrgDataScope(getOrgDataScopeReq)
            .unwrapDataResponse()
    }

    override fun getOrgUserDataScope(getOrgDataScopeReq: GetOrgUserDataScopeReq): Observable<GetOrgUserDataScope> {
        return repository.getOrgUserDataScope(getOrgDataScopeReq)
            .unwrapDataResponse()
    }

    /**
     * Shares IndexReq with index() but returns ShopResponse.
     */
    override fun shop(index: IndexReq): Observable<ShopResponse> {
        return repository.shop(index)
            .unwrapDataResponse()
    }

    /**
     * The parameters are named platformShop and useID here, while the interface uses
     * platformShopId and useId. Named arguments resolve to the interface names when the call goes
     * through OrderService.
     */
    override fun platformShop(
        platformShop: String?,
        business: String?,
        useID: String?
    ): Observable<DeliveryDetailResponse> {
        return repository.platformShop(platformShop, business, useID)
            .unwrapDataResponse()
    }

    override fun queryThirdPlatformCodeInfo(): Observable<QueryThirdPlatformCodeInfoRes> {
        return repository.queryThirdPlatformCodeInfo()
            .unwrapDataResponse()
    }

    /**
     * The JSONObject is passed by reference. Mutating it after this call but before subscription
     * changes what is sent.
     */
    override fun selectBusinessFormat(json: JSONObject): Observable<SelectBusinessFormatResponse> {
        return repository.selectBusinessFormat(json)
            .unwrapDataResponse()
    }

    /**
     * pageIndex and pageSize are Strings, so their numeric format is the caller's job. A null page
     * value is forwarded unchanged.
     */
    override fun queryCenterShopList(
        accessToken: String?,
        pageIndex: String?,
        queryTxt: String?,
        sourceChannel: String?,
        loginId: String?,
        pageSize: String?
    ): Observable<QueryCenterShopListResponse> {
        return repository.queryCenterShopList(
            accessToken,
            pageIndex,
            queryTxt,
            sourceChannel,
            loginId,
            pageSize
        )
                .unwrapDataResponse()
    }


    /**
     * shopIds is one String covering several shops. Its separator format is set by the caller and
     * the server, not checked here.
     */
    override fun updateShopBasicFee(
        accessToken: String?,
        shopIds: String?,
        basicFee: String?,
        basicDistance: String?,
        extraFee: String?,
        isFixedPrice: String?,
        appId: String?
    ): Observable<Boolean> {
        return repository.updateShopBasicFee(
            accessToken,
            shopIds,
            basicFee,
            basicDistance,
            extraFee,
            isFixedPrice,
            appId
        )
                .unwrapBooleanResponse()
    }
   //价格规则列表
    override fun morQueryShopRulePageInfo(
        sourceChannel: String?,
        queryTxt: String?
    ): Observable<MorQueryShopRulePageInfoResponse> {

        return repository.morQueryShopRulePageInfo(
            sourceChannel,
            queryTxt
        )
                .unwrapDataResponse()
    }
    //编辑价格规则
    override fun morUpdatePriceRuleInfo(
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
    ): Observable<Boolean> {
        return repository.morUpdatePriceRuleInfo(
            ruleName,
            ruleType,
            shopId,
            ruleJson,
            accessToken,
            updateShopId,
            updateRuleId,
            driverFee,
            specialFee,
            rivalTakeoutDriverFee,
            rivalTakeoutShopId,
            appId,
            categoryId
        )
                .unwrapBooleanResponse()
    }

    //新增价格规则
    override fun morInsertPriceRuleInfo(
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
    ): Observable<Boolean> {
        return repository.morInsertPriceRuleInfo(
            ruleName,
            ruleType,
            accessToken,
            ruleJson,
            updateShopId,
            updateRuleId,
            driverFee,
            specialFee,
            rivalTakeoutDriverFee,
            rivalTakeoutShopId
        )
                .unwrapBooleanResponse()
    }

    /**
     * Note the order pageSize then pageIndex, the reverse of queryCenterShopList. The two lists
     * may be null and are forwarded as given.
     */
    override fun queryPriceRulePageInfo(
        accessToken: String?,
        pageSize: String?,
        pageIndex: String?,
        orderBySearchList: ArrayList<String>?,
        searchFilter: String?,
        isUserQuery: String?,
        ruleTypeSearchList: ArrayList<String>?
    ): Observable<QueryPriceRulePageInfoRes> {
        return repository.queryPriceRulePageInfo(
            accessToken,
            pageSize,
            pageIndex,
            orderBySearchList,
            searchFilter,
            isUserQuery,
            ruleTypeSearchList
        )
                .unwrapDataResponse()
    }

    //关闭开启规则
    override fun stopUpdatePriceRuleInfo(
        accessToken: String?,
        updateShopId: String?,
        updateRuleId: String?,
        updateBatch: String?
    ): Observable<Boolean> {
        return repository.stopUpdatePriceRuleInfo(
            accessToken,
            updateShopId,
            updateRuleId,
            updateBatch
        )
                .unwrapBooleanResponse()
    }

    //代理商权限
    override fun queryAgentRightList(): Observable<QueryAgentRightListResponse> {
        return repository.queryAgentRightList()
                .unwrapDataResponse()
    }

    /**
     * Flattens the envelope into a Triple of code, message and data in that order. Callers read
     * them as first, second and third, so reordering breaks every destructuring site.
     */
    private class LoginUserMapper : Function<BaseRespone<GetLoginUserResponse>, Triple<String, String, GetLoginUserResponse>> {

        override fun apply(response: BaseRespone<GetLoginUserResponse>): Triple<String, String, GetLoginUserResponse> {

            // data is placed into a non-null Triple slot. If the envelope's data is nullable at
            // runtime, a missing payload fails here rather than at the caller.
            return Triple(response.code, response.message, response.data)

        }
    }

    /**
     * Same flattening for the version envelope. The fields are resultcode and resultmsg, not code
     * and message, because BaseVersionRespone names them differently.
     */
    private class CheckVersionMapper : Function<BaseVersionRespone<CheckVersion>, Triple<String, String, CheckVersion>> {

        override fun apply(response: BaseVersionRespone<CheckVersion>): Triple<String, String, CheckVersion> {

            // The order is again code, message, payload, kept aligned with LoginUserMapper so both
            // Triples read the same way.
            return Triple(response.resultcode, response.resultmsg, response.data)

        }
    }

}
