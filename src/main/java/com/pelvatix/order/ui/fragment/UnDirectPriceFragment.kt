/*
 * Shows the price rules of one shop as a pull-to-refresh list, one row per platform entry, and
 * opens a detail page when a row is tapped. The shop comes from the "data" argument and cached
 * platform info comes from JSON in preferences, both read in onCreateView. onViewCreated sets up
 * the list and sets viewCreated. onResume, a visibility change or a pull gesture then calls
 * loadPriceRules. The presenter answers through showShopRulePage, which fills the adapter.
 */
package com.pelvatix.order.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopRuleQueryPresenter
import com.pelvatix.order.mvp.view.ShopRulePageView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.base.util.ImageLoader
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.fragment_undirect_price.*
import java.io.Serializable

class UnDirectPriceFragment : BaseMvpFragment<ShopRuleQueryPresenter>() ,ShopRulePageView,XListView.OnXListViewListener{

    private var shopDetailInfo: QueryShopInfoResponse.ShopDetailInfo? = null

    /**
     * Guards setUserVisibleHint, which can arrive before the view exists, when mSearchListView and
     * adapter are not yet set up; only after onViewCreated may a visibility change start a query.
     */
    private var viewCreated: Boolean = false
    private var platformInfo: QueryThirdPlatformCodeInfoRes? = null
    private var adapter: SearchAdapter? = null
    private var needRefresh: Boolean = false

    override fun inject() {
        DaggerOrderComponent
            .builder()
            .activityComponent(mActivityComponent)
            .orderModule(OrderModule())
            .build()
            .inject(this)
        // The presenter only exists once inject(this) has filled it, so setView must come after
        // injection.
        presenter.setView(this)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_undirect_price, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a "data" argument shopDetailInfo stays null, and every query then passes a null
        // shop ID.
        arguments?.let {
            if (arguments!!.getSerializable("data")!=null) {
                shopDetailInfo = arguments!!.getSerializable("data") as QueryShopInfoResponse.ShopDetailInfo
            }
        }
        try {
            // An empty value or a parse failure leaves platformInfo null. A failure is caught and
            // only printed, so every row then shows the default icon.
            val platformJson = PreferenceStore.getString("platform_info")
            if (!platformJson.isNullOrEmpty()) {
                 platformInfo = Gson().fromJson(platformJson, QueryThirdPlatformCodeInfoRes::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initListView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail page opened by a row click queries
        // the rules again.
        loadPriceRules()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) {
            loadPriceRules()
        }
    }

    fun getPlatformInfo(): QueryThirdPlatformCodeInfoRes? {
        return platformInfo
    }

    private fun initListView() {
        adapter = SearchAdapter(context!!)
        mSearchListView.setAdapter(adapter)
        mSearchListView.setOnOff(false)
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        // The list shows mEmptyLL while the adapter holds no items.
        mSearchListView.setEmptyView(mEmptyLL)
    }

    private fun loadPriceRules() {
        presenter.queryShopRulePageInfo("",shopDetailInfo?.shopID)
    }

    override fun onRefresh() {
        loadPriceRules()
        // The refresh header is closed right after the query is sent, without waiting for the
        // response.
        mSearchListView?.stopRefresh()
    }

    /**
     * When needRefresh is false no query is made and the footer is only shown. In both cases the
     * loading state is cleared after 1000 ms, whether or not a response has arrived.
     */
    override fun onLoadMore(mFooterView: XListViewFooter?) {
        if (needRefresh) {
            loadPriceRules()
        } else {
            mFooterView?.show()
        }
        Handler().postDelayed({ mSearchListView?.stopLoadMore() }, 1000)
    }

    inner class SearchAdapter(context: Context) : PagerListAdapter<MorQueryShopRulePageInfoResponse.ShopList>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_undirect_price_list
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // The first bind of a row view creates a holder and stores it in the tag; recycled
            // views reuse it and skip the view lookups.
            var holder = convertView.tag as ViewHolder?
            if (holder == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }

            if (getItemAt(position) != null) {
                val shopList = getItemAt(position)
                shopList.let {
                    if (getPlatformInfo() != null) {
                        // Use the bound logo of the matching third-party platform, if any
                        var iconUrl= ""
                        getPlatformInfo()?.let {
                            if (it.thirdPlatformModelList!=null){
                                for (platformBean in it.thirdPlatformModelList) {
                                    if (platformBean.platformCode == shopList.platformCode) {
                                        if (!platformBean.bindLogoUrl.isNullOrEmpty()) {
                                            iconUrl = platformBean.bindLogoUrl
                                        }
                                    }
                                }
                            }
                        }

                        ImageLoader.loadImage(this@UnDirectPriceFragment.context!!, iconUrl, holder.platformIcon, R.drawable.ic_delivery_zidingyi_selected)
                    } else {
                        // Without cached platform info no lookup is tried and the default drawable
                        // is set directly.
                        holder.platformIcon.setImageResource(R.drawable.ic_delivery_zidingyi_selected)
                    }

                    if (!shopList.platformName.isNullOrEmpty()) {
                        holder.platformName.text = shopList.platformName
                    } else {
                        holder.platformName.text = ""
                    }

                    // The amount string is shown unchanged with the currency suffix: "12.5"
                    // becomes "12.5元", and a null or empty amount shows "0元".
                    if (!shopList.totalMarkAmount.isNullOrEmpty()) {
                        holder.suggestedPrice.text = shopList.totalMarkAmount + "元"
                    } else {
                        holder.suggestedPrice.text = "0元"
                    }

                    // The row is passed under the key "data", the same key this fragment reads.
                    // The cast throws at click time if the item is not Serializable.
                    holder.itemLayout.setOnClickListener { ARouter.getInstance().build("/hualalapay_order/special_price_list")
                            .withSerializable("data", shopList as Serializable)
                            .navigation() }
                }
            }
            return convertView
        }

        private inner class ViewHolder(convertView: View) {
            val platformIcon: ImageView = convertView.findViewById(R.id.mPlatformIcon)

            val platformName: TextView = convertView.findViewById(R.id.mPlatformName)

            val suggestedPrice: TextView = convertView.findViewById(R.id.mSuggestedPrice)

            val itemLayout: LinearLayout = convertView.findViewById(R.id.mItemLL)
        }
    }

    override fun showShopRulePage(response: MorQueryShopRulePageInfoResponse) {
            if (adapter != null) {
                // Only a non-empty list replaces the items. A null or empty response leaves the
                // earlier rows in place, so the empty view appears only while nothing has loaded
                // yet.
                if (response.priceRuleInfos!=null&&response.priceRuleInfos.size>0) {
                    adapter?.setItems(response.priceRuleInfos)
                    adapter?.notifyDataSetChanged()
                }
            }
    }
}
