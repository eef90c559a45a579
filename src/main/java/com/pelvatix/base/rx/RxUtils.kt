/*
 * Shared Rx and view helpers. Network streams run on the io scheduler, are observed on the main
 * thread and are bound to a lifecycle. Typed server responses are unwrapped through flatMap
 * mappers. Views are bound to EditText changes, money strings are formatted to a decimal pattern,
 * date strings are turned into epoch seconds, and dp is converted to pixels. The RxUtils object
 * repeats several of these as plain functions.
 */
package com.pelvatix.base.rx

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.protocol.BaseHXBBooleanRespone
import com.pelvatix.base.data.protocol.BaseHXBRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.observer.ErrorObserver
import com.kotlin.base.rx.BaseResponseMapper
import com.kotlin.base.rx.BooleanResponseMapper
import com.kotlin.base.rx.DataResponseMapper
import com.kotlin.base.rx.VersionResponseMapper
import com.kotlin.base.widgets.TextWatcherAdapter
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * behaviours:
 * - subscribeOn init Observer thread as io thread
 * - observeOn pipe Observer running on AndroidSchedulers main thread
 */

private val displayMetrics = Resources.getSystem().displayMetrics

fun <T> Observable<T>.subscribeWithLifecycle(baseDisposableObserver: ErrorObserver<T>, lifecycleProvider: LifecycleProvider<*>) {
    // bindToLifecycle is composed after observeOn, so disposal at the bound lifecycle event also
    // stops main-thread delivery to the observer.
    this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(baseDisposableObserver)
}

fun View.setOnClickAction(method: () -> Unit) {
    this.setOnClickListener {
        method.invoke()
    }
}

fun Button.bindButtonEnabled(et: EditText, method: () -> Boolean) {
    et.addTextChangedListener(object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The enabled state is recomputed on each text change only, so the button keeps its
            // current state until the first edit.
            this@bindButtonEnabled.isEnabled = method.invoke()
        }
    })
}

fun ImageView.bindImageVisibility(et: EditText, method: () -> Boolean) {
    et.addTextChangedListener(object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (method.invoke()) {
                this@bindImageVisibility.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout.
                this@bindImageVisibility.visibility = View.INVISIBLE
            }
        }
    })
}

fun formatMoney(s: String?): String {
    return formatMoneyWithPattern(s, "0.00")
}

/**
 * Empty, null or unparsable input returns the pattern string itself, so "0.00" stands in for a
 * missing amount. Valid input is parsed as an exact BigDecimal before formatting; for example, "3"
 * gives "3.00" and "1234.5" gives "1234.50", with no grouping separators because the pattern has
 * none.
 */
fun formatMoneyWithPattern(s: String?, format: String): String {
    val df = DecimalFormat(format)
    if (s.isNullOrEmpty()) {
        return format
    }
    try {
        val money = BigDecimal(s)
        return df.format(money)
    } catch (e: NumberFormatException) {
        return format
    }

}

/**
 * 格式化金额，保留两位小数；为空或无法解析时返回 0.00
 */
fun formatMoneyFixed(s: String?): String {
    // "0.00" keeps the integer digit, so 0.5 formats as "0.50".
    val df = DecimalFormat("0.00")
    if (null == s || s.isEmpty()) {
        return "0.00"
    }
    try {
        val money = BigDecimal(s)
        return df.format(money)
    } catch (e: NumberFormatException) {
        return "0.00"
    }

}

/**
 * The string is parsed in the device's default time zone, and input that does not match the
 * pattern makes parse throw a ParseException. Dividing milliseconds by 1000 yields epoch seconds
 * as a decimal string.
 */
fun String.dateToTimestamp(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val date = format.parse(this)
    return (date.time / 1000).toString()
}

// 对 rxjava 中 new funcion 的过程做一次封装，使之 领域语言化，形成类似于 kotlin 的 标准库函数
fun <T> Observable<BaseHXBRespone<T>>.unwrapDataResponse(): Observable<T> {
    // Each response is replaced by the Observable the mapper returns for it, so errors signalled
    // by the mapper reach the observer's onError.
    return this.flatMap(DataResponseMapper())
}

fun <T> Observable<BaseRespone<T>>.unwrapResponse(): Observable<BaseRespone<T>> {
    return this.flatMap(BaseResponseMapper())
}

fun <T> Observable<BaseVersionRespone<T>>.unwrapVersionResponse(): Observable<BaseVersionRespone<T>> {
    return this.flatMap(VersionResponseMapper())
}

fun <T> Observable<BaseHXBBooleanRespone<T>>.unwrapBooleanResponse(): Observable<Boolean> {
    return this.flatMap(BooleanResponseMapper())
}

/**
 * The helpers of this file, called as RxUtils.x(...). An observer typed for a supertype of the
 * stream's items is accepted as it is.
 */
object RxUtils {
    /**
     * The cast only widens the static type so that the extension can be called, and the items pass
     * through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> subscribeWithLifecycle(observable: Observable<out T>, observer: ErrorObserver<T>, rxLifecycle: LifecycleProvider<*>) {
        (observable as Observable<T>).subscribeWithLifecycle(observer, rxLifecycle)
    }

    /**
     * The package-qualified name is needed, because an unqualified call inside this object would
     * resolve to this member and recurse.
     */
    fun dpToPx(dp: Float): Int = com.pelvatix.base.rx.dpToPx(dp)

    fun formatMoney(s: String?): String = com.pelvatix.base.rx.formatMoney(s)

    fun formatMoneyFixed(s: String?): String = com.pelvatix.base.rx.formatMoneyFixed(s)

    fun dateToTimestamp(s: String): String = s.dateToTimestamp()
}

fun dpToPx(dp: Float): Int {
    // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density 2.75
    // gives 27.5 + 0.5 = 28.
    return (dp * BaseApplication.context.resources.displayMetrics.density + 0.5f).toInt()
}
