/*
 * Status bar helpers that act on a window. One colours the bar, white by default, and another sets
 * the stock light-bar flag on API 23 and up. Two vendor-specific dark-icon switches are reached by
 * reflection and return whether the vendor's fields were found.
 */
package com.pelvatix.base.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status bar colour and icon helpers.
 */
object StatusBarUtils {

    fun getDefaultColor(): Int = Color.WHITE

    /**
     * Dark icons on a light bar; needs API 23.
     */
    fun setLightStatusBar(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // OR keeps every other system UI flag already set on the decor view.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // Both flag changes are needed for statusBarColor to take effect; statusBarColor needs API
        // 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    fun setStatusBarColor(activity: Activity) {
        setStatusBarColor(activity, getDefaultColor())
    }

    /**
     * Sets the dark-font flag of that vendor's window; false where the window has no such flag.
     */
    fun setMiuiStatusBarDarkMode(window: Window, darkmode: Boolean): Boolean {
        return try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // getInt on a static field ignores its argument; the result is the single bit that
            // marks dark icons.
            val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val setExtraFlags = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // The first argument is the value and the second the mask. Passing the bit as both
            // sets it, and passing 0 with the bit as mask clears it.
            setExtraFlags.invoke(window, if (darkmode) darkModeFlag else 0, darkModeFlag)
            true
        } catch (e: Exception) {
            // Any missing class, field or method, or a failed invoke, ends here and reports false.
            false
        }
    }

    fun setMeizuStatusBarDarkMode(window: Window, dark: Boolean): Boolean {
        return try {
            val lp = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The static bit is read with a null receiver and then set or cleared in meizuFlags.
            // For example, flags 0101 with bit 0010 give 0111 when dark and stay 0101 when not.
            val bit = darkFlag.getInt(null)
            val value = meizuFlags.getInt(lp)
            meizuFlags.setInt(lp, if (dark) value or bit else value and bit.inv())
            // The edited attributes must be assigned back to the window for the change to apply.
            window.attributes = lp
            true
        } catch (e: Exception) {
            false
        }
    }
}
