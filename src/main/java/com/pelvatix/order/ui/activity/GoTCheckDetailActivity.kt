/*
 * This screen reviews a shop. It shows the shop's details read-only, lets the user set flags, pick
 * a checker and an owning organization, and sends the audit through the presenter. onCreate runs
 * initViews, which fills fields from shopInfo and builds the default ownerShop from stored account
 * data. It then runs initListener, and then loadOwnerOrg, which needs that ownerShop. The
 * presenter answers through showOwnerShopOrg, and a successful audit comes back through setBusy.
 * The picker screens return through onActivityResult to replace ownerShop or ownerOrg. The fields
 * ownerShop, ownerOrg and packNum are shared state that the listeners read when the audit is
 * submitted.
 */
package com.pelvatix.order.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.DateUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.widgets.DecimalInputFilter
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.presenter.ShopReviewPresenter
import com.pelvatix.order.mvp.view.ShopInfoView
import com.kotlin.base.util.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_go_to_check_detail.*
import java.math.BigDecimal

/**
 * 类描述：审核的页面
 */
@Route(path = "/hualalapay_order/go_to_check_detail")
class GoTCheckDetailActivity : BaseMvpActivity<ShopReviewPresenter>(), ShopInfoView {
    /**
     * Empty: this screen fills its fields from shopInfo in initViews.
     */
    override fun showShopInfo(result: QueryShopInfoResponse) {
    }

    override fun setEmpty(empty: Boolean) {

    }

    /**
     * When exactly one organization comes back, it is shown and the field is locked with no arrow.
     * For null, empty or several results, the field stays clickable with a right arrow so the user
     * can pick one (request 1001), and ownerOrg and the text keep their current values.
     */
    override fun showOwnerShopOrg(result: SearchOrgByOwnerShopIDResponse) {
        if (result.ownerOrgList != null && result.ownerOrgList!!.size == 1) {//直接回显到界面
            val dataList = result.ownerOrgList!!
            val owner = dataList[0]
            if (!owner.agentName.isNullOrEmpty()) AffiliationOrganization.text = owner.agentName
            else AffiliationOrganization.text = ""
            // ownerOrg is what mBtnOk requires before submitting and whose id goes to auditShop.
            ownerOrg = SearchOrgByOwnerShopIDResponse.OwnerOrgList(owner.id, owner.agentName, owner.cityName, owner.cityID)
            AffiliationOrganization.isEnabled = false
            AffiliationOrganization.setCompoundDrawables(null, null, null, null)
        } else {
            AffiliationOrganization.isEnabled = true
            val drawable = resources.getDrawable(R.drawable.icon_right)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0,
                    drawable.minimumWidth, drawable.minimumHeight)
            AffiliationOrganization.setCompoundDrawables(null, null, drawable, null)
        }
    }

    @Autowired(name = "data")
    @JvmField
    var shopInfo: SelectShopListResponse.ShopList? = null
    /**
     * The checker. It starts as the logged-in account built in initViews and is replaced by the
     * result of request 1002. Its id drives loadOwnerOrg and is sent with the audit.
     */
    var ownerShop: SelectOwnerShopListResponse.OwnerShopList? = null
    /**
     * Set by showOwnerShopOrg on a single match or by the result of request 1001. While it is
     * null, submitting is refused.
     */
    var ownerOrg: SearchOrgByOwnerShopIDResponse.OwnerOrgList? = null

    //直接加价
    var packNum: BigDecimal = BigDecimal(0)

    /**
     * The component must inject mPresenter before setView is called on it.
     */
    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        //将当前View与当前Presenter关联
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_to_check_detail)
        initViews()
        initListener()
        // This must follow initViews, because ownerShop is only built there.
        loadOwnerOrg()
    }

    // 按所属店铺查询归属组织
    private fun loadOwnerOrg() {
        // With no id (for example, no stored accountID), no query is sent and the organization
        // field keeps its layout state.
        if (!ownerShop?.id.isNullOrEmpty()) {
            mPresenter.searchOrgByOwnerShop(ownerShop?.id)
        }
    }

    private fun initListener() {
        // The two "is Pelvatix" boxes act as a radio pair. Checking one clears the other, and
        // unchecking the only checked one turns it back on, so exactly one stays checked. Clearing
        // the other box fires its listener with false, but this box is already checked, so nothing
        // loops.
        mIsPelvatixCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mIsNotPelvatixCb.isChecked = false
                mIsPelvatixLL.visibility = View.VISIBLE
                mGroupID.setText("")
                mOldShopID.setText("")
            } else {
                if (!mIsNotPelvatixCb.isChecked) mIsPelvatixCb.isChecked = true
            }
        }
        mIsNotPelvatixCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mIsPelvatixCb.isChecked = false
                mIsPelvatixLL.visibility = View.GONE
            } else {
                if (!mIsPelvatixCb.isChecked) mIsNotPelvatixCb.isChecked = true
            }
        }

        // Same radio-pair pattern as above for fold versus show. A checked mFoldCb makes
        // migrateStatus "CLOSE" on submit.
        mFoldCb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mIsShowCb.isChecked = false
            } else {
                if (!mIsShowCb.isChecked) mFoldCb.isChecked = true
            }
        }

        mIsShowCb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mFoldCb.isChecked = false
            } else {
                if (!mFoldCb.isChecked) mIsShowCb.isChecked = true
            }
        }

        // Passes the current checker and organization to the picker; its pick comes back as
        // "organization" under request 1001.
        AffiliationOrganization.setOnClickListener {
            ARouter
                    .getInstance()
                    .build("/hualalapay_order/affiliation_org")
                    .withSerializable("data", ownerShop)
                    .withSerializable("organization", ownerOrg)
                    .navigation(this@GoTCheckDetailActivity, 1001)
        }

        // The chosen checker comes back as "data" under request 1002 and triggers a new
        // organization lookup.
        mAffiliation.setOnClickListener {
            ARouter.getInstance().build("/hualalapay_order/affiliation_search")
                    .withSerializable("data", ownerShop)
                    .navigation(this@GoTCheckDetailActivity, 1002)
        }

        // Checks run in order: group and old shop IDs (only for the Pelvatix case), then ownerOrg,
        // then shopId, then the fee. The first failure shows a toast and stops without calling the
        // presenter.
        mBtnOk.setOnClickListener {
            val groupId = mGroupID.text.toString().trim()
            val oldShopId = mOldShopID.text.toString().trim()
            val checkers = mAffiliation.text.toString().trim()
            if (mIsPelvatixCb.isChecked) {
                if (groupId.isEmpty()) {
                    ToastUtils.show(this@GoTCheckDetailActivity, "集团ID不能为空", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                if (oldShopId.isEmpty()) {
                    ToastUtils.show(this@GoTCheckDetailActivity, "请输入原店铺ID", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }
            if (ownerOrg == null) {
                ToastUtils.show(this@GoTCheckDetailActivity, "请选择归属组织", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val shopId = mShopID.text.toString().trim()
            if (shopId.isEmpty()) {
                ToastUtils.show(this@GoTCheckDetailActivity, "shopId不能为空", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            // For example, a Pelvatix shop with fold checked sends isLocalGroup "1" and
            // migrateStatus "CLOSE".
            val isLocalGroup = if (mIsPelvatixCb.isChecked) "1" else "2"//1:是   2:否
            val migrateStatus = if (mFoldCb.isChecked) "CLOSE" else "OPEN"
            var addFee: String? = null
            //直接加价
            if (!shopInfo?.showFee.isNullOrEmpty() && shopInfo?.showFee == "1") {
                addFee = mPackNum.text.toString()
                if (addFee.isEmpty()) {
                    ToastUtils.show(this@GoTCheckDetailActivity, "直连加价不能为空", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }
            // For a non-Pelvatix shop, the group and old shop IDs are sent as null even if the
            // fields still hold text.
            if (mIsPelvatixCb.isChecked) mPresenter.auditShop(shopId, isLocalGroup, groupId, oldShopId, checkers, ownerShop?.id, ownerOrg?.id, migrateStatus, addFee)
            else mPresenter.auditShop(shopId, isLocalGroup, null, null, checkers, ownerShop?.id, ownerOrg?.id, migrateStatus, addFee)
        }
    }

    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(Color.parseColor("#5386F0"))
        }
        mHeaderBar.rightView.setTextColor(Color.parseColor("#FFFFFF"))
        mHeaderBar.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        mHeaderBar.setTitleText("审核")
        mBtnOk.visibility = View.VISIBLE
        mShopName.isEnabled = false
        mShopID.isEnabled = false
        mMobile.isEnabled = false
        mRegisterTime.isEnabled = false
        mCheckPerson.isEnabled = false
        mShopName.setTextColor(Color.parseColor("#A1A1AB"))
        mShopID.setTextColor(Color.parseColor("#A1A1AB"))
        mMobile.setTextColor(Color.parseColor("#A1A1AB"))
        mRegisterTime.setTextColor(Color.parseColor("#A1A1AB"))
        mCheckPerson.setTextColor(Color.parseColor("#A1A1AB"))
        shopInfo?.let {
            if (!it.shopName.isNullOrEmpty()) mShopName.setText(it.shopName)
            else mShopName.setText("")
            if (!it.shopID.isNullOrEmpty()) mShopID.setText(it.shopID)
            else mShopID.setText("")
            if (!it.registerMobile.isNullOrEmpty()) mMobile.setText(it.registerMobile)
            else mMobile.setText("")
            // registerTime is parsed with toLong, so non-numeric text throws NumberFormatException
            // here.
            if (!it.registerTime.isNullOrEmpty()) mRegisterTime.setText(DateUtils.format(it.registerTime!!.toLong(), "yyyy/MM/dd HH:mm:ss"))
            else mRegisterTime.setText("")
            //直接加价
            if (!it.showFee.isNullOrEmpty() && it.showFee == "1") {
                mAddPriceLL.visibility = View.VISIBLE
                mAddPriceDivider.visibility = View.VISIBLE
            } else {
                mAddPriceLL.visibility = View.GONE
                mAddPriceDivider.visibility = View.GONE
            }
            // Both the business-format row and its divider are hidden together when there is no
            // value, so no stray divider remains.
            if (!it.businessFormat.isNullOrEmpty()) {
                mYeTai.text = it.businessFormat
                mYeTaiLL.visibility = View.VISIBLE
                mYeTaiDivider.visibility = View.VISIBLE
            } else {
                mYeTai.text = ""
                mYeTaiLL.visibility = View.GONE
                mYeTaiDivider.visibility = View.GONE
            }

        }
        // The logged-in account becomes the default checker: its id, name and phone build
        // ownerShop, and its name fills both mAffiliation and mCheckPerson.
        val name = PreferenceStore.Instance.getString("accountName")
        val accountID = PreferenceStore.Instance.getString("accountID")
        val loginPhoneNumber = PreferenceStore.Instance.getString("loginPhoneNumber")
        if (!name.isNullOrEmpty()) mAffiliation.text = name
        else mAffiliation.text = ""
        ownerShop = SelectOwnerShopListResponse.OwnerShopList(accountID, name, loginPhoneNumber)
        if (!name.isNullOrEmpty()) mCheckPerson.setText(name)
        else mCheckPerson.setText("")
        //直接加价
        mPackNum.setText(packNum.toString())
        updateStepperIcons()
        mMinus.setOnClickListener {
            // Steps of 0.01: 0.01 minus 0.01 gives 0.00, which is kept. From 0, the result -0.01
            // is clamped back to 0 with a toast.
            val amount = BigDecimal("0.01")
            packNum = packNum.subtract(amount)
            if (packNum < BigDecimal(0)) {
                packNum = BigDecimal(0)
                ToastUtils.show(this@GoTCheckDetailActivity, "最小输入不能小于0", Toast.LENGTH_SHORT)
            }
            mPackNum.setText(packNum.toString())
            updateStepperIcons()
        }
        mAdd.setOnClickListener {
            val amount = BigDecimal("0.01")
            packNum = packNum.add(amount)
            // 9.99 plus 0.01 gives 10.00, which is not above 10 and is kept. 10.00 plus 0.01 gives
            // 10.01, which is clamped to 10 with a toast.
            if (packNum > BigDecimal(10)) {
                packNum = BigDecimal(10)
                ToastUtils.show(this@GoTCheckDetailActivity, "最大能输入10", Toast.LENGTH_SHORT)
            }
            mPackNum.setText(packNum.toString())
            updateStepperIcons()
        }
        mPackNum.filters = arrayOf(DecimalInputFilter())
        mPackNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change, including the stepper's setText, re-parses the text into packNum.
            // Clearing the field leaves packNum at its last value. Typed values are not clamped to
            // 0..10, and text BigDecimal cannot parse throws here, so the input filter decides
            // what arrives.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    packNum = BigDecimal(s.toString())
                    updateStepperIcons()
                }
            }
        })
    }

    /**
     * The button at the reached limit gets the tint with 0x80 alpha (half transparent) to look
     * disabled. At packNum ≤ 0 that is minus, at ≥ 10 it is add, and otherwise both are fully
     * opaque. The buttons stay clickable either way.
     */
    fun updateStepperIcons() {
        if (packNum <= BigDecimal(0)) {
            val minus = DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minus, Color.parseColor("#805386F0"))
            mMinus.setImageDrawable(minus)
            val add =  DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(add, Color.parseColor("#FF5386F0"))
            mAdd.setImageDrawable(add)
        } else if (packNum >= BigDecimal(10)) {
            val add =  DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(add, Color.parseColor("#805386F0"))
            mAdd.setImageDrawable(add)
            val minus = DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minus, Color.parseColor("#FF5386F0"))
            mMinus.setImageDrawable(minus)
        } else {
            val add =  DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(add, Color.parseColor("#FF5386F0"))
            mAdd.setImageDrawable(add)
            val minus = DrawableCompat.wrap(this@GoTCheckDetailActivity.resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minus, Color.parseColor("#FF5386F0"))
            mMinus.setImageDrawable(minus)
        }
    }


    /**
     * busy = true is taken as a successful audit: it shows a toast and closes the screen. false is
     * ignored.
     */
    override fun setBusy(busy: Boolean) {
        if (busy) {
            ToastUtils.show(this@GoTCheckDetailActivity, "审核已通过", Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * resultCode is not checked; only the request code and the presence of the extra decide what
     * happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val owner = data?.getSerializableExtra("data")
        if (requestCode == 1002 && owner != null) {
            // Changing the checker re-runs loadOwnerOrg but does not clear the previous ownerOrg,
            // which remains until a new single match or pick replaces it.
            ownerShop = owner as SelectOwnerShopListResponse.OwnerShopList
            mAffiliation.text = ownerShop?.empName
            loadOwnerOrg()
        }
        val organization = data?.getSerializableExtra("organization")
        if (requestCode == 1001 && organization != null) {
            ownerOrg = (organization as SearchOrgByOwnerShopIDResponse.OwnerOrgList)
            ownerOrg?.run {
                // Builds "agent(city)": agentName "East" with cityName "Ningbo" gives
                // "East(Ningbo)", and a city alone gives "(Ningbo)".
                var label = ""
                if (!agentName.isNullOrEmpty()) {
                    label = agentName!!
                }
                if (!cityName.isNullOrEmpty()) {
                    label += "(${cityName})"
                }
                if (!label.isNullOrEmpty()) AffiliationOrganization.text = label
                else AffiliationOrganization.text = ""
            }
        }
    }
}
