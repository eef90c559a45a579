/*
 * Shows the shops for the request handed in by the router and lets the user open a shop's delivery
 * detail. On create it sets up the pull list with a SearchAdapter and asks ShopPresenter to load
 * the shop index. The presenter calls back showShop, which swaps the adapter's rows for the
 * platformInfos it returns. The routed indexReq is shared state: requestShopList stamps source
 * into it, and each row's click hands that same object on to the detail screen.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopPresenter
import com.pelvatix.order.mvp.view.ShopView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import kotlinx.android.synthetic.main.activity_shop_list.*
import java.math.BigDecimal

@Route(path = "/hualalapay_order/shop_list")
class ShopListActivity : BaseMvpActivity<ShopPresenter>(), ShopView, XListView.OnXListViewListener {

    @JvmField
    @Autowired(name = "data")
    var indexReq: IndexReq? = null

    @JvmField
    @Autowired(name = "source")
    var source: String?=""

    private var adapter: SearchAdapter? = null

    override fun initInject() {
        // Injects the presenter and registers this activity as its view; without setView, showShop
        // would never be called back.
        DaggerOrderComponent.builder().activityComponent(getActivityComponent()).orderModule(OrderModule()).build().inject(this)
        getPresenter().setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_list)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        mHeaderBar.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        initListView()
        // Runs after initListView so that the adapter exists before showShop can use it through
        // adapter!!.
        requestShopList()

    }

    private fun initListView(){
        adapter = SearchAdapter(this@ShopListActivity)
        mSearchListView.setAdapter(adapter)

        mSearchListView.setOnOff(false)
        mSearchListView.setXListViewListener(this)
        mSearchListView.setPullLoadEnable(true)
        //空状态view
        mSearchListView.setEmptyView(mEmptyLL)
    }

    private fun requestShopList(){
        // With no routed data nothing is requested, and the list stays on its empty view.
        if(indexReq != null){
            // Mutates the routed object itself, so the copy later passed to the delivery detail
            // screen carries this shopDetailType.
            indexReq?.shopDetailType = source
            getPresenter().loadShopIndex(indexReq!!)
        }
    }


    override fun onLoadMore(footer: XListViewFooter?) {
        footer?.showLoading()
        // The Handler is made on the main thread here, so stopLoadMore runs on the UI thread after
        // 1000 ms, and only the footer state changes.
        Handler().postDelayed({
            mSearchListView.stopLoadMore()
        }, 1000)
    }

    override fun onRefresh() {
        requestShopList()
        // Stops the refresh indicator right after the request is issued, not when showShop
        // receives the result.
        mSearchListView.stopRefresh()
    }

    override fun showShop(result: ShopResponse) {
        // An empty or null list replaces the rows too (the adapter counts null as empty), so a
        // refresh that returns nothing clears the previous rows.
        result.platformInfos.let {
            // setItems replaces the whole row set, so a refresh shows the new list rather than
            // appending to the old one.
            adapter!!.setItems(it)
            adapter!!.notifyDataSetChanged()
        }
    }

    inner class SearchAdapter(context: Context) : PagerListAdapter<ShopResponse.HjdShopPlatformInfo>(context) {

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            //初始化ViewHolder
            var holder: ViewHolder? = null
            // Recycled row views keep their ViewHolder in the tag, so the findViewById lookups run
            // only once per inflated view.
            if (convertView.tag != null) {
                holder = convertView.tag as ViewHolder
            }
            if (holder == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }
            if (getItemAt(position) != null) {
                val info = getItemAt(position) as ShopResponse.HjdShopPlatformInfo
                info?.let {
                    holder.shopNameView.setText(if(it.shopName.isNullOrEmpty()) "" else it.shopName)
                    //总单量 和 平均配送费
                    if( it.totalCount.isNullOrEmpty()){
                        holder.sumNumView.setText("")
                    }else{
                        holder.sumNumView.setText("总单量：${it.totalCount}单")
                    }
                    if(it.avgDispatchAmount.isNullOrEmpty()){
                        holder.averageFeeView.setText("单均配送费：¥0.00")
                    }else{
                        // The amount is parsed with BigDecimal, so a non-numeric string throws
                        // here; "1.50" compares at or above 1 and goes to formatMoneyFixed, while
                        // "0.80" goes to formatMoney.
                        if(BigDecimal(it.avgDispatchAmount).compareTo(BigDecimal("1"))>=0){
                            holder.averageFeeView.setText("单均配送费：¥${RxUtils.formatMoneyFixed(it.avgDispatchAmount)}")
                        }else{
                            holder.averageFeeView.setText("单均配送费：¥${RxUtils.formatMoney(it.avgDispatchAmount)}")
                        }
                    }
                    // Both branches set all four properties because rows are recycled; without the
                    // else branch, a row reused after a source "3" bind would stay hidden and
                    // disabled.
                    if(source == "3"){
                        holder.sumNumView.visibility = View.GONE
                        holder.averageFeeView.visibility = View.GONE
                        holder.itemLayout.isEnabled = false
                        holder.rightIcon.visibility = View.GONE
                    }else{
                        holder.sumNumView.visibility = View.VISIBLE
                        holder.averageFeeView.visibility = View.VISIBLE
                        holder.itemLayout.isEnabled = true
                        holder.rightIcon.visibility = View.VISIBLE
                    }
                    // A fresh listener is attached on every bind, replacing the one from the row's
                    // earlier position, so a click always carries this row's info.
                    holder.itemLayout.setOnClickListener {
                        ARouter.getInstance().build("/hualalapay_order/delivery_detail")
                                .withSerializable("data",info)
                                .withSerializable("organization",indexReq)
                                .navigation()
                    }

                }
            }
            return convertView
            }

        override fun getItemLayoutId(position: Int): Int = R.layout.item_shop_list

        private inner class ViewHolder(convertView :View) {
            val shopNameView : TextView = convertView.findViewById(R.id.mShopName)
            val sumNumView : TextView = convertView.findViewById(R.id.mSumNum)
            val averageFeeView : TextView = convertView.findViewById(R.id.mAverageFeeTv)
            val rightIcon : ImageView = convertView.findViewById(R.id.mRight)
            val itemLayout : RelativeLayout = convertView.findViewById<View>(R.id.mItemLL) as RelativeLayout
        }
    }

}
