/*
 * Shows a shop's pending and running markup rules in a paged pull-to-refresh list and lets the
 * user add, edit or stop them. fetchPriceRules asks the presenter for one page using the shared
 * pageNo field. showPriceRulePage then fills the adapter, sets hasMore and uses canAddPrice to
 * decide whether the fixed-markup option may be offered. Page 1 is reloaded on resume, on
 * pull-to-refresh and on setBusy(true), while onLoadMore moves pageNo forward. The adapter draws
 * each rule by its type code and sends taps on pending rows to edit screens; fixed rules go
 * through the presenter and come back through showShopRule.
 */
package com.pelvatix.order.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.rx.dpToPx
import com.pelvatix.base.rx.formatMoney
import com.pelvatix.base.rx.formatMoneyFixed
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.ConfirmDialog
import com.pelvatix.base.widgets.OptionsPopupWindow
import com.pelvatix.base.widgets.OptionsPopupWindow.Companion.Option
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.PriceRuleQueryPresenter
import com.pelvatix.order.mvp.view.ShopRuleView
import com.pelvatix.order.ui.view.refreshlist.XListView
import com.pelvatix.order.ui.view.refreshlist.XListViewFooter
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_specail_price_list.*

@Route(path = "/hualalapay_order/special_price_list")
class SpecialPriceListActivity : BaseMvpActivity<PriceRuleQueryPresenter>(), ShopRuleView, XListView.OnXListViewListener {

    // Created in setupViews and shared by showPriceRulePage, which replaces or extends its rows.
    private var searchAdapter: SearchAdapter? = null
    // Set only from the paging fields of a response, and read by onLoadMore to decide whether to
    // request another page.
    private var hasMore = false
    // Filled from the "data" intent extra. Its shopId and platformCode scope every query, and it
    // is passed on to each add or edit screen.
    @Autowired(name = "data")
    @JvmField
    var shopList: MorQueryShopRulePageInfoResponse.ShopList? = null
    @Autowired(name = "source")
    @JvmField
    var source: String? = ""
    // Next page to request. It is reset to 1 before each full reload and also tells
    // showPriceRulePage whether a response starts a new list.
    private var pageNo: Long = 1
    // A page holds 100 rows. With totalSize 250, pages 1 to 3 are needed before hasMore turns
    // false.
    private var pageSize: Long = 100
    // Turns false once any shown row is a type "40" rule, which hides the fixed-markup choice in
    // the add menu.
    private var canAddPrice: Boolean = true

    override fun initInject() {
        // The Dagger component must inject the presenter before setView can reach it, so this
        // order has to stay.
        DaggerOrderComponent.builder()
                .activityComponent(activityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specail_price_list)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window status bar colouring needs API 21, so older devices keep the default colour.
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads from page 1 after a 500 ms delay, so rules added or
        // edited on the screens this one opens appear here.
        Handler().postDelayed({
            pageNo = 1
            fetchPriceRules()
        }, 500)
    }

    private fun setupViews() {
        // The header's right view becomes the "新增" (add) button, which opens a drop-down menu of
        // markup types.
        mHeaderBar.rightView.let { rightView ->
            rightView.text = "新增"
            rightView.setTextColor(Color.parseColor("#FFFFFF"))
            rightView.setOnClickListener {
                val items = arrayListOf<Option>()
                // The if has no braces, so only "固定加价" depends on canAddPrice; the time and
                // distance options are always added.
                if (isCanAddPrice())
                items.add(Option("固定加价"))
                items.add(Option("时段加价"))
                items.add(Option("距离加价"))
                // Fixed markup opens the fixed-price editor. Time and distance markup share one
                // add screen and are told apart by source "0" or "1".
                val popupWindow = OptionsPopupWindow(this, items) {
                    when(it.title) {
                        "固定加价" -> ARouter.getInstance().build("/hualalapay_order/update_undirect_price")
                                .withSerializable("data", shopList)
                                .navigation()
                        "时段加价" -> ARouter.getInstance().build("/hualalapay_order/add_special_price")
                                .withString("source", "0")
                                .withSerializable("data", shopList)
                                .navigation()
                        "距离加价" -> ARouter.getInstance().build("/hualalapay_order/add_special_price")
                                .withString("source", "1")
                                .withSerializable("data", shopList)
                                .navigation()
                    }
                }
                //设置背景变暗
                val params = window.attributes
                // Lowering the window alpha to 0.7 dims the screen while the menu is open; the
                // dismiss listener sets it back to 1.
                params.alpha = 0.7f//内容区域灰色:值越小越灰,不透明度
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = params
                // The -98 dp x offset moves the menu left of the button.
                popupWindow.showAsDropDown(rightView, -dpToPx(98f), 0)
                popupWindow.setOnDismissListener {
                    params.alpha = 1f
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.attributes = params
                }
            }
        }

        mSearchListView.let {
            searchAdapter = SearchAdapter(this)
            // Pull-to-load is enabled, so reaching the bottom calls onLoadMore on this activity.
            it.setAdapter(searchAdapter)
            it.setOnOff(false)
            it.setXListViewListener(this)
            it.setPullLoadEnable(true)
        }
        // mEmptyLL is shown instead of the list whenever the adapter has no rows.
        mSearchListView.setEmptyView(mEmptyLL)
    }

    private fun fetchPriceRules() {
        // With no shopList, both ids are null and the query is still sent.
        val shopId = shopList?.shopId
        val shopGroupId = shopList?.platformCode
        // Only statuses "1" and "2" are requested. The adapter shows these as "待执行" (pending) and
        // "执行中" (running).
        val markupStatuses = arrayListOf("1", "2")
        // Type codes 40, 41 and 42 are drawn by the adapter as fixed, distance and time-period
        // markup.
        val priceRuleTypes = arrayListOf("40", "41", "42")
        presenter.queryPriceRulePageInfo(pageNo.toString(), pageSize.toString(), "1", priceRuleTypes,shopId, shopGroupId , markupStatuses)
    }

    override fun onRefresh() {
        pageNo = 1
        fetchPriceRules()
        // The refresh indicator is stopped as soon as the request is sent, not when the result
        // arrives.
        mSearchListView?.stopRefresh()

    }


    // When no page is left, the footer is hidden and no request is made. In both cases the loading
    // state ends after one second.
    override fun onLoadMore(footer: XListViewFooter?) {
        if (hasMore) {
            pageNo += 1
            fetchPriceRules()
        } else {
            footer?.hide()
        }
        Handler().postDelayed({
            mSearchListView?.stopLoadMore()
        }, 1000)
    }

    // Checked each time the add button is tapped, so the menu follows the latest list.
    fun isCanAddPrice(): Boolean {
        return canAddPrice
    }

    override fun showPriceRulePage(res: QueryPriceRulePageInfoRes) {
        // Reset before scanning the first page so that a stopped fixed-price rule lets "固定加价" be
        // offered again; later pages add to the rows and the flag of the pages before them.
        if (pageNo == 1L) canAddPrice = true

        searchAdapter?.let { adapter ->
            if (pageNo == 1L) adapter.getItems().clear()
            val pageNoString = res.pageNo
            val pageSizeString = res.pageSize
            val totalSizeString = res.totalSize
            // If any paging field is null or empty, hasMore keeps its earlier value.
            if (!pageNoString.isNullOrEmpty() && !pageSizeString.isNullOrEmpty() && !totalSizeString.isNullOrEmpty()) {
                // These locals come from the response and shadow the fields, so the pageNo field
                // is not changed here.
                val pageNo = pageNoString.toLong()
                val pageSize = pageSizeString.toLong()
                val totalSize = totalSizeString.toLong()
                // Example: pageNo 1, pageSize 100, totalSize 150 gives 100 < 150, so more pages
                // exist; on page 2, 200 < 150 fails and the last page has been shown.
                hasMore = pageNo * pageSize < totalSize
                // A total of zero clears the rows on any page, not only the first.
                if (totalSize == 0L) {
                    adapter.getItems().clear()
                    adapter.notifyDataSetChanged()
                }
            }
            val priceRuleInfos = res.priceRuleInfos
            priceRuleInfos?.let { list ->
                if (list.size > 0) {
                    for (listInfo in list){
                        // Rows with other statuses are skipped, so the adapter only ever holds
                        // pending or running rules.
                        if (listInfo.status == "1" || listInfo.status == "2") {
                            adapter.getItems().add(listInfo)
                            if (listInfo.priceRuleType == "40") {
                                canAddPrice = false
                            }
                        }
                    }
                    // The list is redrawn only when the page has rows; an empty page leaves the
                    // earlier rows shown.
                    adapter.notifyDataSetChanged()
                }

            }
        }
    }

    override fun setBusy(barVisible: Boolean) {
        // Only a true argument triggers a reload, which restarts from page 1; false does nothing.
        if (barVisible) {
            pageNo = 1
            fetchPriceRules()
        }
    }

    // Opens the fixed-price editor with the first rule in the response and the tapped list row. A
    // null or empty rule list opens nothing.
    override fun showShopRule(res: MorQueryShopRulePageInfoResponse, shopListInfo: QueryPriceRulePageInfoRes.ShopList) {

        val listInfo = res.priceRuleInfos
        listInfo?.let { list ->
            if (list.size > 0) {

                ARouter.getInstance().build("/hualalapay_order/update_undirect_price")
                        .withSerializable("data", list[0])
                        .withSerializable("info", shopListInfo)
                        .navigation()

            }
        }
    }

    inner class SearchAdapter(context: Context) : PagerListAdapter<QueryPriceRulePageInfoRes.ShopList>(context) {
        @SuppressLint("SetTextI18n")
        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {

            // The holder is kept in the recycled view's tag, so view lookups run once per row view
            // rather than on every bind.
            val holder = convertView.tag as ViewHolder? ?: ViewHolder(convertView).also { convertView.tag = it }
            getItemAt(position)?.let { shopList ->
                if (shopList.priceRuleType == "40") {
                    holder.typeView.text = "加价类型：固定加价"
                    // The default markup comes from the activity's shop entry, not from the row,
                    // so every fixed row shows the same default.
                    if (!this@SpecialPriceListActivity.shopList?.defaultMarkAmount.isNullOrEmpty()){
                        holder.distanceView.text = "默认加价：" + this@SpecialPriceListActivity.shopList?.defaultMarkAmount + "元"
                    }else {
                        holder.distanceView.text = "默认加价：" +  "0" + "元"
                    }
                    if (!shopList.markupAmount.isNullOrEmpty()){
                        holder.addPriceView.text = "固定加价：" + shopList.markupAmount + "元"
                    }else {
                        holder.addPriceView.text = "固定加价：" + "0" + "元"
                    }
                }else if (shopList.priceRuleType == "41") {
                    holder.typeView.text = "加价类型：距离加价"
                    if (!shopList.ruleTypeParams.isNullOrEmpty()) {
                        // Distance params are metres, shown as kilometres. For example, "500-2500"
                        // gives 0.5 and 2.5; 0.5 is below 1 so formatMoney is used, and 2.5 uses
                        // formatMoneyFixed.
                        if (shopList.ruleTypeParams!!.contains("-")) {
                            var stnumber = shopList.ruleTypeParams!!.split("-")[0]
                            var endnumber = shopList.ruleTypeParams!!.split("-")[1]
                            stnumber = if (stnumber.isNotEmpty()) (stnumber.toDouble() / 1000).toString() else stnumber
                            val startNumber = if (stnumber.toBigDecimal() >= "1".toBigDecimal()) formatMoneyFixed(stnumber) else formatMoney(stnumber)
                            endnumber = if (endnumber.isNotEmpty()) (endnumber.toDouble() / 1000).toString() else endnumber
                            val endNumber = if (endnumber.toBigDecimal() >= "1".toBigDecimal()) formatMoneyFixed(endnumber) else formatMoney(endnumber)
                            holder.distanceView.text = "加价距离/km：" + startNumber + "-" + endNumber
                        }else {
                            // A single value such as "1500" is divided the same way and shown as
                            // 1.5 without formatting.
                            val number = (shopList.ruleTypeParams!!.toDouble()) / 1000
                            holder.distanceView.text = "加价距离/km：" + number
                        }
                    }else {
                        holder.distanceView.text = "加价距离/km：" + "0"
                    }
                }else if (shopList.priceRuleType == "42") {
                    holder.typeView.text = "加价类型：时段加价"
                    if (!shopList.ruleTypeParams.isNullOrEmpty()) {
                        holder.distanceView.text = "加价时段：" + shopList.ruleTypeParams
                    }else {
                        holder.distanceView.text = "加价时段：" + "0元"
                    }
                }
                // A missing start or end time shows only the label.
                holder.startPeriodView.text = "开始时间：" + (shopList.startValidTime ?: "")
                holder.endPeriodView.text = "结束时间：" + (shopList.finishValidTime ?: "")
                if (!shopList.markupAmount.isNullOrEmpty()){
                    holder.addPriceView.text = "加价金额：" + shopList.markupAmount + "元"
                }else {
                    holder.addPriceView.text = "加价金额：" + "0" + "元"
                }

                // "2" (running) can be stopped and shows the stop button, while "1" (pending)
                // shows the arrow icon instead.
                if (shopList.status == "2"){
                    holder.rightIconView.visibility = View.GONE
                    holder.stopIconView.visibility = View.VISIBLE
                    holder.statusView.text = "执行中"
                    holder.statusView.setBackgroundResource(R.drawable.btn_ff9b2a_16)
                }else if (shopList.status == "1"){
                    holder.rightIconView.visibility = View.VISIBLE
                    holder.stopIconView.visibility = View.GONE
                    holder.statusView.text = "待执行"
                    holder.statusView.setBackgroundResource(R.drawable.bg_5684f3_16)
                }

                // Listeners are set again on every bind, so a recycled view always acts on the row
                // it currently shows.
                holder.stopIconView.setOnClickListener {
                    ConfirmDialog(this@SpecialPriceListActivity,"", "确定要终止该加价吗？").run {
                        show()
                        setOnConfirmListener(object : ConfirmDialog.Listener {
                            override fun onConfirm(view: View?) {
                                val priceRuleId = shopList.id
                                val accountName: String = PreferenceStore.getString("accountName")
                                // The stop request sends the row's rule id and the account name
                                // from PreferenceStore.
                                presenter.stopPriceRule("1","4",priceRuleId,accountName)
                            }
                        })
                    }
                }

                holder.itemLayout.setOnClickListener {
                    // Only pending rows can be edited, and taps on running rows are ignored.
                    if (shopList.status == "1") {
                        if (shopList.priceRuleType == "40"){
                            val shopId = shopList.shopId
                            val shopGroupId = shopList.platformCode
                            // Fixed rules are not opened directly. The presenter is asked for the
                            // shop rule, and the row is passed along so showShopRule can send it
                            // to the editor as "info".
                            presenter.queryShopRulePageInfo(shopGroupId, shopId, shopList)
                        }else if (shopList.priceRuleType == "41"){
                            // Distance and time rules reopen the shared add screen with the same
                            // source codes as the add menu, plus the row as "info" so it is edited
                            // rather than created.
                            ARouter.getInstance().build("/hualalapay_order/add_special_price")
                                    .withString("source", "1")
                                    .withSerializable("data", this@SpecialPriceListActivity.shopList)
                                    .withSerializable("info", shopList)
                                    .navigation()
                        }else if (shopList.priceRuleType == "42"){
                            ARouter.getInstance().build("/hualalapay_order/add_special_price")
                                    .withString("source", "0")
                                    .withSerializable("data", this@SpecialPriceListActivity.shopList)
                                    .withSerializable("info", shopList)
                                    .navigation()
                        }
                    }

                }
            }
            return convertView
        }

        override fun getItemLayoutId(position: Int): Int {
            // Every row uses the same layout, whatever its position.
            return R.layout.item_specail_price_list
        }

        /**
         * Looks up all row views once. The casts fail if the item layout changes any of these view
         * types.
         */
        private inner class ViewHolder(convertView: View) {
            val distanceView: TextView = convertView.findViewById<View>(R.id.mDistance) as TextView
            val startPeriodView: TextView = convertView.findViewById<View>(R.id.mStartPeriod) as TextView
            val endPeriodView: TextView = convertView.findViewById<View>(R.id.mEndPeriod) as TextView
            val typeView: TextView = convertView.findViewById<View>(R.id.mType) as TextView
            val statusView: TextView = convertView.findViewById<View>(R.id.mStatus) as TextView
            val addPriceView: TextView = convertView.findViewById<View>(R.id.addPrice) as TextView
            val rightIconView: ImageView = convertView.findViewById<View>(R.id.mRightIv) as ImageView
            val stopIconView: TextView = convertView.findViewById<View>(R.id.mStopIv) as TextView
            val itemLayout: RelativeLayout = convertView.findViewById<View>(R.id.mItemLL) as RelativeLayout
        }

    }

}
