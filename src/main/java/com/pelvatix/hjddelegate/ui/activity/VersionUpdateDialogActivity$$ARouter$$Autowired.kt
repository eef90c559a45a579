/*
 * Fills a VersionUpdateDialogActivity's fields from the extras of its own launching intent, read
 * by key. inject assigns all three fields on each call, and an absent extra leaves its field null.
 */
package com.pelvatix.hjddelegate.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck

class `VersionUpdateDialogActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for a null target or for any object that is not this activity.
        val substitute = target as VersionUpdateDialogActivity
        // The casts are to nullable types, so a missing extra becomes null, while an extra of
        // another Serializable type throws ClassCastException.
        substitute.checkVersion = substitute.intent.getSerializableExtra("checkVersion") as CheckVersion?
        substitute.authCheck = substitute.intent.getSerializableExtra("authCheck") as SettleAuthCheck?
        substitute.checkVersionFrom = substitute.intent.getStringExtra("checkVersion_from")
    }
}
