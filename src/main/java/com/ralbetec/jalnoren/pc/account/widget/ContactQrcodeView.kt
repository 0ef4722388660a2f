/*
 * Shows a contact QR code image with a title and forwards taps to ContactQrcodeManager. setData
 * sizes the image and title for the given pageType, lets ContactQrcodeManager.configContactQrcode
 * fill them, and stores the visibility that the manager reports through its callback. On click,
 * after a double-click guard, the stored visibility is passed to clickContactQrcode along with the
 * page type and bean. The click is forwarded only when the view's context is an Activity.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.account.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class ContactQrcodeView(context: Context):AutoFrameLayout(context) {

    companion object {
        private fun onContactClick(
            view: ContactQrcodeView,
            pageType: String,
            bean: ContactQrcodeBean?,
            view1: View?
        ){
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            if (view.context is Activity) {
                ContactQrcodeManager.clickContactQrcode(
                    view.context,
                    pageType,
                    bean,
                    view.visible
                )
            }
        }
    }

    private val context:Context = context

    /**
     * Starts true and is overwritten only when configContactQrcode invokes its callback.
     */
    private var visible:Boolean = true

    init {
        inflate(context, R.layout.view_contact_qrcode, this)
    }

    fun setData(bean: ContactQrcodeBean?,pageType:String){
        // "myAccount" passes 256f for the image and 6f for the title spacing, while "moreContact"
        // passes 312f and 26f. Both set the title text size to 36, and any other pageType keeps
        // the inflated sizes.
        when(pageType){
            "myAccount"->{
                LayoutUtil.adapterView4LL(findViewById<ImageView>(R.id.qrcodeIv), 256f, 256f)
                LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.titleTv), 0f, 0f, 0f, 6f, 0f, 0f)
                LayoutUtil.adapterTextSize(findViewById<AutoTextView>(R.id.titleTv), 36)
            }
            "moreContact"->{
                LayoutUtil.adapterView4LL(findViewById<ImageView>(R.id.qrcodeIv), 312f, 312f)
                LayoutUtil.adapterView4LL(findViewById<AutoTextView>(R.id.titleTv), 0f, 0f, 0f, 26f, 0f, 0f)
                LayoutUtil.adapterTextSize(findViewById<AutoTextView>(R.id.titleTv), 36)
            }
        }
        //显示二维码数据
        ContactQrcodeManager.configContactQrcode(bean,
            findViewById<ImageView>(R.id.qrcodeIv),
            findViewById<AutoTextView>(R.id.titleTv)){
            //二维码显示与隐藏监听
            visible = it
        }
        // Replaced on each setData call, so the listener uses the latest bean and pageType, and
        // visible is read at click time.
        findViewById<AutoLinearLayout>(R.id.parentLl).setOnClickListener {
            onContactClick(this,pageType,bean,it)
        }
    }

}
