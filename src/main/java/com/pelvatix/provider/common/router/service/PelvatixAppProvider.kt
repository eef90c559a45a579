/*
 * An ARouter provider service that reports the app's version, with getVersionName defaulting to
 * getVersion.
 */
package com.pelvatix.provider.common.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface PelvatixAppProvider : IProvider {

    fun getVersion(): String

    fun getVersionName(): String = getVersion()
}
