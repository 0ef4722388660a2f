/*
 * Implements every Observer callback as an empty method, so subclasses override only the events
 * they need.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }
}
