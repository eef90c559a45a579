/*
 * Update prompt filled from the first record of the routed CheckVersion. Its mandatory flag
 * decides whether touch outside, back and the skip link can close the prompt. The flag is forced
 * to "0" when checkVersionFrom is "AccoutSetActivity". The update button may warn about non-Wi-Fi
 * networks, asks for storage permission on Android M and later, and then opens the download dialog
 * route with the record's URL; a granted permission result resumes that same path. A layout
 * listener caps the feature list height and fills in its text.
 */
package com.pelvatix.hjddelegate.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.rx.setOnClickAction
import com.pelvatix.base.ui.activity.BaseDialogActivity
import com.pelvatix.hjddelegate.R
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.kotlin.base.util.NetworkUtils
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_app/version_update_dialog")
class VersionUpdateDialogActivity : BaseDialogActivity() {
    /**
     * Extras that ARouter injects under the given names; JvmField lets the generated injector
     * write the field directly.
     */
    @Autowired(name = "checkVersion")
    @JvmField
    var checkVersion: CheckVersion? = null
    @Autowired(name = "authCheck")
    @JvmField
    var authCheck: SettleAuthCheck? = null
    @Autowired(name = "checkVersion_from")
    @JvmField
    var checkVersionFrom: String? = null
    /**
     * Mandatory-update flag: "0" is optional and "1" is mandatory. Any other value, including the
     * empty default, leaves touch-outside and the skip link at their layout defaults and blocks
     * back.
     */
    private var forceUpdate = ""
    /**
     * Ties the storage permission result back to the update button.
     */
    private val UPDATE_REQUEST_CODE = 102


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_dialog)
        // Every lookup of checkVersion reads records[0]; a null checkVersion or records gives null
        // here, which String.format prints as "null".
        findViewById<TextView>(R.id.mVersionNoTv).text = String.format(getString(R.string.tv_new_version_content_no_v), checkVersion?.records?.get(0)?.versionNo)
        // Opened from that screen, the update is always optional, whatever the record's flag says.
        if ("AccoutSetActivity" == checkVersionFrom) {
            forceUpdate = "0"
        } else {
            forceUpdate = checkVersion?.records?.get(0)?.isMustUpdate ?: ""
        }
        //是否强制更新
        if (forceUpdate == "0") {
            // Optional updates can be dismissed by tapping outside, show the skip link and relabel
            // the button.
            setFinishOnTouchOutside(true)
            findViewById<TextView>(R.id.mUpdateTv).visibility = View.VISIBLE;
            findViewById<Button>(R.id.mUpdateBtn).text = "立即更新"
        } else if (forceUpdate == "1") {
            setFinishOnTouchOutside(false)
            findViewById<TextView>(R.id.mUpdateTv).visibility = View.GONE;
        }
        // Caps the feature list at 400 pixels; see LayoutListener.
        findViewById<LinearLayout>(R.id.mfeatureLl).viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(findViewById<LinearLayout>(R.id.mfeatureLl), 400))
        findViewById<Button>(R.id.mUpdateBtn).setOnClickAction {
            // Only optional updates off Wi-Fi get the data warning: confirming continues to the
            // download, cancelling closes the prompt. A mandatory update goes straight to the
            // permission check.
            if (forceUpdate == "0" && !NetworkUtils.isWifiConnected(this)) {
                AlertDialog.Builder(this)
                        .setMessage(R.string.tv_network_no_wifi)
                        .setPositiveButton(R.string.dailog_exit_btn_confirm,
                                DialogInterface.OnClickListener { _, _ ->
                                    navigateToDownload()
                                })

                        .setNegativeButton(R.string.dailog_exit_btn_cancel,
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    finish()
                                }).create().show()
            } else {//跳转至下载页面
                // Below M, storage permission is granted at install, so the download opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //获取存储权限
                    val storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, the download waits for
                        // onRequestPermissionsResult with code 102.
                        requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, "需要存储权限", UPDATE_REQUEST_CODE)
                    } else {
                        navigateToDownload()
                    }
                } else {//跳转至下载页面
                    navigateToDownload()
                }
            }
        }
        findViewById<TextView>(R.id.mUpdateTv).setOnClickAction {
            finish()
        }
    }

    /**
     * Returns the resolved flag: "0", "1" or whatever the record held.
     */
    fun getForceUpdate(): String {
        return forceUpdate
    }


    /**
     * Shows a rationale dialog first when the system reports an earlier denial; otherwise requests
     * at once. It is only called from the M-and-later branch, which Activity.requestPermissions
     * and shouldShowRequestPermissionRationale need.
     */
    protected fun requestPermissionWithRationale(permission: String, rationale: String, requestCode: Int) {
        if (shouldShowRequestPermissionRationale(permission)) {
            val title = getString(R.string.permission_title_rationale)
            val positiveButtonClickListener = DialogInterface.OnClickListener { dialog, which -> this.requestPermissions(arrayOf(permission), requestCode) }
            val positiveText = getString(R.string.label_ok)
            val negativeText = getString(R.string.label_cancel)
            showRationaleDialog(title, rationale, positiveButtonClickListener, positiveText, null, negativeText)
        } else // shouldShowRequestPermissionRationale will return false when
        // the user has selected
        // Don't ask again or, on devices running Android N and above, when a
        // permission
        // has
        // been disabled on the restricted permissions screen in Settings.
        {
            this.requestPermissions(arrayOf(permission), requestCode)
        }
    }


    /**
     * Builds and shows a support AlertDialog. With a null listener the negative button only
     * dismisses the dialog, so the permission is not requested.
     */
    protected fun showRationaleDialog(title: String, message: String,
                                      onPositiveButtonClickListener: DialogInterface.OnClickListener, positiveText: String, listener: DialogInterface.OnClickListener?, negativeText: String) {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, listener)
        builder.show()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The download opens only when the first result is granted for code 102; a denial or an
        // empty result leaves the prompt open and does nothing else.
        if (grantResults.isNotEmpty() && (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) and (requestCode == UPDATE_REQUEST_CODE))
            navigateToDownload()
    }

    /**
     * Opens the download dialog on top, passing records[0].downloadUrl as the "downLoad" extra;
     * this prompt stays open underneath.
     */
    private fun navigateToDownload() {
        ARouter.getInstance().build("/hualalapay_app/version_download_dialog")
                .withString("downLoad", checkVersion?.records?.get(0)?.downloadUrl)
                .navigation()
    }

    override fun onBackPressed() {
        // Back closes the prompt only for optional updates; for every other flag it is swallowed.
        if (forceUpdate == "0") {
            super.onBackPressed()
        }
    }

    /**
     * 调整对话框高度
     */
    inner class LayoutListener(private val view: View, height: Int) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Default limit, replaced in init by the height given to the constructor.
         */
        private var maxHeight = 500

        init {
            maxHeight = height
        }

        /**
         * Runs on every global layout pass. A view taller than maxHeight, for example 650 against
         * 400, has its layout height set to 400; shorter views keep their size. The feature text
         * is set from the record on each pass.
         */
        override fun onGlobalLayout() {
            if (view.height > maxHeight) {
                view.layoutParams.height = maxHeight
            }
            findViewById<TextView>(R.id.mfeatureTv).text = checkVersion?.records?.get(0)?.updateRemark
        }
    }
}
