/*
 * Shows the wechat_official QR code and offers to copy a name and open WeChat. onCreate inflates
 * the binding, resolves the bean through ContactQrcodeManager and passes it with the image view to
 * configContactQrcode. The confirm button runs isValid, which either switches to WeChat or shows a
 * toast, and then closes the dialog.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ThirdUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.fragment.feedback.databinding.DialogWechatBinding
import com.ralbetec.jalnoren.pc.fragment.feedback.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.utils.ToastUtil

class WechatDialog(context: Context?, var pageType: String) :
    BaseDialog<BasePresenter<*>>(context!!) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogWechatBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        //获取二维码
        val qrCodeBean: ContactQrcodeBean = getWechatOfficialQrcodeBean()
        ContactQrcodeManager.configContactQrcode(qrCodeBean, binding.ivWechatQr, null) {}

        //关闭
        binding.tvCancel?.setOnClickListener { dismiss() }

        //复制打开
        binding.tvConfirm?.setOnClickListener { isValid() }
    }

    private fun getWechatOfficialQrcodeBean(): ContactQrcodeBean {
        var qrCodeBean = ContactQrcodeManager.findContactQrcodeBeanInList(
            "wechat_official"
        )
        // Falls back to the manager's default bean when the configured list has no wechat_official
        // entry, so the non-null return type holds.
        if (qrCodeBean == null) {
            qrCodeBean = ContactQrcodeManager.getDefaultWechatOfficialContactQrcodeBean()
        }
        return qrCodeBean
    }

    private fun isValid() {
        if (ThirdUtil.isWechatInstalled(BBHelper.getApplication())) {
            ThirdUtil.copyManager(BBHelper.getApplication(), "示例公众号")
            ThirdUtil.turnWechat(BBHelper.getApplication())
        } else {
            ToastUtil.showToastShort("检查到您手机没有安装微信，请安装后使用该功能")
        }
        // Dismiss runs after both branches, so the dialog closes whether or not WeChat is
        // installed.
        dismiss()
    }
}
