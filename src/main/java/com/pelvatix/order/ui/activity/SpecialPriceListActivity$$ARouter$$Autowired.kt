/*
 * Fills the activity's fields from its launch intent: the "data" extra becomes shopList as a
 * serializable shop entry, and the "source" extra becomes source as a string.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse

class `SpecialPriceListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject receives any other type of target.
        target as SpecialPriceListActivity

        val intent = target.intent
        // A missing "data" extra leaves shopList null rather than failing.
        target.shopList = intent.getSerializableExtra("data") as MorQueryShopRulePageInfoResponse.ShopList?
        target.source = intent.getStringExtra("source")
    }
}
