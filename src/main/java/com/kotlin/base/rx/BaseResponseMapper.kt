/*
 * Passes a BaseRespone through unchanged as an RxJava Function: apply delegates to
 * mapBaseResponse, which wraps the input in a one-item Observable and casts the out-projected type
 * to T.
 */
package com.kotlin.base.rx

import com.pelvatix.base.data.protocol.BaseRespone

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper that emits the common api result unchanged
 */
class BaseResponseMapper<T> : Function<BaseRespone<out T>, ObservableSource<BaseRespone<T>>> {

    @Throws(Exception::class)
    override fun apply(t: BaseRespone<out T>): ObservableSource<BaseRespone<T>> {
        return mapBaseResponse(t)
    }

    fun mapBaseResponse(t: BaseRespone<out T>): ObservableSource<BaseRespone<T>> {

        return Observable.just(t) as ObservableSource<BaseRespone<T>>
    }

}
