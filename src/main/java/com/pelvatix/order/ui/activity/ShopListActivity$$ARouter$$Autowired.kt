/*
 * Fills two fields of a ShopListActivity from its launch intent. The serializable "data" extra
 * goes into indexReq and the string "source" extra goes into source.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.order.data.protocol.request.IndexReq

open class `ShopListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or is not a ShopListActivity.
        val substitute = target as ShopListActivity
        // A missing "data" extra leaves indexReq null, and an extra of another Serializable type
        // throws ClassCastException.
        substitute.indexReq = substitute.intent.getSerializableExtra("data") as IndexReq?
        substitute.source = substitute.intent.getStringExtra("source")
    }
}
