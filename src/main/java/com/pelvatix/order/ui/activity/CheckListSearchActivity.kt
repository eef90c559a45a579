/*
 * Search screen over shop review results: the search button trims the typed text and, when
 * something is left, asks ShopListPresenter for matching shops; the reply reaches showShopList,
 * which swaps the adapter's rows.
 */
package com.pelvatix.order.ui.activity

import android.os.Bundle
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.ShopListView
import com.pelvatix.order.presenter.ShopListPresenter
import com.pelvatix.order.ui.fragment.CheckFragment
import kotlinx.android.synthetic.main.activity_check_list_search.*

/**
 * 已审核门店搜索：按门店名、门店ID或手机号查询，点击一行进入审核详情。
 */
class CheckListSearchActivity : BaseMvpActivity<ShopListPresenter>(), ShopListView {

    private lateinit var adapter: CheckFragment.SearchAdapter

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        // setView follows inject(this), which is what assigns mPresenter.
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list_search)
        // Rows as the reviewed tab shows them; a row opens the review detail.
        adapter = CheckFragment.SearchAdapter(this)
        mSearchListView.adapter = adapter
        // mEmptyLL is shown instead of the list whenever the adapter has no rows.
        mSearchListView.emptyView = mEmptyLL
        mCancelTV.setOnClickListener { finish() }
        mSearchTv.setOnClickListener {
            val keyword = mSearchEt.text.toString().trim()
            // Trimming first makes input of only spaces count as empty, so it shows a prompt and
            // sends no request.
            if (keyword.isEmpty()) {
                showMessage("请输入搜索内容")
            } else {
                mPresenter.selectShopList(keyword, true, "1", "50")
            }
        }
    }

    override fun showShopList(response: SelectShopListResponse) {
        // A null shopList becomes an empty list, which clears earlier rows and brings up the empty
        // view.
        adapter.setItems(response.shopList.orEmpty())
        adapter.notifyDataSetChanged()
    }
}
