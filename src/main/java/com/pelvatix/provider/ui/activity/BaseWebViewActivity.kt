/*
 * Shows a web page in a WebView with a progress bar, opened through ARouter with a "url" extra.
 * onCreate injects that url, styles the status bar and configures the WebView, then appends the
 * access token and URL-encoded JSON parameters before loading it. The custom WebViewClient handles
 * a close-window scheme and tel: links itself and lets other links load in place. The activity
 * registers with AppManager for its lifetime, reports resume and pause to MobclickAgent, and
 * reloads the page through JavaScript on every resume.
 */
package com.pelvatix.provider.ui.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.WebViewReq
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.provider.R
import com.kotlin.base.common.AppManager
import com.kotlin.base.util.PreferenceStore
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_base_webview.*
import logging.util.LogUtils
import java.net.URLEncoder
import kotlin.jvm.JvmField

@Route(path = "/providerlayer/webview_with_title")
class BaseWebViewActivity : BaseActivity() {

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            LogUtils.log("title: $title")
        }

        // Progress arrives as 0 to 100, which matches the bar maximum set in setupWebView.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            mProgress.progress = newProgress
        }
    }

    private val webViewClient = object : WebViewClient() {
        // Returning true means the app handled the URL and the WebView does not load it. Both
        // special branches keep flag true, and all other URLs get the default result.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            var flag = true
            if (url.startsWith("js://closeLoanWindow")) {
                finish()
            } else if (url.startsWith("tel:")) {
                try {
                    // If no app can handle the tel: URL, the exception is caught and the page
                    // simply stays open.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                flag = super.shouldOverrideUrlLoading(view, url)
            }
            return flag
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel() // 证书校验失败时取消加载

        }
    }

    /**
     * ARouter.inject fills this from the route's "url" extra. If the extra is missing, it stays
     * null and no page is loaded.
     */
    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppManager.getInstance().addActivity(this)

        // Injection must run before url is read below.
        ARouter.getInstance().inject(this)

        // The MIUI helper is tried first, then the Meizu one. The generic light status bar is used
        // only when both return false and the API level is 23 or higher.
        if (StatusBarUtils.setMiuiStatusBarDarkMode(window, true)) {
            StatusBarUtils.setStatusBarColor(this)
        } else if (StatusBarUtils.setMeizuStatusBarDarkMode(window, true)) {
            StatusBarUtils.setStatusBarColor(this)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(window)
                StatusBarUtils.setStatusBarColor(this)
            }
        }
        pageName = this::class.simpleName
        // setupWebView uses mWebView and mProgress from this layout, so the layout must be set
        // first.
        setContentView(R.layout.activity_base_webview)

        setupWebView()

        if (url != null) {
            val sb = StringBuffer()
            // The stored int is turned into text, so 42 becomes "42".
            val data = Gson().toJson(WebViewReq(PreferenceStore.Instance.getInt("groupID").toString()
                    , Build.VERSION.SDK_INT.toString(), ""))
            // Encoding lets the JSON quotes, braces and commas travel as one query value.
            val params = URLEncoder.encode(data, "UTF-8")

            // The "&" comes right after url, so these pairs extend the query string url already
            // carries, giving "<url>&uid=&token=<accessToken>&otherParams=<encoded JSON>".
            sb.append(url).append("&")
            sb.append("uid").append("=").append("&")
            sb.append("token").append("=").append(PreferenceStore.Instance.getString("accessToken")).append("&")
            sb.append("otherParams").append("=").append(params)
            mWebView.loadUrl(sb.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // evaluateJavascript only exists from KitKat on. Both branches reload the current page on
        // each resume, including the first one right after onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            mWebView.loadUrl("javascript:window.location.reload()")
        else
            mWebView.evaluateJavascript("javascript:window.location.reload()") { }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().removeActivity(this)
    }

    override fun onBackPressed() {
        // Back steps through the page history before it closes the activity.
        if (mWebView.canGoBack())
            mWebView.goBack()
        else
            super.onBackPressed()
    }

    private fun setupWebView() {
        mProgress.max = 100
        mWebView.webChromeClient = chromeClient
        mWebView.webViewClient = webViewClient
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val settings = mWebView.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.pluginState = WebSettings.PluginState.ON
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // This is 8 MiB, or 8,388,608 bytes.
        settings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        val appCachePath = cacheDir.absolutePath
        settings.setAppCachePath(appCachePath)
        settings.allowFileAccess = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // From Lollipop on, http resources are blocked inside https pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // The " webJSY" token is appended to the default agent, so the server and page scripts can
        // tell requests from this WebView apart.
        settings.userAgentString = settings.userAgentString + " webJSY"
        // A value of 100 keeps page text unscaled by the system font size setting.
        settings.textZoom = 100

    }
}
