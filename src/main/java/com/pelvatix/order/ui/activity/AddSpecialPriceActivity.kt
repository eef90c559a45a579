/*
 * Shows a form for adding or editing one shop's markup rule, either by distance or by time slot,
 * and takes the shop, the rule being edited and a source flag as route extras. onCreate first runs
 * initViews, which picks the mode from source, attaches the matching row adapter and fills the
 * form with defaults or with values parsed from the edited rule. setupListeners then wires the
 * pickers, the row buttons, delete and save. The main row lives in the activity's own views and
 * fields, while extra rows live in timeRules or distanceRules, which the inner adapters edit in
 * place. Saving validates every row and the dates, builds a list of RuleParam and hands it to the
 * presenter, whose setBusy or setEmpty callback shows a toast and closes the screen.
 */
package com.pelvatix.order.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.request.RuleParam
import com.pelvatix.base.data.net.request.TimeEndResponse
import com.pelvatix.base.data.net.request.TimeStartResponse
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.ViewUtil
import com.pelvatix.base.widgets.DecimalInputFilter2
import com.pelvatix.base.widgets.LongDecimalInputFilter
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.data.protocol.response.DistanceAddPriceRes
import com.pelvatix.order.data.protocol.response.TimeAddPriceRes
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.mvp.view.ShopSwitchView
import com.pelvatix.order.presenter.PriceRuleUpdatePresenter
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_add_special_price.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

/**
 * Implements ShopSwitchView so that the presenter's setBusy and setEmpty callbacks reach this
 * screen after insert, update or delete.
 */
@Route(path = "/hualalapay_order/add_special_price")
class AddSpecialPriceActivity : BaseMvpActivity<PriceRuleUpdatePresenter>(), ShopSwitchView {

    /**
     * Shop the rule belongs to, injected from the "data" extra; its shopId and platformCode go
     * into every insert and update call, and a null shop passes both along as null.
     */
    @Autowired(name = "data")
    @JvmField
    var shopInfo: MorQueryShopRulePageInfoResponse.ShopList? = null

    /**
     * Rule being edited, injected from the "info" extra, or null when adding. A non-null value
     * adds the delete button, hides the add-row icons, prefills the form and makes save call
     * update instead of insert.
     */
    @Autowired(name = "info")
    @JvmField
    var priceRuleInfo: QueryPriceRulePageInfoRes.ShopList? = null
    /**
     * Hour and minute of the main row's slot as unpadded strings, for example "9" and "5" for
     * 09:05; the main time picker reads them to preset its wheels.
     */
    var startTime: TimeStartResponse? = null
    var endTime: TimeEndResponse? = null
    /**
     * One hour-minute picker shared by the main row's start and end labels; pickerType decides
     * which side a selection writes.
     */
    lateinit private var mTimePicker: TimePickerView
    /**
     * initViews creates only one of the two adapters, chosen by source; the other stays null, so
     * the ?. calls on it do nothing.
     */
    var distanceAdapter: DistanceAdapter? = null
    var timeAdapter: TimeAdapter? = null
    /**
     * Day-only picker shared by the start and end date labels and steered by pickerMode.
     */
    lateinit private var mDataPicker: TimePickerView
    /**
     * Validity days in yyyy-MM-dd form, which are used to build the saved start and finish times
     * and to preset and check the date picker; the labels show the same days with slashes.
     */
    var startDate: String? = null
    var endDate: String? = null

    /**
     * Mode flag from the route: "1" selects the distance form, and any other value selects the
     * time-slot form.
     */
    @Autowired(name = "source")
    @JvmField
    var source: String = ""
    /**
     * Set to 1 by the start-time label and 2 by the end-time label before mTimePicker is shown.
     */
    private var pickerType = 1
    /**
     * Extra time-slot rows after the main one; TimeAdapter is given this list, and its pickers and
     * watchers change the elements in place.
     */
    var timeRules = ArrayList<TimeAddPriceRes>()
    val typeStart = 1
    val typeEnd = 2
    /**
     * Set to typeStart or typeEnd by the date label that opened mDataPicker; the picker's listener
     * checks and writes only that side.
     */
    var pickerMode = typeStart
    /**
     * Extra distance rows after the main one, edited in place through DistanceAdapter.
     */
    var distanceRules = ArrayList<DistanceAddPriceRes>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_special_price)
        // initViews must run before setupListeners, because it builds the lateinit pickers and the
        // adapters that the click handlers show and refresh.
        initViews()
        setupListeners()
    }
    
    /**
     * Builds the order component on top of the activity component and injects the presenter into
     * this screen. It then hands the screen to the presenter as its view so results arrive in
     * setBusy and setEmpty; this can only happen after injection has filled mPresenter.
     */
    override fun initInject() {
        getActivityComponent().let {
            DaggerOrderComponent.builder()
                    .activityComponent(it)
                    .orderModule(OrderModule())
                    .build()
                    .inject(this)
            mPresenter.mView = this
        }
    }
    
    /**
     * Wires every click handler on the screen. The save handler is the only path that sends a
     * rule, and each of its checks returns early with a toast, so nothing is sent while any row is
     * invalid.
     */
    private fun setupListeners() {
        // Delete is offered only for an existing rule; after confirmation it passes the rule id
        // and the stored account name to stopPriceRule.
        if(priceRuleInfo!=null){
            mHeaderBar.rightView.setTextColor(Color.parseColor("#FFFFFF"))
            mHeaderBar.rightView.text = "删除"
            mHeaderBar.rightView.setOnClickListener {
                AlertDialog.Builder(this)
                        .setMessage("确定删除吗?")
                        .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ ->
                            val id = priceRuleInfo?.id
                            val accountName = PreferenceStore.getString("accountName")
                            mPresenter.stopPriceRule("2", "4", id, accountName)
                        }
                        .setNegativeButton(R.string.dailog_exit_btn_cancel) { _, _ -> }
                        .create().show()
            }
        }
        // Before showing the date picker, its wheels are moved to the stored start date, and the
        // three text fields lose their keyboards so the picker is not covered.
        mStartDate.setOnClickListener{
            pickerMode = typeStart
            // startDate holds the dashed yyyy-MM-dd form, which is what selectPickerDate parses;
            // when it is null the picker keeps its last position.
            startDate?.let{
                selectPickerDate(it)
            }
            mDataPicker.show()
            ViewUtil.hideKeyboard(mStartDistance)
            ViewUtil.hideKeyboard(mEndDistance)
            ViewUtil.hideKeyboard(mAddPrice)
        }
        // Mirrors the start-date handler, presetting the end date and setting pickerMode so the
        // listener writes the end side.
        mEndDate.setOnClickListener{
            pickerMode = typeEnd
            endDate?.let{
                selectPickerDate(it)
            }
            mDataPicker.show()
            ViewUtil.hideKeyboard(mStartDistance)
            ViewUtil.hideKeyboard(mEndDistance)
            ViewUtil.hideKeyboard(mAddPrice)
        }
        // Presets the picker to the stored start hour and minute. If either value is empty, the
        // picker keeps the current time of day. Example: startTime ("9","5") opens at 09:05.
        mStartTime.setOnClickListener {
            pickerType = 1
            if (startTime != null) {
                val date = Calendar.getInstance()
                val hopeHour = startTime?.hour
                val hopeMinute = startTime?.minute
                if (!hopeHour.isNullOrEmpty() && !hopeMinute.isNullOrEmpty()) {
                    date.set(Calendar.HOUR_OF_DAY, hopeHour.toInt())
                    date.set(Calendar.MINUTE, hopeMinute.toInt())
                }
                mTimePicker.setDate(date)

            }else{
                val defaultTime = Calendar.getInstance()
                // With no stored start time, the picker opens at 00:00. This matches the default
                // set in initViews.
                defaultTime.set(Calendar.HOUR_OF_DAY,0)
                defaultTime.set(Calendar.MINUTE,0)
                mTimePicker.setDate(defaultTime)
            }
            mTimePicker.show()
            ViewUtil.hideKeyboard(mAddPrice)
        }
        // Mirrors the start-time handler for the end of the slot, using pickerType 2.
        mEndTime.setOnClickListener {
            pickerType = 2
            if (endTime != null) {
                val date = Calendar.getInstance()
                val hopeHour = endTime?.hour
                val hopeMinute = endTime?.minute
                if (!hopeHour.isNullOrEmpty() && !hopeMinute.isNullOrEmpty()) {
                    date.set(Calendar.HOUR_OF_DAY, hopeHour.toInt())
                    date.set(Calendar.MINUTE, hopeMinute.toInt())
                }
                mTimePicker.setDate(date)

            }else{
                val defaultTime = Calendar.getInstance()
                // With no stored end time, the picker opens at 23:59. This matches the default set
                // in initViews.
                defaultTime.set(Calendar.HOUR_OF_DAY,23)
                defaultTime.set(Calendar.MINUTE,59)
                mTimePicker.setDate(defaultTime)
            }
            mTimePicker.show()
            ViewUtil.hideKeyboard(mAddPrice)
        }
        // Appends an empty distance row. The adapter was handed distanceRules, so a refresh is
        // enough to show the new row, and the divider appears once any extra row exists.
        mAddDistanceIV.setOnClickListener{
            distanceRules.add(DistanceAddPriceRes("", "", ""))
            distanceAdapter?.notifyDataSetChanged()
            mDivider.visibility = View.VISIBLE
        }
        // New time rows cover the whole day, 00:00 to 23:59, with no price, so save rejects them
        // until a price is typed.
        mAddTimeIV.setOnClickListener {
            timeRules.add(TimeAddPriceRes("00:00","23:59",""))
            timeAdapter?.notifyDataSetChanged()
            mDivider.visibility = View.VISIBLE
        }
        // Checks run in this order: the main distance range in distance mode, the main price,
        // every extra row, then the start date against today. Only when all of them pass are the
        // rule list and the times built and sent.
        mBtnOk.setOnClickListener{
            //首先检验有没有错误
            //检测距离
            var isSameDate = false
            val isDistance = source == "1"
            if(isDistance){
                val startdisStr = mStartDistance.text.toString()
                val enddisStr = mEndDistance.text.toString()
                // Both main distance fields must be filled before they are parsed as BigDecimal
                // for the range compare.
                if(startdisStr.isEmpty()){
                    ToastUtils.showToast(this,"请输入起始距离", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                if(enddisStr.isEmpty()){
                    ToastUtils.showToast(this,"请输入结束距离", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                val startDis = BigDecimal(startdisStr)
                val endDis = BigDecimal(enddisStr)
                // compareTo returns 1 only when the start is greater than the end, so equal values
                // pass: 2 to 2 is accepted, while 3 to 2 is rejected.
                if(startDis.compareTo(endDis) == 1){
                    ToastUtils.showToast(this,"结束距离不能小于起始距离", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                // After the range check, isValidDistance limits each value to at most two
                // fractional digits, so 1.25 passes and 1.255 is rejected.
                if(isValidDistance(startdisStr) && isValidDistance(enddisStr)){

                }else{
                    ToastUtils.showToast(this,"加价距离最多支持两位小数", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

            }
            // The main price is required in both modes and goes through the same format and range
            // checks as every extra row.
            val costStr = mAddPrice.text.toString()
            //检测金额
            if(costStr.isEmpty()){
                ToastUtils.showToast(this,"加价金额不能为空", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            if(isValidPrice(costStr)){

            }else{
                ToastUtils.showToast(this,"金额格式不正确", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Accepted prices run from 0 to 100 inclusive: 100 passes, while 100.01 and -0.5 are
            // rejected. isValidPrice lets a leading minus through, so the lower bound is enforced
            // only here.
            try {
                val amount = BigDecimal(costStr)
                val compareMax = amount.compareTo(BigDecimal("100"))
                if(compareMax == 1){
                    ToastUtils.showToast(this,"加价金额不能超过100", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                val compareMin = amount.compareTo(BigDecimal("0"))
                if(compareMin == -1){
                    ToastUtils.showToast(this,"加价金额不能小于0", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            if(source == "1"){//校验按距离的第二项开始
                // Each extra distance row gets the same checks as the main row, in the same order,
                // and the first failing row stops the save with its toast.
                distanceRules.forEach { 
                    val startDis = it.startDistance
                    val enddis = it.endDistance
                    if(startDis.isNullOrEmpty()){
                        ToastUtils.showToast(this,"请输入起始距离", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(enddis.isNullOrEmpty()){
                        ToastUtils.showToast(this,"请输入结束距离", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(BigDecimal(startDis).compareTo(BigDecimal(enddis)) == 1){
                        ToastUtils.showToast(this,"结束距离不能小于起始距离", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(isValidDistance(startDis) && isValidDistance(enddis)){

                    }else{
                        ToastUtils.showToast(this,"加价距离最多支持两位小数", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    val disCostStr = it.addPrice
                    //检测金额
                    if(disCostStr.isNullOrEmpty()){
                        ToastUtils.showToast(this,"加价金额不能为空", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(isValidPrice(disCostStr)){

                    }else{
                        ToastUtils.showToast(this,"金额格式不正确", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    try {
                        val amount = BigDecimal(disCostStr)
                        val compareMax = amount.compareTo(BigDecimal("100"))
                        if(compareMax == 1){
                            ToastUtils.showToast(this,"加价金额不能超过100", Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                        val compareMin = amount.compareTo(BigDecimal("0"))
                        if(compareMin == -1){
                            ToastUtils.showToast(this,"加价金额不能小于0", Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }else{
                // Time rows are checked only for their price. Their start and end strings come
                // from pickers and are not compared with each other.
                timeRules.forEach {
                    //检测金额
                    val priceStr = it.addPrice
                    if(priceStr.isNullOrEmpty()){
                        ToastUtils.showToast(this,"加价金额不能为空", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(isValidPrice(priceStr)){

                    }else{
                        ToastUtils.showToast(this,"金额格式不正确", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    try {
                        val amount = BigDecimal(priceStr)
                        val compareMax = amount.compareTo(BigDecimal("100"))
                        if(compareMax == 1){
                            ToastUtils.showToast(this,"加价金额不能超过100", Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                        val compareMin = amount.compareTo(BigDecimal("0"))
                        if(compareMin == -1){
                            ToastUtils.showToast(this,"加价金额不能小于0", Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }

            //检查时间
            val curStartTimeStr = mStartDate.text.toString()
            // Only a label with slashes is compared. Removing the slashes turns yyyy/MM/dd into a
            // yyyyMMdd number, so a later day gives a larger number and a numeric compare orders
            // days.
            if(!curStartTimeStr.isNullOrEmpty()){
                if(curStartTimeStr.contains("/")){
                    val startDigits = curStartTimeStr.replace("/","")
                    val date = Calendar.getInstance()
                    // Calendar months start at 0, so month+1 is padded to two digits, like the
                    // day, to match the label's layout.
                    val month = date.get(Calendar.MONTH)
                    var monthStr = month.toString()
                    if(month+1<10){
                        monthStr = "0"+(month+1)
                    }else{
                        monthStr = ""+(month+1)
                    }
                    val year = date.get(Calendar.YEAR).toString()
                    val day = date.get(Calendar.DAY_OF_MONTH)
                    var daystr = day.toString()
                    if(day<10){
                        daystr = "0"+day
                    }else{
                        daystr = ""+day
                    }
                    val todayStr = year+monthStr+daystr
                    val curStart = BigDecimal(startDigits)
                    val today = BigDecimal(todayStr)
                    val compare = curStart.compareTo(today)
                    // A start day before today is rejected. A start day equal to today sets
                    // isSameDate, so the rule starts at the current time instead of at midnight.
                    if(compare == -1){
                        ToastUtils.showToast(this,"有效起始日期应该大于当天", Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    if(curStart.compareTo(today) == 0){
                        isSameDate  = true
                    }
                }
            }



            //生效时间
            val shopId = shopInfo?.shopId
            val platformCode = shopInfo?.platformCode
            // The current time is padded to two digits per field, for example 9:05:03 becomes
            // 09:05:03, for the same-day start time below.
            val date = Calendar.getInstance()
            val hour = date.get(Calendar.HOUR_OF_DAY)
            val minute = date.get(Calendar.MINUTE)
            val second = date.get(Calendar.SECOND)
            var hourStr = hour.toString()
            if(hour<10){
                hourStr = "0"+hour
            }else{
                hourStr = ""+hour
            }
            var minuteStr = minute.toString()
            if(minute<10){
                minuteStr = "0"+minute
            }else{
                minuteStr = ""+minute
            }
            var secondStr = second.toString()
            if(second<10){
                secondStr = "0"+second
            }else{
                secondStr = ""+second
            }
            val formatTime = if(isSameDate){//生效日期是今天，就从当前时间生效
                "$startDate $hourStr:$minuteStr:$secondStr"
            }else{//生效时间选择的不是今天，就生效那天凌晨
                "$startDate 00:00:00"
            }
            //结束时间
            val finishTime = "$endDate 23:59:59"
            // The account name from preferences goes with every insert and update, as it does with
            // delete.
            val accountName = PreferenceStore.getString("accountName")
            if(isDistance ){
                // The main row is always first in the list, followed by the extra rows in display
                // order.
                val priceRuleList = ArrayList<RuleParam>()
                val startdisStr = mStartDistance.text.toString()
                val enddisStr = mEndDistance.text.toString()
                // Distances are typed in kilometres and sent in metres as a start-end pair of
                // rounded integers: 1.5 and 3.25 become "1500-3250".
                val startDis = startdisStr.toDouble()*1000
                val endDis = enddisStr.toDouble()*1000
                val ruleParam = RuleParam(ruleTypeParams = "${Math.round(startDis)}-${Math.round(endDis)}",markupAmount = costStr,markupType = "1")
                priceRuleList.add(ruleParam)
                distanceRules.forEach {
                    // The !! cannot fail here, because the validation loop above rejected every
                    // empty distance.
                    val startDis = it.startDistance!!.toDouble()//千米
                    val endDis = it.endDistance!!.toDouble()
                    val ruleParam = RuleParam(ruleTypeParams = "${Math.round(startDis*1000)}-${Math.round(endDis*1000)}",markupAmount = it.addPrice,markupType = "1")
                    priceRuleList.add(ruleParam)
                }
                // Adding sends the whole rule list. Editing sends the rule id and the main row's
                // metre range string, built from the same values as the list entry.
                if(priceRuleInfo == null){
                    mPresenter.insertPriceRuleInfo(platformCode,"4","41",priceRuleList,formatTime,finishTime,null,costStr,accountName,shopId)
                }else{
                    mPresenter.updatePriceRuleInfo(shopId,platformCode,"4","41",formatTime,finishTime,accountName,"1",priceRuleInfo?.id,costStr,null,null,Math.round(startDis).toString()+"-"+Math.round(endDis))
                }
            }else{
                // Time mode sends the labels as shown, for example "08:00-12:00", and extra rows
                // use their stored padded strings.
                val priceRuleList = ArrayList<RuleParam>()
                val startTime = mStartTime.text.toString()
                val endTime = mEndTime.text.toString()
                val time = "$startTime-$endTime"
                val ruleParam = RuleParam(ruleTypeParams = time,markupAmount = costStr,markupType = "1")
                priceRuleList.add(ruleParam)
                timeRules.forEach {
                    val time = "${it.startTime}-${it.endTime}"
                    val ruleParam = RuleParam(ruleTypeParams = time,markupAmount = it.addPrice,markupType = "1")
                    priceRuleList.add(ruleParam)
                }
                if(priceRuleInfo == null){
                    // As in distance mode, insert takes the whole list, while update takes the
                    // rule id and the main slot string.
                    mPresenter.insertPriceRuleInfo(platformCode,"4","42",priceRuleList,formatTime,finishTime,null,costStr,accountName,shopId)
                }else{
                    mPresenter.updatePriceRuleInfo(shopId,platformCode,"4","42",formatTime,finishTime,accountName,"1",priceRuleInfo?.id,costStr,null,null,"$startTime-$endTime")
                }
            }



        }
    }

    /**
     * Sets up the header and the mode, creates both pickers, then fills the form, first with
     * defaults and then with values parsed from priceRuleInfo when editing. Later steps overwrite
     * earlier ones, so the order of the date handling decides which startDate and endDate survive.
     */
    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        mHeaderBar.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        // Both modes list their extra rows in mDistanceList; only the adapter and the visible
        // input block differ.
        if(source == "1"){
            mHeaderBar.setTitleText("按距离加价")
            mAddTime.visibility = View.GONE
            mAddDistance.visibility = View.VISIBLE
            distanceAdapter = DistanceAdapter(this)
            mDistanceList.adapter = distanceAdapter
            // setItems hands the adapter the activity's list, which the add and delete handlers
            // then change before calling notifyDataSetChanged.
            distanceAdapter?.setItems(distanceRules)
            if(priceRuleInfo != null){
                // When an existing rule is being edited, no rows can be added.
                mAddDistanceIV.visibility = View.INVISIBLE
            }
        }else{
            mHeaderBar.setTitleText("按时段加价")
            mAddTime.visibility = View.VISIBLE
            mAddDistance.visibility = View.GONE
            timeAdapter = TimeAdapter(this)
            mDistanceList.adapter = timeAdapter
            timeAdapter?.setItems(timeRules)
            if(priceRuleInfo != null){
                mAddTimeIV.visibility = View.INVISIBLE
            }
        }
        // The pickers are built before any label is filled, because the click handlers show them.
        initDatePicker()
        initTimePicker()
        // getTodayDate also sets startDate and endDate to today, so both stay at today until a
        // stored rule replaces them.
        mStartDate.text = getTodayDate()
        mEndDate.text = getTodayDate()

        // The default slot is the whole day, matching the labels and the add-row defaults.
        startTime=TimeStartResponse("0","0")
        mStartTime.text="00:00"
        endTime=TimeEndResponse("23","59")
        mEndTime.text="23:59"
        val ruleTypeParams = priceRuleInfo?.ruleTypeParams
        //修改过来后的数据
        if(priceRuleInfo != null){
            // ruleTypeParams holds a start-end pair split on "-". In distance mode it is in metres
            // and is shown divided by 1000, so "1500-3000" shows 1.5 and 3.0. In time mode the two
            // halves are the slot times.
            if(!ruleTypeParams.isNullOrEmpty() && ruleTypeParams.contains("-")){
                val start = ruleTypeParams.split("-")[0]
                val end = ruleTypeParams.split("-")[1]
                if(source == "1"){
                    mStartDistance.setText((start.toDouble()/1000).toString())
                }
                mStartTime.text=start
                try {
                    if(start.isNotEmpty()){
                        mStartDistance.setSelection(start.length)
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
                if(source == "1"){
                    mEndDistance.setText((end.toDouble()/1000).toString())
                }

                mEndTime.text=end
                try {
                    if(end.isNotEmpty()){
                        mEndDistance.setSelection(end.length)
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }

        // The filters are set after the prefill text above, so they do not act on the values
        // written by setText.
        mStartDistance.filters = arrayOf<InputFilter>(DecimalInputFilter2())
        mEndDistance.filters = arrayOf<InputFilter>(DecimalInputFilter2())
        // When editing, the stored markup amount fills the main price field and the cursor moves
        // to its end.
        if(priceRuleInfo != null){
            val markupAmount = priceRuleInfo?.markupAmount
            if(!markupAmount.isNullOrEmpty()){
                mAddPrice.setText(markupAmount)
                try {
                    val markupAmount = priceRuleInfo?.markupAmount
                    if(!markupAmount.isNullOrEmpty()){
                        mAddPrice.setSelection(markupAmount.length)
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }

        // The price field uses LongDecimalInputFilter, while the distance fields use
        // DecimalInputFilter2.
        mAddPrice.filters = arrayOf<InputFilter>(LongDecimalInputFilter())
        // The first ten characters of the stored start time, its yyyy-MM-dd day, are kept dashed
        // in startDate and shown with slashes. A shorter or missing value falls back to today
        // through getTodayDate, which also resets endDate.
        val startValidTime = priceRuleInfo?.startValidTime
        if(!startValidTime.isNullOrEmpty()){
            val startDate = priceRuleInfo?.startValidTime
            if(startDate != null && startDate.length>10){
                var starts = startDate.substring(0, 10)
                this.startDate = starts
                if(starts.contains("-")){
                    starts = starts.replace("-","/")
                }
                mStartDate.text = starts
            }else{
               mStartDate.text =  getTodayDate()
            }
        }else{
            mStartDate.text = getTodayDate()
        }
        // This runs after the start date is parsed, so the end-date fallbacks can restore the
        // start day that getTodayDate would otherwise reset.
        val finishValidTime = priceRuleInfo?.finishValidTime
        if(!finishValidTime.isNullOrEmpty()){
            mEndDate.text = priceRuleInfo?.finishValidTime
            val endDate = priceRuleInfo?.finishValidTime
            // Same handling as the start date. Anything 10 characters or shorter falls back to
            // today; the start date read above is kept, here and for a missing finish date.
            if(endDate != null && endDate.length>10){
                var ends = endDate.substring(0, 10)
                this.endDate = ends
                if(ends.contains("-")){
                    ends = ends.replace("-","/")
                }
                mEndDate.text = ends
            }else{
                val start = this.startDate
                mEndDate.text = getTodayDate()
                this.startDate = start
            }
        }else{
            val start = this.startDate
            mEndDate.text = getTodayDate()
            this.startDate = start
        }
    }

    /**
     * The label form uses slashes and the stored form uses dashes. Both are formatted from the
     * same Calendar instant, so they always name the same day.
     */
    fun getTodayDate() : String{
        val date = Calendar.getInstance()
        val simple = SimpleDateFormat("yyyy/MM/dd")
        val month = date.get(Calendar.MONTH)
        val year = date.get(Calendar.YEAR).toString()
        val day = date.get(Calendar.DAY_OF_MONTH)
        // getTodayDate also resets both startDate and endDate to today in yyyy-MM-dd form, the
        // form the picker writes and the save sends. This means the fallback calls overwrite any
        // date fields set earlier; the end-date fallbacks put the start date back.
        this.startDate = SimpleDateFormat("yyyy-MM-dd").format(date.time)
        this.endDate = SimpleDateFormat("yyyy-MM-dd").format(date.time)
        return simple.format(date.time)
    }

    /**
     * Builds the day-only picker. Its listener zero-pads the chosen day into both forms, rejects a
     * start later than the end or an end earlier than the start, and otherwise writes the label
     * and the stored day of the side that pickerMode names.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initDatePicker() {
        // The upper bound is 99 years ahead. The lower bound is now, so past dates cannot be
        // picked.
        val rangeEnd = Calendar.getInstance()
        rangeEnd.add(Calendar.YEAR, 99)
        var rangeStart: Calendar = Calendar.getInstance()

        mDataPicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?, position: Int) {
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val month = calendar.get(Calendar.MONTH)
                    val year = calendar.get(Calendar.YEAR)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    var monthStr = month.toString()
                    var daysStr = day.toString()
                    var pickedTimestamp = "0"
                    if(month + 1 < 10){
                        monthStr = "0"+(month+1)
                    }else{
                        monthStr = ""+(month+1)
                    }
                    if (day < 10) {
                        daysStr = "0" + day
                    } else {
                        daysStr = "" + day
                    }
                    // Example: month index 2 and day 7 give the parts 03 and 07 in both the slash
                    // and dash forms.
                    var slashDate = "$year/$monthStr/$daysStr"
                    var dashDate = "$year-$monthStr-$daysStr"
                    // Both sides become midnight timestamps through RxUtils.dateToTimestamp and
                    // are compared as Long, so the same day on both sides is allowed.
                    pickedTimestamp = RxUtils.dateToTimestamp("$dashDate 00:00:00")
                    // On a rejection, both the label and the stored day keep their old values.
                    if(pickerMode == typeStart){
                        val endTimestamp = RxUtils.dateToTimestamp("$endDate 00:00:00")
                        if (pickedTimestamp.toLong() > endTimestamp.toLong()) {
                            ToastUtils.showToast(this@AddSpecialPriceActivity, "开始时间不能小于结束时间", Toast.LENGTH_SHORT)
                            return
                        }
                        mStartDate.text = slashDate
                        this@AddSpecialPriceActivity.startDate = dashDate
                    }else{
                        val startTimestamp = RxUtils.dateToTimestamp("${this@AddSpecialPriceActivity.startDate} 00:00:00")
                        if (startTimestamp.toLong() > pickedTimestamp.toLong()) {
                            ToastUtils.showToast(this@AddSpecialPriceActivity, "开始时间不能小于结束时间", Toast.LENGTH_SHORT)
                            return
                        }
                        mEndDate.text = slashDate
                        this@AddSpecialPriceActivity.endDate = dashDate
                    }
                }


            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangeDate(rangeStart, rangeEnd)
                .build()
    }

    /**
     * Builds the hour-minute picker for the main slot. The date range is passed, but only the hour
     * and minute wheels are shown. A selection stores the unpadded hour and minute in startTime or
     * endTime and shows them padded in the matching label.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initTimePicker() {
        val rangeEnd = Calendar.getInstance()
        rangeEnd.add(Calendar.YEAR, 99)
        var rangeStart: Calendar = Calendar.getInstance()
        mTimePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?, position: Int) {
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    // Values of pickerType other than 1 and 2 write nothing.
                    when (pickerType) {
                        1 -> {
                            startTime = TimeStartResponse(hour.toString(), minute.toString())
                            var hourStr = hour.toString()
                            var minuteStr = minute.toString()
                            // Example: hour 9 and minute 5 give the label 09:05, while startTime
                            // keeps "9" and "5".
                            if(hour<10){hourStr = "0"+hour}else{hourStr = ""+hour}
                            if(minute<10){minuteStr = "0"+minute}else{minuteStr = ""+minute}
                            mStartTime.text = hourStr+":"+minuteStr
                        }
                        2 -> {
                            endTime = TimeEndResponse(hour.toString(), minute.toString())
                            var hourStr = hour.toString()
                            var minuteStr = minute.toString()
                            if(hour<10){hourStr = "0"+hour}else{hourStr = ""+hour}
                            if(minute<10){minuteStr = "0"+minute}else{minuteStr = ""+minute}
                            mEndTime.text = hourStr+":"+minuteStr
                        }
                    }

                }

            }
        })
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setRangeDate(rangeStart, rangeEnd)
                .build()
    }

    /**
     * Moves the date picker's wheels to a yyyy-MM-dd day, taking 1 from the month because Calendar
     * months start at 0. Strings without a dash are ignored. A malformed string throws before
     * setDate, is logged, and leaves the picker where it was.
     */
    private fun selectPickerDate(date: String) {
        try {
            if (date.isEmpty()) return
            if (date.contains("-")) {
                val year = date.split("-")[0].toInt()
                val month = date.split("-")[1].toInt() - 1
                val day = date.split("-")[2].toInt()
                val selectDate = Calendar.getInstance()
                selectDate.set(year, month, day)
                mDataPicker.setDate(selectDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 输入距离金额验证
     */
    fun isValidDistance(money: String): Boolean {
        // Accepts plain digits, or digits grouped in threes with commas, plus an optional fraction
        // of one or two digits. Unlike isValidPrice it has no minus sign, so a negative distance
        // fails.
        val pattern = Pattern.compile("^?([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$")
        return pattern.matcher(money).matches()
    }

    /**
     * 输入距离金额验证（可负数）
     */
    fun isValidPrice(money: String): Boolean {
        // Has the same shape as isValidDistance plus an optional leading minus; the caller checks
        // the 0 to 100 range.
        val pattern = Pattern.compile("^-?([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$")
        return pattern.matcher(money).matches()
    }

    /**
     * When the presenter reports isBusy true, shows the success toast and closes the screen; false
     * does nothing.
     */
    override fun setBusy(isBusy: Boolean) {
        if(isBusy){
            ToastUtils.showToast(this,"操作成功", Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * Handled the same way as setBusy: true shows the toast and closes the screen.
     */
    override fun setEmpty(isEmpty: Boolean) {
        if(isEmpty){
            ToastUtils.showToast(this,"操作成功", Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * Shows the timeRules rows. A row's times change through a picker built per tap, which writes
     * straight into the row object. Its price changes through a focus-gated watcher that finds the
     * row by the position stored in the field's tag.
     */
    inner class TimeAdapter (context: Context) : PagerListAdapter<TimeAddPriceRes>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_time_add_price
        }

        /**
         * Reuses the holder kept in the row view's tag and creates it on the view's first use.
         */
        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var holder : ViewHolder? = null
            if(convertView.tag != null){
                holder = convertView.tag as ViewHolder
            }
            if(holder == null){
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }
            // Null or empty fields show as empty, so a reused row view keeps nothing from the row
            // it showed before.
            if (getItemAt(position) != null) {
                val data = getItemAt(position) as TimeAddPriceRes
                if (data != null) {
                    val startTimeStr = data.startTime
                    if(!startTimeStr.isNullOrEmpty()){
                        holder.startTimeView.text = startTimeStr
                    }else {
                        holder.startTimeView.text = ""
                    }
                    val endTimeStr = data.endTime
                    if(!endTimeStr.isNullOrEmpty()){
                        holder.endTimeView.text = endTimeStr
                    }
                    else {
                        holder.endTimeView.text = ""
                    }
                    val costStr = data.addPrice
                    if(!costStr.isNullOrEmpty()){
                        holder.priceEdit.setText(costStr)
                    }else {
                        holder.priceEdit.setText("")
                    }

                    val startTimeView = holder.startTimeView
                    val endTimeView = holder.endTimeView
                    val priceEdit = holder.priceEdit
                    mStartDistance.tag = position
                    mEndDistance.tag = position
                    // The tag is rewritten on every bind, so the price watcher writes to whichever
                    // row the view shows at that moment.
                    priceEdit.tag = position
                    bindPriceWatcher(priceEdit)
                    // Each tap builds a new picker. The chosen time is padded to HH:mm and written
                    // to both the row object and the label, so it is kept without any watcher.
                    startTimeView.setOnClickListener {
                        ViewUtil.hideKeyboard(priceEdit)
                        TimePickerBuilder(this@AddSpecialPriceActivity, object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date?, v: View?, index: Int) {
                                if (date != null) {
                                    val calendar = Calendar.getInstance()
                                    calendar.time = date
                                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                                    val minute = calendar.get(Calendar.MINUTE)
                                    val hourStr = if (hour < 10) "0$hour" else "$hour"
                                    val minuteStr = if (minute < 10) "0$minute" else "$minute"
                                    data.startTime = "$hourStr:$minuteStr"
                                    startTimeView.text = "$hourStr:$minuteStr"
                                }
                            }
                        })
                                .setType(booleanArrayOf(false, false, false, true, true, false))
                                .build()
                                .show()
                    }
                    // Same handling for the end of the slot, writing data.endTime.
                    endTimeView.setOnClickListener {
                        ViewUtil.hideKeyboard(priceEdit)
                        TimePickerBuilder(this@AddSpecialPriceActivity, object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date?, v: View?, index: Int) {
                                if (date != null) {
                                    val calendar = Calendar.getInstance()
                                    calendar.time = date
                                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                                    val minute = calendar.get(Calendar.MINUTE)
                                    val hourStr = if (hour < 10) "0$hour" else "$hour"
                                    val minuteStr = if (minute < 10) "0$minute" else "$minute"
                                    data.endTime = "$hourStr:$minuteStr"
                                    endTimeView.text = "$hourStr:$minuteStr"
                                }
                            }
                        })
                                .setType(booleanArrayOf(false, false, false, true, true, false))
                                .build()
                                .show()
                    }
                    //删除
                    holder.deleteIcon.setOnClickListener {
                        // Removes the row object from the shared list, hides the divider once no
                        // extra rows remain, then refreshes so the remaining rows rebind with new
                        // positions.
                        if(timeRules.contains(data)){
                            timeRules.remove(data)
                        }
                        if(timeRules.size == 0){
                            mDivider.visibility = View.GONE
                        }
                        notifyDataSetChanged()
                    }
                }
            }
            return convertView
        }
        
        private fun bindPriceWatcher(editText: EditText) {
            // The watcher is attached only while the field has focus. The setText calls made while
            // a row is bound therefore do not write back into the rule list. Only the user's own
            // typing updates the row's data. A rebound field keeps the watcher and listener of its
            // first bind, so losing focus removes the watcher that gaining it added.
            if (editText.onFocusChangeListener != null) return
                // A tag at or beyond the list size makes timeRules[position] throw; the catch logs
                // the error and leaves the list unchanged.
                val textWatcher = object: TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            val position = editText.tag as Int
                            if(!s.isNullOrEmpty()){
                                val data = timeRules[position]
                                val costStr = s.toString()
                                // Stores the trimmed text. A cleared field stores an empty string,
                                // which save then rejects.
                                data.addPrice = costStr.trim()
                            }else{
                                val data = timeRules[position]
                                data.addPrice = ""
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }
            editText.onFocusChangeListener = View.OnFocusChangeListener { _,hasFocus ->
                if(hasFocus){
                    editText.addTextChangedListener(textWatcher)
                }else{
                    editText.removeTextChangedListener(textWatcher)
                }
            }
        }
        
        /**
         * Looks up the row's views once per row view. The delete icon uses the same id as in the
         * distance row layout.
         */
        private inner class ViewHolder(convertView: View) {
            val startTimeView : TextView = convertView.findViewById(R.id.mStartTime) as TextView
            val endTimeView : TextView = convertView.findViewById(R.id.mEndTime) as TextView
            val priceEdit : EditText = convertView.findViewById(R.id.mAddPrice) as EditText
            val deleteIcon : ImageView = convertView.findViewById(R.id.mDeleteDistanceIV) as ImageView
        }
    }

    /**
     * Shows the distanceRules rows, whose three fields are all text edits. Each field has its own
     * focus-gated watcher, attached once per view, which writes one property of the row at the
     * tag's position.
     */
    inner class DistanceAdapter (context: Context) : PagerListAdapter<DistanceAddPriceRes>(context) {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_distance_add_price
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var holder : ViewHolder? = null
            if(convertView.tag != null){
                holder = convertView.tag as ViewHolder
            }
            if(holder == null){
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }
            if (getItemAt(position) != null) {
                val data = getItemAt(position) as DistanceAddPriceRes
                if (data != null) {
                    val startDisStr = data.startDistance
                    if(!startDisStr.isNullOrEmpty()){
                        holder.startDistanceEdit.setText(startDisStr)
                    }else {
                        holder.startDistanceEdit.setText("")
                    }
                    val endDisStr = data.endDistance
                    if(!endDisStr.isNullOrEmpty()){
                        holder.endDistanceEdit.setText(endDisStr)
                    }else {
                        holder.endDistanceEdit.setText("")
                    }
                    val costStr = data.addPrice
                    if(!costStr.isNullOrEmpty()){
                        holder.priceEdit.setText(costStr)
                    }else {
                        holder.priceEdit.setText("")
                    }

                    val startDisEdit = holder.startDistanceEdit
                    val endDisEdit = holder.endDistanceEdit
                    val priceEdit = holder.priceEdit
                    // All three tags are rewritten on each bind, so the watchers target the row
                    // the view now shows.
                    startDisEdit.tag = position
                    endDisEdit.tag = position
                    priceEdit.tag = position
                    // These three binders follow the same once-per-view, focus-gated pattern as
                    // the time row's price field, each writing one property of a distanceRules
                    // element.
                    bindStartDistanceWatcher(startDisEdit)
                    bindEndDistanceWatcher(endDisEdit)
                    bindPriceWatcher(priceEdit)
                    // The distance fields take the same filters as the main row's distance fields,
                    // and the price field the same filter as the main price.
                    startDisEdit.filters = arrayOf<InputFilter>(DecimalInputFilter2())
                    endDisEdit.filters = arrayOf<InputFilter>(DecimalInputFilter2())
                    priceEdit.filters = arrayOf<InputFilter>(LongDecimalInputFilter())
                    //删除
                    holder.deleteIcon.setOnClickListener {
                        // Delete works as in the time rows: remove the object, hide the divider
                        // when the list is empty, then refresh.
                        if(distanceRules.contains(data)){
                            distanceRules.remove(data)
                        }
                        if(distanceRules.size == 0){
                            mDivider.visibility = View.GONE
                        }
                        notifyDataSetChanged()
                    }
                }
            }
            return convertView
        }

        /**
         * Writes the trimmed text into startDistance of the row at the tag's position, or an empty
         * string when the field is cleared. Index errors are logged and ignored.
         */
        private fun bindStartDistanceWatcher(editText: EditText) {
            if (editText.onFocusChangeListener != null) return
                val textWatcher = object: TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            val position = editText.tag as Int
                            if(!s.isNullOrEmpty()){
                                val data = distanceRules[position]
                                val costStr = s.toString()
                                data.startDistance = costStr.trim()
                            }else{
                                val data = distanceRules[position]
                                data.startDistance = ""
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }
            editText.onFocusChangeListener = View.OnFocusChangeListener { _,hasFocus ->
                if(hasFocus){
                    editText.addTextChangedListener(textWatcher)
                }else{
                    editText.removeTextChangedListener(textWatcher)
                }
            }
        }

        /**
         * Same as bindStartDistanceWatcher, but writes endDistance.
         */
        private fun bindEndDistanceWatcher(editText: EditText) {
            if (editText.onFocusChangeListener != null) return
                val textWatcher = object: TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            val position = editText.tag as Int
                            if(!s.isNullOrEmpty()){
                                val data = distanceRules[position]
                                val costStr = s.toString()
                                data.endDistance = costStr.trim()
                            }else{
                                val data = distanceRules[position]
                                data.endDistance = ""
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }
            editText.onFocusChangeListener = View.OnFocusChangeListener { _,hasFocus ->
                if(hasFocus){
                    editText.addTextChangedListener(textWatcher)
                }else{
                    editText.removeTextChangedListener(textWatcher)
                }
            }
        }

        /**
         * Same pattern for addPrice. Unlike its namesake in TimeAdapter, it indexes distanceRules.
         */
        private fun bindPriceWatcher(editText: EditText) {
            if (editText.onFocusChangeListener != null) return
                val textWatcher = object: TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            val position = editText.tag as Int
                            if(!s.isNullOrEmpty()){
                                val data = distanceRules[position]
                                val costStr = s.toString()
                                data.addPrice = costStr.trim()
                            }else{
                                val data = distanceRules[position]
                                data.addPrice = ""
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }
            editText.onFocusChangeListener = View.OnFocusChangeListener { _,hasFocus ->
                if(hasFocus){
                    editText.addTextChangedListener(textWatcher)
                }else{
                    editText.removeTextChangedListener(textWatcher)
                }
            }
        }

        /**
         * Looks up the three edit fields and the delete icon of a distance row once per row view.
         */
        private inner class ViewHolder(convertView: View) {
            val startDistanceEdit : EditText = convertView.findViewById(R.id.mStartDistance) as EditText
            val endDistanceEdit : EditText = convertView.findViewById(R.id.mEndDistance) as EditText
            val priceEdit : EditText = convertView.findViewById(R.id.mAddPrice) as EditText
            val deleteIcon : ImageView = convertView.findViewById(R.id.mDeleteDistanceIV) as ImageView
        }
    }
}
