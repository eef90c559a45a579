/*
 * Edits a shop's direct-connection markup fee, with the shop passed in by the router. Setup must
 * read the cached platform list before initViews, because initViews looks up the shop's platform
 * name there. The current fee is shown in the input, and on submit the value is checked
 * (non-empty, at most 10) and sent through ShopBasicFeePresenter. The presenter answers through
 * setBusy, which closes the screen on success.
 */
package com.pelvatix.order.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.QueryCenterShopListResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.widgets.DecimalInputFilter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopBasicFeePresenter
import com.pelvatix.order.mvp.view.BusyView
import com.kotlin.base.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_update_direct_price.*
import java.math.BigDecimal

@Route(path = "/hualalapay_order/update_direct_price")
class UpdateDirectPriceActivity : BaseMvpActivity<ShopBasicFeePresenter>(), BusyView {

    @JvmField
    @Autowired(name = "data")
    var shopList: QueryCenterShopListResponse.ShopList? = null


    private var  platformInfo : QueryThirdPlatformCodeInfoRes?= null

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(getActivityComponent()).orderModule(OrderModule()).build().inject(this)
        getPresenter().setView(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_direct_price)
        loadPlatformInfo()
        initViews()
        initSubmitButton()
    }

    private fun loadPlatformInfo(){
        // Bad or missing cached JSON leaves platformInfo null, and the platform name then shows
        // "未知".
        try {
            //从缓存获取第三方平台信息
            val data = PreferenceStore.Instance.getString("platform_info")
            if(!data.isNullOrEmpty()){
                platformInfo = Gson().fromJson(data, QueryThirdPlatformCodeInfoRes::class.java)
            }
        }catch (ex :Exception){
            ex.printStackTrace()
        }
    }

    private fun initSubmitButton(){
        mBtnOk.setOnClickListener {
            val price = mAddPrice.text.toString()
            if(price.isEmpty()){
                ToastUtils.showToast(this,"直连加价不能为空", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // BigDecimal compares by value, so "10" and "10.00" pass while "10.01" is rejected; a
            // string BigDecimal cannot parse would throw here.
            if(BigDecimal(price)>BigDecimal("10")){
                ToastUtils.showToast(this,"直连加价最大为10", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Without routed shop data these are null and are passed to the presenter as they are.
            val groupId = shopList?.groupId
            val shopId = shopList?.shopId
            val platformCode = shopList?.platformCode
            val accountName = PreferenceStore.Instance.getString("accountName")
            // The type "2" and the fixed operator label are sent with every update from this
            // screen.
            getPresenter().updateShopBasicFee(groupId,shopId,price,"2",platformCode,"慧接单管家",accountName)
        }
    }

    private fun initViews(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        mHeaderBar.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        mHeaderBar.setTitleText("直连加价")
        mBtnOk.visibility = View.VISIBLE
        //初始数据回显
        shopList?.let {
            //平台名称回显
            platformInfo?.let {
                var thirdPlatformName = "未知"
                // The loop doesn't stop at the first match, so the last matching entry with a
                // non-empty name wins.
                it.thirdPlatformModelList?.forEach {item ->
                    if(item.platformCode == shopList?.platformCode){
                        if(!item.platformName.isNullOrEmpty()){
                            thirdPlatformName =  item.platformName!!
                        }
                    }
                }
                mPlatformName.text = thirdPlatformName
            }?:let {
                mPlatformName.text = "未知"
            }
            //加价回显
            if(!it.platformFee.isNullOrEmpty()){
                mAddPrice.setText(it.platformFee)
                try {
                    // Puts the cursor at the end of the prefilled fee; the try keeps a selection
                    // error from aborting the rest of setup.
                    mAddPrice.setSelection(it.platformFee!!.length)
                }catch (ex :Exception){
                    ex.printStackTrace()
                }
            } else{
                mAddPrice.setText("")
            }
        }
        // Installed after the prefill, so the cached platformFee is shown without passing through
        // this filter; only later edits are filtered.
        mAddPrice.filters = arrayOf(DecimalInputFilter())
    }

    override fun setBusy(result: Boolean) {
        // A false result is ignored, so the screen stays open for another attempt.
        if(result){
            ToastUtils.showToast(this@UpdateDirectPriceActivity,"操作成功", Toast.LENGTH_SHORT)
            finish()
        }
    }

}
