/*
 * Drives the settings screen and the screens it leads to under Robolectric through AppHarness.
 * Each test opens a screen from an Intent and clicks its views or list rows. It then checks the
 * next started Intent, the latest dialog or toast, and the stored preferences. A screen reached
 * from another screen is found by draining AppHarness.nextStarted until an Intent for the wanted
 * class appears, and is then opened with AppHarness.open. Version checks compare the server's
 * newest release with the installed versionName and the stored "version" preference, so setUp must
 * keep that preference across the harness reset.
 */
package com.pelvatix.order

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.kotlin.base.util.PreferenceStore
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.hjddelegate.AppHarness
import com.pelvatix.hjddelegate.ui.activity.DownLoadDialogActivity
import com.pelvatix.hjddelegate.ui.activity.VersionUpdateDialogActivity
import com.pelvatix.order.ui.activity.HomeActivity
import com.pelvatix.order.ui.activity.LoginActivity
import com.pelvatix.order.ui.activity.SetActivity
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.ui.activity.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings (agreement, privacy policy, version check, log out), the update and download dialogs, the web page. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app get() = AppHarness.app
    /**
     * Read from the package manager on each access. The settings screen shows it after a "V", and
     * the version checks compare against it.
     */
    private val appVersion get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName

    @Before
    fun setUp() {
        // The app writes its version at start; the harness empties the preferences, so keep that value.
        val version = PreferenceStore.getString("version")
        AppHarness.start()
        PreferenceStore.putString("version", version)
    }

    /** The next screen the app starts that is a [type], skipping others (e.g. home's own update prompt). */
    private fun started(type: Class<*>, timeoutMs: Long = 5000): Intent? {
        // Intents for other classes are consumed and not put back, so a later call cannot see
        // them. The loop returns null as soon as nextStarted returns null within the timeout.
        while (true) {
            val next = AppHarness.nextStarted(timeoutMs) ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    /**
     * Opens settings directly, without passing through home and without signing in.
     */
    private fun settings(): SetActivity = AppHarness.open(Intent(app, SetActivity::class.java))

    private fun clickRow(screen: SetActivity, position: Int) {
        val list = screen.findViewById<ListView>(android.R.id.list)
        // Uses ListView.performItemClick with the child view, position and adapter id, so the
        // screen's item listener runs as it would for a tap. In these tests position 0 is the
        // agreement, 1 is the privacy policy and 2 is the version check.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
    }

    private fun updateDialog(intent: Intent): VersionUpdateDialogActivity = AppHarness.open(intent)

    /** The update prompt as settings opens it, with the stand-in's answer for this app's version. */
    private fun updateDialogFromSettings(): VersionUpdateDialogActivity {
        clickRow(settings(), 2)
        // The !! fails the test if no update dialog starts within the default 5000 ms.
        return updateDialog(started(VersionUpdateDialogActivity::class.java)!!)
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private fun press(dialog: android.app.Dialog, which: Int) {
        // Accepts both the framework and the support-library AlertDialog; any other dialog type
        // throws ClassCastException here.
        val button = if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.support.v7.app.AlertDialog).getButton(which)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun onWifi(wifi: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        // Sets a connected Wi-Fi or mobile network as the active one. The update dialog uses it to
        // decide whether to ask before downloading.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun homeSettingsEntryOpensSettingsWithRowsAndAppVersion() {
        AppHarness.signIn()
        val home = AppHarness.open<HomeActivity>(Intent(app, HomeActivity::class.java))
        home.findViewById<TextView>(R.id.mSetTv).performClick()
        val screen = AppHarness.open<SetActivity>(started(SetActivity::class.java)!!)

        val texts = AppHarness.texts(screen)
        // The version line is built from the tv_version_number string, two spaces, "V" and
        // versionName. The texts list appears in the failure message.
        assertTrue(texts.containsAll(listOf("设置中心", "用户协议", "隐私政策", "检测版本")))
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tv_version_number) + "  V" + appVersion))
    }

    @Test
    fun agreementAndPrivacyRowsOpenTheirPagesWithTheToken() {
        AppHarness.signIn()
        val screen = settings()
        // Each row is checked through the "url" extra of the next BaseWebViewActivity it starts.
        clickRow(screen, 0)
        val agreement = started(BaseWebViewActivity::class.java)!!
        assertEquals(AppConfig.serviceContractUrl, agreement.getStringExtra("url"))
        clickRow(screen, 1)
        assertEquals(AppConfig.privacyPolicyUrl, started(BaseWebViewActivity::class.java)!!.getStringExtra("url"))

        // The captured agreement Intent is opened after both clicks. The page must load its URL
        // with the stored access token as a query parameter, and the trailing "&" requires more
        // parameters to follow.
        val page = AppHarness.open<BaseWebViewActivity>(agreement)
        val loaded = shadowOf(page.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(AppConfig.serviceContractUrl))
        assertTrue(loaded, loaded.contains("token=" + PreferenceStore.getString("accessToken") + "&"))
    }

    @Test
    fun versionRowOffersTheNewerVersionOrSaysUpToDate() {
        val screen = settings()
        clickRow(screen, 2)
        val prompt = started(VersionUpdateDialogActivity::class.java)
        assertNotNull(prompt)
        val offered = prompt!!.getSerializableExtra("checkVersion") as CheckVersion
        val newest = offered.records!![0].versionNo!!
        // compareVersions returning 1 means the offered release is newer than the installed one.
        // Only then does settings start the prompt.
        assertEquals(1, VersionUtils.compareVersions(newest, appVersion))
        assertEquals("AccoutSetActivity", prompt.getStringExtra("checkVersion_from"))

        // Installed the newest: only the toast.
        PreferenceStore.putString("version", newest)
        clickRow(screen, 2)
        assertTrue(AppHarness.until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.tv_version_message) })
        // A timeout of 0 asserts that no update dialog was started for the second click.
        assertNull(started(VersionUpdateDialogActivity::class.java, 0))
    }

    @Test
    fun versionRowSaysUpToDateWhenNoReleaseIsListed() {
        // With no releases listed, the check ends in the same up-to-date toast instead of a
        // dialog.
        AppHarness.server.setNoReleases(true)
        clickRow(settings(), 2)
        assertTrue(AppHarness.until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.tv_version_message) })
    }

    @Test
    fun logOutAsksThenClearsTheSessionAndOpensLogin() {
        AppHarness.signIn()
        val token = PreferenceStore.getString("accessToken")
        val home = AppHarness.open<HomeActivity>(Intent(app, HomeActivity::class.java))
        home.findViewById<TextView>(R.id.mSetTv).performClick()
        val screen = AppHarness.open<SetActivity>(started(SetActivity::class.java)!!)
        val exit = screen.findViewById<Button>(R.id.mNextStepBn)

        exit.performClick()
        // The negative button keeps the token unchanged and leaves settings open.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(token, PreferenceStore.getString("accessToken"))
        assertFalse(screen.isFinishing)

        exit.performClick()
        // The positive button starts login, empties the stored token and finishes settings and
        // home. Home is opened first here so that its finishing can be checked.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE)
        assertNotNull(started(LoginActivity::class.java))
        assertEquals("", PreferenceStore.getString("accessToken"))
        assertTrue(screen.isFinishing && home.isFinishing)
    }

    @Test
    fun updateNowAsksForStorageThenOpensTheDownloadWithTheUrl() {
        // On Wi-Fi the update button goes straight to the storage permission request, with no
        // question.
        onWifi(true)
        val dialog = updateDialogFromSettings()
        assertTrue(AppHarness.texts(dialog).toString(), AppHarness.texts(dialog).contains(
                app.getString(R.string.tv_new_version_content_no_v, dialog.checkVersion!!.records!![0].versionNo)))

        dialog.findViewById<Button>(R.id.mUpdateBtn).performClick()
        val request = shadowOf(dialog).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Robolectric records the request but does not answer it, so the grant is fed back with
        // the recorded request code.
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val download = started(DownLoadDialogActivity::class.java)
        assertEquals(dialog.checkVersion!!.records!![0].downloadUrl, download!!.getStringExtra("downLoad"))
        // The download URL must lie under the harness server's download/ path, which the download
        // tests rely on.
        assertTrue(download.getStringExtra("downLoad").startsWith(AppHarness.server.baseUrl() + "download/"))
    }

    @Test
    fun withoutWifiUpdateNowAsksFirst() {
        // On a mobile network the update button first asks, with the tv_network_no_wifi message.
        onWifi(false)
        val dialog = updateDialogFromSettings()
        dialog.findViewById<Button>(R.id.mUpdateBtn).performClick()
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.tv_network_no_wifi), shadowOf(question).message)
        press(question, DialogInterface.BUTTON_POSITIVE)
        assertNotNull(started(DownLoadDialogActivity::class.java))

        dialog.findViewById<Button>(R.id.mUpdateBtn).performClick()
        // Declining the question finishes the update dialog itself, and no download screen is
        // started.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(dialog.isFinishing)
        assertNull(started(DownLoadDialogActivity::class.java, 0))
    }

    @Test
    fun laterClosesAnOptionalPromptButBackCannotLeaveAForcedOne() {
        val optional = updateDialogFromSettings()
        // For an optional release the mUpdateTv text is visible, and clicking it finishes the
        // prompt.
        optional.findViewById<TextView>(R.id.mUpdateTv).performClick()
        assertTrue(optional.isFinishing)

        // As home opens it, with the stand-in's answer for an install older than a required release.
        val old = AppHarness.service().checkVersion(0, "1.0.0", null, AppConfig.appId.toInt(), null).blockingFirst().third
        // The 1.0.0 answer is passed as the "checkVersion" extra. The dialog then hides mUpdateTv
        // and ignores back.
        val forced = updateDialog(Intent(app, VersionUpdateDialogActivity::class.java).putExtra("checkVersion", old))
        assertEquals(View.GONE, forced.findViewById<TextView>(R.id.mUpdateTv).visibility)
        forced.onBackPressed()
        assertFalse(forced.isFinishing)
    }

    @Test
    fun downloadFetchesThePackageThenHandsItToTheInstaller() {
        // The URL comes from a check made with the installed version, so it names a package that
        // the download can fetch.
        val url = AppHarness.service().checkVersion(0, appVersion, null, AppConfig.appId.toInt(), null)
                .blockingFirst().third.records!![0].downloadUrl!!
        val screen = AppHarness.open<DownLoadDialogActivity>(Intent(app, DownLoadDialogActivity::class.java).putExtra("downLoad", url))

        // No installer runs here: the app's install request is what can be checked.
        val install = AppHarness.nextStarted(10000)
        assertNotNull(install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.pelvatix.hjddelegate.fileprovider", install.data!!.authority)
        // The package is saved under filesDir/downloads, named after the URL's last path segment.
        // It is expected to be exactly 64 × 1024 bytes.
        val file = File(File(screen.filesDir, "downloads"), url.substringAfterLast('/'))
        assertEquals(64 * 1024L, file.length())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedDownloadClosesTheDialog() {
        val missing = AppHarness.server.baseUrl() + "download/app-0.0.1.apk"
        val screen = AppHarness.open<DownLoadDialogActivity>(Intent(app, DownLoadDialogActivity::class.java).putExtra("downLoad", missing))
        // until polls, so the dialog may finish after the failed request returns asynchronously.
        assertTrue(AppHarness.until { screen.isFinishing })
        // An earlier test's answer still on its way may open another screen; the installer must not open.
        assertTrue(generateSequence { AppHarness.nextStarted(0) }.none { it.action == Intent.ACTION_VIEW })
    }
}
