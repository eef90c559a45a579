/*
 * Edits or creates a fixed markup rule for one shop on a delivery platform, then saves it through
 * the presenter. Two route values set the mode: shopData supplies the shop and its default markup,
 * and a non-null priceRuleInfo means an existing rule is updated rather than inserted, with a
 * delete action added. initViews fills the icon, name, dates, markup and total before
 * bindListeners wires the date picker, the live total and the save checks. Each date is held
 * twice: as "yyyy/MM/dd" label text and as "yyyy-MM-dd" strings in startDate and endDate, which
 * are what the presenter receives. Presenter callbacks setBusy and setEmpty show a toast and close
 * the screen.
 */
package com.pelvatix.order.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.ViewUtil
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.order.R
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.mvp.view.ToggleView
import com.pelvatix.order.presenter.PriceRuleMutationPresenter
import com.kotlin.base.util.ImageLoader
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_update_undirect_price.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

/**
 * 编辑固定加价规则
 */
@Route(path = "/hualalapay_order/update_undirect_price")
class UpdateUnDirectPriceActivity: BaseMvpActivity<PriceRuleMutationPresenter>(), ToggleView {

    /**
     * Route extra "data"; its platformCode, shopId and fixedMarkId go into the save request, and
     * its name, logo match and defaultMarkAmount fill the header.
     */
    @Autowired(name = "data")
    @JvmField
    var shopData: MorQueryShopRulePageInfoResponse.ShopList?=null

    /**
     * Route extra "info"; when present the save calls updatePriceRuleInfo and the header gets a
     * delete action, otherwise insertPriceRuleInfo is used.
     */
    @Autowired(name = "info")
    @JvmField
    var priceRuleInfo: QueryPriceRulePageInfoRes.ShopList?=null

    /**
     * Parsed from the "platform_info" preference in initViews and used only to pick the platform
     * icon.
     */
    private var thirdPlatformInfo: QueryThirdPlatformCodeInfoRes?=null

    private lateinit var timePicker: TimePickerView

    /**
     * Dash-form dates ("yyyy-MM-dd") that the save sends with a time appended and the picker reads
     * back; getCurrentDateText and the picker callback write them.
     */
    var startDate:String?=null
    var endDate:String?=null

    /**
     * Tells the single shared picker callback which date the chosen day belongs to; each date
     * label sets it before opening the picker.
     */
    val typeStart=1
    val typeEnd=2

    var currentType=typeStart


    /**
     * Default markup as a decimal string, kept at "0" when shopData has none so the BigDecimal
     * sums always have a number to add.
     */
    var defaultMarkAmount="0"
        private set
    /**
     * Markup of the rule being edited, "0" for a new rule; only used for the initial field text
     * and total.
     */
    private var markupAmount="0"


    /**
     * Dagger injects the presenter, then setView hands it this activity so its results come back
     * through setBusy and setEmpty.
     */
    override fun initInject() {
        DaggerOrderComponent.builder()
                .activityComponent(activityComponent)
                .orderModule(OrderModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initViews because the synthetic view properties need it;
        // initViews also fills the markup field before bindListeners attaches the text watcher, so
        // the initial total is computed in initViews instead of by the watcher.
        setContentView(R.layout.activity_update_undirect_price)
        initViews()
        bindListeners()
    }


    private fun bindListeners() {

        findViewById<TextView>(R.id.mSumPriceTv).setOnClickListener {
            ToastUtils.showToast(this, "参考加价总额=默认加价+固定加价", Toast.LENGTH_SHORT)
        }

        // Preloads the picker with the stored dash date through setPickerDate so it opens on the
        // current value.
        mStartDate.setOnClickListener {
            currentType=typeStart
            startDate?.let { setPickerDate(it) }
            timePicker.show();
            ViewUtil.hideKeyboard(mStartDate)
        }

        mEndDate.setOnClickListener {
            currentType=typeEnd
            endDate?.let { setPickerDate(it) }
            timePicker.show();
            ViewUtil.hideKeyboard(mEndDate)
        }

        mFixAddPrice.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Recomputes total = typed markup + default markup, e.g. "2.5" with default "3" shows
            // "5.5". Text BigDecimal cannot parse, such as "-" or ".", falls to the catch and
            // shows the default alone; cleared text leaves the previous total in place.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()){
                    try {
                        var sum=BigDecimal(s.toString()).add(BigDecimal(defaultMarkAmount))
                        mSuggestedPrice.text=sum.toString()
                    }catch (e:Exception){
                        var sum=BigDecimal("0").add(BigDecimal(defaultMarkAmount))
                        mSuggestedPrice.text=sum.toString()
                    }

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Checks run in order and the first failure shows a toast and stops: non-empty markup, a
        // minus only in front, the amount pattern, total within 0..100, then start date not before
        // today.
        mBtnOk.setOnClickListener {
            var content=mFixAddPrice.text.toString()

            if (content.isEmpty()){
                ToastUtils.showToast(this, "固定加价不能为空", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            if (content.contains("-")&&!content.startsWith("-")){
                ToastUtils.showToast(this, "金额格式不正确", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            if (!isValidAmount(content)){
                ToastUtils.showToast(this, "金额格式不正确", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            //确认加价总额不超过100且不小于0
            var amountSum=mSuggestedPrice.text.toString()
            // compareTo returns 1 when the total is above 100, so "100.01" is rejected and "100"
            // passes; -1 means below 0. If the total text fails to parse, the catch skips both
            // range checks.
            try {
                if(BigDecimal(amountSum).compareTo(BigDecimal("100"))==1){
                    ToastUtils.showToast(this, "加价总额不能超过100", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

                if(BigDecimal(amountSum).compareTo(BigDecimal("0"))==-1){
                    ToastUtils.showToast(this, "加价总额不能小于0", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // The start label "yyyy/MM/dd" loses its slashes and is compared as a number with
            // today's zero-padded yyyyMMdd; a start of today sets isValidStartDate so the rule
            // starts at the current clock time, while a later day starts at 00:00:00.
            var isValidStartDate=false
            var validStartDate=mStartDate.text.toString()
            if (validStartDate.isNotEmpty()&&validStartDate.contains("/")){
                var lastDate=validStartDate.replace("/","")
                var calendar=Calendar.getInstance()
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR).toString()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                var monthStr= (month + 1).let { if (it < 10) "0$it" else "$it" }
                var dayStr = day.let { if (it < 10) "0$it" else "$it" }
                var fullDate=year+monthStr+dayStr
                if (BigDecimal(lastDate).compareTo(BigDecimal(fullDate))==-1){
                    ToastUtils.showToast(this, "有效起始日期应该大于当天", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                if (BigDecimal(lastDate).compareTo(BigDecimal(fullDate))==0){
                    isValidStartDate=true
                }else{
                    isValidStartDate=false
                }
            }
            // Operator name read from preferences and passed with both insert and update.
            var accountName=PreferenceStore.Instance.getString("accountName")

            // Each value is null when no shopData was routed in, and is passed on as null.
            var platformCode=shopData?.platformCode
            var shopId=shopData?.shopId
            var id=shopData?.fixedMarkId


            // Current clock time, zero-padded so 9:05:07 becomes "09:05:07", appended to startDate
            // only when the start is today.
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)

            val hourStr = hour.let { if (it < 10) "0$it" else "$it" }
            val minuteStr = minute.let { if (it < 10) "0$it" else "$it" }
            val secStr = second.let { if (it < 10) "0$it" else "$it" }

            var startTime="$startDate $hourStr:$minuteStr:$secStr"

            if (!isValidStartDate){
                startTime="$startDate 00:00:00"
            }

            // The end always runs to 23:59:59 of endDate. Insert and update take their arguments
            // in different orders, so check the presenter signature before editing either call.
            if (priceRuleInfo==null)
                presenter.insertPriceRuleInfo(platformCode,"4","40",null,startTime,"$endDate 23:59:59","1",content,accountName,shopId)
            else
                presenter.updatePriceRuleInfo(shopId,platformCode,"4","40",startTime,"$endDate 23:59:59",accountName,"1",id,content)
        }
    }

    private fun initViews() {
        // The status bar color call is made only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        // Edit mode only: after confirmation, stopPriceRule receives the rule's own id from
        // priceRuleInfo, not shopData.fixedMarkId.
        if (priceRuleInfo!=null){
            mHeaderBar.rightView.setTextColor(Color.parseColor("#FFFFFF"))
            mHeaderBar.rightView.text="删除"
            mHeaderBar.rightView.setOnClickListener {

                //删除加价规则
                AlertDialog.Builder(this)
                        .setMessage("确定删除吗?")
                        .setPositiveButton(R.string.dailog_exit_btn_confirm) { dialog, which ->
                            var id=priceRuleInfo?.id
                            var accountName=PreferenceStore.Instance.getString("accountName")
                            presenter.stopPriceRule("2","4",id,accountName)
                        }.setNegativeButton(R.string.dailog_exit_btn_cancel) { dialog, which -> }
                        .create()
                        .show()
            }
        }

            mBtnOk.visibility=View.VISIBLE

        initTimePicker()

        // A missing preference or bad JSON leaves thirdPlatformInfo null, which selects the
        // built-in icon below.
        try {
            var platformInfoStr=PreferenceStore.Instance.getString("platform_info")
            if (!platformInfoStr.isNullOrEmpty()){
                var gson= Gson()
                thirdPlatformInfo=gson.fromJson(platformInfoStr,QueryThirdPlatformCodeInfoRes::class.java)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


        shopData?.let{
            //有相同的图标的时候，图标赋值相同，其他的赋值默认的

            if (thirdPlatformInfo!=null){
                // Scans every platform entry; the last one whose platformCode matches the shop and
                // has a non-empty bindLogoUrl supplies the icon path.
                var iconPath=""
                thirdPlatformInfo?.let {
                    it.thirdPlatformModelList?.let {
                        for (item in it) {
                            if (item.platformCode == shopData?.platformCode) {
                                if (!item.bindLogoUrl.isNullOrEmpty())
                                    iconPath = item.bindLogoUrl!!
                            }
                        }
                    }
                }

                ImageLoader.Instance.loadImage(this,iconPath,mPlatformIcon, R.drawable.ic_delivery_zidingyi_selected)
            }else{
                mPlatformIcon.setImageResource(R.drawable.ic_delivery_zidingyi_selected)
            }

            if (!it.platformName.isNullOrEmpty()){
                mPlatformName.text=it.platformName
            }else{
                mPlatformName.text=""
            }


            // Replaces the "0" default only with a non-empty server value.
            if (!it.defaultMarkAmount.isNullOrEmpty()){
                defaultMarkAmount=it.defaultMarkAmount!!
            }

            mDefaultPrice.text="默认加价 ${defaultMarkAmount}元"

        }

        // Both labels show today, and each call also resets startDate and endDate to today, so a
        // new rule defaults to a one-day range.
        mStartDate.text=getCurrentDateText()
        mEndDate.text=getCurrentDateText()

        priceRuleInfo?.let {

            // The markup is put into the field with the cursor at its end; the catch keeps a
            // failed setSelection from stopping the rest of the setup.
            if (!it.markupAmount.isNullOrEmpty()){
                markupAmount=it.markupAmount!!
            }

            mFixAddPrice.setText(markupAmount)
            try {
                mFixAddPrice.setSelection(markupAmount.length)
            }catch (e:Exception){
                e.printStackTrace()
            }


            // A start time longer than ten characters, e.g. "yyyy-MM-dd HH:mm:ss", keeps its first
            // ten characters as the dash date and shows them with slashes; shorter values show
            // today.
            if (!it.startValidTime.isNullOrEmpty()){
                if (it.startValidTime!!.length>10){
                    startDate=it.startValidTime!!.substring(0,10)
                    var date=it.startValidTime!!.substring(0,10)
                    if (date.contains("-")){
                        date=date.replace("-","/")
                    }
                    mStartDate.text=date
                }else{
                    mStartDate.text=getCurrentDateText()
                }

            }

            if (!it.finishValidTime.isNullOrEmpty()){
                mEndDate.text=it.finishValidTime
                // The end date follows the same rule as the start date. A value of ten characters
                // or fewer falls back to today; the start date read above is kept.
                if (it.finishValidTime!!.length>10){
                    endDate=it.finishValidTime!!.substring(0,10)
                    var date=it.finishValidTime!!.substring(0,10)
                    if (date.contains("-")){
                        date=date.replace("-","/")
                    }
                    mEndDate.text=date
                }else{
                    // getCurrentDateText rewrites startDate as well as endDate, so startDate is
                    // saved in a local and restored, leaving only endDate set to today.
                    val start=startDate
                    mEndDate.text=getCurrentDateText()
                    startDate=start
                }

            }

        }

        //当时间列表都赋值完时，加价总额也需要赋值了
        var sum=BigDecimal(defaultMarkAmount).add(BigDecimal(markupAmount))
        // Computed here because the field was filled before the watcher existed; default "3" plus
        // markup "2" shows "5".
        mSuggestedPrice.text=sum.toString()

    }

    //获取当前的日期的文本
    fun getCurrentDateText():String{

        val calendar = Calendar.getInstance()
        // Returns today as "yyyy/MM/dd", the label form the date views show.
        var fmt=SimpleDateFormat("yyyy/MM/dd")

        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR).toString()
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Besides returning today's label, this resets startDate and endDate to today in
        // "yyyy-MM-dd" form, e.g. "2024-05-09", the form the picker writes and the save sends.
        // setPickerDate reads that form back with split("-").
        startDate=SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        endDate=SimpleDateFormat("yyyy-MM-dd").format(calendar.time)


        return fmt.format(calendar.time)
    }

    //判断是否为金额
    fun isValidAmount(money:String):Boolean{
        // Accepts an optional leading minus, digits and up to two decimals after a ".", the forms
        // that the total and the server can read.
        var pattern="^-?[0-9]+(\\.[0-9]{1,2})?$"
        // matches() requires the whole string to fit: "-0.5" and "12" pass, "12.345", "5." and
        // ".5" fail.
        val p = Pattern.compile(pattern)
        val m = p.matcher(money)
        return m.matches()
    }


    //初始化时间选择器
    private fun initTimePicker() {
        // Selectable days run from today to 99 years ahead; setType shows only year, month and day
        // wheels.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR,99)
        // 起始时间
        val rangeStart = Calendar.getInstance()
        //最终时间
        val rangeEnd = calendar

        // Formats the chosen day in both label and dash forms and compares its midnight timestamp
        // with the other stored date; a start after the end, or an end before the start, shows a
        // toast and changes nothing, while equal days are allowed.
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, v, position ->
            if (date == null) {
                return@OnTimeSelectListener
            }

            val calendar = Calendar.getInstance()
            calendar.time = date
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR).toString()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            var monthStr= (month + 1).let { if (it < 10) "0$it" else "$it" }
            var dayStr = day.let { if (it < 10) "0$it" else "$it" }
            var slashDate="${year}/${monthStr}/$dayStr"
            var dashDate="${year}-${monthStr}-$dayStr"

            var timestamp = RxUtils.dateToTimestamp("$dashDate 00:00:00");

            if (currentType == typeStart){
                // endDate is the dash form, which initViews always sets through getCurrentDateText
                // or the rule data.
                var endTimeStamp = RxUtils.dateToTimestamp("$endDate" +" 00:00:00");
                if (timestamp.toLong() > endTimeStamp.toLong()) {
                    ToastUtils.showToast(this, "开始时间不能小于结束时间", Toast.LENGTH_SHORT)
                    return@OnTimeSelectListener
                }
                mStartDate.text=slashDate
                startDate=dashDate

            }else{
                var startTimeStamp = RxUtils.dateToTimestamp("$startDate" +" 00:00:00");
                if (startTimeStamp.toLong() > timestamp.toLong()) {
                    ToastUtils.showToast(this, "开始时间不能小于结束时间", Toast.LENGTH_SHORT)
                    return@OnTimeSelectListener
                }
                mEndDate.text=slashDate
                endDate=dashDate
            }


        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangeDate(rangeStart, rangeEnd)
                .build()
    }

    /**
     * Only dash-form dates are read; Calendar months start at zero, so "05" becomes 4. Other forms
     * leave the picker unchanged, and parse errors are printed and ignored.
     */
    private fun setPickerDate(date:String?) {
        try {
            if (!date.isNullOrEmpty()){
                var valueDate:Calendar
                if (date!!.contains("-")){
                    var year=date.split("-")[0]
                    var month=date.split("-")[1]
                    var day=date.split("-")[2]
                    valueDate=Calendar.getInstance()
                    valueDate.set(year.toInt(),month.toInt()-1,day.toInt())
                    timePicker.setDate(valueDate)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * true is treated as a successful save: a toast is shown and the screen closes; false does
     * nothing.
     */
    override fun setBusy(busy: Boolean) {
        if (busy) {
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * true shows a general success toast and closes the screen; false does nothing.
     */
    override fun setEmpty(empty: Boolean) {
        if (empty) {
            ToastUtils.showToast(this, "操作成功", Toast.LENGTH_SHORT)
            finish()
        }
    }
}
