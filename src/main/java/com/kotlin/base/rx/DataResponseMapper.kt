/*
 * Unwraps a BaseHXBRespone for RxJava: apply delegates to mapDataResponse, which emits data when
 * code equals "000" and otherwise fails the stream with an ApiException.
 */
package com.kotlin.base.rx

import com.pelvatix.base.data.protocol.BaseHXBRespone

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper that unwrap a common api result into a data entity
 */
class DataResponseMapper<T> : Function<BaseHXBRespone<out T>, ObservableSource<T>> {

    @Throws(Exception::class)
    override fun apply(t: BaseHXBRespone<out T>): ObservableSource<T> {
        return mapDataResponse(t)
    }

    fun mapDataResponse(t: BaseHXBRespone<out T>): ObservableSource<T> {
        // Message precedence: a non-empty message wins over msg, and the fixed default is used
        // when both are null or empty. For example, message "" and msg "x" gives "x".
        var errorMessage = "服务器忙，请稍后重试"
        if (!t.message.isNullOrEmpty()) {
            errorMessage = t.message!!
        } else if (!t.msg.isNullOrEmpty()) {
            errorMessage = t.msg!!
        }
        // The literal is on the left, so a null code takes the error branch.
        return if ("000" == t.code) {
            Observable.just(t.data)
        } else Observable.error(ApiException(t.code, errorMessage))

    }


}
