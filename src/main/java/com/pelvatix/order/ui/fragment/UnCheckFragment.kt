/*
 * Pages through the presenter's selectShopList results 20 rows at a time. onResume and onRefresh
 * reset pageNo to 1, onLoadMore advances it while hasMore holds, and each path ends in loadData.
 * showSelectedShopList is the callback that closes the list's refresh and load-more states,
 * recomputes hasMore from totalSize, and replaces or appends the adapter's rows. The adapter binds
 * each row to one ShopList and routes a tap to the audit detail page.
 */
package com.pelvatix.order.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.utils.DateUtils
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.SelectedShopListView
import com.pelvatix.order.presenter.ShopListRefreshPresenter
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import kotlinx.android.synthetic.main.fragment_uncheck.*

/**
 * 待审核门店列表：下拉刷新、上拉加载，点击一行进入审核页。
 */
class UnCheckFragment : BaseMvpFragment<ShopListRefreshPresenter>(), SelectedShopListView,
        XListView.OnXListViewListener {

    // hasMore stays false until the first response arrives, so a load-more before then only shows
    // the end-of-data hint.
    private var hasMore = false
    // The 1-based number of the page last requested, which showSelectedShopList reads to choose
    // between replacing and appending.
    private var pageNo = 1L
    private val pageSize = 20L
    private var adapter: SearchAdapter? = null

    override fun inject() {
        DaggerOrderComponent.builder()
                .activityComponent(mActivityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)
        // The presenter reports back through this fragment as SelectedShopListView, so setView has
        // to follow injection and come before any load.
        mPresenter.setView(this)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_uncheck, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SearchAdapter(context!!)
        mSearchListView.adapter = adapter
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        // The list shows mEmptyLL in place of rows while the adapter is empty.
        mSearchListView.emptyView = mEmptyLL
    }

    // Coming back from an audit reloads the first page, so the audited shop leaves the list.
    override fun onResume() {
        super.onResume()
        // Reloading from page 1 on every resume also performs the first load after the view is
        // created.
        pageNo = 1
        loadData()
    }

    private fun loadData() {
        // The page number and page size are sent as strings.
        mPresenter.selectShopList(null, false, pageNo.toString(), pageSize.toString())
    }

    override fun onRefresh() {
        pageNo = 1
        loadData()
    }

    override fun onLoadMore(footer: XListViewFooter?) {
        if (hasMore) {
            pageNo++
            loadData()
        } else {
            // stopLoadMore leaves this hint in place because showNoMoreData has already cleared
            // the footer's loading flag.
            footer?.showNoMoreData()
            mSearchListView.stopLoadMore()
        }
    }

    override fun showSelectedShopList(response: SelectShopListResponse) {
        mSearchListView.stopRefresh()
        mSearchListView.stopLoadMore()
        // A missing or non-numeric totalSize counts as 0, which ends paging.
        val total = response.totalSize?.toLongOrNull() ?: 0L
        // With pageNo 2, pageSize 20 and total 45, 40 < 45 leaves one more page, while a total of
        // 40 gives false.
        hasMore = pageNo * pageSize < total
        val rows = response.shopList.orEmpty()
        adapter?.let {
            // Page 1 replaces the rows, so a refresh or resume does not duplicate them, and later
            // pages append.
            if (pageNo == 1L) {
                it.items.clear()
            }
            it.items.addAll(rows)
            it.notifyDataSetChanged()
        }
    }

    // Every field and the click listener are rebound for each position, so a reused convertView
    // keeps nothing from its previous row.
    inner class SearchAdapter(context: Context) : PagerListAdapter<SelectShopListResponse.ShopList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_uncheck_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            val shop = getItemAt(position)
            // Null fields show as empty text rather than "null".
            convertView.findViewById<TextView>(R.id.mShopName).text = shop.shopName ?: ""
            convertView.findViewById<TextView>(R.id.mShopId).text = "店铺ID：" + (shop.shopID ?: "")
            convertView.findViewById<TextView>(R.id.mMobile).text = "联系电话：" + (shop.registerMobile ?: "")
            // When registerTime is absent or not a number, the label shows without a time.
            convertView.findViewById<TextView>(R.id.mRegisterTime).text = "注册时间：" +
                    (shop.registerTime?.toLongOrNull()?.let { DateUtils.formatTime(it, "yyyy/MM/dd HH:mm:ss") } ?: "")
            // This list never shows the row's add-price view.
            convertView.findViewById<View>(R.id.mAddPrice).visibility = View.GONE
            convertView.findViewById<View>(R.id.mItemLL).setOnClickListener {
                // The tapped shop goes as the serializable "data" extra, and on return onResume
                // reloads page 1.
                ARouter.getInstance().build("/hualalapay_order/go_to_check_detail")
                        .withSerializable("data", shop)
                        .navigation()
            }
            return convertView
        }
    }
}
