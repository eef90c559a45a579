/*
 * Applies the same two-decimal rules as DecimalInputFilter2, but with a limit of 10,000,000,000.
 * Unlike that filter, it lets digits go in front of an existing point, and it refuses a "0" typed
 * at the start of text that has no point. Each edit is checked for deletion, allowed characters,
 * point placement and fraction length. The spliced result is then parsed and compared with
 * maxValue, and any exception rejects the edit with a toast.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.ToastUtils
import java.util.regex.Pattern

class LongDecimalInputFilter : InputFilter {

    companion object {
        /**
         * Written as a Long because 10,000,000,000 is outside Int range; it is widened to Double
         * for the comparison.
         */
        private var maxValue = 10000000000L
        private var decimalDigits = 2
        private var separator = "."
    }

    private var pattern: Pattern = Pattern.compile("([0-9]|\\.)*")


    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            val sourceString = source.toString()
            val destString = dest.toString()
            if (TextUtils.isEmpty(sourceString)) {
                if (dstart == 0 && destString.indexOf(separator) == 1) {
                    return "0"
                }
                return ""
            }
            val matcher = pattern.matcher(source)
            if (destString.contains(separator)) {
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (separator == source) {
                        return ""
                    }
                    val index = destString.indexOf(separator)
                    // 小数不能超过两位
                    if (destString.trim { it <= ' ' }.length - index > decimalDigits) {
                        if (dstart > index) {
                            BaseApplication.getInstance()?.let {
                                ToastUtils.showToast(it.applicationContext, "输入格式不正确，不能超过两位小数", Toast.LENGTH_SHORT)
                            }
                            return ""
                        }
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return ""
                } else {
                    //首位不能为小数点
                    if ((separator == source) && (dstart == 0)) {
                        return "0."
                    }
                    // An empty field cannot start with "0", and "5" cannot become "05". A zero
                    // integer part is reached only by typing the point, which the branch above
                    // turns into "0.".
                    if (("0" == source) && (dstart == 0)) {
                        return ""
                    }
                }
            }
            if ((destString.substring(0, dstart) + source + destString.substring(dend, destString.length)).toDouble() > maxValue) {
                BaseApplication.getInstance()
                // Over the limit, the replaced slice is returned and the text stays as it was. For
                // example, typing "1" after "9999999999" would give 99999999991, which exceeds
                // maxValue.
                return dest.subSequence(dstart, dend)
            }
            return source
        } catch (e: Exception) {
            ToastUtils.showToast(BaseApplication.getInstance()!!.applicationContext, "仅支持输入数字,且小数点后最多两位", Toast.LENGTH_SHORT)
            return ""
        }
    }
}
