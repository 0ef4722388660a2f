package com.ralbetec.jalnoren.pc.fragment.feedback

import android.content.Context
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.ralbetec.jalnoren.pc.fragment.feedback.common.FeedbackConst
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.IFeedbackInitCallback
import com.ralbetec.jalnoren.pc.fragment.feedback.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.FeedbackFragment

/**
 * The parent center's "help and feedback" menu: the feedback form tab.
 */
class FeedbackUnit : BaseMenuUnit("帮助与反馈") {

    init {
        addTabInfo(TabFragmentInfo(R.string.pc_feedback_tab, "feedback", FeedbackFragment::class.java))
    }

    override val iconResID: Int get() = R.drawable.pc_feedback_rb

    override val titleResID: Int get() = R.string.pc_feedback_rb

    override val menuID: Int get() = EnterInfo.MenuId.FEEDBACK

    override fun onMainCreate(context: Context) {
        super.onMainCreate(context)
        // The contact QR codes shown under the form come from the config center.
        ContactQrcodeManager.initData()
    }

    companion object {
        private var initCallback: IFeedbackInitCallback? = null

        /** Adds the menu to the parent center; callback reaches the app's pages and services. */
        fun init(callback: IFeedbackInitCallback) {
            initCallback = callback
            ParentCenterMgr.addFragment(FeedbackUnit())
            ConfigManager.addMatrixConfigKey(FeedbackConst.RequestConfig.qrCodeRequest)
        }

        /** Whether personalised ads are allowed; on until the parent turns them off. */
        fun getAdPersonalizedState(): Boolean = SpUtil.getBoolean(FeedbackConst.SP.adPersonalizedKey, true)
    }
}
