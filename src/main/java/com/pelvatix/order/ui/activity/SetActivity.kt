/*
 * Opens SetFragment inside the base list-view activity, reachable through the router path declared
 * below.
 */
package com.pelvatix.order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.order.ui.fragment.SetFragment

@Route(path = "/hualalapay_order/set")
class SetActivity : BaseListViewActivity(){

	override fun createFragment(): BaseFragment {
		return SetFragment()
	}
}
