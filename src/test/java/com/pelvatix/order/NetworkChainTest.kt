/*
 * Calls the order service directly, outside any screen, to check how responses and errors pass
 * through the network layer. It checks that wrapped data, boolean and version replies are
 * unwrapped and that the access token is masked in OkHttp's log. It also checks that a right list
 * survives Java serialization and that error envelopes turn into ApiException. Errors reach the
 * test through ErrorObserver, which reports to the BaseView object below; its showMessage calls
 * are collected in messages.
 */
package com.pelvatix.order

import android.content.Intent
import com.kotlin.base.rx.ApiException
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.hjddelegate.ui.activity.SplashActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class NetworkChainTest {
    private val mobile = AppHarness.MOBILE
    private val service = AppHarness.service()
    private val messages = ArrayList<String>()
    /**
     * Only showMessage records anything; the loading calls are ignored.
     */
    private val view = object : BaseView {
        override fun showLoading(msg: String) {}
        override fun hideLoading() {}
        override fun showMessage(msg: String) { messages.add(msg) }
    }

    @Before
    fun setUp() {
        AppHarness.start()
    }

    /**
     * Signs in the way the API expects: send an SMS, confirm with the code the server issued, and
     * store the returned token, which later service calls then carry.
     */
    private fun logIn() {
        assertTrue(service.sendSms(mobile).blockingFirst())
        val login = service.loginConfirm(mobile, AppHarness.server.smsCodeFor(mobile), "device-1").blockingFirst()
        PreferenceStore.putString("accessToken", login.accessToken!!)
    }

    @Test
    fun dataBooleanAndVersionCallsAreUnwrapped() {
        logIn()
        val pending = service.selectShopList(null, false, "1", "10").blockingFirst()
        assertEquals(10, pending.shopList!!.size)
        assertTrue(pending.unReviewedNum!!.toInt() > 10)

        assertTrue(service.logout().blockingFirst())

        // Version 1.0.0 has a newer release. Asking again with that release's versionNo must
        // report none.
        val newer = service.checkVersion(0, "1.0.0", null, 0, null).blockingFirst().third
        assertEquals("1", newer.records!![0].isExistsNewUpdate)
        val latest = newer.records!![0].versionNo!!
        assertEquals("0", service.checkVersion(0, latest, null, 0, null).blockingFirst().third.records!![0].isExistsNewUpdate)
    }

    @Test
    fun accessTokenIsSentButMaskedInTheRequestLog() {
        val lines = ArrayList<String>()
        // Collects every message logged on OkHttpClient's logger. publish may run off the test
        // thread, so lines is guarded by its own lock.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(lines) { lines.add(record.message) } }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(log)
        try {
            logIn()
            assertEquals(10, service.selectShopList(null, false, "1", "10").blockingFirst().shopList!!.size)
            service.checkVersion(0, "1.0.0", null, 0, null).blockingFirst()
        } finally {
            Logger.getLogger(OkHttpClient::class.java.name).removeHandler(log)
        }
        val token = PreferenceStore.getString("accessToken")
        synchronized(lines) {
            assertTrue(lines.any { it.contains("accessToken=***") })
            // The request log must show accessToken=*** and never the stored token itself.
            assertTrue(lines.none { it.contains(token) })
        }
    }

    @Test
    fun rightListWithItsMenusCanBeSerialized() {
        logIn()
        val rights = service.queryAgentRightList().blockingFirst()
        assertFalse(rights.menus!!.first().menuRightList.isNullOrEmpty())
        // Writing to an ObjectOutputStream throws if the list, its menus or their right lists hold
        // anything not serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(rights)
    }

    @Test
    fun errorEnvelopeBecomesApiExceptionShownByErrorObserver() {
        service.sendSms(mobile).blockingFirst()
        // 000000 is a wrong code; materialize turns the failure into a notification whose error
        // can be read.
        val error = service.loginConfirm(mobile, "000000", "device-1").materialize().blockingFirst().error
        assertTrue(error is ApiException)

        // The same failing call, subscribed with ErrorObserver, must report exactly that
        // ApiException's message and nothing else.
        service.loginConfirm(mobile, "000000", "device-1").subscribe(object : ErrorObserver<Any>(view) {})
        assertEquals(listOf((error as ApiException).errorMessage), messages)
    }

    @Test
    fun sessionExpiryCodeSignsOut() {
        PreferenceStore.putString("accessToken", "expired")
        PreferenceStore.putString("accountName", "agent")
        val screen = AppHarness.open<SplashActivity>(Intent(AppHarness.app, SplashActivity::class.java))

        // The expired token makes the list call fail with the session-expiry code. ErrorObserver
        // then clears accessToken and accountName, finishes the open splash and shows one
        // non-empty message.
        service.selectShopList(null, true, "1", "10").subscribe(object : ErrorObserver<Any>(view) {})

        assertEquals(1, messages.size)
        assertTrue(PreferenceStore.getString("accessToken").isEmpty())
        assertTrue(PreferenceStore.getString("accountName").isEmpty())
        assertTrue(screen.isFinishing)
        assertFalse(messages[0].isEmpty())
    }
}
