/*
 * Observer whose callbacks all do nothing; subclasses override only the events they care about.
 */
package com.pelvatix.base.observer

import io.reactivex.observers.DisposableObserver

open class EmptyObserver<T> : DisposableObserver<T>() {
    override fun onComplete() {
    }

    override fun onNext(t: T) {

    }

    override fun onError(t: Throwable) {

    }
}
