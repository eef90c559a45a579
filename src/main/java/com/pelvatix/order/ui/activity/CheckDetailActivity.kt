/*
 * Shows one shop under review, with actions to copy its ID or name, edit it and set delivery fees.
 * ARouter fills shopList from the "data" extra, and initViews uses it only to set up the fee row
 * before any network data arrives. On each onResume, loadShopInfo passes the shop's id to the
 * presenter's queryShopInfo. The result comes back through showShopInfo, which stores
 * shopDetailInfo and fills every field. The click listeners read that stored value, so they act on
 * the last loaded details, or on null before the first load.
 */
package com.pelvatix.order.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.DateUtils
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopReviewPresenter
import com.pelvatix.order.mvp.view.ShopInfoView
import com.kotlin.base.util.DeviceInfoHelper
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_check_detail.*

/**
 * @Description: 审核管理详情
 */
@Route(path = "/hualalapay_order/check_detail")
class CheckDetailActivity : BaseMvpActivity<ShopReviewPresenter>(),ShopInfoView{

    //路由传入的店铺数据
    @JvmField
    @Autowired(name = "data")
    var shopList: SelectShopListResponse.ShopList? = null

    //店铺基本信息
    private var shopDetailInfo: QueryShopInfoResponse.ShopDetailInfo? = null

    // Builds the Dagger order component to inject mPresenter, then registers this activity as the
    // presenter's view so showShopInfo receives query results.
    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_detail)

        initViews()
        initClickListeners()
    }

    private fun initClickListeners() {
        //点击店铺ID
        mShopID.setOnClickListener {
            // Copies only when details have loaded and the ID is non-empty; before the first
            // showShopInfo the getter returns null and the tap does nothing.
            if (!getShopDetailInfo()?.shopID.isNullOrEmpty()){
                DeviceInfoHelper.Instance.copyToClipboard(this,getShopDetailInfo()?.shopID!!)
            }
        }

        //点击店铺名称
        mShopName.setOnClickListener {
            // Uses the same guard as the ID copy, applied to the shop name.
            if (!getShopDetailInfo()?.shopName.isNullOrEmpty()){
                DeviceInfoHelper.Instance.copyToClipboard(this,getShopDetailInfo()?.shopName!!)
            }
        }

        //编辑
        mModifyTv.setOnClickListener {
            // Passes the current detail object as the serializable "data" extra; if tapped before
            // details load, that extra is null.
            ARouter.getInstance().build("/hualalapay_order/update_check_detail")
                    .withSerializable("data",getShopDetailInfo())
                    .navigation()
        }

        //配送费设置
        deliverySet.setOnClickListener {
            // Opens the fee screen with the same detail object as the edit action.
            ARouter.getInstance().build("/hualalapay_order/add_price")
                    .withSerializable("data",getShopDetailInfo())
                    .navigation()
        }
    }

    private fun initViews() {
        //初始化沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour is set only on Lollipop (API 21) and later.
            setStatusBarColor(Color.parseColor("#5386F0"))
        }

        mLeftIv.setOnClickListener { finish() }
        mPasswordIV.visibility = View.VISIBLE
        mBottomLineTv.visibility = View.VISIBLE
        mCheckTimeLL.visibility = View.VISIBLE
        mShopName.setTextColor(Color.parseColor("#666666"))
        mShopID.setTextColor(Color.parseColor("#666666"))
        mMobile.setTextColor(Color.parseColor("#666666"))
        mRegisterTime.setTextColor(Color.parseColor("#666666"))
        mCheckPerson.setTextColor(Color.parseColor("#666666"))
        mCheckTime.setTextColor(Color.parseColor("#666666"))

        // Sets the first fee row from the routed entry, and shows it only when showFee is exactly
        // "1": for example, showFee "1" with basicFee "8" displays "8元". showShopInfo later
        // applies the same rule to server data.
        if (!shopList?.showFee.isNullOrEmpty() && shopList?.showFee == "1"){
            mAddPriceLL.visibility = View.VISIBLE
            mAddPriceDivider.visibility = View.VISIBLE

            mAddPrice.text = "${shopList?.basicFee}元"
        }else {
            mAddPriceLL.visibility = View.GONE
            mAddPriceDivider.visibility = View.GONE
        }

        // The delivery settings button is shown only when the stored "delivery_manager" flag is
        // true.
        if (PreferenceStore.getBoolean("delivery_manager")){
            deliverySet.visibility = View.VISIBLE
        }else {
            deliverySet.visibility = View.GONE
        }
    }

    // Reloads on every resume rather than once in onCreate, so details are fetched again whenever
    // the activity returns to the foreground, such as after the edit or fee screens.
    override fun onResume() {
        super.onResume()

        loadShopInfo()
    }

    private fun loadShopInfo() {
        // Skips the request when no shop was routed in or its id is empty, so the fields stay as
        // initViews left them.
        if (shopList != null && !shopList?.id.isNullOrEmpty()){
            mPresenter.queryShopInfo(shopList?.id)
        }
    }

    // Returns the last details stored by showShopInfo, or null until one arrives.
    fun getShopDetailInfo() =  shopDetailInfo

    // Loading and empty states are not reflected on this screen.
    override fun setBusy(busy: Boolean) {
    }

    override fun setEmpty(empty: Boolean) {
    }

    override fun showShopInfo(result: QueryShopInfoResponse) {
        // A response without shopDetailInfo leaves the stored value and every view unchanged.
        if (result.shopDetailInfo != null){
            shopDetailInfo = result.shopDetailInfo

            // Each text field falls back to an empty string, so values from an earlier load are
            // cleared rather than kept.
            if (!shopDetailInfo?.shopName.isNullOrEmpty()){
                mShopName.text = shopDetailInfo?.shopName
            }else {
                mShopName.text = ""
            }

            if (!shopDetailInfo?.shopID.isNullOrEmpty()){
                mShopID.text = shopDetailInfo?.shopID
            }else {
                mShopID.text = ""
            }

            if (!shopDetailInfo?.registerMobile.isNullOrEmpty()){
                mMobile.text = shopDetailInfo?.registerMobile
            }else {
                mMobile.text = ""
            }

            if (!shopDetailInfo?.registerTime.isNullOrEmpty()){
                // registerTime is parsed with toLong before being formatted as yyyy/MM/dd
                // HH:mm:ss, so a non-numeric value throws NumberFormatException.
                mRegisterTime.text = DateUtils.formatTime(shopDetailInfo?.registerTime?.toLong()!!, "yyyy/MM/dd HH:mm:ss")
            }else {
                mRegisterTime.text = ""
            }

            // Only an exact "1" counts; null or any other value takes the else branch and hides
            // mIsPelvatixLL.
            if (shopDetailInfo?.hllFlag == "1") {
                mShopType.text = "是示例商户"
                mIsPelvatixLL.visibility = View.VISIBLE
            } else {
                mShopType.text = "不是示例商户"
                mIsPelvatixLL.visibility = View.GONE
            }

            if (!shopDetailInfo?.hllGroupID.isNullOrEmpty()){
                mGroupID.text = shopDetailInfo?.hllGroupID
            }else {
                mGroupID.text = ""
            }

            if (!shopDetailInfo?.hllShopID.isNullOrEmpty()){
                mOldShopID.text = shopDetailInfo?.hllShopID
            }else {
                mOldShopID.text = ""
            }

            // Only an exact "CLOSE" shows the folded label; any other value, including null, shows
            // the expanded one.
            if (shopDetailInfo?.platformShow == "CLOSE"){
                mShowType.text = "折叠"
            }else {
                mShowType.text = "展开"
            }

            if (!shopDetailInfo?.ownerShop.isNullOrEmpty()){
                mAffiliation.text = shopDetailInfo?.ownerShop
            }else {
                mAffiliation.text = ""
            }

            if (!shopDetailInfo?.agentName.isNullOrEmpty()){
                mAffiliationOrg.text = shopDetailInfo?.agentName
            }else {
                mAffiliationOrg.text = ""
            }

            if (!shopDetailInfo?.auditUser.isNullOrEmpty()){
                mCheckPerson.text = shopDetailInfo?.auditUser
            }else {
                mCheckPerson.text = ""
            }

            if (!shopDetailInfo?.auditTime.isNullOrEmpty()){
                // Uses the same numeric parse and format as registerTime.
                mCheckTime.text = DateUtils.formatTime(shopDetailInfo?.auditTime?.toLong()!!, "yyyy/MM/dd HH:mm:ss")
            }else {
                mCheckTime.text = ""
            }


            // An empty business format hides its row and divider together, so no blank line
            // remains.
            if (shopDetailInfo?.businessFormat.isNullOrEmpty()){
                mYeTai.text = ""
                mYeTaiLL.visibility = View.GONE
                mYeTaiDivider.visibility = View.GONE
            }else {
                mYeTai.text = shopDetailInfo?.businessFormat
                mYeTaiLL.visibility = View.VISIBLE
                mYeTaiDivider.visibility = View.VISIBLE
            }

            // Replaces the fee row set in initViews with the freshly loaded values, under the same
            // rule.
            if (!shopDetailInfo?.showFee.isNullOrEmpty() && shopDetailInfo?.showFee == "1"){
                mAddPriceLL.visibility = View.VISIBLE
                mAddPriceDivider.visibility = View.VISIBLE

                mAddPrice.text = "${shopDetailInfo?.basicFee}元"
            }else {
                mAddPriceLL.visibility = View.GONE
                mAddPriceDivider.visibility = View.GONE
            }
        }
    }

    // Owner-shop organisation results are not used by this screen.
    override fun showOwnerShopOrg(result: SearchOrgByOwnerShopIDResponse) {
    }

}
