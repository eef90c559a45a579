/*
 * Fills the activity's two nullable fields from its launch intent: the "data" extra becomes
 * selectedOwnerShop and the "organization" extra becomes selectedOrg. Both stay null until inject
 * runs.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse

class `AffiliationOrgActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as AffiliationOrgActivity
        // The cast targets a nullable type, so a missing extra gives null, but an extra of another
        // type throws ClassCastException.
        target.selectedOwnerShop = target.intent.getSerializableExtra("data") as SelectOwnerShopListResponse.OwnerShopList?
        target.selectedOrg = target.intent.getSerializableExtra("organization") as SearchOrgByOwnerShopIDResponse.OwnerOrgList?
    }
}
