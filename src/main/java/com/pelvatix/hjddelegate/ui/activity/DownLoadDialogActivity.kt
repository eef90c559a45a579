/*
 * Shows a non-cancelable horizontal progress dialog, streams an APK from the injected URL with
 * OkHttp into filesDir/downloads, and hands the file to the system installer. The network
 * callbacks run off the main thread, so every dialog change, toast and finish is posted through
 * runOnUiThread. Download failures, non-successful responses and exceptions end by finishing the
 * activity, and a non-zero installer result kills the process.
 */
package com.pelvatix.hjddelegate.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseDialogActivity
import com.pelvatix.hjddelegate.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.jvm.JvmField
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Route(path = "/hualalapay_app/version_download_dialog")
class DownLoadDialogActivity : BaseDialogActivity() {

    @Autowired(name = "downLoad")
    @JvmField
    var downloadUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.max = 100
        progressDialog.setTitle(R.string.tv_downloading)
        progressDialog.setCancelable(false)
        progressDialog.show()
        // The download starts only for a non-empty URL; the let just narrows the nullable type.
        if(!downloadUrl.isNullOrEmpty()){
            downloadUrl?.let {
                downloadFile(it,progressDialog)
            }
        }
    }

    private fun downloadFile(url: String, progressDialog: ProgressDialog) {
        val index = url.lastIndexOf('/') + 1
        val fileName = url.substring(index)
        val client = OkHttpClient()
        try {
            val request = Request.Builder().url(url).build()
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is
            // why all UI work below goes through runOnUiThread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    runOnUiThread(Runnable {
                        progressDialog.dismiss()
                        finish()
                    }
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.isSuccessful()) {
                            // contentLength is -1 when the server sends no length, and both values
                            // are null only if the body is null.
                            val contentLength = response.body()?.contentLength()
                            val inputStream = response.body()?.byteStream()
                            val fileOutputStream: OutputStream
                            val BUF_SIZE = 4 * 1024
                            val data = ByteArray(BUF_SIZE)
                            var bytesDownloaded: Long = 0
                            val downloadDir: File
                            // Both branches use filesDir/downloads; below N, setExecutable(true,
                            // false) also sets the search bit on the folder for all users.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                downloadDir = File(filesDir, "downloads")
                                downloadDir.mkdir()
                            } else {
                                // Before N the installer reads the file by path: the app's own folder
                                // is opened to reading by others, and only this app can write it.
                                downloadDir = File(filesDir, "downloads")
                                downloadDir.mkdir()
                                downloadDir.setExecutable(true, false)
                            }
                            val apkFile = File(downloadDir, fileName)
                            if (apkFile.exists()) apkFile.delete()
                            apkFile.createNewFile()
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) apkFile.setReadable(true, false)
                            fileOutputStream = FileOutputStream(apkFile)
                            do {
                                // read returns -1 at the end of the stream. A null stream makes
                                // bytesRead null, and the elvis throw below turns that into an
                                // exception caught further down.
                                val bytesRead = inputStream?.read(data)
                                if (bytesRead == -1) {
                                    break
                                }
                                if (bytesRead != null) {
                                    fileOutputStream.write(data, 0, bytesRead)
                                }
                                bytesDownloaded += bytesRead?.toLong() ?: throw NullPointerException()
                                // An unknown (-1) or zero length gives no progress to show.
                                if ((contentLength ?: throw NullPointerException()) > 0) {
                                    // Gives the percent done, e.g. 512000 of 2048000 bytes gives
                                    // 25; the multiply comes before the divide so integer division
                                    // does not floor to 0.
                                    val progress = (bytesDownloaded * 100 / contentLength).toInt()
                                    runOnUiThread(Runnable { progressDialog.setProgress(progress) }
                                    )
                                }
                            } while (true)
                            fileOutputStream.flush()
                            fileOutputStream.close()
                            runOnUiThread(Runnable {
                                // The install is skipped once the activity is finishing, so a
                                // closed dialog is not touched.
                                if (!isFinishing){
                                    progressDialog.dismiss()
                                    installApk(apkFile)
                                }
                            }
                            )
                        } else {
                            runOnUiThread(Runnable {
                                progressDialog.dismiss()
                                finish()
                            }
                            )
                        }
                    } catch (e: Exception) {
                        // Reached for I/O errors while writing as well as for the null-body case;
                        // the dialog is dismissed only while the activity is still alive.
                        e.printStackTrace()
                        runOnUiThread(Runnable {
                            //下载异常
                            Toast.makeText(this@DownLoadDialogActivity, R.string.tv_download_exception, Toast.LENGTH_SHORT).show()
                            if (!isFinishing){
                                progressDialog.dismiss()
                            }
                            finish()
                        }
                        )
                    } finally {
                        // Closing the response releases its connection whether the copy succeeded
                        // or threw.
                        response.close()
                    }
                }
            })
        } catch (e: Exception) {
            // Covers failures raised before enqueue, such as an invalid URL that Request.Builder
            // rejects.
            runOnUiThread(Runnable {
                //下载异常
                Toast.makeText(this@DownLoadDialogActivity, R.string.tv_download_exception, Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
                finish()
            }
            ) }
    }

    private fun installApk(file: File) {
        var intent: Intent? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uriForFile = FileProvider.getUriForFile(this, "com.pelvatix.hjddelegate.fileprovider", file)
            intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivityForResult(intent, 0)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode 0 is RESULT_CANCELED; any other installer result kills this app's process.
        if (resultCode != 0)
            android.os.Process.killProcess(android.os.Process.myPid());
    }
}
