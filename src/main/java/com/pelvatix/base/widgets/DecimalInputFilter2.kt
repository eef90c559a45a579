/*
 * Restricts an EditText to a non-negative decimal with at most two fractional digits and a value
 * up to 10000. Android calls filter on each edit with the inserted text and the replaced range
 * dest[dstart, dend). Returning "" blocks the edit, returning source accepts it, and any other
 * string replaces it. The checks run in order: deletions, allowed characters, point placement and
 * fraction length, and finally the spliced result is parsed and compared with maxValue.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.ToastUtils
import java.util.regex.Pattern

class DecimalInputFilter2 : InputFilter {


    companion object {
        private var maxValue = 10000

        /**
         * 小数点后的位数
         */
        private var decimalDigits = 2
        private var separator = "."
    }

    /**
     * Used with matches(), so the whole inserted text must be digits or dots; a paste such as "1a"
     * is rejected entirely.
     */
    private var pattern: Pattern = Pattern.compile("([0-9]|\\.)*")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            val sourceString = source.toString()
            val destString = dest.toString()
            if (TextUtils.isEmpty(sourceString)) {
                // Deleting the digit before the point would leave a leading point; for dest "5.5"
                // with [0,1) removed, "0" takes its place and the field reads "0.5".
                if (dstart == 0 && destString.indexOf(separator) == 1) {
                    return "0"
                }
                return ""
            }
            val matcher = pattern.matcher(source)
            if (destString.contains(separator)) {//已经存在小数点的情况下，只能输入数字
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (separator == source) {
                        return ""
                    }
                    //已有小数点时不能在首位插入
                    if (dstart == 0) {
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
                if (!matcher.matches()) {//未输入小数点的情况下，可以输入小数点和数字
                    return ""
                } else {
                    //首位不能为小数点
                    if ((separator == source) && (dstart == 0)) {
                        return "0."
                    }
                }
            }
//            判断最大值
            if ((destString.substring(0, dstart) + source + destString.substring(dend, destString.length)).toDouble() > maxValue) {
                BaseApplication.getInstance()?.let {
                    ToastUtils.showToast(it.applicationContext, "最大不能超过10000公里", Toast.LENGTH_SHORT)
                }
                // Returning the replaced slice leaves dest unchanged.
                return dest.subSequence(dstart, dend)
            }
            // The input replaces the selected range dest[dstart, dend).
            return source
        } catch (e: Exception) {
            ToastUtils.showToast(BaseApplication.getInstance()!!.applicationContext, "仅支持输入数字,且小数点后最多两位", Toast.LENGTH_SHORT)
            return ""
        }
    }

}
