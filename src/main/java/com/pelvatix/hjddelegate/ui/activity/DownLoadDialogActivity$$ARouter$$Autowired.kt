/*
 * Router injector that copies the "downLoad" intent extra into DownLoadDialogActivity.downloadUrl;
 * the target must be that activity or the cast throws ClassCastException.
 */
package com.pelvatix.hjddelegate.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DownLoadDialogActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DownLoadDialogActivity
        substitute.let {
            // A missing extra yields null, so the activity starts no download.
            it.downloadUrl = it.intent.getStringExtra("downLoad")
        }
    }
}
