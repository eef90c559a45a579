/*
 * Holds a paged list response of settlement units: a nullable record list plus a nullable page
 * header. Each unit owns a list of report entries, and each report owns its own list of real-name
 * auth entries, forming a three-level tree. Every nested type implements Serializable, so the
 * whole tree can be serialized as one object.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable
import java.util.ArrayList

/**
 * @ describe 结算单元响应类
 */
data class QueryFsmSettleUnitRes(val records: List<FsmSettleUnit>?, val page: PageHeader?) : Serializable {
    /**
     * Amounts and shop count are kept as strings, and the status flags are nullable Ints.
     * reportList is declared as a non-null ArrayList, unlike the nullable fields around it.
     */
    data class FsmSettleUnit(val settleUnitID: String?,
                             val settleUnitName: String?,
                             val reportList: ArrayList<ReportInfo>,
                             val settleBalance: String?,
                             val withdrawalAmount: String?,
                             val unSettleAmount: String?,
                             val processStatus: Int?,
                             val withdrawIsAllow: Int?,
                             val shopCount: String?
    ) : Serializable

    /**
     * settleUnitID is a Long here but a String in FsmSettleUnit, so matching a report to its unit
     * needs a conversion.
     */
    data class ReportInfo(val settleUnitID: Long?,
                          val channelCode: String?,
                          val merchantNo: String?,
                          val payMethod: String?,
                          val reportIsSuccess: String?,
                          val reportStatus: String?,
                          val reportFailMsg: String?,
                          val qrcodeUrl: String?,
                          val channelId: String?,
                          val bankMerchantCode: String?,
                          val weixinRealnameauthList: ArrayList<WeixinRealnameauthBean>
    ) : Serializable {
        /**
         * Uses the same Long settleUnitID type as ReportInfo.
         */
        data class WeixinRealnameauthBean( val settleUnitID: Long?,
                                           val spMerchantNo: String?,
                                           val merchantNo: String?,
                                           val channelId: String?,
                                           val status: String?,
                                           val qrcodeUrl: String?,
                                           val errorReason: String?,
                                           val bankMerchantCode: String?,
                                           val channelApplymentNo: String?
                                            ): Serializable
    }

    /**
     * Paging counts are strings and may each be null, so any page arithmetic must parse them
     * first.
     */
    data class PageHeader(val pageCount: String?, val totalSize: String?, val pageNo: String?, val pageSize: String?) : Serializable
}
