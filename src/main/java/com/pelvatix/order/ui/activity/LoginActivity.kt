/*
 * Two ways in share this screen: the phone-and-code form goes to LoginPresenter.loginConfirm, and
 * a one-click path starts from an EventBus event or the splash launch. A successful confirm stores
 * the token and the submitted phone, then asks for agent rights; that reply opens home and closes
 * this screen. The rights query here is sent only after a token has been stored.
 */
package com.pelvatix.order.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.util.DeviceInfoHelper
import com.kotlin.base.util.LoginHelper
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.data.net.response.LoginConfirmResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.event.Event
import com.pelvatix.base.event.EventBus
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.order.R
import com.pelvatix.order.di.component.DaggerOrderComponent
import com.pelvatix.order.di.module.OrderModule
import com.pelvatix.order.mvp.view.LoginConfirmView
import com.pelvatix.order.presenter.LoginPresenter
import com.sytarex.SytaRex
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 短信验证码登录。登录成功后保存 token 与手机号，拉取代理权限后进入首页。
 */
@Route(path = "/hualalapay_order/login")
class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginConfirmView {

    // Phone captured at submit time; showLoginConfirm saves this, not the field's current text, so
    // edits made while waiting are not stored.
    private var loginMobile = ""
    private var oneKeyLoginSubject: PublishSubject<Event>? = null

    override fun initInject() {
        DaggerOrderComponent.builder().activityComponent(activityComponent).orderModule(OrderModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mSendCodeTv.setOnClickListener { sendSms() }
        mLoginBtn.setOnClickListener { login() }
        // The privacy dialog posts one_key_login when it closes; the splash asks for it through
        // the source extra, which starts it here only when no privacy dialog is open, so one
        // launch runs one one-click login.
        oneKeyLoginSubject = EventBus.getInstance().subscribe("one_key_login", this, this) { startOneKeyLogin() }
        // The string constant is compared first, so a missing source extra simply gives false.
        if ("SplashActivity" == intent.getStringExtra("source") && PreferenceStore.getBoolean("is_show_privacy")) {
            startOneKeyLogin()
        }
    }

    override fun onDestroy() {
        // ?.let skips the unsubscribe if no subject was stored.
        oneKeyLoginSubject?.let { EventBus.getInstance().unsubscribe("one_key_login", it) }
        super.onDestroy()
    }

    /**
     * The operator's one-click login; when it is not available the SMS form stays.
     */
    private fun startOneKeyLogin() {
        SytaRex.getInstance().init2(this, AppConfig.appId, "hjdgj", false, null)
    }

    private fun sendSms() {
        val mobile = mPhoneEt.text.toString().trim()
        // The number is checked before any request, so sendSms never reaches the presenter with an
        // invalid phone.
        if (!LoginHelper.isValidPhone(mobile)) {
            showMessage("请输入正确的手机号")
            return
        }
        mPresenter.sendSms(mobile)
    }

    private fun login() {
        val mobile = mPhoneEt.text.toString().trim()
        val code = mCodeEt.text.toString().trim()
        // The phone is checked before the code, so with both wrong only the phone message shows.
        if (!LoginHelper.isValidPhone(mobile)) {
            showMessage("请输入正确的手机号")
            return
        }
        if (code.isEmpty()) {
            showMessage("请输入验证码")
            return
        }
        loginMobile = mobile
        mPresenter.loginConfirm(mobile, code, DeviceInfoHelper.getDeviceId(this))
    }

    override fun setBusy(busy: Boolean) {
        // Only busy true shows the sent-code message; false shows nothing.
        if (busy) {
            showMessage("验证码已发送")
        }
    }

    override fun showLoginConfirm(response: LoginConfirmResponse) {
        val accessToken = response.accessToken
        // A null or empty token stops here: nothing is stored and no rights query is sent.
        if (accessToken.isNullOrEmpty()) {
            showMessage("登录失败，请重试")
            return
        }
        PreferenceStore.putString("accessToken", accessToken)
        PreferenceStore.putString("loginPhoneNumber", loginMobile)
        mPresenter.queryAgentRightMenu()
    }

    override fun showAgentRightList(response: QueryAgentRightListResponse) {
        // The rights reply is not read here; any reply opens home, and finish() removes login so
        // Back does not return to it.
        ARouter.getInstance().build("/hualalapay_order/home").navigation()
        finish()
    }
}
