/*
 * Takes a version check as a Triple of two strings and a CheckVersion, plus a busy flag.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.provider.common.data.CheckVersion

/**
 * 描述：版本检测
 */
interface VersionCheckView : BaseView {
    fun showVersionCheck(result: Triple<String, String, CheckVersion>)
    fun setBusy(busy: Boolean)
}
