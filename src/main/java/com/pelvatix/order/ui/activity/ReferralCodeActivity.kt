/*
 * Asks UserPresenter for the login user once in onCreate and, in showLoginUser, copies four fields
 * of the reply into text views; a null field shows as empty text.
 */
package com.pelvatix.order.ui.activity

import android.os.Bundle
import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.LoginUserView
import com.pelvatix.order.presenter.UserPresenter
import kotlinx.android.synthetic.main.activity_referral_code.*

/**
 * 我的推荐码：展示登录用户，推荐码为其账号ID。
 */
class ReferralCodeActivity : BaseMvpActivity<UserPresenter>(), LoginUserView {

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        // mPresenter is set by inject(this), so setView has to come after it.
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_code)
        mLeftIv.setOnClickListener { finish() }
        // Requested after setContentView, so the text views exist when showLoginUser writes them.
        mPresenter.getLoginUser()
    }

    override fun showLoginUser(result: Triple<String, String, GetLoginUserResponse>) {
        val user = result.third
        mNameTv.text = user.accountName ?: ""
        mMobileTv.text = user.mobile ?: ""
        mAgentNameTv.text = user.agentName ?: ""
        mReferralCodeTv.text = user.accountID ?: ""
    }
}
