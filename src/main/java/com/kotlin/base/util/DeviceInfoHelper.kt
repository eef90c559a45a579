/*
 * Collects device and app details in one singleton: the app version name from PackageManager, a
 * device identifier, and clipboard copying with a confirmation toast. getVersionName reads through
 * getPackageInfo. getDeviceId turns to getSafeDeviceId, a hashed local id, only when DeviceIdUtil
 * throws. The version and package lookups catch their exceptions and return a fallback instead.
 */
package com.kotlin.base.util

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.widget.Toast

import com.pelvatix.base.utils.DeviceIdUtil
import com.pelvatix.base.utils.LocalIdUtil

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 设备信息帮助类
 */
object DeviceInfoHelper {
    @JvmField val Instance = this
    private val ROM_EMUI = "sys_emui"
    private val ROM_MIUI = "sys_miui"
    private val ROM_FLYME = "sys_flyme"
    private val ROM_OTHER = "sys_other"
    private val PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private val PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private val PROP_MIUI_STORAGE = "ro.miui.internal.storage"
    private val PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level"
    private val PROP_EMUI_VERSION = "ro.build.version.emui"
    private val PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion"
    /**
     * 获取版本号名称
     * @param context
     * @return
     */
    fun getVersionName(context: Context): String {
        try {
            // If getPackageInfo returns null, the !! throws. The catch below then returns the
            // fixed fallback string.
            return getPackageInfo(context)!!.versionName
        } catch (e: Exception) {
            return "1.1.7"
        }

    }

    fun getPackageInfo(context: Context): PackageInfo? {
        /**PackageManager 提供了广泛的功能，用来获得系统和已经安装在系统中的有关包发行的信息。持有这些权限，您可以看到系统中包含的这些信息。其中的一些信息保存在包中，
         * 包含在你的APK文件里，而其他一些则保存在系统中，不同包的安装状态反映在了PackageManager中。相对于后备信息，它的信息更加容易获得同时
         * 是感应包的变化的，并且常常比直接从APK文件自身加载要快很多。（额外的信息比如包发行的图标，大多都存储在这一APK文件里）
         * 一个PackageManager类实例可以通过Context.getPackageManager() 方法获得。
         */
        var pi: PackageInfo? = null
        try {
            val pm = context.packageManager
            pi = pm.getPackageInfo(
                context.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
            return pi
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, so pi is still null here.
        return pi
    }


    /**
     * 获取设备的ID
     * @return
     */
    @SuppressLint("MissingPermission")
    fun getDeviceId(context: Context): String {
        var deviceId = ""
        try {
            // If DeviceIdUtil throws, the hashed local id from getSafeDeviceId is returned
            // instead.
            deviceId = DeviceIdUtil.getDeviceId(context)
        } catch (e: Exception) {
            e.printStackTrace()
            deviceId = getSafeDeviceId(context)
        }

        return deviceId
    }

    fun getSafeDeviceId(context: Context): String {
        var deviceId = ""
        try {
            deviceId = LocalIdUtil.getLocalId(context)
            // Only NoSuchAlgorithmException is caught here, so exceptions from LocalIdUtil reach
            // the caller. If md5 throws, deviceId keeps the unhashed local id.
            deviceId = md5(deviceId)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return deviceId
    }


    @Throws(NoSuchAlgorithmException::class)
    private fun md5(string: String): String {
        /**
         * MessageDigest此类支持诸如SHA-1或MD5等加密算法的消息摘要算法。
         * 从安全且未受损的源（例如从可信的群组成员）以字节数组形式接收更新后，必须使用信息摘要来计算摘要。
         * 通过使用message digest 生成数据摘要，专门针对于特定算法来完成。
         * */
        val md5 = MessageDigest.getInstance("MD5")
        val bytes = string.toByteArray()
        /**
         * digest() 通过执行诸如填充之类的最终操作完成哈希计算。
         * 在调用此方法之后，摘要被重置
         * */
        val digest = md5.digest(bytes)
        val hexString = StringBuilder()
        for (b in digest) {
            // Masking with 0xFF maps the signed byte to 0..255. For example, byte -1 becomes 255
            // and prints as ff, not ffffffff.
            val i = b.toInt() and 0xFF
            val hex = Integer.toHexString(i)
            // Values below 16 get a leading zero so every byte gives two hex characters, e.g. 10
            // gives "0a". The 16-byte digest therefore yields 32 characters.
            if (hex.length < 2) {
                hexString.append(0)
            }
            hexString.append(hex)
        }
        return hexString.toString()
    }

    /**
     * 实现文本复制功能
     * @param content
     */
    /*复制*/
    fun copyToClipboard(context: Context, content: String) {
        /**
         * ClipboardManager提供了复制和粘贴功能
         */
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        /**
         * ClipData代表一个剪切板的实体,包含了所有的剪切信息
         */
        val clipData = ClipData.newPlainText(null, content)
        /**将ClipData内容放到系统剪贴板里。 */
        clipboard.setPrimaryClip(clipData)
        val toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT)
        //可自定义显示时间
        toast.show()
    }

}
