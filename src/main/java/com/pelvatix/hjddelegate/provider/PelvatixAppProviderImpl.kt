/*
 * Router-registered provider that reports the app version as the string saved under "version" in
 * PreferenceStore; init only keeps the given context.
 */
package com.pelvatix.hjddelegate.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.kotlin.base.util.PreferenceStore

@Route(path= "/hualalapay_app/app_provider")
class PelvatixAppProviderImpl : PelvatixAppProvider {

    private var context: Context? = null
    override fun init(context: Context?) {
        this.context = context
    }

    override fun getVersion(): String {
        return PreferenceStore.getString("version")
    }

}
