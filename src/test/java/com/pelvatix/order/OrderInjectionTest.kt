/*
 * Checks that each screen's injected presenter gets that screen as its view, context and lifecycle
 * provider, plus an order service. It also checks that presenters and ErrorObserver report
 * problems as toasts. setUp signs in first, so screens that load the login user receive data.
 */
package com.pelvatix.order

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import com.kotlin.base.rx.ApiException
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.hjddelegate.ui.activity.PrivacyProtectDialogActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.ReferralCodeActivity
import com.pelvatix.order.ui.fragment.UnCheckFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** DaggerOrderComponent gives each screen's presenter its view, context, lifecycle and service. */
@RunWith(RobolectricTestRunner::class)
class OrderInjectionTest {

    @Before
    fun setUp() {
        AppHarness.start()
        AppHarness.signIn()
    }

    private fun referralScreen(): ReferralCodeActivity =
            AppHarness.open(Intent(AppHarness.app, ReferralCodeActivity::class.java))

    @Test
    fun activityPresenterIsInjectedAndShowsTheLoginUser() {
        val screen = referralScreen()
        val presenter = screen.mPresenter
        // An activity is its own view, context and lifecycle provider.
        assertSame(screen, presenter.view)
        assertSame(screen, presenter.context)
        assertSame(screen, presenter.lifecycleProvider)
        assertNotNull(presenter.orderService)

        // The referral code shown is the login user's accountID and the name is accountName. Both
        // arrive after the screen's request, so the code field is awaited first.
        val user = AppHarness.service().getLoginUser().blockingFirst().third
        val code = screen.findViewById<TextView>(R.id.mReferralCodeTv)
        assertTrue(AppHarness.until { code.text.isNotEmpty() })
        assertEquals(user.accountID, code.text.toString())
        assertEquals(user.accountName, screen.findViewById<TextView>(R.id.mNameTv).text.toString())
    }

    @Test
    fun fragmentPresenterIsInjectedWithTheFragmentsLifecycle() {
        val home = AppHarness.open<HomeActivity>(Intent(AppHarness.app, HomeActivity::class.java))
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<UnCheckFragment>().single()
        val presenter = fragment.mPresenter
        // A fragment's presenter takes the fragment as view and lifecycle provider but the hosting
        // HomeActivity as context.
        assertSame(fragment, presenter.view)
        assertSame(home, presenter.context)
        assertSame(fragment, presenter.lifecycleProvider)
        assertNotNull(presenter.orderService)
    }

    @Test
    fun withoutNetworkThePresenterShowsAMessageAndSendsNothing() {
        val connectivity = AppHarness.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, opening the screen must toast 网络不可用 (network unavailable). The
        // referral code must stay empty, showing that no request result arrived.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val screen = referralScreen()

        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.findViewById<TextView>(R.id.mReferralCodeTv).text.isNotEmpty())
    }

    @Test
    fun dialogStyleScreenShowsErrorMessages() {
        val dialog = AppHarness.open<PrivacyProtectDialogActivity>(Intent(AppHarness.app, PrivacyProtectDialogActivity::class.java))
        // A dialog-themed activity must also work as ErrorObserver's view: the exception's message
        // is toasted.
        ErrorObserver<Any>(dialog).onError(ApiException("IDC_SHOP_000001", "门店不存在"))
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast())
    }
}
