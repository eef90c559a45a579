/*
 * Collects a shop name, a business format and a phone number, then asks AgentHelpPresenter to
 * register them. Tapping the format row fetches the formats through the presenter, which answers
 * in showBusinessFormat by opening a BusinessFormatDialog. A pick in that dialog is kept in
 * selectedFormat and shown in mSelectYeTai. The commit button validates the fields in order and
 * sends the format's dictLabel, and a setBusy(true) call closes the screen.
 */
package com.pelvatix.order.ui.activity

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ClickDebouncer
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.BusinessFormatView
import com.pelvatix.order.presenter.AgentHelpPresenter
import com.pelvatix.order.ui.widget.BusinessFormatDialog
import com.kotlin.base.util.LoginHelper
import kotlinx.android.synthetic.main.activity_self_into_register.*

@Route(path = "/hualalapay_order/self_into_register")
class SelfIntoRegisterActivity: BaseMvpActivity<AgentHelpPresenter>(),BusinessFormatView {

    // Only one dialog is kept; each new format list replaces it.
    private var formatDialog: BusinessFormatDialog? = null

    //当前选中的业态
    var selectedFormat: SelectBusinessFormatResponse.DictData? = null

    // The presenter exists only after inject, so setView must come second.
    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_into_register)
        initViews()
        bindListeners()
    }

    private fun initViews(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setTransparentStatusBar()
        }

        mLeftIv.setOnClickListener {
            finish()
        }
    }

    private fun bindListeners(){
        tvCommitRegister.setOnClickListener {
            commitRegister()
        }

        //业态选择
        mSelectYeTaiLL.setOnClickListener {
            presenter.selectBusinessFormat()
        }
    }

    private fun commitRegister(){
        // A tap that isRapidRepeat flags is dropped without any check or request.
        if(!ClickDebouncer.isRapidRepeat()){
            val shopName = etShopName.text.toString()
            // Checks stop at the first failure, in this order: shop name, format, empty phone,
            // then LoginHelper's phone format, each with its own toast.
            if(shopName.isEmpty()){
                ToastUtils.showToast(this, getString(R.string.input_shop_name), Toast.LENGTH_SHORT)
                return
            }

            val yeTai = selectedFormat
            if(yeTai == null){
                ToastUtils.showToast(this, "请输入业态", Toast.LENGTH_SHORT)
                return
            }

            val phone = etPhone.text.toString()
            if(phone.isEmpty()){
                ToastUtils.showToast(this, getString(R.string.ed_hit_please_phone_number), Toast.LENGTH_SHORT)
                return
            }
            if(!LoginHelper.isValidPhone(phone)){
                ToastUtils.showToast(this, getString(R.string.toast_please_phone_number), Toast.LENGTH_SHORT)
                return
            }
            presenter.agentHelpRegister(phone, shopName, selectedFormat!!.dictLabel)
        }
    }

    override fun setBusy(flag: Boolean) {
        // Only true closes the screen; false leaves it open.
        if(flag)
            finish()
    }

    /**
     * 获取业态的数据
     */
    override fun showBusinessFormat(result: SelectBusinessFormatResponse) {
        // A dialog still showing from an earlier tap is dismissed before the new one is built.
        if(formatDialog != null && formatDialog!!.isShowing){
            formatDialog!!.dismiss()
        }
        formatDialog = BusinessFormatDialog(this)
        formatDialog!!.selectedData = selectedFormat
        formatDialog?.listener = object : BusinessFormatDialog.OnFormatSelectListener {
            override fun onSelected(data: SelectBusinessFormatResponse.DictData) {
                selectedFormat = data
                // A blank label still updates selectedFormat but leaves the previous text in
                // mSelectYeTai.
                if (!selectedFormat?.dictLabel.isNullOrEmpty()){
                    mSelectYeTai.text = selectedFormat?.dictLabel
                }
            }
        }
        formatDialog?.show()
        formatDialog!!.setDictList(result.dictDataList)
    }
}
