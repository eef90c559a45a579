package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse

/**
 * Fills selectedOwnerShop from the "data" extra; an absent extra leaves it null, so no row is
 * marked as selected.
 */
class `SearchAffiliationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a SearchAffiliationActivity throws ClassCastException here.
        target as SearchAffiliationActivity
        // An extra of another Serializable type throws ClassCastException.
        target.selectedOwnerShop = target.intent.getSerializableExtra("data") as SelectOwnerShopListResponse.OwnerShopList?
    }
}
