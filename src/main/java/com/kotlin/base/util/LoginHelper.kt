/*
 * Login helpers built on PreferenceStore: a logged-in check on the stored access token, and
 * keeping a deduplicated stored phone list. They also cover an 11-digit phone check, an
 * installed-package scan, and an error report posted as JSON with a no-op callback. syncPhoneList
 * does nothing unless isLoggedIn is true and a login number is stored.
 */
package com.kotlin.base.util

import android.content.Context
import android.os.Build

import com.pelvatix.base.utils.HttpPostUtil
import com.pelvatix.base.utils.StringListUtils

import java.util.regex.Pattern

import org.json.JSONObject

/**
 * 登录辅助类
 */
object LoginHelper {
    @JvmField
    val Instance = this

    /**
     * 检查是否已经登录
     */
    val isLoggedIn: Boolean
        get() {
            // getString returns "" for a missing key, so an absent token and an empty one both
            // count as logged out.
            return !PreferenceStore.getString("accessToken").isNullOrEmpty()
        }

    /**
     * 上传错误信息到警告系统
     *
     */
    fun reportError(messageCode: String, inputParameters: String, e: Exception) {
        try {
            val postData = JSONObject()
            postData.put("sourceType", "qianbao")
            postData.put("subSourceType", "qianbao-android")
            postData.put("sourceName", "qianbao-android-product")
            postData.put(
                "os",
                "android SDK" + Build.VERSION.SDK_INT.toString() + "|" + Build.MODEL + "|" + Build.BRAND +
                        "|" + PreferenceStore.getString("version")
            )
            postData.put("messageCode", messageCode)
            postData.put("inputParameters", inputParameters)
            postData.put("exception", "url=" + messageCode + ",Exception=" + e.toString())
            postData.put("describe", messageCode)
            // The base URL comes from the app.server system property, with a fixed default.
            // EmptyWarnCallback ignores both success and failure of the post.
            HttpPostUtil().post(System.getProperty("app.server", "http://warn.example/") + "warn/send", postData.toString(), EmptyWarnCallback())
        } catch (ex: Exception) {
            // Exceptions from building or sending the report are printed and swallowed, not thrown
            // to the caller.
            ex.printStackTrace()
        }

    }

    /**
     * 同步登录手机号码列表
     */
    fun syncPhoneList() {
        if (isLoggedIn) {
            val phonesListValue = PreferenceStore.getString("phonesList")
            // The number stored at the last login; with none stored nothing is added.
            val phoneNum = PreferenceStore.getString("loginPhoneNumber")
            if (phoneNum.isNotEmpty()) {
                if (!phonesListValue.isNullOrEmpty()) {
                    // Duplicates are skipped, so a stored A,B plus B stays A,B, while plus C
                    // becomes A,B,C.
                    val phones = StringListUtils.splitStrings(phonesListValue) as ArrayList<String>
                    if (!phones.contains(phoneNum)) {
                        phones.add(phoneNum)
                        val newPhonesListValue = StringListUtils.joinStrings(phones)
                        PreferenceStore.putString("phonesList", newPhonesListValue!!)
                    }
                } else {
                    // With no stored list, a new one holding just this number is written.
                    val phones = ArrayList<String>()
                    phones.add(phoneNum)
                    val newPhonesListValue = StringListUtils.joinStrings(phones)
                    PreferenceStore.putString("phonesList", newPhonesListValue!!)
                }
            }
        }
    }

    /**
     * 检测是否为有效的电话号码
     * @param phoneNum
     */
    fun isValidPhone(phoneNum: String): Boolean {
        // Matches exactly 11 ASCII digits. For example, "12345678901" passes, while a leading "+"
        // or 10 digits fails.
        val pattern = Pattern.compile("^[0-9]{11}$")
        val matcher = pattern.matcher(phoneNum)
        return matcher.matches()
    }

    /**
     * 判断是否安装微信
     */
    fun isWeChatInstalled(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        // Scans each installed package for one fixed package name and stops at the first match.
        // Returns false when none matches.
        val packageInfos = packageManager.getInstalledPackages(0)
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val packageName = packageInfos[i].packageName
                if (packageName == "com.tencent.mm") {
                    installed = true
                    break
                }
            }
        }
        return installed
    }

    /**
     * Ignores both outcomes, so reportError never waits on or reacts to the result.
     */
    class EmptyWarnCallback : HttpPostUtil.Callback {
        override fun onSuccess(result: String) {

        }

        override fun onFailure(url: String, error: String) {

        }
    }
}
