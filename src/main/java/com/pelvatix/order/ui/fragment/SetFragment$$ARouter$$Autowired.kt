/*
 * Looks up the app provider service on the "/hualalapay_app/app_provider" route and stores it in a
 * SetFragment's appProvider field.
 */
package com.pelvatix.order.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixAppProvider

class `SetFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or not a SetFragment.
        val substitute = target as SetFragment
        // A null navigation result passes through the nullable cast, but a service of another type
        // throws ClassCastException.
        substitute.appProvider = ARouter.getInstance().build("/hualalapay_app/app_provider").navigation() as PelvatixAppProvider?
    }
}
