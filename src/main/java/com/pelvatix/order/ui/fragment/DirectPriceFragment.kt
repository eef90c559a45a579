/*
 * Shows a paged list of shops for the shop passed in the "data" argument. Each row shows a
 * third-party platform name and its fee, and tapping a row opens an edit screen. Dagger injects
 * CenterShopPresenter, which gets this fragment as its view; loadShopList asks it for a page, and
 * the answer comes back through showCenterShopList into SearchAdapter. The fields pageNo and
 * hasMorePages carry paging state between pull-to-refresh, load-more and the response handler.
 * Platform names come from JSON cached in PreferenceStore under "platform_info", parsed in
 * onCreateView and read by the adapter for each row.
 */
package com.pelvatix.order.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.QueryCenterShopListResponse
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.CenterShopPresenter
import com.pelvatix.order.mvp.view.CenterShopListView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.direct_price_check.*

class DirectPriceFragment : BaseMvpFragment<CenterShopPresenter>(), CenterShopListView, XListView.OnXListViewListener {

    private var adapter: SearchAdapter? = null
    private var shopDetail: QueryShopInfoResponse.ShopDetailInfo? = null
    // Page to request next: reset to 1 on resume, on becoming visible and on refresh, and raised
    // only by onLoadMore.
    private var pageNo = 1L
    private var pageSize = 100L
    // Set only by showCenterShopList when the response carries pageNo, pageSize and totalSize;
    // otherwise it keeps its last value. Because it starts false, load-more shows no-more-data
    // until a first complete response arrives.
    private var hasMorePages = false
    private var thirdPlatformInfo: QueryThirdPlatformCodeInfoRes? = null

    override fun inject() {
        DaggerOrderComponent.builder()
            .activityComponent(mActivityComponent)
            .orderModule(OrderModule())
            .build()
            .inject(this)

        // Runs after the Dagger inject so mPresenter is already set; it lets the presenter call
        // showCenterShopList on this fragment.
        mPresenter.setView(this)
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.direct_price_check, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super.onCreateView so shopDetail is ready before any load; without a "data"
        // argument shopDetail stays null and loadShopList sends nothing.
        arguments?.let {
            if (it.getSerializable("data") != null) {
                shopDetail = it.getSerializable("data") as QueryShopInfoResponse.ShopDetailInfo
            }
        }
        // A missing or malformed "platform_info" value leaves thirdPlatformInfo null, so every row
        // shows the fallback platform label.
        try {
            val platformInfo = PreferenceStore.getString("platform_info")
            if (!platformInfo.isNullOrEmpty()) {
                thirdPlatformInfo = Gson().fromJson(
                    platformInfo,
                    QueryThirdPlatformCodeInfoRes::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Guards setUserVisibleHint, which may run before onViewCreated has built the list and
    // adapter.
    private var viewCreated = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initListView()
    }

    // Each return to the screen reloads from page 1, so the rows are replaced rather than
    // appended.
    override fun onResume() {
        super.onResume()
        pageNo = 1
        loadShopList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) {
            pageNo = 1
            loadShopList()
        }
    }

    fun getThirdPlatformInfo() : QueryThirdPlatformCodeInfoRes? {
        return thirdPlatformInfo
    }

    private fun initListView() {
        // context!! throws if the fragment is not attached; this is called from onViewCreated,
        // where it is.
        adapter = SearchAdapter(context!!)

        mSearchListView.adapter = adapter
        mSearchListView.setOnOff(false)
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        mSearchListView.setEmptyView(mEmptyLL)
    }

    // Requests one page only when both groupID and shopID are non-empty; otherwise nothing is sent
    // and the list keeps its current rows.
    private fun loadShopList() {
        val groupID = shopDetail?.groupID
        val shopID = shopDetail?.shopID
        if (!groupID.isNullOrEmpty() && !shopID.isNullOrEmpty()) {
            mPresenter.queryCenterShopList(
                pageNo.toString(),
                pageSize.toString(),
                groupID,
                shopID,
                "2",
                "2"
            )
        }
    }

    override fun onRefresh() {
        pageNo = 1
        loadShopList()
        // Stops the refresh indicator right after the request is issued, not when the response
        // arrives.
        mSearchListView?.stopRefresh()
    }

    // Example: after a response with page 1, size 100 and total 250, hasMorePages is true, so
    // pageNo becomes 2 and page 2 is requested.
    override fun onLoadMore(xListViewFooter: XListViewFooter?) {
        if (hasMorePages) {
            pageNo++
            loadShopList()
        } else {
            xListViewFooter?.showNoMoreData()
        }
        // The footer is reset after one second in both branches, whatever happens to the request.
        Handler().postDelayed(Runnable { mSearchListView?.stopLoadMore() }, 1000)
    }

    override fun showCenterShopList(response: QueryCenterShopListResponse) {
        adapter?.run {
            val pageNoStr = response.pageNo
            if (!pageNoStr.isNullOrEmpty()) {
                val pageSizeStr = response.pageSize
                if (!pageSizeStr.isNullOrEmpty()) {
                    val totalSizeStr = response.totalSize
                    if (!totalSizeStr.isNullOrEmpty()) {
                        val pageNo = pageNoStr.toLong()
                        val pageSize = pageSizeStr.toLong()
                        val totalSize = totalSizeStr.toLong()
                        // Each page says whether more rows follow. Example: pageNo 1, pageSize
                        // 100, totalSize 250 gives 100 < 250, so there are more pages.
                        hasMorePages = pageNo * pageSize < totalSize
                        // The list-filling branch below runs only for a non-empty shopInfoList, so
                        // an empty result must clear the old rows here or they would stay on
                        // screen.
                        if (totalSize == 0L) {
                            getItems().clear()
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            // A page-1 response replaces the rows; later pages are appended.
            if (response.shopInfoList != null
                && response.shopInfoList.size > 0) {
                val shopInfoList = response.shopInfoList
                if (pageNo == 1L) getItems().clear()
                getItems().addAll(shopInfoList)
                notifyDataSetChanged()
            }
        }
        response.shopInfoList?.let {
            for (info in it) {
            }
        }
    }

    // Inner class so each row can read the fragment's parsed platform info through
    // getThirdPlatformInfo.
    inner class SearchAdapter(context: Context) :
        PagerListAdapter<QueryCenterShopListResponse.ShopList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_direct_price_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // Reuses the ViewHolder kept in the view's tag; a view without one gets a new holder,
            // stored for later reuse.
            var holder: ViewHolder? = null
            if (convertView.tag != null) {
                holder = convertView.tag as ViewHolder
            }
            if (holder == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }
            // A null item leaves the recycled view showing whatever it held before.
            val item = getItemAt(position) ?: return convertView
            holder.run {
                val thirdPlatformCodeInfo = getThirdPlatformInfo()
                if (thirdPlatformCodeInfo != null) {
                    var platformName = "未知"
                    // Scans every platform model, so when several share the row's platformCode the
                    // last one with a non-empty name wins. For example, codes [A with "", A with
                    // "X"] give "X", and no match keeps the fallback label.
                    getThirdPlatformInfo()?.let { it ->
                        val thirdPlatformModelList = it.thirdPlatformModelList
                        thirdPlatformModelList?.forEach {
                            if (it.platformCode == item.platformCode) {
                                if (!it.platformName.isNullOrEmpty()) {
                                    platformName = it.platformName
                                }
                            }
                        }
                    }
                    platformNameView.text = platformName
                } else {
                    platformNameView.text = "未知"
                }

                // A null or empty platformFee is shown as zero with the same currency suffix.
                if (!item.platformFee.isNullOrEmpty()) {
                    addPriceView.text = item.platformFee + "元"
                } else {
                    addPriceView.text = "0元"
                }
                // Sends the row item under the same "data" key this fragment reads its own
                // argument from.
                itemLayout.setOnClickListener {
                    // 跳转到修改直连价格页面
                    ARouter.getInstance()
                        .build("/hualalapay_order/update_direct_price")
                        .withSerializable("data", item)
                        .navigation()
                }
            }
            return convertView
        }

        /**
         * Looks up the three row views once per inflated row view, so rebinding a recycled view
         * skips findViewById.
         */
        private inner class ViewHolder(convertView: View) {

            val platformNameView = convertView.findViewById<TextView>(R.id.mPlatformName)
            val addPriceView = convertView.findViewById<TextView>(R.id.addPrice)
            val itemLayout = convertView.findViewById<RelativeLayout>(R.id.mItemLL)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
