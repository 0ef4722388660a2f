/*
 * Full-screen page for the welcome-page interstitial ad. When its view is set up, it registers
 * itself with WelcomeInsertHelper as the page listener and shows the ad. It passes resume and
 * pause events on to the helper. Back press, a fold change and the helper's onFinishPage callback
 * all end in closePage, and the isFinish flag makes sure that teardown runs once.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.ralbetec.jalnoren.utils.RxBus

/**
 * Desc: 欢迎页插屏广告独立页面
 */
class WelcomeInsertActivity : BaseAppActivity(), IWelcomeInsertPageListener {

    //- 页面是否已经结束
    private var isFinish = false

    override fun initContentView(): View = View.inflate(this, R.layout.adbase_activity_welcome_insert, null)

    override fun initView() {
        super.initView()

        //- 显示广告
        WelcomeInsertHelper.show(this, this)
    }

    override fun isAdaptFold(): Boolean = true

    /**
     * A fold change closes the page instead of laying the ad out again.
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        onFinishPage()
    }

    override fun onResume() {
        super.onResume()

        WelcomeInsertHelper.onResume(this)
    }

    override fun onPause() {
        super.onPause()

        WelcomeInsertHelper.onPause(this)
        // Uses the same code 4 that WelcomeInsertHelper.isCanLoad passes to AdBaseManager.
        AdBaseUtil.releaseAudio(4)
    }

    override fun onBackPressed() {
        // Passes true so closePage skips finish() and leaves closing to super.onBackPressed().
        closePage(true)

        super.onBackPressed()
    }

    override fun onFinishPage() {
        closePage(false)
    }

    private fun closePage(isBackPressed: Boolean) {
        // Guards against a second release, for example when onFinishPage arrives after a back
        // press has already closed the page.
        if (!isFinish) {
            isFinish = true

            //- 释放插屏广告
            WelcomeInsertHelper.close(this)

            // Tells RxBus subscribers on this tag that the welcome insert window has ended.
            RxBus.get().post("StartWindowsLinksManger", "finish_welcome_insert_window")

            if (!isBackPressed) {
                finish()
            }
        }
    }
}
