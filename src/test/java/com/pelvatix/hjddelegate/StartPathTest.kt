/*
 * Checks the start path from the splash screen: whether the privacy dialog appears, what its agree
 * and give-up buttons store, and where its agreement links lead. Each test calls
 * AppHarness.start() first, then opens screens by intent and reads the activities they start from
 * AppHarness.nextStarted(). Preferences written in one step are what the next screen reads.
 */
package com.pelvatix.hjddelegate

import android.content.Intent
import android.text.Spanned
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.widgets.LinkSpan
import com.pelvatix.hjddelegate.ui.activity.PrivacyProtectDialogActivity
import com.pelvatix.hjddelegate.ui.activity.SplashActivity
import com.pelvatix.provider.ui.activity.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @Before
    fun setUp() {
        AppHarness.start()
    }

    /**
     * Opens the splash from the launcher intent and drains every activity it started, reading
     * nextStarted(0) until it returns null. The loop ends only through that return, so the result
     * lists class names in start order and is empty if nothing was started.
     */
    private fun startedAfterLaunch(): List<String> {
        AppHarness.open<SplashActivity>(AppHarness.launcher())
        val started = ArrayList<String>()
        while (true) {
            started.add((AppHarness.nextStarted(0) ?: return started).component!!.className)
        }
    }

    private fun privacyDialog(): PrivacyProtectDialogActivity =
            AppHarness.open(Intent(AppHarness.app, PrivacyProtectDialogActivity::class.java))

    @Test
    fun launchLoggedOutOpensPrivacyDialogUntilAccepted() {
        // With no privacy flag stored, the launch must start the dialog; after is_show_privacy is
        // set to true, a second launch must not.
        assertTrue(startedAfterLaunch().contains(PrivacyProtectDialogActivity::class.java.name))

        PreferenceStore.putBoolean("is_show_privacy", true)
        assertFalse(startedAfterLaunch().contains(PrivacyProtectDialogActivity::class.java.name))
    }

    @Test
    fun splashClosesOnceItHasOpenedTheNextScreen() {
        val splash = AppHarness.open<SplashActivity>(AppHarness.launcher())
        // The started intent is taken first; only then is the splash expected to be finishing.
        assertNotNull(AppHarness.nextStarted())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreeWhileSignedInAddsTheStoredPhoneToThePhoneList() {
        // A stored accessToken counts as signed in here. After agreeing, phonesList holds the
        // stored number; with a single phone the list string equals it.
        PreferenceStore.putString("accessToken", "token")
        PreferenceStore.putString("loginPhoneNumber", AppHarness.MOBILE)
        privacyDialog().findViewById<TextView>(R.id.mAgreeBtn).performClick()
        assertEquals(AppHarness.MOBILE, PreferenceStore.getString("phonesList"))
    }

    @Test
    fun agreeSetsFlagAndCloses() {
        val dialog = privacyDialog()
        dialog.findViewById<TextView>(R.id.mAgreeBtn).performClick()
        assertTrue(PreferenceStore.getBoolean("is_show_privacy"))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun giveUpClosesWithoutFlag() {
        val dialog = privacyDialog()
        dialog.findViewById<TextView>(R.id.mGiveUpTv).performClick()
        assertFalse(PreferenceStore.getBoolean("is_show_privacy"))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun agreementLinkOpensWebPage() {
        val text = privacyDialog().findViewById<TextView>(R.id.mfeatureTv)
        // The feature text carries two LinkSpan ranges. Clicking the first must start
        // BaseWebViewActivity, whose url is the service contract and whose WebView refuses mixed
        // content.
        val links = (text.text as Spanned).getSpans(0, text.text.length, LinkSpan::class.java)
        assertEquals(2, links.size)
        links[0].onClick(text)
        val page = AppHarness.nextStarted()
        assertNotNull(page)
        assertEquals(BaseWebViewActivity::class.java.name, page!!.component!!.className)
        val web = AppHarness.open<BaseWebViewActivity>(page)
        assertEquals(AppConfig.serviceContractUrl, web.url)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.findViewById<WebView>(R.id.mWebView).settings.mixedContentMode)
    }
}
