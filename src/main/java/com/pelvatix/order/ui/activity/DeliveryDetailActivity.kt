/*
 * Shows one shop's delivery totals and a breakdown by delivery platform for a time range. The shop
 * and the range arrive as routed intent extras. onCreate fills the summary header from the shop
 * and sets up the list, then asks the presenter for detail by shop id, start time and end time.
 * The presenter answers through showDeliveryDetail, which hands the platform list to the inner
 * adapter. For each row, the adapter looks up the platform's logo in the third-party platform list
 * parsed from preferences, and it formats amounts of at least 1 and amounts below 1 with different
 * formatters.
 */
package com.pelvatix.order.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.DeliveryDetailResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.DeliveryDetailPresenter
import com.pelvatix.order.mvp.view.DeliveryDetailView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import com.kotlin.base.util.ImageLoader
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_delivery_detail.*
import java.math.BigDecimal

@Route(path = "/hualalapay_order/delivery_detail")
class DeliveryDetailActivity : BaseMvpActivity<DeliveryDetailPresenter>(), DeliveryDetailView, XListView.OnXListViewListener {

    /**
     * Supplies the header values and the shopId for the request; when null, the header keeps its
     * layout defaults and no request is sent.
     */
    @Autowired(name = "data")
    @JvmField
    var shopInfo: ShopResponse.HjdShopPlatformInfo? = null

    /**
     * Only startTime and endTime are read; the request needs both of them along with shopId.
     */
    @Autowired(name = "organization")
    @JvmField
    var indexRequest: IndexReq? = null

    //第三方平台信息
    var thirdPlatformInfo: QueryThirdPlatformCodeInfoRes? = null
        /**
         * Assigned only in onCreate from the stored JSON; it stays null when nothing is stored,
         * and rows then show the default drawable.
         */
        private set

    /**
     * Created in showShopSummary; showDeliveryDetail dereferences it with !!, so showShopSummary
     * must run before any result arrives.
     */
    private var adapter: PlatformInfoAdapter? = null

    /**
     * The Dagger component injects mPresenter, and setView registers this activity so the
     * presenter can call showDeliveryDetail.
     */
    override fun initInject() {
        DaggerOrderComponent.builder()
                .activityComponent(mActivityComponent)
                .orderModule(OrderModule())
                .build().inject(this)
        mPresenter.setView(this)
    }

    /**
     * Re-sends the same request and stops the refresh indicator at once, without waiting for the
     * result.
     */
    override fun onRefresh() {
        requestDeliveryDetail()
        mListView.stopRefresh()
    }

    /**
     * Loads nothing: it shows the footer spinner and stops it after 1000 ms. Pull-to-load is
     * disabled in showShopSummary anyway.
     */
    override fun onLoadMore(footer: XListViewFooter?) {
        footer?.showLoading()
        Handler().postDelayed({
            mListView.stopLoadMore()
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_detail)
        // showShopSummary sets the status bar colour again right after this, so its colour is the
        // one that remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#f5f5f5"))
        }

        showShopSummary()

        // Sent before thirdPlatformInfo is parsed. Rows read thirdPlatformInfo when they are
        // bound, not at request time.
        requestDeliveryDetail()

        //获取第三方平台信息
        val thirdPlatformInfoString = PreferenceStore.getString("platform_info")
        // A null or empty preference leaves thirdPlatformInfo null and skips parsing.
        if (!thirdPlatformInfoString.isNullOrEmpty()) {
            thirdPlatformInfo = Gson().fromJson(thirdPlatformInfoString, QueryThirdPlatformCodeInfoRes::class.java)
        }
    }

    private fun showShopSummary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        // A local copy lets the compiler smart-cast, because the mutable property could change
        // between checks.
        val shopInfo = shopInfo
        if (shopInfo != null) {
            //门店名称
            if (!shopInfo.shopName.isNullOrEmpty()) {
                mShopName?.text = shopInfo.shopName
            }
            //总配送费
            if (!shopInfo.dispatchAmount.isNullOrEmpty()) {
                // The amount string must parse as a decimal. For example, "12.5" goes to
                // formatMoneyFixed and "0.8" goes to formatMoney.
                if (BigDecimal(shopInfo.dispatchAmount).compareTo(BigDecimal("1")) >= 0) {
                    mOrderTotal?.text = "总配送费：" + "¥" + RxUtils.formatMoneyFixed(shopInfo.dispatchAmount)
                } else {
                    mOrderTotal?.text = "总配送费：" + "¥" + RxUtils.formatMoney(shopInfo.dispatchAmount)
                }
            } else {
                // A missing amount shows a literal zero instead of going through either formatter.
                mOrderTotal?.text = "总配送费：¥0.00"
            }
            //总单量
            if (!shopInfo.totalCount.isNullOrEmpty()) {
                mSumNum?.text = "总单量：" + shopInfo.totalCount + "单"
            } else {
                mSumNum?.text = "总单量：0单"
            }
            //单均配送费
            if (!shopInfo.avgDispatchAmount.isNullOrEmpty()) {
                if (BigDecimal(shopInfo.avgDispatchAmount).compareTo(BigDecimal("1")) >= 0) {
                    mAverageFeeTv?.text = "单均配送费：" + "¥" + RxUtils.formatMoneyFixed(shopInfo.avgDispatchAmount)
                } else {
                    mAverageFeeTv?.text = "单均配送费：" + "¥" + RxUtils.formatMoney(shopInfo.avgDispatchAmount)
                }
            } else {
                mAverageFeeTv?.text = "单均配送费：¥0.00"
            }
        }

        adapter = PlatformInfoAdapter(this)
        // The list is wired after the adapter exists, so later showDeliveryDetail calls update
        // what is on screen.
        mListView.setAdapter(adapter)
        mListView.setOnOff(false)
        mListView.setXListViewListener(this)
        mListView.setPullLoadEnable(false)
        // mEmptyLL is registered as the list's empty view.
        mListView.setEmptyView(mEmptyLL)
    }

    /**
     * Does nothing if any of shopId, startTime or endTime is null or empty, and no error is shown.
     */
    private fun requestDeliveryDetail() {
        val shopId = shopInfo?.shopId
        val startTime = indexRequest?.startTime
        val endTime = indexRequest?.endTime
        if (!shopId.isNullOrEmpty() && !startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
            mPresenter.loadDeliveryDetail(shopId, startTime, endTime)
        }
    }

    /**
     * A null or empty list returns early, so rows from an earlier result stay on screen.
     */
    override fun showDeliveryDetail(result: DeliveryDetailResponse) {
        val list = result.platformInfos
        if (list != null && list.size > 0) {
            adapter!!.setItems(list)
            adapter!!.notifyDataSetChanged()
        }
    }

    inner class PlatformInfoAdapter(context: Context) : PagerListAdapter<DeliveryDetailResponse.PlatformInfos>(context) {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_delivery_detail_list

        /**
         * Reuses the ViewHolder stored in the view's tag, so findViewById runs only once per
         * recycled view.
         */
        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var viewHolder: ViewHolder? = null
            if (null != convertView.tag) {
                viewHolder = convertView.tag as ViewHolder
            }
            if (null == viewHolder) {
                viewHolder = ViewHolder(convertView)
                convertView.tag = viewHolder
            }
            if (null != getItemAt(position)) {
                val model = getItemAt(position) as DeliveryDetailResponse.PlatformInfos
                if (model != null) {
                    //配送平台样式
                    //平台图标
                    if (thirdPlatformInfo != null) {
                        // Scans every platform and keeps the logo of the last matching
                        // platformCode that has a non-empty bindLogoUrl. With no match, iconUrl
                        // stays as initialised.
                        var iconUrl = ""
                        if (thirdPlatformInfo != null) {
                            if (thirdPlatformInfo!!.thirdPlatformModelList != null) {
                                for (platform in thirdPlatformInfo!!.thirdPlatformModelList!!) {
                                    if (platform.platformCode == model.platformCode) {
                                        if (!platform.bindLogoUrl.isNullOrEmpty()) {
                                            iconUrl = platform.bindLogoUrl!!
                                        }
                                    }
                                }
                            }
                        }
                        // R.drawable.ic_delivery_zidingyi_selected is passed to ImageLoader
                        // alongside the URL. The else branch shows the same drawable when no
                        // platform info was stored.
                        ImageLoader.loadImage(this@DeliveryDetailActivity, iconUrl, viewHolder.icon, R.drawable.ic_delivery_zidingyi_selected)
                    } else {
                        viewHolder.icon.setImageResource(R.drawable.ic_delivery_zidingyi_selected)
                    }
                    //配送平台名称
                    if (!model.platformName.isNullOrEmpty()) {
                        viewHolder.platformName.text = model.platformName
                    } else {
                        // Cleared explicitly because recycled views would otherwise keep the
                        // previous row's name.
                        viewHolder.platformName.text = ""
                    }
                    //配送费
                    if (!model.dispatchAmount.isNullOrEmpty()) {
                        // Uses the same split at 1 as the header. For example, "1" goes to
                        // formatMoneyFixed and "0.99" goes to formatMoney.
                        if (BigDecimal(model.dispatchAmount).compareTo(BigDecimal("1")) >= 0) {
                            viewHolder.deliveryFee.text = "配送费：" + "¥" + RxUtils.formatMoneyFixed(model.dispatchAmount)
                        } else {
                            viewHolder.deliveryFee.text = "配送费：" + "¥" + RxUtils.formatMoney(model.dispatchAmount)
                        }
                    } else {
                        viewHolder.deliveryFee.text = "配送费：¥0.00"
                    }
                    //配送单量
                    if (!model.totalCount.isNullOrEmpty()) {
                        // totalCount is shown as given, with no numeric parsing.
                        viewHolder.deliveryOrder.text = "发单量：" + model.totalCount + "单"
                    } else {
                        viewHolder.deliveryOrder.text = "发单量：0单"
                    }
                    //单笔均价
                    if (!model.avgDispatchAmount.isNullOrEmpty()) {
                         if (BigDecimal(model.avgDispatchAmount).compareTo(BigDecimal("1")) >= 0) {
                            viewHolder.averagePrice.text = "单均：" + "¥" + RxUtils.formatMoneyFixed(model.avgDispatchAmount)
                        } else {
                            viewHolder.averagePrice.text = "单均：" + "¥" + RxUtils.formatMoney(model.avgDispatchAmount)
                        }
                    } else {
                        viewHolder.averagePrice.text = "单均：¥0.00"
                    }

                }
            }
            // Returns the recycled view itself. If getItemAt returns null, the view keeps whatever
            // it showed before.
            return convertView
        }

        /**
         * Holds the five row views, looked up once when a view is first bound.
         */
        private inner class ViewHolder(convertView: View) {
            val icon: ImageView = convertView.findViewById(R.id.mIcon)
            val platformName: TextView = convertView.findViewById(R.id.mPlatformName)
            val deliveryFee: TextView = convertView.findViewById(R.id.mDeliveryFeeTv)
            val deliveryOrder: TextView = convertView.findViewById(R.id.mDeliveryOrderTv)
            val averagePrice: TextView = convertView.findViewById(R.id.mAveragePriceTv)
        }
    }
}
