/*
 * Shows the QR code for the "wechat_official" contact entry with cancel and confirm actions.
 * onCreate looks up the entry through ContactQrcodeManager and loads it into the image view.
 * Cancel only dismisses the dialog. Confirm first checks for WeChat: if it is installed, it copies
 * a fixed text and opens WeChat; if not, it shows a toast. The dialog is dismissed in both cases.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.account.databinding.DialogWechatBinding
import com.ralbetec.jalnoren.pc.account.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ThirdUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * A null context throws NullPointerException here, during construction.
 */
class WechatDialog(context: Context?, pageType: String) : BaseDialog<BasePresenter<Any>>(context!!) {

    var pageType: String = pageType

    private val viewBinding = DialogWechatBinding.inflate(this.layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        val data = ContactQrcodeManager.findContactQrcodeData("wechat_official")
        // The completion callback is empty, so nothing here reacts when loading finishes.
        ContactQrcodeManager.configContactQrcode(data, viewBinding.qrImage, null) { }
        // The buttons are found by id after setContentView; because of the safe call, a missing
        // view simply gets no listener.
        findViewById<AutoTextView>(R.id.tv_cancel)?.setOnClickListener {
            cancelClick(this)
        }
        findViewById<AutoTextView>(R.id.tv_confirm)?.setOnClickListener {
            confirmClick(this)
        }
    }

    private fun cancelClick(dialog: WechatDialog) {
        dialog.dismiss()
    }

    private fun confirmClick(dialog: WechatDialog) {
        if (ThirdUtil.isWechatInstalled(dialog.context)) {
            // The text is copied before WeChat is opened, so it is already on the clipboard when
            // the switch happens.
            ThirdUtil.copyManager(dialog.context, "小鹿乐园")
            ThirdUtil.turnWechat(dialog.context)
        } else {
            ToastUtil.showToastShort("检查到您手机没有安装微信，请安装后使用该功能")
        }
        // This dismiss runs whether or not WeChat was found.
        dialog.dismiss()
    }

}
