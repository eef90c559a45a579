/*
 * Shows the privacy consent dialog and turns the two agreement titles inside the notice into links
 * that open each document in the router's web view. Agreeing records is_show_privacy, starts Umeng
 * analytics, syncs the phone list and finishes, while giving up only finishes. Both buttons first
 * post a one_key_login event. Back does nothing, so a button is the way out. The presenter is
 * injected through Dagger in initViews and attached to this view.
 */
package com.pelvatix.hjddelegate.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.event.Event
import com.pelvatix.base.event.EventBus
import com.pelvatix.base.ui.activity.BaseDialogMvpActivity
import com.pelvatix.base.widgets.LinkSpan
import com.pelvatix.hjddelegate.R
import com.pelvatix.hjddelegate.injection.component.DaggerAppComponent
import com.pelvatix.hjddelegate.injection.module.ServiceModule
import com.pelvatix.hjddelegate.presenter.AppPresenter
import com.pelvatix.hjddelegate.presenter.view.AppView
import com.kotlin.base.util.LoginHelper
import com.kotlin.base.util.PreferenceStore
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.regex.Pattern

@Route(path = "/hualalapay_app/privacy_protect_dialog")
class PrivacyProtectDialogActivity : BaseDialogMvpActivity<AppPresenter>(), AppView {

    private val eventBus: EventBus = EventBus.getInstance()
    override fun initViews() {
        // Injection has to come first, because attachView is called on the presenter that inject
        // supplies.
        DaggerAppComponent.builder()
                .appComponent(mActivityComponent)
                .serviceModule(ServiceModule())
                .build()
                .inject(this)

        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_protect_dialog)

        window.setBackgroundDrawableResource(android.R.color.transparent)
        val mMsgContentTv = findViewById<TextView>(R.id.mfeatureTv)

       // Each title occurs once in the notice, so each gets exactly one link, and the fast-click
       // check keeps a double tap from opening the web view twice.
       setLinkText(mMsgContentTv,"感谢您选择慧接单管家APP。\n" +
               "为了更好的保障您的个人利益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》与《隐私权政策》内的全部内容，同意并接受全部条款后开始使用我们的产品和服务。我们深知个人信息对您的重要性，我们将严格遵守有关法律法规，并采取相应的重要保护技术措施，尽力保护您的个人信息安全。在使用APP的过程中，我们会基于您的授权，收集、使用您的个人信息，您有权拒绝或者取消授权。","《用户服务协议》","《隐私权政策》",OnClickListener{if(!isFastClick()){
            ARouter.getInstance().build("/providerlayer/webview_with_title")
                    .withString("url", AppConfig.serviceContractUrl).navigation()
        }},OnClickListener{if(!isFastClick()){
            ARouter.getInstance().build("/providerlayer/webview_with_title")
                    .withString("url", AppConfig.privacyPolicyUrl).navigation()
        }})


        findViewById<TextView>(R.id.mAgreeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The event is posted before the preference write and SDK setup, as on the give-up
                // button, so listeners hear it whichever choice is made.
                eventBus.post(Event("one_key_login"))
                PreferenceStore.putBoolean("is_show_privacy",true)
                initUmeng()
                LoginHelper.syncPhoneList()
                this@PrivacyProtectDialogActivity.finish()
            }
        })

        findViewById<TextView>(R.id.mGiveUpTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                eventBus.post(Event("one_key_login"))
                this@PrivacyProtectDialogActivity.finish()
            }
        })
    }

    private fun initUmeng() {
        // The arguments are context, app key, channel, device type and push secret, and analytics
        // starts only after consent.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "ftp", UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
    }

    /**
     * Every match of each keyword gets its own LinkSpan. LinkMovementMethod is what lets those
     * spans receive taps.
     */
    fun setLinkText(tv: TextView, text: String, firstKeyWord: String, secondKeyWord: String, firstListener: OnClickListener, secondListener: OnClickListener) {
        tv.isClickable = true
        tv.movementMethod = LinkMovementMethod.getInstance()
        val spanableInfo = SpannableString(text)
        var start: Int
        var end: Int
        // Keywords are compiled as regular expressions; the 《》 brackets are ordinary characters,
        // so the titles match literally.
        val firstPattern = Pattern.compile(firstKeyWord)
        val firstMatcher = firstPattern.matcher(spanableInfo)
        while (firstMatcher.find()) {
            start = firstMatcher.start()
            end = firstMatcher.end()
            spanableInfo.setSpan(LinkSpan(firstListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val secondPattern = Pattern.compile(secondKeyWord)
        val secondMatcher = secondPattern.matcher(spanableInfo)
        while (secondMatcher.find()) {
            start = secondMatcher.start()
            end = secondMatcher.end()
            spanableInfo.setSpan(LinkSpan(secondListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.setText(spanableInfo)
        // Hides the highlight a TextView paints behind a pressed link.
        removeHighlight(tv)
    }

    // Back is ignored: the user has to agree or give up.
    override fun onBackPressed() {
    }
    //防止连续点击
    private var lastClickTime: Long = 0

    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Gaps of 1000 ms or less count as fast, e.g. with taps at 5000 and 5800 ms the second is
        // ignored. The time is stored even for ignored taps, so taps every 900 ms stay blocked;
        // the first tap compares with 0 and passes.
        val isFastClick = currentTime - lastClickTime <= 1000
        lastClickTime = currentTime
        return isFastClick
    }

    private fun removeHighlight(view: View) {
        if (view is TextView) {
            view.setHighlightColor(resources.getColor(android.R.color.transparent))
        }
    }

}
