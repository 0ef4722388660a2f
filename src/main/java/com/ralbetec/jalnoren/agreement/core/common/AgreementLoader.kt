/*
 * Loads an agreement's text for an RxJava 1 Observer, preferring a network fetch and falling back
 * to local storage or bundled assets. load picks the route, and fetchRemote subscribes a
 * ResponseObserver that passes the RxJava 2 response on to the RxJava 1 observer. That observer
 * may cache the body and falls back to loadLocal when the body is empty. The single disposable
 * field is shared by all calls, so starting a new fetch cancels any fetch still running.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import rx.Observer

internal object AgreementLoader {
    private var disposable: Disposable? = null

    private fun fetchRemote(info: AgreementInfo, observer: Observer<String>) {
        // Cancel the previous in-flight fetch so its response cannot reach an observer after a
        // newer request has started.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // load only calls this after checking that url is non-empty and the API is non-null, so
        // these assertions hold on that path.
        val url = info.url!!
        AgreementApiProvider.instance.provideApi()!!
            .fetchDetail(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseObserver(observer, info))
    }

    private fun loadLocal(info: AgreementInfo, observer: Observer<String>) {
        val localPath = info.localPath
        if (localPath == null || localPath.isEmpty()) {
            observer.onError(Throwable("load local fail,path is empty"))
        } else {
            if (localPath.startsWith("file:///android_asset/")) {
                val replacement = if (localPath.startsWith("file:///android_asset/web/")) {
                    AgreementFiles.instance.baseDir()
                } else {
                    AgreementFiles.instance.baseDir() + "web/"
                }
                var assetPath = localPath.replace("file:///android_asset/", replacement)
                if (AgreementFiles.instance.exists(assetPath)) {
                    val content = AgreementFiles.instance.readFile(assetPath)
                    if (!TextUtils.isEmpty(content)) {
                        observer.onNext(AgreementFiles.instance.buildContent(content!!, info))
                        observer.onCompleted()
                    } else {
                        observer.onError(Throwable("load local fail,path is empty"))
                    }
                } else {
                    // There is no cached copy, so read the bundled asset by its path relative to
                    // the asset root, e.g. web/a.html.
                    assetPath = localPath.replace("file:///android_asset/", "")
                    val content = AgreementFiles.instance.readAsset(assetPath)
                    if (!TextUtils.isEmpty(content)) {
                        observer.onNext(AgreementFiles.instance.buildContent(content!!, info))
                        observer.onCompleted()
                    } else {
                        observer.onError(Throwable("load local fail,path is empty"))
                    }
                }
            } else {
                val content = AgreementFiles.instance.readFile(localPath)
                if (!TextUtils.isEmpty(content)) {
                    observer.onNext(AgreementFiles.instance.buildContent(content!!, info))
                    observer.onCompleted()
                } else {
                    observer.onError(Throwable("load local fail,path is empty"))
                }
            }
        }
    }

    /**
     * Maps a localPath to the same cache location that loadLocal reads from, so a written copy is
     * found on the next local load; non-asset paths pass through unchanged.
     */
    private fun toLocalPath(rawPath: String): String {
        var fileName = rawPath
        if (rawPath.startsWith("file:///android_asset/web/")) {
            fileName = rawPath.replace("file:///android_asset/web/", "")
            return AgreementFiles.instance.baseDir() + "web/" + fileName
        }
        if (rawPath.startsWith("file:///android_asset/")) {
            fileName = rawPath.replace("file:///android_asset/", "")
            return AgreementFiles.instance.baseDir() + "web/" + fileName
        }
        return rawPath
    }

    fun load(info: AgreementInfo, observer: Observer<String>) {
        val url = info.url
        // A remote fetch needs a non-empty url, an active network and an API instance; if any of
        // these is missing, the content is read locally.
        if (url != null && !url.isEmpty() && NetUtil.isNetActive()) {
            val api = AgreementApiProvider.instance.provideApi()
            if (api != null) {
                fetchRemote(info, observer)
                return
            }
        }
        loadLocal(info, observer)
    }

    private class ResponseObserver(
        private val observer: Observer<String>,
        private val info: AgreementInfo
    ) : io.reactivex.Observer<ResponseBody> {

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(body: ResponseBody) {
            val content = body.string()
            val cachePath = info.localPath
            // The raw body is cached before buildContent runs, and only when caching is enabled
            // and both the path and the body are non-empty.
            if (info.cacheEnabled && !TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(content)) {
                val resolved = toLocalPath(cachePath!!)
                AgreementFiles.instance.writeFile(resolved, content.toByteArray())
            }
            if (!TextUtils.isEmpty(content)) {
                val built = AgreementFiles.instance.buildContent(content, info)
                observer.onNext(built)
                observer.onCompleted()
            } else {
                // An empty body is treated like no answer and falls back to local content.
                loadLocal(info, observer)
            }
        }

        override fun onError(e: Throwable) {
            LogUtil.e("[agreement]", e.message)
            // Network errors go to the caller as they are; unlike an empty body, they do not fall
            // back to loadLocal.
            observer.onError(e)
        }

        override fun onComplete() = Unit
    }
}
