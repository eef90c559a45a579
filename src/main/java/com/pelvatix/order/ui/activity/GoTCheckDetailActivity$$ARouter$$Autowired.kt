/*
 * Fills GoTCheckDetailActivity's shopInfo from the "data" extra of the Intent that started it,
 * when ARouter injects into that activity. Before that, it looks up a SerializationService through
 * ARouter and keeps it in a field.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SelectShopListResponse

/**
 * 类描述：跳转过来的传递数据
 */
public class `GoTCheckDetailActivity$$ARouter$$Autowired` : ISyringe {


    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if ARouter hands over any other object.
        val target = `object` as GoTCheckDetailActivity
        target.run {
            // The cast is to a nullable type, so a missing extra leaves shopInfo null, but an
            // extra of another type throws.
            shopInfo = target.intent.getSerializableExtra("data") as SelectShopListResponse.ShopList?
        }
    }

}
