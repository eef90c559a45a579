package com.kotlin.base.rx

import com.pelvatix.base.data.protocol.BaseHXBBooleanRespone

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper that unwrap a common api result into a boolean,
 * if the result is not error it will return true
 */
class BooleanResponseMapper<T> : Function<BaseHXBBooleanRespone<out T>, ObservableSource<Boolean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseHXBBooleanRespone<out T>): ObservableSource<Boolean> {
        return mapBooleanResponse(t)
    }

    fun mapBooleanResponse(t: BaseHXBBooleanRespone<out T>): ObservableSource<Boolean> {
        // The fallback text is used only when both message and msg are null or empty; message wins
        // when both are set.
        var errorMessage = "服务器忙，请稍后重试"
        if (!t.message.isNullOrEmpty()) {
            errorMessage = t.message!!
        } else if (!t.msg.isNullOrEmpty()) {
            errorMessage = t.msg!!
        }

        // Only the exact code "000" counts as success; any other code, including null, becomes an
        // ApiException carrying the chosen text.
        return if ("000" == t.code) {
            Observable.just(true)
        } else Observable.error(ApiException(t.code, errorMessage))
    }

}
