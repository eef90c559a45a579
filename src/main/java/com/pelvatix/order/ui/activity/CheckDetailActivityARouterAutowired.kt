/*
 * Acts as CheckDetailActivity's ARouter injector: inject copies the "data" intent extra into the
 * activity's shopList.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SelectShopListResponse

// ARouter finds this injector by its class name
open class `CheckDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a CheckDetailActivity.
        val substitute = target as CheckDetailActivity
        // A missing extra gives null; an extra of another serializable type fails the cast.
        substitute.shopList = substitute.getIntent().getSerializableExtra("data") as SelectShopListResponse.ShopList?
    }
}
