/*
 * Builds a centered, non-cancelable consent dialog whose message turns two bracketed agreement
 * titles into tappable links. The constructor stores the message and the button labels, and
 * listeners are set afterwards. onCreate runs when the dialog is first shown and binds texts,
 * colours and clicks to the layout views. Each button calls its listener and then dismisses the
 * dialog. The two links open a web page through ARouter, guarded by the one-second repeat-tap
 * check in isFastClick.
 */
package com.pelvatix.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.R
import com.pelvatix.base.common.AppConfig
import java.util.regex.Pattern

class PrivacyDialog(private val context: Context, message: String, strPositive: String, strNegative: String) : Dialog(context, R.style.MyDialog) {

    private var title: String? = null
    /**
     * init replaces this default with the constructor's message, which setLinkText then scans for
     * the two 《》 titles.
     */
    private var message: String = "请阅读并同意《用户服务协议》和《隐私权协议》"
    private var positiveListener: PositiveListener? = null
    private var negativeListener: NegativeListener? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var cancelable: Boolean = false//false按手机返回键或点击外部不可取消dialog，true可以取消dialog
    /**
     * -0x1 is -1 and means "not set", so onCreate keeps the layout's colour. Because -1 is also
     * opaque white (0xFFFFFFFF), white cannot be applied this way.
     */
    private var positiveTextColor = -0x1
    private var negativeTextColor = -0x1

    /**
     * Time in milliseconds of the previous link tap, shared by both links; starting at 0 lets the
     * first tap through.
     */
    private var lastClickTime: Long = 0
    init {
        this.message = message
         this.positiveText = strPositive
        this.negativeText = strNegative
    }

    fun setPositiveListener(listener: PositiveListener) {
        this.positiveListener = listener
    }

    open fun setNegativeListener(listener: NegativeListener) {
        this.negativeListener = listener
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.layout_privacy_dialog_alert)
        // title is assigned only at its declaration here, so it stays null and the title view is
        // hidden.
        if (title != null && title?.isNotEmpty()!!) {
            findViewById<TextView>(R.id.mTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTitle).setText(title)
        } else {
            findViewById<TextView>(R.id.mTitle).visibility = View.GONE
        }

        findViewById<TextView>(R.id.mMessage).setText(message)

        // The constructor always passes a non-null positive label, so the two-button row is shown
        // and the single mKnowTv button stays hidden.
        if (positiveText == null) {
            findViewById<LinearLayout>(R.id.mTwoBtnLL).visibility = View.GONE
            findViewById<TextView>(R.id.mKnowTv).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mTwoBtnLL).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mKnowTv).visibility = View.GONE
        }

        if (positiveTextColor != -1) {
            findViewById<TextView>(R.id.mTryAgainTv).setTextColor(positiveTextColor)
        }

        if (negativeTextColor != -1) {
            findViewById<TextView>(R.id.mCancelTv).setTextColor(negativeTextColor)
        }

        if (positiveText != null) {
            findViewById<TextView>(R.id.mTryAgainTv).setText(positiveText)
        }

        if (negativeText != null) {
            findViewById<TextView>(R.id.mCancelTv).setText(negativeText)
        }

        findViewById<TextView>(R.id.mTryAgainTv).setOnClickListener {
            positiveListener?.onClick(it)
            // The listener runs first, and the dialog then closes whatever the listener did.
            this.dismiss()
        }

        findViewById<TextView>(R.id.mCancelTv).setOnClickListener {
            negativeListener?.onClick(it)
            this.dismiss()
        }

        findViewById<TextView>(R.id.mKnowTv).setOnClickListener {
            positiveListener?.onClick(it)
            this.dismiss()
        }


        findViewById<TextView>(R.id.mMessage)?.apply {
            // A fully transparent highlight keeps a tapped link from being painted with a
            // selection colour.
            setHighlightColor(Color.parseColor("#00000000"))
        }

        findViewById<TextView>(R.id.mMessage)!!.let {
            setLinkText(it,message,"《用户服务协议》","《隐私权协议》",
                object:View.OnClickListener{
                    override fun onClick(v: View) {
                        if (isFastClick()){
                            return
                        }
                        ARouter.getInstance().build("/providerlayer/webview_with_title").withString("url",AppConfig.serviceContractUrl).navigation()
                    }
                },
                object:View.OnClickListener{
                    override fun onClick(v: View) {
                        if (isFastClick()){
                            return
                        }
                        ARouter.getInstance().build("/providerlayer/webview_with_title").withString("url",AppConfig.privacyPolicyUrl).navigation()
                    }
                })
        }

        this.setCanceledOnTouchOutside(cancelable)
        this.setCancelable(cancelable)
        val dialogWindow = this.getWindow()
        val lp = dialogWindow!!.getAttributes()
        // The attributes are written back with setAttributes so the centred gravity takes effect.
        lp!!.gravity = Gravity.CENTER
        this.getWindow()!!.setAttributes(lp)
    }

    /**
     * Each keyword is compiled as a regular expression, so it must not contain unescaped regex
     * metacharacters; 《 and 》 are plain characters. Every match gets a LinkSpan that holds its
     * listener. LinkMovementMethod passes taps on the TextView to those spans.
     */
    fun setLinkText(tv: TextView, text: String, firstKeyWord: String, secondKeyWord: String, listener: View.OnClickListener, secondListener: View.OnClickListener) {
        tv.setClickable(true)
        tv.setMovementMethod(LinkMovementMethod.getInstance())
        val span = SpannableString(text)
        val pattern = Pattern.compile(firstKeyWord)
        val matcher = pattern.matcher(span)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            span.setSpan(LinkSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val secondPattern = Pattern.compile(secondKeyWord)
        val secondMatcher = secondPattern.matcher(span)
        while (secondMatcher.find()) {
            val start = secondMatcher.start()
            val end = secondMatcher.end()
            span.setSpan(LinkSpan(secondListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.setText(span)
    }

    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A tap within 1000 ms of the previous one counts as fast. The time is stored even when a
        // tap is rejected. So taps at 0, 800 and 1600 ms let only the first through, because each
        // 800 ms gap is measured from the tap before it.
        val isFastClick = currentTime - lastClickTime <= 1000
        lastClickTime = currentTime
        return isFastClick
    }

    interface PositiveListener {
        fun onClick(view: View)
    }

    interface NegativeListener {
        fun onClick(view: View)
    }

}
