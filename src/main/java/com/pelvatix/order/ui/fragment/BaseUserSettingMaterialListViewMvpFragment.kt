/*
 * Abstract MVP fragment base tying presenter type T to the BaseView contract; its onDestroyView
 * only delegates upward.
 */
package com.pelvatix.order.ui.fragment

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.view.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment

abstract class BaseUserSettingMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BaseView {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
