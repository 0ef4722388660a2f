/*
 * A singleton that holds the app's AgreementConfig and a cached Retrofit client, and routes
 * agreement requests to the right screen. init must run first, because it stores the config that
 * AgreementConfig2 and AgreementFiles read and then starts the controller's version check.
 * showAgreement prepares the builder's orientation, then hands privacy and user agreements to
 * AgreementController. Any other builder becomes an AgreementInfo for AgreementActivity.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementActivity
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.manager.AgreementController
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.network.ServerSetting
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the SDK config and the retrofit client (one given by the app, else one built on the base
 * url), and opens the agreement pages.
 */
object AgreementApiProvider {
    val instance get() = this

    var config: AgreementConfig? = null
        private set
    private var retrofit: Retrofit? = null

    fun init(agreementConfig: AgreementConfig) {
        config = agreementConfig
        // The config is assigned before the check, so it is already in place when the check runs.
        AgreementController.checkVersionUpgrade()
    }

    fun setRetrofit(retrofitClient: Retrofit?) {
        retrofit = retrofitClient
    }

    private fun retrofit(): Retrofit? {
        // A client set by the app wins, and one built here is cached for later calls.
        retrofit?.let { return it }
        val base = AgreementConfig2.baseUrl()
        // With no base url there is no client, so provideApi returns null and callers must handle
        // a null api.
        if (base.isNullOrEmpty()) return null
        // baseUrl() strips trailing slashes, so exactly one is added back as Retrofit requires;
        // host/api// becomes host/api/.
        val client = Retrofit.Builder()
            .baseUrl("$base/")
            .client(OkHttpClient.Builder().addInterceptor(ServerSetting.Redirect()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit = client
        return client
    }

    fun provideApi(): AgreementApi? = retrofit()?.create(AgreementApi::class.java)

    fun provideUpdateApi(): AgreementApi? = provideApi()

    /**
     * Privacy (1) and user (2) agreements go through the controller; any other builder opens
     * the page it names, and nothing when it names none.
     */
    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        prepareBuilder(activity, builder)
        // prepareBuilder has already run, so the controller path sees the resolved landscape flag
        // too.
        if (builder.agreementType == 1 || builder.agreementType == 2) {
            return AgreementController.showAgreement(activity, builder)
        }
        if (TextUtils.isEmpty(builder.url) && TextUtils.isEmpty(builder.path) && TextUtils.isEmpty(builder.h5Url)) {
            return false
        }
        show(activity, AgreementInfo(builder))
        return true
    }

    /**
     * Follows the activity's side unless the caller asked for landscape.
     */
    fun prepareBuilder(activity: Activity, builder: AgreementManager.Builder) {
        // Only a false flag is overwritten, so a caller's true is kept even in a portrait
        // activity.
        if (!builder.landscape) {
            builder.landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    fun show(activity: Activity, info: AgreementInfo) {
        if (info.viewType == 1) {
            val intent = Intent(activity, AgreementActivity::class.java)
            intent.putExtra(AgreementActivity.KEY_INFO, info)
            // The page is started for result so the caller gets RESULT_OK or RESULT_CANCELED from
            // the consent dialog; with the default requestCode of -1, Android delivers no result.
            activity.startActivityForResult(intent, info.requestCode)
        } else {
            openPage(activity, info)
        }
    }

    fun openPage(activity: Activity, info: AgreementInfo) {
        val intent = Intent(activity, AgreementActivity::class.java)
        intent.putExtra(AgreementActivity.KEY_INFO, info)
        activity.startActivity(intent)
    }

    fun openUrl(activity: Activity, url: String) {
        val builder = AgreementManager.Builder().setUrl(url)
        prepareBuilder(activity, builder)
        val info = AgreementInfo(builder)
        // isLocal makes the activity load this url directly instead of fetching it through the
        // loader.
        info.isLocal = true
        openPage(activity, info)
    }

    /**
     * Sensor variants let the page rotate between the two sides of the chosen orientation.
     */
    fun orientationOf(info: AgreementInfo): Int =
        if (info.landscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
}
