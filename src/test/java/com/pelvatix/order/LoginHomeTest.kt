/*
 * Drives the sign-in and home screens through AppHarness: the splash choosing login or home, SMS
 * and one-click operator login, input checks on the login form, and the home screen's counts,
 * stored preferences and review tabs. Login state lives in PreferenceStore (accessToken,
 * loginPhoneNumber). Back-end data comes from AppHarness.server and AppHarness.service(), so tests
 * seed or change that data before opening a screen. Asynchronous results are awaited with
 * AppHarness.until, and each started screen is read from AppHarness.nextStarted().
 */
package com.pelvatix.order

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import com.cmic.sso.sdk.auth.AuthnHelper
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.hjddelegate.ui.activity.SplashActivity
import com.pelvatix.hjddelegate.ui.activity.VersionUpdateDialogActivity
import com.pelvatix.order.ui.activity.CheckDetailActivity
import com.pelvatix.order.ui.activity.CheckListSearchActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.LoginActivity
import com.pelvatix.order.ui.fragment.CheckFragment
import com.pelvatix.order.ui.fragment.UnCheckFragment
import com.pelvatix.order.ui.view.refreshlist.XListView
import android.support.v4.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Splash to login to home, and home's review tabs, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginHomeTest {

    @Before
    fun setUp() {
        AppHarness.start()
        // Marks the privacy dialog as accepted, so the splash goes straight to login or home
        // instead of starting that dialog first.
        PreferenceStore.putBoolean("is_show_privacy", true)
    }

    /**
     * Returns the class name of the first activity the splash starts, or null if it started none.
     */
    private fun firstScreenAfterSplash(): String? {
        AppHarness.open<SplashActivity>(AppHarness.launcher())
        return AppHarness.nextStarted()?.component?.className
    }

    private fun loginScreen(): LoginActivity = AppHarness.open(Intent(AppHarness.app, LoginActivity::class.java))

    private fun home(): HomeActivity = AppHarness.open(Intent(AppHarness.app, HomeActivity::class.java))

    @Test
    fun splashOpensLoginWhenSignedOutAndHomeWhenSignedIn() {
        assertEquals(LoginActivity::class.java.name, firstScreenAfterSplash())

        // After AppHarness.signIn(), the same launch must choose HomeActivity instead.
        AppHarness.signIn()
        assertEquals(HomeActivity::class.java.name, firstScreenAfterSplash())
    }

    @Test
    fun smsCodeThenLoginStoresTokenAndGoesHome() {
        val screen = loginScreen()
        screen.findViewById<EditText>(R.id.mPhoneEt).setText(AppHarness.MOBILE)
        screen.findViewById<TextView>(R.id.mSendCodeTv).performClick()
        // Sending the code is asynchronous. The test waits until the server has issued a code for
        // the number, then types that same code in.
        assertTrue(AppHarness.until { AppHarness.server.smsCodeFor(AppHarness.MOBILE) != null })

        screen.findViewById<EditText>(R.id.mCodeEt).setText(AppHarness.server.smsCodeFor(AppHarness.MOBILE))
        screen.findViewById<TextView>(R.id.mLoginBtn).performClick()

        // A successful login starts HomeActivity, stores a non-empty token and the phone, and
        // finishes the login screen.
        assertEquals(HomeActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        assertTrue(PreferenceStore.getString("accessToken").isNotEmpty())
        assertEquals(AppHarness.MOBILE, PreferenceStore.getString("loginPhoneNumber"))
        assertTrue(screen.isFinishing)
    }

    /** Opens the login screen as the splash does, on a SIM of [operator] (MCC+MNC). */
    private fun loginFromSplash(operator: String): LoginActivity {
        // The SIM operator is set on the shadow TelephonyManager before the activity opens,
        // because with the source extra LoginActivity goes on to one-click login without further
        // input.
        val telephony = AppHarness.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimOperator(operator)
        return AppHarness.open(Intent(AppHarness.app, LoginActivity::class.java).putExtra("source", "SplashActivity"))
    }

    @Test
    fun oneClickLoginFromSplashEndsAtHomeOnEachOperatorsSim() {
        for (operator in listOf("46000", "46001", "46003")) {
            // setUp() runs again on each pass, so every operator starts from a fresh harness with
            // the privacy flag set. The operator string serves as the assertion message.
            setUp()
            loginFromSplash(operator)
            assertEquals(operator, HomeActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
            assertTrue(operator, PreferenceStore.getString("accessToken").isNotEmpty())
            // getLoginUser yields a Triple whose third element is the user; the stored login phone
            // must equal that user's mobile.
            val user = AppHarness.service().getLoginUser().blockingFirst().third
            assertEquals(operator, user.mobile, PreferenceStore.getString("loginPhoneNumber"))
        }
    }

    @Test
    fun oneClickLoginGoesOnWhenTheFirstStepGivesAnEmptyField() {
        for (operator in listOf("46000", "46001", "46003")) {
            setUp()
            // An empty sub-account id from the server's first step must not stop the flow from
            // reaching home.
            AppHarness.server.setSubAccId("")
            loginFromSplash(operator)
            assertEquals(operator, HomeActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        }
    }

    @Test
    fun oneClickLoginThatTheUserClosesFallsBackToTheLoginPage() {
        val operatorSdk = AuthnHelper.getInstance(AppHarness.app)
        // The operator SDK is told the user cancels. The finally block turns this off again so
        // later tests see an SDK that completes.
        operatorSdk.setUserCancels(true)
        try {
            loginFromSplash("46000")
            // A cancelled one-click login starts the plain LoginActivity and leaves no token
            // stored.
            assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
            assertEquals("", PreferenceStore.getString("accessToken"))
        } finally {
            operatorSdk.setUserCancels(false)
        }
    }

    @Test
    fun oneClickLoginWhoseTokenTheBackEndRefusesStaysOnTheLoginScreen() {
        // A token time-to-live of 0 makes the server refuse the one-click token, which the screen
        // reports with the toast awaited below.
        AppHarness.server.setMessageTokenTtl(0)
        val screen = loginFromSplash("46000")
        assertTrue(AppHarness.until { ShadowToast.getTextOfLatestToast() == "The one-click login token is unknown, used or expired." })
        // No activity may start, no token is stored, and the login screen stays open.
        assertNull(shadowOf(AppHarness.app).nextStartedActivity)
        assertEquals("", PreferenceStore.getString("accessToken"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun malformedPhoneOrEmptyCodeIsRefusedBeforeAnyCall() {
        // The form is checked in order. An empty phone, and then the seven-digit 1380000, are
        // refused with the phone-number toast. A valid phone without a code gets the enter-code
        // toast.
        val screen = loginScreen()
        screen.findViewById<TextView>(R.id.mLoginBtn).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.mPhoneEt).setText("1380000")
        screen.findViewById<TextView>(R.id.mSendCodeTv).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.mPhoneEt).setText(AppHarness.MOBILE)
        screen.findViewById<TextView>(R.id.mLoginBtn).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())

        // None of the refused clicks may reach the server: no SMS code exists for the number and
        // no screen was started.
        assertNull(AppHarness.server.smsCodeFor(AppHarness.MOBILE))
        assertNull(AppHarness.nextStarted(0))
    }

    @Test
    fun homeShowsCountsStoresWhatOtherScreensReadAndOffersTheUpdate() {
        AppHarness.signIn()
        val home = home()
        val texts = { AppHarness.texts(home) }
        // Home fills its tab titles from the server counts, 13 pending and 8 reviewed in the
        // seeded data, and both are awaited together.
        assertTrue(AppHarness.until { texts().contains("待审核(13)") && texts().contains("已审核(8)") })

        // Home must store the login user's name and id, platform info JSON containing
        // platformCode, and the delivery_manager and profit flags. It then starts the version
        // update dialog.
        val user = AppHarness.service().getLoginUser().blockingFirst().third
        assertEquals(user.accountName, PreferenceStore.getString("accountName"))
        assertEquals(user.accountID, PreferenceStore.getString("accountID"))
        assertTrue(PreferenceStore.getString("platform_info").contains("platformCode"))
        assertTrue(PreferenceStore.getBoolean("delivery_manager"))
        assertTrue(PreferenceStore.getBoolean("profit"))
        assertEquals(VersionUpdateDialogActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
    }

    /** The rows a review tab lists, less its header and footer. */
    private fun rows(fragment: Fragment): Int {
        val list = fragment.view!!.findViewById<XListView>(R.id.mSearchListView)
        // For example, an adapter count of 22 with one header and one footer gives 20 data rows.
        return list.adapter.count - list.headerViewsCount - list.footerViewsCount
    }

    private fun pull(fragment: Fragment) {
        val list = fragment.view!!.findViewById<XListView>(R.id.mSearchListView)
        // Every event shares one timestamp; only y changes. The finger goes down at y 10, moves
        // down in steps of 60 through 360, and lifts at 400. The list treats this downward drag
        // from its top as pull-to-refresh.
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        for (y in 60..400 step 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100f, 400f, 0))
    }

    private fun loadMore(fragment: Fragment) {
        val list = fragment.view!!.findViewById<XListView>(R.id.mSearchListView)
        // Clicks a freshly built view for the last adapter position, which is the footer; that
        // click asks for the next page.
        list.adapter.getView(list.adapter.count - 1, null, list).performClick()
    }

    /**
     * Expects a first page of 20 rows, then total rows after loading more, then 20 again after a
     * pull. The pull reloads from the first page rather than appending, so no row is repeated.
     */
    private fun pagesAndRefreshes(fragment: Fragment, total: Int) {
        assertTrue(AppHarness.until { rows(fragment) == 20 })
        loadMore(fragment)
        assertTrue(AppHarness.until { rows(fragment) == total })
        pull(fragment)
        assertTrue(AppHarness.until { rows(fragment) == 20 })
    }

    @Test
    fun pendingTabPagesAndRefreshesWithoutRepeats() {
        AppHarness.signIn()
        val service = AppHarness.service()
        // The seed has 13 pending shops; 8 new registrations bring the pending tab to 21, one more
        // than a page.
        for (i in 1..8) service.agentHelpRegister(AppHarness.MOBILE, "New shop $i", null).blockingFirst()
        val fragment = home().supportFragmentManager.fragments.filterIsInstance<UnCheckFragment>().single()
        pagesAndRefreshes(fragment, 21)
    }

    @Test
    fun reviewedTabPagesAndRefreshesWithoutRepeats() {
        AppHarness.signIn()
        val service = AppHarness.service()
        // Page size 50 covers all 13 pending shops. Auditing each one adds it to the 8 already
        // reviewed, which again makes 21.
        for (shop in service.selectShopList(null, false, "1", "50").blockingFirst().shopList!!) {
            service.auditShop(shop.shopID, "2", null, null, null, null, shop.agentID, "OPEN", "1.00").blockingFirst()
        }
        val fragment = home().supportFragmentManager.fragments.filterIsInstance<CheckFragment>().single()
        pagesAndRefreshes(fragment, 21)
    }

    @Test
    fun reviewSearchListsTheMatchingReviewedShopAndOpensItsDetail() {
        AppHarness.signIn()
        // Takes the first reviewed shop and searches for its id, which must match exactly one row.
        val shop = AppHarness.service().selectShopList(null, true, "1", "1").blockingFirst().shopList!![0]
        val search = AppHarness.open<CheckListSearchActivity>(Intent(AppHarness.app, CheckListSearchActivity::class.java))
        search.findViewById<EditText>(R.id.mSearchEt).setText(shop.shopID)
        search.findViewById<View>(R.id.mSearchTv).performClick()

        val list = search.findViewById<ListView>(R.id.mSearchListView)
        assertTrue(AppHarness.until { list.adapter.count == 1 })
        // The row's mItemLL opens CheckDetailActivity with that shop as its serializable data
        // extra.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.mItemLL).performClick()
        val detail = AppHarness.nextStarted()!!
        assertEquals(CheckDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(shop.shopID, (detail.getSerializableExtra("data") as SelectShopListResponse.ShopList).shopID)
    }
}
