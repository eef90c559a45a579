/*
 * Copies the "url" string extra of a BaseWebViewActivity's launch intent into its url field.
 */
package com.pelvatix.provider.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BaseWebViewActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or not a BaseWebViewActivity.
        val substitute = target as BaseWebViewActivity
        substitute.let {
            // A missing extra leaves url null.
            it.url = it.intent.getStringExtra("url")
        }
    }
}
