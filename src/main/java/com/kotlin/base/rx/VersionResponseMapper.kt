/*
 * Wraps a BaseVersionRespone unchanged in a one-item Observable so it can be returned from
 * flatMap. apply only delegates to mapVersionResponse, whose cast drops the out-projection on T.
 */
package com.kotlin.base.rx

import com.pelvatix.base.data.protocol.BaseVersionRespone

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper that emits the version api result unchanged
 */
class VersionResponseMapper<T> : Function<BaseVersionRespone<out T>, ObservableSource<BaseVersionRespone<T>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseVersionRespone<out T>): ObservableSource<BaseVersionRespone<T>> {
        return mapVersionResponse(t)
    }

    fun mapVersionResponse(t: BaseVersionRespone<out T>): ObservableSource<BaseVersionRespone<T>> {

        return Observable.just(t) as ObservableSource<BaseVersionRespone<T>>
    }

}
