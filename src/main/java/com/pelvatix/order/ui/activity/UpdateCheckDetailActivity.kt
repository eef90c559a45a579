/*
 * Shows one shop's review details, lets the reviewer edit a few settings, and submits them through
 * the injected presenter. The ShopDetailInfo arrives as the "data" extra in shopInfo. onCreate
 * first fills the read-only fields and checkbox pairs from it, then attaches the checkbox
 * listeners, so the states set in code do not trigger them. The mutable num holds the add-price
 * value and is shared by the minus/add stepper, the EditText watcher and refreshStepperIcons. On
 * confirm, the fold choice goes to presenter.updateShopDetail, along with the typed price when
 * showFee is "1", and the presenter's setBusy or setEmpty callback closes the screen.
 */
package com.pelvatix.order.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.DateUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.widgets.DecimalInputFilter
import com.pelvatix.order.R
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.mvp.view.ShopInfoView
import com.pelvatix.order.presenter.ShopReviewPresenter
import com.kotlin.base.widgets.HeaderBar

@Route(path = "/hualalapay_order/update_check_detail")
class UpdateCheckDetailActivity : BaseMvpActivity<ShopReviewPresenter>(), ShopInfoView {

    /**
     * Filled from the intent's "data" extra by the companion ARouter syringe. If it is null,
     * initViews skips all field population, the text views keep their layout defaults and num
     * stays 0.
     */
    @Autowired(name = "data") @JvmField
    var shopInfo: QueryShopInfoResponse.ShopDetailInfo? = null

    /**
     * Current add-price value. The stepper keeps it between 0 and 10 in steps of 0.01. Text typed
     * into mPackNum replaces it through the watcher.
     */
    var num: java.math.BigDecimal = java.math.BigDecimal("0")

    /**
     * Builds the order Dagger component to inject presenter, then registers this activity as its
     * view. The view must be set before the confirm button can call the presenter.
     */
    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(getActivityComponent()).orderModule(OrderModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_check_detail)
        // initViews runs before bindListeners, so the checkbox states it sets from shopInfo are
        // applied while no change listeners are attached.
        initViews()
        bindListeners()
    }

    private fun bindListeners() {
        // mIsPelvatixCb and mIsNotPelvatixCb act as a radio pair: checking one clears the other, and
        // unchecking the only checked one re-checks it, so exactly one stays selected.
        findViewById<CheckBox>(R.id.mIsPelvatixCb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                if(checked){
                    findViewById<CheckBox>(R.id.mIsNotPelvatixCb).isChecked = false
                    findViewById<LinearLayout>(R.id.mIsPelvatixLL).visibility = View.VISIBLE
                }else{//如果用户取消这一项时，都默认选中这一项
                    if(!findViewById<CheckBox>(R.id.mIsNotPelvatixCb).isChecked){
                        findViewById<CheckBox>(R.id.mIsPelvatixCb).isChecked = true
                    }
                }
            }

        })
        // The same exclusive-pair logic, mirrored. Checking this box also hides mIsPelvatixLL,
        // while checking mIsPelvatixCb shows it.
        findViewById<CheckBox>(R.id.mIsNotPelvatixCb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                if(checked){
                    findViewById<CheckBox>(R.id.mIsPelvatixCb).isChecked = false
                    findViewById<LinearLayout>(R.id.mIsPelvatixLL).visibility = View.GONE
                }else{//如果用户取消这一项时，都默认选中这一项
                    if(!findViewById<CheckBox>(R.id.mIsPelvatixCb).isChecked){
                        findViewById<CheckBox>(R.id.mIsNotPelvatixCb).isChecked = true
                    }
                }
            }

        })
        // A second exclusive pair, mFoldCb and mIsShowCb, with the same keep-one-checked logic.
        // Which one is checked decides the platform value sent on confirm.
        findViewById<CheckBox>(R.id.mFoldCb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                if(checked){
                    findViewById<CheckBox>(R.id.mIsShowCb).isChecked = false
                }else{
                    //如果用户取消这一项时，都默认选中这一项
                    if(!findViewById<CheckBox>(R.id.mIsShowCb).isChecked){
                        findViewById<CheckBox>(R.id.mFoldCb).isChecked = true
                    }
                }
            }

        })
        findViewById<CheckBox>(R.id.mIsShowCb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                if(checked){
                    findViewById<CheckBox>(R.id.mFoldCb).isChecked = false
                }else{
                    //如果用户取消这一项时，都默认选中这一项
                    if(!findViewById<CheckBox>(R.id.mFoldCb).isChecked){
                        findViewById<CheckBox>(R.id.mIsShowCb).isChecked = true
                    }
                }
            }

        })

        // Collects the values to submit and hands them to the presenter. The result comes back
        // later through setBusy or setEmpty.
        findViewById<TextView>(R.id.mBtnOk).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val id = shopInfo?.id
                // A checked fold box maps to "CLOSE" and anything else to "OPEN", matching how
                // initViews reads platformShow.
                val platform = if(findViewById<CheckBox>(R.id.mFoldCb).isChecked) "CLOSE" else "OPEN"
                var basicFee:String? = null
                // basicFee stays null unless showFee is exactly "1". In that case the raw mPackNum
                // text is sent, not num. An empty field shows a toast and returns without calling
                // the presenter. Example: showFee "1" with the field at "0.05" sends "0.05", while
                // showFee "0" sends null.
                if(!shopInfo?.showFee.isNullOrEmpty()){
                    if(shopInfo?.showFee == "1"){
                        basicFee = findViewById<EditText>(R.id.mPackNum).text.toString()
                        if(basicFee.isNullOrEmpty()){
                            ToastUtils.showToast(this@UpdateCheckDetailActivity,"直连加价不能为空", Toast.LENGTH_SHORT)
                            return
                        }
                    }
                }
                // id is null when shopInfo was never delivered.
                presenter.updateShopDetail(id, platform, basicFee)
            }

        })
    }

    /**
     * Reads shopInfo once to fill the screen, then wires the add-price stepper. The identity and
     * checker fields are disabled, so they only display values.
     */
    private fun initViews() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        findViewById<HeaderBar>(R.id.mHeaderBar).titleView.setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("审核修改")
        findViewById<TextView>(R.id.mBtnOk).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mShopName).isEnabled = false
        findViewById<TextView>(R.id.mShopID).isEnabled = false
        findViewById<TextView>(R.id.mMobile).isEnabled = false
        findViewById<TextView>(R.id.mRegisterTime).isEnabled = false
        findViewById<TextView>(R.id.mCheckPerson).isEnabled = false
        // Each text field falls back to "" when its source value is null or empty.
        if(shopInfo != null){
            //店铺信息
            if(!shopInfo?.shopName.isNullOrEmpty()){
                findViewById<TextView>(R.id.mShopName).text = shopInfo?.shopName
            }else{
                findViewById<TextView>(R.id.mShopName).text = ""
            }
            if(!shopInfo?.shopID.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mShopID).text = shopInfo?.shopID
            }else{
                findViewById<TextView>(R.id.mShopID).text = ""
            }
            if(!shopInfo?.registerMobile.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mMobile).text = shopInfo?.registerMobile
            }else{
                findViewById<TextView>(R.id.mMobile).text = ""
            }
            if(!shopInfo?.registerTime.isNullOrEmpty()) {
                // registerTime is a numeric string, converted to Long and formatted with the
                // year/month/day time pattern. auditTime below is handled the same way.
                findViewById<TextView>(R.id.mRegisterTime).text = DateUtils.formatTime((shopInfo?.registerTime)!!.toLong(),"yyyy/MM/dd HH:mm:ss")
            }else{
                findViewById<TextView>(R.id.mRegisterTime).text = ""
            }

            //是否已接入
            if(shopInfo?.hllFlag == "1") {
                findViewById<CheckBox>(R.id.mIsPelvatixCb).isChecked = true
                findViewById<CheckBox>(R.id.mIsNotPelvatixCb).isChecked = false
                findViewById<LinearLayout>(R.id.mIsPelvatixLL).visibility = View.VISIBLE
            }else{
                findViewById<CheckBox>(R.id.mIsPelvatixCb).isChecked = false
                findViewById<CheckBox>(R.id.mIsNotPelvatixCb).isChecked = true
                findViewById<LinearLayout>(R.id.mIsPelvatixLL).visibility = View.GONE
            }

            if(!shopInfo?.hllGroupID.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mGroupID).text = shopInfo?.hllGroupID
            }else{
                findViewById<TextView>(R.id.mGroupID).text = ""
            }
            if(!shopInfo?.hllShopID.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mOldShopID).text = shopInfo?.hllShopID
            }else{
                findViewById<TextView>(R.id.mOldShopID).text = ""
            }
            //是否折叠
            if(shopInfo?.platformShow == "CLOSE") {
                findViewById<CheckBox>(R.id.mFoldCb).isChecked = true
                findViewById<CheckBox>(R.id.mIsShowCb).isChecked = false
            }else{
                findViewById<CheckBox>(R.id.mFoldCb).isChecked = false
                findViewById<CheckBox>(R.id.mIsShowCb).isChecked = true
            }
            if(!shopInfo?.ownerShop.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mAffiliation).text = shopInfo?.ownerShop
            }else{
                findViewById<TextView>(R.id.mAffiliation).text = ""
            }
            if(!shopInfo?.agentName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mAffiliationOrg).text = shopInfo?.agentName
            }else{
                findViewById<TextView>(R.id.mAffiliationOrg).text = ""
            }
            if(!shopInfo?.auditUser.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mCheckPerson).text = shopInfo?.auditUser
            }else{
                findViewById<TextView>(R.id.mCheckPerson).text = ""
            }
            if(!shopInfo?.auditTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mCheckTime).text = DateUtils.formatTime((shopInfo?.auditTime)!!.toLong(),"yyyy/MM/dd HH:mm:ss")
            }else{
                findViewById<TextView>(R.id.mCheckTime).text = ""
            }

            //是否有附加价选项
            if(!shopInfo?.showFee.isNullOrEmpty() && shopInfo?.showFee == "1"){
                findViewById<LinearLayout>(R.id.mAddPriceLL).visibility = View.VISIBLE
                findViewById<View>(R.id.mAddPriceDivider).visibility = View.VISIBLE
                if(!shopInfo?.basicFee.isNullOrEmpty()){
                    num = shopInfo?.basicFee?.let { java.math.BigDecimal(it) }!!
                }
            }else{
                findViewById<LinearLayout>(R.id.mAddPriceLL).visibility = View.GONE
                findViewById<View>(R.id.mAddPriceDivider).visibility = View.GONE
            }

            //业态
            if(!shopInfo?.businessFormat.isNullOrEmpty()){
                findViewById<TextView>(R.id.mYetai).text = shopInfo?.businessFormat
                findViewById<LinearLayout>(R.id.mYeTaiLL).visibility = View.VISIBLE
                findViewById<View>(R.id.mYeTaiDivider).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.mYetai).text = ""
                findViewById<LinearLayout>(R.id.mYeTaiLL).visibility = View.GONE
                findViewById<View>(R.id.mYeTaiDivider).visibility = View.GONE
            }
        }
        // Exceptions thrown while wiring the stepper and watcher are printed rather than
        // propagated out of onCreate.
        try {
            // Seeds the field before the TextWatcher is attached, so this first setText does not
            // run onTextChanged.
            findViewById<EditText>(R.id.mPackNum).setText(num.toString())
            refreshStepperIcons()
            findViewById<ImageView>(R.id.mMinus).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Each tap lowers num by 0.01 and clamps it. From 0 it becomes -0.01, is reset
                    // to 0 and a toast is shown.
                    num = num.subtract(java.math.BigDecimal("0.01"))
                    if(num < java.math.BigDecimal("0")){
                        num = java.math.BigDecimal("0")
                        ToastUtils.showToast(this@UpdateCheckDetailActivity,"最小输入不能小于0", Toast.LENGTH_SHORT)
                    }
                    // setText fires onTextChanged, which parses the same string back into num, so
                    // the value does not change.
                    findViewById<EditText>(R.id.mPackNum).setText(num.toString())
                    refreshStepperIcons()
                }

            })
            findViewById<ImageView>(R.id.mAdd).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // From 9.995 a tap gives 10.005, which is clamped to 10 with a toast. From 2 a
                    // tap gives 2.01.
                    num = num.add(java.math.BigDecimal("0.01"))
                    if(num > java.math.BigDecimal("10")){
                        num = java.math.BigDecimal("10")
                        ToastUtils.showToast(this@UpdateCheckDetailActivity,"最大能输入10", Toast.LENGTH_SHORT)
                    }
                    findViewById<EditText>(R.id.mPackNum).setText(num.toString())
                    refreshStepperIcons()
                }

            })

            // DecimalInputFilter limits what can be typed, and the watcher then keeps num in step
            // with the field's text.
            findViewById<EditText>(R.id.mPackNum).filters = arrayOf<InputFilter>(DecimalInputFilter())
            findViewById<EditText>(R.id.mPackNum).addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(editable: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // An empty field, or text that is not yet a number such as ".", leaves num at
                    // its last value, so the stepper keeps working from there.
                    if(s != null && s.isNotEmpty() ){
                        num = s.toString().toBigDecimalOrNull() ?: num
                        refreshStepperIcons()
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-tints both stepper icons from num. At or below 0 the minus icon gets #805386F0 and add
     * gets #FF5386F0. At or above 10 the two colours swap. In between, both get #FF5386F0.
     */
    fun refreshStepperIcons(){
        if(num <= java.math.BigDecimal("0")){
            val minusIcon = resources.getDrawable(R.drawable.minus_num)
            val minusWrappedDrawable = DrawableCompat.wrap(minusIcon)
            DrawableCompat.setTint(minusWrappedDrawable, Color.parseColor("#805386F0"))
            findViewById<ImageView>(R.id.mMinus).setImageDrawable(minusWrappedDrawable)
            val addIcon = resources.getDrawable(R.drawable.add_num)
            val wrappedDrawable = DrawableCompat.wrap(addIcon)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#FF5386F0"))
            findViewById<ImageView>(R.id.mAdd).setImageDrawable(wrappedDrawable)
        }else if(num >= java.math.BigDecimal("10")){
            val addIcon = resources.getDrawable(R.drawable.add_num)
            val wrappedDrawable = DrawableCompat.wrap(addIcon)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#805386F0"))
            findViewById<ImageView>(R.id.mAdd).setImageDrawable(wrappedDrawable)
            val minusIcon = resources.getDrawable(R.drawable.minus_num)
            val minusWrappedDrawable = DrawableCompat.wrap(minusIcon)
            DrawableCompat.setTint(minusWrappedDrawable, Color.parseColor("#FF5386F0"))
            findViewById<ImageView>(R.id.mMinus).setImageDrawable(minusWrappedDrawable)
        }else{
            val addIcon = resources.getDrawable(R.drawable.add_num)
            val wrappedDrawable = DrawableCompat.wrap(addIcon)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#FF5386F0"))
            findViewById<ImageView>(R.id.mAdd).setImageDrawable(wrappedDrawable)
            val minusIcon = resources.getDrawable(R.drawable.minus_num)
            val minusWrappedDrawable = DrawableCompat.wrap(minusIcon)
            DrawableCompat.setTint(minusWrappedDrawable, Color.parseColor("#FF5386F0"))
            findViewById<ImageView>(R.id.mMinus).setImageDrawable(minusWrappedDrawable)
        }
    }

    /**
     * The presenter reports results through setBusy and setEmpty. For either one, a true value
     * shows a toast and closes the activity, and false does nothing.
     */
    override fun setBusy(busy: Boolean) {
        if(busy){
            ToastUtils.showToast(this, "审核已通过", Toast.LENGTH_SHORT)
            finish()
        }
    }

    override fun setEmpty(empty: Boolean) {
        if(empty){
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * Required by ShopInfoView. This screen does not use shop or org lookup results.
     */
    override fun showShopInfo(result: QueryShopInfoResponse) {

    }

    override fun showOwnerShopOrg(result: SearchOrgByOwnerShopIDResponse) {

    }


}
