/*
 * Implements ARouter's ISyringe to fill UpdateCheckDetailActivity.shopInfo from the intent's
 * Serializable "data" extra.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.QueryShopInfoResponse

// Injects the @Autowired fields of UpdateCheckDetailActivity; ARouter looks this class up by name.
class `UpdateCheckDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UpdateCheckDetailActivity
        // The cast is nullable, so a missing "data" extra sets shopInfo to null. An extra of
        // another type makes the cast throw.
        substitute.shopInfo = substitute.intent.getSerializableExtra("data") as QueryShopInfoResponse.ShopDetailInfo?
    }
}
