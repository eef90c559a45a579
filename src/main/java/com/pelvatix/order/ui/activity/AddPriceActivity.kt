/*
 * Screen with two swipeable price tabs. Each tab is backed by a fragment from PriceTabAdapter, and
 * both fragments receive the same shop detail. initViews injects the presenter through the order
 * Dagger component and hands it this activity as its view. onCreate inflates the layout and then
 * links the pager to the tab strip.
 */
package com.pelvatix.order.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.ui.activity.BaseDialogMvpActivity
import com.pelvatix.base.widgets.NewEnhanceTabLayout
import com.pelvatix.base.widgets.NoScrollViewPager
import com.pelvatix.order.R
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.mvp.view.OrderBaseView
import com.pelvatix.order.presenter.PriceListPresenter
import com.pelvatix.order.ui.adapter.PriceTabAdapter

import kotlinx.android.synthetic.main.activity_add_price.*

@Route(path = "/hualalapay_order/add_price")
class AddPriceActivity : BaseDialogMvpActivity<PriceListPresenter>(), OrderBaseView {
    override fun initViews() {
        DaggerOrderComponent.builder()
                .activityComponent(mActivityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)
        // This relies on inject having filled mPresenter just above, so the two steps must stay in
        // this order.
        mPresenter.setView(this)
    }

    // Holds the last position reported by the tab strip listener and starts at the first tab.
    private var selectedIndex = 0

    // Filled from the "data" route extra when ARouter injection runs, and it may stay null. It is
    // passed unchanged to every tab fragment.
    @JvmField
    @Autowired(name = "data")
    var shopDetail: QueryShopInfoResponse.ShopDetailInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used in initTabs resolve against this layout, so it must
        // be set before initTabs runs.
        setContentView(R.layout.activity_add_price)
        initTabs()
    }

    private fun initTabs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The version guard limits the status bar colour call to API 21 and above.
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        val titles = ArrayList<String>()
        titles.add("直连加价")
        titles.add("间连加价")
        mBuyHistoryFlowTypeVp.adapter = PriceTabAdapter(supportFragmentManager, shopDetail, titles)
        // With two titles the limit is 2, which keeps both fragments alive rather than recreating
        // one on each swipe.
        mBuyHistoryFlowTypeVp.offscreenPageLimit = titles.size

        mBuyHistoryFlowTypeVp.setNoScroll(false)
        // Forwards pager page changes to the inner TabLayout so its selected tab follows the
        // visible page.
        mBuyHistoryFlowTypeVp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBuyHistoryTypeTl.tabLayout))
        mBuyHistoryTypeTl.setupWithViewPager(mBuyHistoryFlowTypeVp)

        for (item in titles) {
            mBuyHistoryTypeTl.addTab(item)
        }
        mBuyHistoryTypeTl.setListener(object : NewEnhanceTabLayout.NewEnhanceTabListener {
            override fun onPositionSelected(position: Int) {
                setSelectedIndex(position)
            }
        })
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
