/*
 * Fills the activity's shopInfo and indexRequest from the Serializable extras of its launching
 * intent, read under keys "data" and "organization"; either field stays null when its extra is
 * absent.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.order.data.protocol.request.IndexReq

open class `DeliveryDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not a DeliveryDetailActivity.
        val substitute = target as DeliveryDetailActivity
        substitute.shopInfo = substitute.intent.getSerializableExtra("data") as ShopResponse.HjdShopPlatformInfo?
        substitute.indexRequest = substitute.intent.getSerializableExtra("organization") as IndexReq?
    }
}
