/*
 * Shows a statistics dashboard for a date range and filter: a rate gauge, shop and order counts,
 * money totals and three day-by-day line charts (shop count, order count, income). The range lives
 * in startDate/endDate as dash-separated year-month-day strings. requestData turns them into
 * yyyyMMdd, merges the filter fields held in indexReq, and asks the presenter to load. The
 * presenter answers through showIndex, which fills the text views and gives each setup*Chart
 * method a per-day string list. The date picker, pull-to-refresh and the filter screen's result
 * (request code 1003) all end in requestData, and the count-row clicks rebuild indexReq through
 * updateIndexReq before opening the shop list.
 */
package com.pelvatix.order.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.widgets.DetailsMarkerView
import com.pelvatix.base.widgets.PositionMarker
import com.pelvatix.base.widgets.RoundMarker
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.base.widgets.refreshlayout.BGARefreshLayout
import com.pelvatix.base.widgets.refreshlayout.RefreshViewHolder
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.mvp.view.IndexView
import com.pelvatix.order.presenter.IndexPresenter
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_data_static.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/hualalapay_order/data_static")
class DataStaticActivity : BaseMvpActivity<IndexPresenter>(), BGARefreshLayout.Delegate, IndexView {
    /**
     * A single picker serves both the start and the end field. currentSelectorType tells its
     * select callback which field to update. It is built in initTimePicker, which runs inside
     * initViews before any listener can show it.
     */
    private lateinit var mTimePicker:TimePickerView
    /**
     * initDefaultDates writes these without zero padding, while the picker callback writes them
     * zero-padded, for example "3" and "5" versus "03" and "05". The parsers split on "-" and call
     * toInt, so both forms give the same date.
     */
    var startDate:String?=null
    var endDate:String?=null
    /**
     * Holds the filter returned by the filter screen (chainType plus city, agent and data-scope
     * lists). It stays null until that screen returns or a count row is clicked, and it is the
     * object handed to the filter and shop list routes.
     */
    var indexReq:IndexReq?=null
    /**
     * Values stored in currentSelectorType. The picker callback compares against startSelectorType
     * and treats anything else as the end field.
     */
    val startSelectorType=1
    val endSelectorType=2
    var currentSelectorType=startSelectorType
    /**
     * Replaced only when indexReq carries a non-empty chainType. Once replaced, it keeps that
     * value even if a later filter result has an empty one.
     */
    private var chainType="0"
    /**
     * Sent as the "source" extra to the shop list route. Each of the five count rows passes its
     * own code, so the list knows which count was tapped.
     */
    val shopSource="1"
    val billSource="2"
    val addShopSource="3"
    val addBillSource="4"
    val noOrderShopSource="5"
    override fun initInject() {
        // The presenter field is filled by this injection, so setView must come after it.
        DaggerOrderComponent.builder().activityComponent(getActivityComponent()).orderModule(OrderModule()).build().inject(this)
        presenter.setView(this)
    }

    /**
     * The order matters: the layout must be set before the synthetic view references work, and
     * initViews sets the default dates that requestData reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_static)
        initViews()
        // Both dates are yesterday at this point, so the first load covers a single day.
        requestData()
        initListeners()
        swipeBackLayout?.setSwipeBackEnable(true)
    }

    /**
     * Markers are rebuilt on every resume, as well as on each value selection and each chart
     * setup, so each chart's marker objects are recreated and rebound to it.
     */
    override fun onResume() {
        super.onResume()
        setupShopMarker()
        setupNumberMarker()
        setupProfitMarker()
    }

    /**
     * Sends an empty string for a date that is null, empty or has no "-". Otherwise the date is
     * parsed into a Calendar and formatted as yyyyMMdd, so month 3 day 5 ends in "0305". Dates
     * always come from startDate/endDate, never from indexReq.startTime.
     */
    private fun requestData(){
        var requestStartDate= ""
        var requestEndDate = ""
        if (!this.startDate.isNullOrEmpty()&&this.startDate!!.contains("-")){
            val date:List<String> = this.startDate!!.split("-")
            val instance = Calendar.getInstance()
            // Calendar months are zero-based, hence the minus one. Only year, month and day are
            // set; the leftover time of day is dropped by the yyyyMMdd format.
            instance.set(date[0].toInt(),date[1].toInt() - 1,date[2].toInt())
            val sdf = SimpleDateFormat("yyyyMMdd")
            requestStartDate = sdf.format(instance.time)
        }
        if (!this.endDate.isNullOrEmpty()&&this.endDate!!.contains("-")){
            val date:List<String> = this.endDate!!.split("-")
            val instance = Calendar.getInstance()
            instance.set(date[0].toInt(),date[1].toInt() - 1,date[2].toInt())
            val sdf = SimpleDateFormat("yyyyMMdd")
            requestEndDate = sdf.format(instance.time)
        }
        if (!this.indexReq?.chainType.isNullOrEmpty()){
            chainType = indexReq?.chainType!!
        }
        // The three filter lists are copied from indexReq and are null when no filter has been
        // chosen.
        val req = IndexReq(startTime = requestStartDate, endTime = requestEndDate,
                chainType  =chainType, cityIdList = this.indexReq?.cityIdList, agentIDList = this.indexReq?.agentIDList, dataScopeList = this.indexReq?.dataScopeList)
        presenter.loadIndex(req)
        // The refresh indicators are stopped as soon as the request is sent, not when data
        // arrives. showMessage stops them again on the error path.
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
    }

    private fun initListeners() {
        mLeftIv.setOnClickListener { finish() }
        // On selection, the marker is rebuilt and the touched value is highlighted again, so the
        // details marker is drawn at that point. The same pattern repeats for the number and
        // income charts below.
        mShopLineChart.setOnChartValueSelectedListener(object :OnChartValueSelectedListener{
            override fun onNothingSelected() {
            }
            override fun onValueSelected(e: Entry, h: Highlight) {
                if (mShopLineChart.hasData()){
                    setupShopMarker()
                    //更新显示
                    mShopLineChart.highlightValue(h)
                }
            }
        })
        mNumberLineChart.setOnChartValueSelectedListener(object :OnChartValueSelectedListener{
            override fun onNothingSelected() {
            }
            override fun onValueSelected(e: Entry, h: Highlight) {
                if (mNumberLineChart.hasData()){
                    setupNumberMarker()
                    //更新显示
                    mNumberLineChart.highlightValue(h)
                }
            }
        })
        mProfitLineChart.setOnChartValueSelectedListener(object :OnChartValueSelectedListener{
            override fun onNothingSelected() {
            }
            override fun onValueSelected(e: Entry, h: Highlight) {
                if (mProfitLineChart.hasData()){
                    setupProfitMarker()
                    //更新显示
                    mProfitLineChart.highlightValue(h)
                }
            }
        })
        // The selector type must be set before the picker shows, because the shared callback reads
        // it when a date is chosen. The picker is preset to the current start date when there is
        // one.
        mTimeSelectorStartTv.setOnClickListener {
            currentSelectorType = startSelectorType
            if (startDate != null){
                selectPickerDate(startDate)
            }
            mTimePicker.show()
        }
        // Mirrors the start field, but marks the selection as the end date and presets the picker
        // to endDate.
        mTimeSelectorEndTv.setOnClickListener {
            currentSelectorType = endSelectorType
            if (endDate != null){
                selectPickerDate(endDate)
            }
            mTimePicker.show()
        }
        // updateIndexReq runs first so the object handed to the shop list carries the current
        // dates, not those from the last filter result.
        mAllStoreLL.setOnClickListener {
            updateIndexReq()
            ARouter.getInstance().build("/hualalapay_order/shop_list")
                    .withString("source",shopSource)
                    .withSerializable("data",this@DataStaticActivity.indexReq).navigation()
        }
        mBillStoreLL.setOnClickListener {
            updateIndexReq()
            ARouter.getInstance().build("/hualalapay_order/shop_list")
                    .withString("source",billSource)
                    .withSerializable("data",this@DataStaticActivity.indexReq).navigation()
        }
        mAddStoreLL.setOnClickListener {
            updateIndexReq()
            ARouter.getInstance().build("/hualalapay_order/shop_list")
                    .withString("source",addShopSource)
                    .withSerializable("data",this@DataStaticActivity.indexReq).navigation()
        }
        mAddBillStoreLL.setOnClickListener {
            updateIndexReq()
            ARouter.getInstance().build("/hualalapay_order/shop_list")
                    .withString("source",addBillSource)
                    .withSerializable("data",this@DataStaticActivity.indexReq).navigation()
        }
        mNoOrderShopNumLL.setOnClickListener {
            updateIndexReq()
            ARouter.getInstance().build("/hualalapay_order/shop_list")
                    .withString("source",noOrderShopSource)
                    .withSerializable("data",this@DataStaticActivity.indexReq).navigation()
        }
        // Passes indexReq as it stands, which may be null, without refreshing its dates. Request
        // code 1003 is the one onActivityResult accepts.
        mFilterIv.setOnClickListener {
            ARouter.getInstance().build("/hualalapay_order/data_static_filter")
                    .withSerializable("data",this@DataStaticActivity.indexReq)
                    .navigation(this,1003)
        }
    }

    /**
     * 更新indexReq
     */
    private fun updateIndexReq(){
        // Converts the dates the same way requestData does, then replaces indexReq with a new
        // object rather than editing it. With no previous filter, only the dates and chainType are
        // given; otherwise the three filter lists are carried over.
        var requestStartDate= ""
        var requestEndDate = ""
        if (!this.startDate.isNullOrEmpty()&&this.startDate!!.contains("-")){
            val date:List<String> = this.startDate!!.split("-")
            val instance = Calendar.getInstance()
            instance.set(date[0].toInt(),date[1].toInt() - 1,date[2].toInt())
            val sdf = SimpleDateFormat("yyyyMMdd")
            requestStartDate = sdf.format(instance.time)
        }
        if (!this.endDate.isNullOrEmpty()&&this.endDate!!.contains("-")){
            val date:List<String> = this.endDate!!.split("-")
            val instance = Calendar.getInstance()
            instance.set(date[0].toInt(),date[1].toInt() - 1,date[2].toInt())
            val sdf = SimpleDateFormat("yyyyMMdd")
            requestEndDate = sdf.format(instance.time)
        }
        if (!this.indexReq?.chainType.isNullOrEmpty()){
            chainType = indexReq?.chainType!!
        }
        if (indexReq==null){
            indexReq = IndexReq(requestStartDate,requestEndDate,chainType)
        }else{
            indexReq = IndexReq(startTime = requestStartDate, endTime = requestEndDate,
                    chainType  =chainType, cityIdList = this.indexReq?.cityIdList, agentIDList = this.indexReq?.agentIDList, dataScopeList = this.indexReq?.dataScopeList)
        }

    }

    /**
     * The status bar color is set only from Lollipop on. The gauge is given a progress range of
     * 100, which showIndex fills from orderRate.
     */
    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        initTimePicker()
        // Each call sets both startDate and endDate to yesterday and returns the slash-formatted
        // date, so both fields show the same day.
        mTimeSelectorStartTv.text = initDefaultDates()
        mTimeSelectorEndTv.text = initDefaultDates()
        arc.apply {
            setArcBgColor(Color.parseColor("#F6F7F8"))
            setMaxProgress(100)
            setArcGradient(Color.parseColor("#7753F0"),Color.parseColor("#0070FF"))
            setStartAngle(135)
            setAngleSize(270)
            setFirstTextColor(Color.parseColor("#096DFE"))
            setFirstTextSize(108F)
            setSecondTextColor(Color.parseColor("#666666"))
            setSecondText("发单率")
            setSecondTextSize(40F)
            setAnimatorDuration(2L)
        }

        initRefreshLayout()
        // The income sections are shown only when the stored "profit" flag is true. The income
        // chart is still configured in showIndex either way.
        if (PreferenceStore.Instance.getBoolean("profit")){
            mProfitLL.visibility = View.VISIBLE
            mProfitRL.visibility = View.VISIBLE
        }else{
            mProfitLL.visibility = View.GONE
            mProfitRL.visibility = View.GONE
        }
    }


    /**
     * Both header colors are transparent. Because onLoadMore returns false, only pull-down refresh
     * has any effect.
     */
    private fun initRefreshLayout() {
        mRefreshLayout.setDelegate(this)
        val refreshViewHolder = RefreshViewHolder(this, true)
        refreshViewHolder.setRefreshViewColorRes(com.pelvatix.base.R.color.transparent)
        refreshViewHolder.setLoadingMoreColorRes(com.pelvatix.base.R.color.transparent)
        mRefreshLayout.setRefreshHeader(refreshViewHolder, false)
    }

    /**
     * The same DetailsMarkerView becomes both the chart's details marker and its standard marker,
     * and its chartView points back to this chart. The three setup methods differ only in the
     * chart and in the integer passed to DetailsMarkerView.
     */
    fun setupShopMarker(){
        val mv = DetailsMarkerView(this,2)
        mv.chartView = mShopLineChart
        mShopLineChart.detailsMarkerView = mv
        mShopLineChart.positionMarker = PositionMarker(this)
        mShopLineChart.roundMarker = RoundMarker(this)
        mShopLineChart.setDrawMarkers(true)
        mShopLineChart.marker = mv
    }
    fun setupNumberMarker(){
        val mv = DetailsMarkerView(this,1)
        mv.chartView = mNumberLineChart
        mNumberLineChart.detailsMarkerView = mv
        mNumberLineChart.positionMarker = PositionMarker(this)
        mNumberLineChart.roundMarker = RoundMarker(this)
        mNumberLineChart.setDrawMarkers(true)
        mNumberLineChart.marker = mv
    }
    fun setupProfitMarker(){
        val mv = DetailsMarkerView(this,0)
        mv.chartView = mProfitLineChart
        mProfitLineChart.detailsMarkerView = mv
        mProfitLineChart.positionMarker = PositionMarker(this)
        mProfitLineChart.roundMarker = RoundMarker(this)
        mProfitLineChart.setDrawMarkers(true)
        mProfitLineChart.marker = mv
    }
    /**
     * 初始化默认日期。
     */
    fun initDefaultDates(): String {
        // Subtracting one day rolls back the month and year as needed, so on the first of a month
        // this gives the last day of the previous month. MONTH is zero-based, so one is added when
        // building the dash strings.
        val instance = Calendar.getInstance()
        instance.add(Calendar.DAY_OF_MONTH,-1)
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        val month = instance.get(Calendar.MONTH)
        val year = instance.get(Calendar.YEAR)
        val day = instance.get(Calendar.DAY_OF_MONTH)
        startDate = year.toString()+"-"+(month+1)+"-"+day
        endDate = year.toString()+"-"+(month+1)+"-"+day
        return sdf.format(instance.time)
    }

    /**
     * Allows dates from three months and one day back up to yesterday. The callback zero-pads the
     * chosen date, checks it against the other end of the range, stores it and reloads. A failed
     * check shows a toast and returns without changing anything.
     */
    private fun initTimePicker(){
        val today = Calendar.getInstance()
        today.add(Calendar.DAY_OF_MONTH,-1)
        val pastDay  = Calendar.getInstance()
        pastDay.add(Calendar.MONTH,-3)
        pastDay.add(Calendar.DAY_OF_MONTH,-1)
        mTimePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _,type ->//选中事件回调
            if (date != null) {
                val newDate = Calendar.getInstance()
                newDate.time = date
                val month = newDate.get(Calendar.MONTH)
                val year = newDate.get(Calendar.YEAR)
                val day = newDate.get(Calendar.DAY_OF_MONTH)
                var monthStr = ""
                var dayStr = ""
                var showTime = ""
                var dashDate = ""
                // Pads to two digits, so zero-based month 2 becomes "03" and day 7 becomes "07",
                // matching the "yyyy/MM/dd" display format.
                if (month+1<10){
                    monthStr = "0"+(month+1)
                }
                else{
                    monthStr = ""+(month+1)
                }
                if (day<10){
                    dayStr = "0"+day
                }
                else{
                    dayStr = ""+day
                }
                showTime = year.toString()+"/"+monthStr+"/"+dayStr
                dashDate = year.toString()+"-"+monthStr+"-"+dayStr
                //日期戳转为时间  单位: 秒
                var dateTimestamp = RxUtils.dateToTimestamp(dashDate+" 00:00:00").toLong()
                // Setting the start: reject it if it is after the current end date. Then reject it
                // if it is earlier than the end date minus one month, so with an end on day 20 of
                // a month, the earliest allowed start is day 20 of the previous month.
                if (currentSelectorType==startSelectorType){
                    val endDateTimestamp = RxUtils.dateToTimestamp(endDate+" 00:00:00").toLong()
                    if (dateTimestamp > endDateTimestamp){
                        ToastUtils.showToast(this,"开始时间不能小于结束时间",Toast.LENGTH_SHORT)
                        return@OnTimeSelectListener
                    }

                    // 起始日期不能早于结束日期前一个月
                    var calendar = Calendar.getInstance()
                    // The timestamp is in seconds, so it is multiplied by 1000 for Date's
                    // milliseconds.
                    calendar.time = Date(endDateTimestamp*1000)
                    calendar.add(Calendar.MONTH,-1)
                    if (newDate.before(calendar)){
                        ToastUtils.showToast(this,"起始时间和结束时间间隔不能一个月",Toast.LENGTH_SHORT)
                        return@OnTimeSelectListener
                    }

                    mTimeSelectorStartTv.text = showTime
                    startDate = dashDate
                }else{
                    // Setting the end: reject it if it is before the start. Then reject it if it
                    // is later than the start plus one month and one day, so a start on day 10
                    // allows an end up to day 11 of the next month. This window is one day wider
                    // than the start-side check.
                    var startDateTimestamp = RxUtils.dateToTimestamp(startDate+" 00:00:00").toLong()
                    if (startDateTimestamp > dateTimestamp){
                        ToastUtils.showToast(this,"开始时间不能小于结束时间",Toast.LENGTH_SHORT)
                        return@OnTimeSelectListener
                    }

                    // 截止日期不能晚于起始日期一个月零一天
                    var calendar = Calendar.getInstance()
                    calendar.time = Date(startDateTimestamp*1000)
                    calendar.add(Calendar.MONTH,1)
                    calendar.add(Calendar.DAY_OF_MONTH,1)
                    if (newDate.after(calendar)){
                        ToastUtils.showToast(this,"起始时间和结束时间间隔不能一个月",Toast.LENGTH_SHORT)
                        return@OnTimeSelectListener
                    }
                    mTimeSelectorEndTv.text = showTime
                    endDate = dashDate
                }
                // Reached only when both checks pass, after the matching date string and label
                // have been updated.
                requestData()
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangeDate(pastDay,today)
                .build()
    }

    /**
     * Presets the picker to a stored date before it opens. A malformed part throws on toInt and is
     * caught here, so the picker still opens at its previous position.
     */
    private fun selectPickerDate(time:String?){
        try {
            if (!time.isNullOrEmpty()&&time!!.contains("-")){
                val date:List<String> = time.split("-")
                val instance = Calendar.getInstance()
                instance.set(date[0].toInt(),date[1].toInt() - 1,date[2].toInt())
                mTimePicker.setDate(instance)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Only request code 1003 with a non-null "data" extra replaces the filter. The extra is cast
     * to IndexReq and the screen reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==1003&&data!=null&&data.getSerializableExtra("data")!=null){
            indexReq = data.getSerializableExtra("data") as IndexReq
            requestData()
        }
    }

    /**
     * Does nothing when statics is null. Missing counts show "0" and missing amounts show "0.00".
     * Amounts are compared as BigDecimal: "12.3" is at least 1 and goes to formatMoneyFixed, while
     * "0.5" goes to formatMoney.
     */
    override fun showIndex(result: IndexResponse) {
        if (result.statics!=null){
            if (!result.statics!!.orderRate.isNullOrEmpty()){
                // The same orderRate string drives the gauge, parsed as a float, and its text,
                // unchanged.
                arc.setProgress(result.statics!!.orderRate!!.toFloat())
                arc.setFirstText(result.statics!!.orderRate)
            }
            mAllNum.text = if (result.statics!!.allShopCount.isNullOrEmpty())"0" else result.statics!!.allShopCount
            mBillNum.text = if (result.statics!!.orderShopCount.isNullOrEmpty())"0" else result.statics!!.orderShopCount
            mAddNum.text = if (result.statics!!.addShopCount.isNullOrEmpty())"0" else result.statics!!.addShopCount
            mAddBillNum.text = if (result.statics!!.addOrderShopCount.isNullOrEmpty())"0" else result.statics!!.addOrderShopCount
            mNoOrderShopNum.text = if (result.statics!!.noOrderShopCount.isNullOrEmpty())"0" else result.statics!!.noOrderShopCount
            if (!result.statics!!.profitAmt.isNullOrEmpty()){
                var profit = result.statics!!.profitAmt!!
                if (BigDecimal(profit)>= BigDecimal("1")){
                    mMyIncomeTv.text = RxUtils.formatMoneyFixed(profit)
                }else{
                    mMyIncomeTv.text = RxUtils.formatMoney(profit)
                }

            }else{
                mMyIncomeTv.text = "0.00"
            }

            mOrderSumCountTV.text = if (result.statics!!.allOrderCount.isNullOrEmpty())"0" else result.statics!!.allOrderCount
            mSuccessOrderTV.text = if (result.statics!!.successOrderCount.isNullOrEmpty())"0" else result.statics!!.successOrderCount
            val deliveryAmount = result.statics!!.dispatchAmount
            if (!deliveryAmount.isNullOrEmpty()){
                if (BigDecimal(deliveryAmount)>= BigDecimal("1")){
                    mDeliveryFeeTV.text = RxUtils.formatMoneyFixed(deliveryAmount)
                }else{
                    mDeliveryFeeTV.text = RxUtils.formatMoney(deliveryAmount)
                }
            }else{
                mDeliveryFeeTV.text ="0.00"
            }

            val avgDispatchAmount = result.statics!!.avgDispatchAmount
            if (!avgDispatchAmount.isNullOrEmpty()){
                if (BigDecimal(avgDispatchAmount)>= BigDecimal("1")){
                    mAverageFeeTV.text = RxUtils.formatMoneyFixed(avgDispatchAmount)
                }else{
                    mAverageFeeTV.text = RxUtils.formatMoney(avgDispatchAmount)
                }
            }else{
                mAverageFeeTV.text = "0.00"
            }

            //折线图
            //第1个图表,活跃门店数
            var shopCounts:ArrayList<String> = ArrayList()
            // Each of the three lists gets one entry per dateChartList item, in order. The setup
            // methods build their date labels from the same list, so index i of the values matches
            // label i.
            if (result.statics!!.dateChartList!=null){
                for (data in result.statics!!.dateChartList!!) {
                    // Empty values are kept as blanks, which the chart plots as 0, so each point
                    // stays on its date label. The same holds for the two charts below.
                    if (!data.shopCount.isNullOrEmpty()){
                        shopCounts.add(data.shopCount!!)
                    }else{
                        shopCounts.add("")
                    }
                }
            }
            // A chart is hidden when no day has a value, but it is still configured below with its
            // list.
            mShopLineChart.visibility = if (shopCounts.all { it.isEmpty() }){View.GONE}else{View.VISIBLE}
            setupShopChart(shopCounts,result.statics!!)

            //第2个图表,订单数
            var orderCounts:ArrayList<String> = ArrayList()
            if (result.statics!!.dateChartList!=null){
                for (data in result.statics!!.dateChartList!!) {
                    if (!data.orderCount.isNullOrEmpty()){
                        orderCounts.add(data.orderCount!!)
                    }else{
                        orderCounts.add("")
                    }
                }
            }
            mNumberLineChart.visibility = if (orderCounts.all { it.isEmpty() }){View.GONE}else{View.VISIBLE}
            setupNumberChart(orderCounts,result.statics!!)

            //第3个图表,我的收入
            var profitAmounts:ArrayList<String> = ArrayList()
            if (result.statics!!.dateChartList!=null){
                for (data in result.statics!!.dateChartList!!) {
                    if (!data.profitAmt.isNullOrEmpty()){
                        profitAmounts.add(data.profitAmt!!)
                    }else{
                        profitAmounts.add("")
                    }
                }
            }
            mProfitLineChart.visibility = if (profitAmounts.all { it.isEmpty() }){View.GONE}else{View.VISIBLE}
            setupProfitChart(profitAmounts,result.statics!!)
        }
    }

    /**
     * Plots one point per list item at x = 0, 1, 2…, with blanks drawn as 0, so t ends as the
     * point count and t-1 is the last day's index. The zoom keeps about seven days in view. For
     * example, 30 days gives scaleX 30/7 ≈ 4.29, and fewer than 7 days (including none) gives 7.
     * The view then scrolls to, and highlights, the last day.
     */
    private fun setupProfitChart(profitList:ArrayList<String>?,statics: IndexResponse.Statics){
        //处理折线图放大的问题。
        //计算放大的倍数
        var scaleX = if ((statics.dateChartList?.size ?: 0)>=7){statics.dateChartList!!.size.toFloat()/7}else{7f}
        // MPAndroidChart multiplies onto the current scale and clamps it to the minimum. Zooming
        // by 0 therefore resets the scale first, so the next line's zoom does not compound on a
        // previous refresh.
        this.mProfitLineChart.zoom(0f,1f,0f,0f)
        this.mProfitLineChart.zoom(scaleX,1f,0f,0f)
        var t = 0f
        val entries = ArrayList<Entry>()
        profitList?.forEach {
            var data = it
            if (it.isEmpty()){
                data = "0"
            }
            entries.add(Entry(t,data.toFloat()))
            t++
        }

        // the labels that should be drawn on the XAxis  构建日期的对象
        var days = ArrayList<String>()
        if (statics.dateChartList!=null){
            for (data in statics.dateChartList!!) {
                if (!data.dateTime.isNullOrEmpty()){
                    try {
                        // Values longer than 7 characters are read as yyyyMMdd. The month and day
                        // pass through toInt, which drops leading zeros, so a value ending in
                        // "0305" becomes "3.5". Shorter values are shown as they are, and a parse
                        // failure falls back to the raw text.
                        if (data.dateTime!!.length>7){
                            days.add(data.dateTime!!.substring(4, 6).toInt().toString()+"."+data.dateTime!!.substring(6, 8).toInt())
                        }else{
                            days.add(data.dateTime!!)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        days.add(data.dateTime!!)
                    }

                }else{
                    days.add("")
                }
            }
        }
        val set = LineDataSet(entries, "Label")

        set.setDrawCircles(true)
        set.setCircleColor(Color.parseColor("#66B7F1"))
        set.color = Color.parseColor("#66B7F1")
        set.fillColor = Color.parseColor("#DBEEFC")
        set.lineWidth = 1f
        set.isHighlightEnabled = true
        this.mProfitLineChart.setScaleEnabled(false)
        //Y坐标的最小值
        var minY = if (set.yMin<0){set.yMin}else{0f}
        //隐藏后边的Y轴
        val rightAxis = this.mProfitLineChart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.axisMinimum = minY
        //Y坐标的最大值
        var maxY = set.yMax
        if (maxY==0f){
            maxY = 4f
        }else if (maxY>0){
            maxY *= 1.5f
        }

        //设置Y轴上刻度显示
        val leftAxis = this.mProfitLineChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.axisMinimum = minY
        leftAxis.axisMaximum = maxY
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // Forces exactly four evenly spaced labels between minY and maxY.
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(true)

        //横坐标样式设置
        val xAxis = this.mProfitLineChart.xAxis
        xAxis.textColor = Color.parseColor("#333333")
        xAxis.textSize = 11f
        xAxis.axisMinimum = 0f
        // The axis runs one unit past the last index (which is days.size - 1), leaving room beside
        // the last point. Granularity 1 keeps labels on whole indices, which is how
        // IndexAxisValueFormatter looks up days.
        xAxis.axisMaximum = days.size.toFloat()
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setGranularityEnabled(true)
        xAxis.valueFormatter = IndexAxisValueFormatter(days)
        //移动到当前日期
        this.mProfitLineChart.moveViewToX(t-1)
        //关闭图例
        val legend = this.mProfitLineChart.legend
        legend.form = Legend.LegendForm.NONE
        legend.textColor = Color.WHITE
        //关闭右下角描述
        val description = Description()
        description.isEnabled = false
        this.mProfitLineChart.description = description

        setupProfitMarker()
        this.mProfitLineChart.setDragEnabled(true)

        // create a data object with the data sets
        val data = LineData(set)
        data.setDrawValues(false)
        // set data
        this.mProfitLineChart.data = data

        //重置数据
        val dataSets = this.mProfitLineChart.lineData.dataSets
        // The data holds only the one set created above. This loop sets its values again and
        // applies the fill, linear mode and highlight styling.
        if (dataSets != null && dataSets.size > 0) {
            for (iSet in dataSets) {
                val set = iSet as LineDataSet
                set.setValues(entries)
                iSet.setDrawFilled(true)
                set.setMode(LineDataSet.Mode.LINEAR)
                set.setHighLightColor(Color.parseColor("#00A0E9"))
                set.setDrawHorizontalHighlightIndicator(false)
                set.setDrawVerticalHighlightIndicator(true)
            }
        }
        //更新显示
        var highlight = Highlight(t-1,0f,0)
        this.mProfitLineChart.highlightValue(highlight)
        this.mProfitLineChart.invalidate()

    }

    /**
     * Works like setupProfitChart, with two differences: a null dateTime gets its blank label
     * through the catch, and the Y-axis headroom follows a different rule.
     */
    private fun setupNumberChart(numberList:ArrayList<String>?,statics: IndexResponse.Statics){
        //处理折线图放大的问题。
        //计算放大的倍数
        var scaleX = if ((statics.dateChartList?.size ?: 0)>=7){statics.dateChartList!!.size.toFloat()/7}else{7f}
        this.mNumberLineChart.zoom(0f,1f,0f,0f)
        this.mNumberLineChart.zoom(scaleX,1f,0f,0f)

        var t = 0f
        val entries = ArrayList<Entry>()
        numberList?.forEach {
            var data = it
            if (it.isEmpty()){
                data = "0"
            }
            entries.add(Entry(t,data.toFloat()))
            t++
        }

        // the labels that should be drawn on the XAxis  构建日期的对象
        var days = ArrayList<String>()
        if (statics.dateChartList!=null){
            for (data in statics.dateChartList!!) {
                try {
                    // A null dateTime throws at the !!, and the catch gives that day a blank
                    // label, as the income chart does.
                    if (data.dateTime!!.length>7){
                        days.add(data.dateTime!!.substring(4, 6).toInt().toString()+"."+data.dateTime!!.substring(6, 8).toInt())
                    }else{
                        days.add(data.dateTime!!)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    days.add(data.dateTime ?: "")
                }
            }
        }
        val set = LineDataSet(entries, "Label")

        set.setDrawCircles(true)
        set.setCircleColor(Color.parseColor("#66B7F1"))
        set.color = Color.parseColor("#66B7F1")
        set.fillColor = Color.parseColor("#DBEEFC")
        set.lineWidth = 1f
        set.isHighlightEnabled = true
        this.mNumberLineChart.setScaleEnabled(false)
        //Y坐标的最小值
        var minY = if (set.yMin<0){set.yMin}else{0f}
        //隐藏后边的Y轴
        val rightAxis = this.mNumberLineChart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.axisMinimum = minY
        //Y坐标的最大值
        var maxY = set.yMax
        if (maxY==0f){
            maxY = 3f
        }else if (maxY<=1.0){
            maxY *= 3f
        }else if (maxY<=2.0){
            maxY *= 2f
        }else if (maxY>2.0){
            maxY *= 2f
        }

        //设置Y轴上刻度显示
        val leftAxis = this.mNumberLineChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.axisMinimum = minY
        leftAxis.axisMaximum = maxY
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(true)

        //横坐标样式设置
        val xAxis = this.mNumberLineChart.xAxis
        xAxis.textColor = Color.parseColor("#333333")
        xAxis.textSize = 11f
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = days.size.toFloat()
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setGranularityEnabled(true)
        xAxis.valueFormatter = IndexAxisValueFormatter(days)
        //移动到当前日期
        this.mNumberLineChart.moveViewToX(t-1)
        //关闭图例
        val legend = this.mNumberLineChart.legend
        legend.form = Legend.LegendForm.NONE
        legend.textColor = Color.WHITE
        //关闭右下角描述
        val description = Description()
        description.isEnabled = false
        this.mNumberLineChart.description = description

        setupNumberMarker()
        this.mNumberLineChart.setDragEnabled(true)

        // create a data object with the data sets
        val data = LineData(set)
        data.setDrawValues(false)
        // set data
        this.mNumberLineChart.data = data

        //重置数据
        val dataSets = this.mNumberLineChart.lineData.dataSets
        if (dataSets != null && dataSets.size > 0) {
            for (iSet in dataSets) {
                val set = iSet as LineDataSet
                set.setValues(entries)
                iSet.setDrawFilled(true)
                set.setMode(LineDataSet.Mode.LINEAR)
                set.setHighLightColor(Color.parseColor("#00A0E9"))
                set.setDrawHorizontalHighlightIndicator(false)
                set.setDrawVerticalHighlightIndicator(true)
            }
        }
        //更新显示
        var highlight = Highlight(t-1,0f,0)
        this.mNumberLineChart.highlightValue(highlight)
        this.mNumberLineChart.invalidate()
    }

    /**
     * The same steps as setupNumberChart, applied to the shop chart, including the count-style Y
     * headroom and the blank-label fallback for a bad dateTime.
     */
    private fun setupShopChart(shopList:ArrayList<String>?,statics: IndexResponse.Statics){
        //处理折线图放大的问题。
        //计算放大的倍数
        var scaleX = if ((statics.dateChartList?.size ?: 0)>=7){statics.dateChartList!!.size.toFloat()/7}else{7f}
        this.mShopLineChart.zoom(0f,1f,0f,0f)
        this.mShopLineChart.zoom(scaleX,1f,0f,0f)

        var t = 0f
        val entries = ArrayList<Entry>()
        shopList?.forEach {
            var data = it
            if (it.isEmpty()){
                data = "0"
            }
            entries.add(Entry(t,data.toFloat()))
            t++
        }

        // the labels that should be drawn on the XAxis  构建日期的对象
        var days = ArrayList<String>()
        if (statics.dateChartList!=null){
            for (data in statics.dateChartList!!) {
                try {
                    if (data.dateTime!!.length>7){
                        days.add(data.dateTime!!.substring(4, 6).toInt().toString()+"."+data.dateTime!!.substring(6, 8).toInt())
                    }else{
                        days.add(data.dateTime!!)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    days.add(data.dateTime ?: "")
                }
            }
        }
        val set = LineDataSet(entries, "Label")

        set.setDrawCircles(true)
        set.setCircleColor(Color.parseColor("#66B7F1"))
        set.color = Color.parseColor("#66B7F1")
        set.fillColor = Color.parseColor("#DBEEFC")
        set.lineWidth = 1f
        set.isHighlightEnabled = true
        this.mShopLineChart.setScaleEnabled(false)
        //Y坐标的最小值
        var minY = if (set.yMin<0){set.yMin}else{0f}
        //隐藏后边的Y轴
        val rightAxis = this.mShopLineChart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.axisMinimum = minY
        //Y坐标的最大值
        var maxY = set.yMax
        if (maxY==0f){
            maxY = 3f
        }else if (maxY<=1.0){
            maxY *= 3f
        }else if (maxY<=2.0){
            maxY *= 2f
        }else if (maxY>2.0){
            maxY *= 2f
        }

        //设置Y轴上刻度显示
        val leftAxis = this.mShopLineChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.axisMinimum = minY
        leftAxis.axisMaximum = maxY
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(true)

        //横坐标样式设置
        val xAxis = this.mShopLineChart.xAxis
        xAxis.textColor = Color.parseColor("#333333")
        xAxis.textSize = 11f
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = days.size.toFloat()
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setGranularityEnabled(true)
        xAxis.valueFormatter = IndexAxisValueFormatter(days)
        //移动到当前日期
        this.mShopLineChart.moveViewToX(t-1)
        //关闭图例
        val legend = this.mShopLineChart.legend
        legend.form = Legend.LegendForm.NONE
        legend.textColor = Color.WHITE
        //关闭右下角描述
        val description = Description()
        description.isEnabled = false
        this.mShopLineChart.description = description

        setupShopMarker()
        this.mShopLineChart.setDragEnabled(true)

        // create a data object with the data sets
        val data = LineData(set)
        data.setDrawValues(false)
        // set data
        this.mShopLineChart.data = data

        //重置数据
        val dataSets = this.mShopLineChart.lineData.dataSets
        if (dataSets != null && dataSets.size > 0) {
            for (iSet in dataSets) {
                val set = iSet as LineDataSet
                set.setValues(entries)
                iSet.setDrawFilled(true)
                set.setMode(LineDataSet.Mode.LINEAR)
                set.setHighLightColor(Color.parseColor("#00A0E9"))
                set.setDrawHorizontalHighlightIndicator(false)
                set.setDrawVerticalHighlightIndicator(true)
            }
        }
        //更新显示
        var highlight = Highlight(t-1,0f,0)
        this.mShopLineChart.highlightValue(highlight)
        this.mShopLineChart.invalidate()
    }


    /**
     * A pull-down reloads with the current dates and filter. requestData also stops the indicator
     * itself.
     */
    override fun onRefresh(refreshLayout: BGARefreshLayout?) {
        requestData()
    }

    /**
     * Ends the refresh indicators on an error message, because showIndex is not called in that
     * case.
     */
    override fun showMessage(errorMsg: String) {
        super.showMessage(errorMsg)
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
    }

    /**
     * Returning false means loading more never begins, so the list has only pull-to-refresh.
     */
    override fun onLoadMore(refreshLayout: BGARefreshLayout?): Boolean {
        return false
    }

}
