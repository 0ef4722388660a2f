/*
 * Shows a third-party account row whose icon, label and click action depend on the login state and
 * on a system type, and binds or unbinds that account through the account business layer. The host
 * first calls register with an Activity, then calls initThirdLoginInfo whenever the state may have
 * changed; that call selects showBindButton or showUnbindButton, and each of these replaces the
 * row's click listener. The view shares one loading dialog and one warning dialog across the
 * flows, and each close helper dismisses its dialog and clears the field so the next use creates a
 * fresh one.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.pc.account.AccountUnit
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.account.manager.AccountAnalysisManager
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.LoadingDialog
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class MyAccountThirdAccountView : FrameLayout{

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this view as the root lets the findViewById calls below find the row,
        // icon and label.
        inflate(context, R.layout.view_my_account_third_account,this)
    }

    /**
     * This is created on first use and reused until closeProgressDialog clears it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * This holds whichever confirmation or result dialog is current, and each new one replaces it.
     */
    private var warningDialog: WarningDialog? = null

    private var activity: Activity? = null

    /**
     * This must run before any click: both flows pass the activity to the business calls and skip
     * those calls while it is null.
     */
    fun register(act: Activity){
        this.activity = act
    }

    fun initThirdLoginInfo(){
        // When the user is logged out, the row is hidden and keeps its old listener.
        if(!AccountManager.getUserData().isLogin()){
            findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.GONE
            return
        }

        // Type 1 and type 2 each choose an icon, a tag and a bound flag. Any other value hides the
        // row.
        val type = AccountUnit.thirdAccountSystemType()
        when(type){
            1->{//小米
                findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.VISIBLE
                showBoundState(R.drawable.pc_icon_xiaomi,"小米",AccountManager.getAccountData().getThirdAccountData().isBindXiaomiAccount())
            }
            2->{//华为
                findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.VISIBLE
                showBoundState(R.drawable.pc_icon_huawei,"华为",AccountManager.getAccountData().getThirdAccountData().isBindHuaweiAccount())
            }
            else -> {
                // Resetting the flag lets the tracking event fire again the next time a supported
                // type is shown.
                analyticsSent = false
                findViewById<AutoLinearLayout>(R.id.ll_third_account).visibility = View.GONE
                return
            }
        }
    }

    /**
     * This limits trackAltEvent to one call per view until the unsupported-type branch resets it.
     */
    private var analyticsSent = false
    private fun showBoundState(iconRes:Int,accountTag:String,isBound:Boolean?){
        if(!analyticsSent){
            analyticsSent = true
            AccountAnalysisManager.trackAltEvent(accountTag)
        }
        findViewById<ImageView>(R.id.iv_pay_icon).setImageResource(iconRes)
        // A null bound flag is treated as unbound, so only true shows the unbind action.
        if(isBound == true){
            showUnbindButton(accountTag)
        }else{
            showBindButton(accountTag)
        }
    }

    private fun showBindButton(accountTag:String){
        findViewById<AutoTextView>(R.id.tv_third_account).text = "绑定"
        // A new listener replaces the previous one, so only the action set by the latest refresh
        // runs.
        findViewById<AutoLinearLayout>(R.id.ll_third_account).setOnClickListener {
            if(ClickUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            if(loadingDialog == null){
                loadingDialog = LoadingDialog(context)
            }
            loadingDialog?.show()
            activity?.let {
                // On success the result is tracked, both dialogs are dismissed and a success
                // dialog is shown. On failure the loading dialog is dismissed and the error is
                // toasted.
                AccountManager.getBusiness().getThirdAccountBusiness().bindThirdAccount(it,{
                    AccountAnalysisManager.trackEventResult(accountTag,true)
                    loadingDialog?.dismiss()
                    warningDialog?.dismiss()

                    // The type-2 tag gets its own fixed wording, and other tags are interpolated
                    // into a common template.
                    val msg = if(accountTag == "华为") "绑定华为帐号成功" else "绑定${accountTag}账号成功"
                    warningDialog = WarningDialog(this.context,msg,true,"好的",View.OnClickListener {
                        warningDialog?.dismiss()
                    })
                    warningDialog?.show()
                },{
                    AccountAnalysisManager.trackEventResult(accountTag,false)
                    loadingDialog?.dismiss()
                    // Empty or null error messages produce no toast.
                    if(!TextUtils.isEmpty(it)){
                        ToastUtil.showToastShort(it)
                    }
                })
            }
        }
    }

    /**
     * Unbinding takes two steps: a confirmation dialog, then the business call from that dialog's
     * confirm button.
     */
    private fun showUnbindButton(accountTag:String){
        findViewById<AutoTextView>(R.id.tv_third_account).text = "取消绑定"
        findViewById<AutoLinearLayout>(R.id.ll_third_account).setOnClickListener {
            if(ClickUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            // The previous warning dialog is closed before the field is reassigned to the
            // confirmation dialog.
            closeWarningDialog()
            val msg = if(accountTag == "华为") "确认要解除华为帐号绑定吗？" else "确认要解除${accountTag}账号绑定吗？"
            warningDialog = WarningDialog(context,msg,false,"确认",View.OnClickListener {
                if(loadingDialog == null){
                    loadingDialog = LoadingDialog(context)
                }
                loadingDialog?.show()
                activity?.let { activity ->
                    AccountManager.getBusiness().getThirdAccountBusiness().unBindThirdAccount(activity,{
                        AccountAnalysisManager.trackAltEventResult(accountTag,true)
                        // The confirmation dialog is still held in warningDialog, so it is closed
                        // here before the result dialog takes the field.
                        closeProgressDialog()
                        closeWarningDialog()
                        val msg2 = if(accountTag == "华为") "解绑华为帐号成功" else "解绑${accountTag}账号成功"
                        warningDialog = WarningDialog(activity,msg2,true,"好的",View.OnClickListener {
                            closeWarningDialog()
                        })
                        warningDialog?.show()
                    },{
                        AccountAnalysisManager.trackAltEventResult(accountTag,false)
                        closeProgressDialog()
                        closeWarningDialog()
                        if(!TextUtils.isEmpty(it)){
                            ToastUtil.showToastShort(it)
                        }
                    })
                }
            },"取消",View.OnClickListener {
                closeWarningDialog()
            })
            // The non-null assertion holds because warningDialog was assigned just above on this
            // thread.
            DialogMgr.show(warningDialog!!)
        }
    }

    /**
     * Dismiss errors are swallowed, and the field is always cleared in finally, so the next click
     * builds a new dialog.
     */
    fun closeProgressDialog(){
        if(loadingDialog != null){
            try {
                if(loadingDialog!!.isShowing){
                    loadingDialog!!.dismiss()
                }
            }catch (e: Exception){
            }finally {
                loadingDialog = null
            }
        }
    }

    /**
     * This works like closeProgressDialog for warningDialog: it dismisses the dialog only if it is
     * showing, ignores failures, and always nulls the field.
     */
    fun closeWarningDialog(){
        if(warningDialog != null){
            try {
                if(warningDialog!!.isShowing){
                    warningDialog!!.dismiss()
                }
            }catch (e: Exception){
            }finally {
                warningDialog = null
            }
        }
    }
}
