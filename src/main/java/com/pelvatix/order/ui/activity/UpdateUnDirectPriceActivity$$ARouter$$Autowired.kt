/*
 * Fills an UpdateUnDirectPriceActivity from two serializable extras of its launch intent. The
 * "data" extra becomes shopData and the "info" extra becomes priceRuleInfo, and both stay null
 * when absent.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes

class `UpdateUnDirectPriceActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast smart-casts target for the lines below and throws if target is not this
        // activity.
        target as UpdateUnDirectPriceActivity

        // One intent reference serves both reads.
        val intent = target.intent
        // An extra of a different Serializable type throws ClassCastException, and that happens
        // before priceRuleInfo is set.
        target.shopData = intent.getSerializableExtra("data") as MorQueryShopRulePageInfoResponse.ShopList?
        target.priceRuleInfo = intent.getSerializableExtra("info") as QueryPriceRulePageInfoRes.ShopList?
    }
}
