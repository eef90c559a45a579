/*
 * Reads the serializable "data" extra of an UpdateDirectPriceActivity's launch intent into its
 * shopList field.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.QueryCenterShopListResponse

class `UpdateDirectPriceActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // This cast smart-casts target for the next line and throws if target is another type.
        target as UpdateDirectPriceActivity

        // A missing extra gives null, and a Serializable of another type throws
        // ClassCastException.
        target.shopList = target.intent.getSerializableExtra("data") as QueryCenterShopListResponse.ShopList?
    }
}
