/*
 * Shows a paged, pull-to-refresh list of shops fetched through ShopListRefreshPresenter and
 * broadcasts the reviewed and unreviewed counts from each response. Loading restarts from page 1
 * on view creation, resume, becoming visible and pull-down refresh, while pull-up asks for the
 * next page only when the last response reported more rows. Results return through
 * showSelectedShopList, which replaces the adapter contents for page 1 and appends for later
 * pages, so pageNo and hasMore link each request to its result. Tapping a row routes to a detail
 * screen with that row's data.
 */
package com.pelvatix.order.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.event.Event
import com.pelvatix.base.event.EventBus
import com.pelvatix.base.utils.DateUtils
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopListRefreshPresenter
import com.pelvatix.order.mvp.view.SelectedShopListView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_uncheck.*
import java.math.BigDecimal

class CheckFragment : BaseMvpFragment<ShopListRefreshPresenter>(), SelectedShopListView,
        XListView.OnXListViewListener {

    /**
     * Must run before the presenter is used: Dagger fills mPresenter here, and only then can the
     * fragment register itself as its view.
     */
    override fun inject() {

        DaggerOrderComponent.builder()
                .activityComponent(mActivityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)

        mPresenter.setView(this)
    }

    /**
     * Guards setUserVisibleHint, which can fire before onViewCreated; loading then would return
     * results before the adapter exists, and they would be dropped.
     */
    private var isViewCreated: Boolean = false
    private val eventBus = EventBus.getInstance()

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_uncheck, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true

        // The adapter must exist before the first load so showSelectedShopList has somewhere to
        // put rows.
        initListView()

        loadData()
    }

    override fun onResume() {

        super.onResume()

        // Restarting at page 1 makes the response replace the list instead of appending to it.
        pageNo = 1
        loadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isViewCreated) {

            pageNo = 1
            loadData()
        }
    }

    /**
     * Set only from a response's own paging fields; onLoadMore reads it to decide whether to
     * request another page.
     */
    private var hasMore = false
    /**
     * Sent as a string; showSelectedShopList compares it with 1 to choose between replacing and
     * appending rows.
     */
    private var pageNo = 1L
    private var pageSize = 20L
    private var adapter: SearchAdapter? = null

    private fun initListView() {

        val context = getContext()!!
        adapter = SearchAdapter(context)
        mSearchListView.setAdapter(adapter)
        mSearchListView.setOnOff(false)
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        // The list view shows mEmptyLL in place of rows while the adapter has no items.
        mSearchListView.setEmptyView(mEmptyLL)
    }

    private fun loadData() {

        mPresenter.selectShopList(null, true, pageNo.toString(), pageSize.toString())
    }


    override fun onRefresh() {

        pageNo = 1
        loadData()
        // The refresh indicator closes right away, without waiting for the response.
        mSearchListView?.stopRefresh()
    }

    override fun onLoadMore(mFooterView: XListViewFooter?) {

        // When hasMore is false no request is made and the footer shows its no-more-data state.
        if (hasMore) {

            pageNo++
            loadData()
        } else {

            mFooterView?.showNoMoreData()
        }
        // The footer's loading state closes after a fixed one-second delay, whether or not a page
        // was requested or has arrived; Handler() binds to the calling thread's looper.
        Handler().postDelayed(Runnable {
            mSearchListView?.stopLoadMore()
        }, 1000)
    }

    override fun showSelectedShopList(response: SelectShopListResponse) {

        // Nothing is updated or broadcast if initListView has not yet created the adapter.
        adapter?.let {

            response.pageNo.let { mPageNo ->

                response.pageSize.let { mPageSize ->

                    response.totalSize.let { mTotalSize ->

                        if (!mPageNo.isNullOrEmpty() && !mPageSize.isNullOrEmpty() && !mTotalSize.isNullOrEmpty()) {

                            // Uses the paging values echoed by the server, not the local pageNo:
                            // page 2 of size 20 with totalSize 45 gives 40 < 45, so more remain,
                            // while page 3 gives 60, so none do. A non-numeric value throws
                            // NumberFormatException.
                            hasMore = mPageNo.toLong() * mPageSize.toLong() < mTotalSize.toLong()

                            // Only a total of zero empties the list; an empty or null shopList
                            // alone leaves old rows in place.
                            if (mTotalSize.toLong() == 0L) {

                                adapter?.items?.clear()
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            response.shopList.let { mShopList ->

                if (mShopList != null && mShopList.isNotEmpty()) {

                    // Page 1 replaces the items and later pages append, so a reload from page 1
                    // never duplicates rows.
                    if (pageNo == 1L) {

                        mShopList.let { mAllData ->

                            adapter?.setItems(mAllData)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {

                        mShopList.let { mReviewData ->

                            adapter?.appendItems(mReviewData)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            response.reviewedNum.let { mReviewedNum ->

                if (!mReviewedNum.isNullOrEmpty()) {

                    // Listeners on the shared EventBus receive the counts under these keys;
                    // nothing is posted when a count is null or empty.
                    eventBus.post(Event("check_num", mReviewedNum))
                }
            }

            response.unReviewedNum.let { mUnReviewedNum ->

                if (!mUnReviewedNum.isNullOrEmpty()) {

                    eventBus.post(Event("un_check_num", mUnReviewedNum))
                }
            }
        }
    }

    class SearchAdapter(context: Context) : PagerListAdapter<SelectShopListResponse.ShopList>(context) {

        /**
         * Only adds to the item list; the caller must call notifyDataSetChanged.
         */
        fun appendItems(items: List<SelectShopListResponse.ShopList>) {

            this.items.addAll(items)
        }

        override fun getItemLayoutId(position: Int): Int {

            return R.layout.item_uncheck_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {

            val holder: ViewHolder
            // Each recycled row view keeps its ViewHolder in the tag, so the view lookups run once
            // per row view.
            if (convertView.tag == null) {

                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {

                holder = convertView.tag as ViewHolder
            }

            if (getItemAt(position) != null) {

                getItemAt(position).let {

                    it.shopName.let { mShopName ->

                        if (!mShopName.isNullOrEmpty()) {

                            holder.shopNameTv.text = it.shopName
                        } else {

                            holder.shopNameTv.text = ""
                        }
                    }

                    it.shopID.let { mShopID ->

                        if (!mShopID.isNullOrEmpty()) {

                            holder.shopIdTv.text = "店铺ID：" + it.shopID
                        } else {

                            holder.shopIdTv.text = "店铺ID："
                        }
                    }

                    it.registerMobile.let { mRegisterMobile ->

                        if (!mRegisterMobile.isNullOrEmpty()) {

                            holder.mobileTv.text = "联系电话：" + it.registerMobile
                        } else {

                            holder.mobileTv.text = "联系电话："
                        }
                    }

                    it.registerTime.let { mRegisterTime ->

                        if (!mRegisterTime.isNullOrEmpty()) {

                            // The stored time is parsed as a Long, so a non-numeric value throws
                            // here.
                            holder.registerTimeTv.text = "注册时间：" + DateUtils.formatTime(mRegisterTime.toLong(),
                                    "yyyy/MM/dd HH:mm:ss")
                        } else {

                            holder.registerTimeTv.text = "注册时间："
                        }
                    }

                    it.showFee.let { mShowFee ->

                        if (!mShowFee.isNullOrEmpty() && it.showFee == "1") {

                            holder.addPriceTv.visibility = View.VISIBLE
                            holder.addPriceTv.text = "直连加价：" + it.basicFee + "元"

                            // compareTo ignores scale, so "0" and "0.00" both count as zero and
                            // take the first color; a null, empty or nonzero fee takes the second.
                            it.basicFee.let { mBasicFee ->

                                if (!mBasicFee.isNullOrEmpty() && BigDecimal(mBasicFee).compareTo(BigDecimal("0")) == 0) {

                                    holder.addPriceTv.setTextColor(Color.parseColor("#F68850"))
                                } else {

                                    holder.addPriceTv.setTextColor(Color.parseColor("#666666"))
                                }
                            }
                        } else {

                            holder.addPriceTv.visibility = View.GONE
                        }
                    }

                    // The listener is replaced on every bind, so a recycled row always opens the
                    // item it currently shows.
                    holder.itemLayout.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View?) {

                            ARouter.getInstance().build("/hualalapay_order/check_detail")
                                    .withSerializable("data", it)
                                    .navigation()
                        }
                    })
                }
            }

            return convertView
        }

        private class ViewHolder(convertView: View) {

            val shopNameTv: TextView = convertView.findViewById(R.id.mShopName)

            val shopIdTv: TextView = convertView.findViewById(R.id.mShopId)

            val mobileTv: TextView = convertView.findViewById(R.id.mMobile)

            val registerTimeTv: TextView = convertView.findViewById(R.id.mRegisterTime)

            val addPriceTv: TextView = convertView.findViewById(R.id.mAddPrice)

            val itemLayout: LinearLayout = convertView.findViewById(R.id.mItemLL)
        }
    }
}
