/*
 * Shows the outcome of a purchase, restore or subscription-cancel flow as a dialog and routes its
 * button taps to a listener. onCreate inflates one shared layout, then refreshContent switches on
 * resultType to reveal views, set icons and texts, and wire click handlers. Codes 2 and 9 also
 * call bindPrivileges, which gives the buttons an orange style and fills four privilege slots from
 * remote config. The caller passes resultType, message and allowSwitchPayment at construction and
 * sets listener. listener is read only when a button is tapped or the dialog is dismissed, so it
 * can be assigned at any time before then.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.base.bean.UserEquityBean
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.utils.NetUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once

/**
 * A result dialog driven by resultType. Codes 0 to 12 each pick which views show and what the
 * buttons say. message is shown for codes 4, 7, 8, 11 and 12 (4, 8, 11 and 12 only when not empty), and allowSwitchPayment only matters for code 2.
 */
class ConfirmDialog(
    context: Context,
    @JvmField val resultType: Int,
    @JvmField val message: String?,
    @JvmField val allowSwitchPayment: Boolean

) : BaseDialog(context, R.style.Common_Dialog) {

    /**
     * Receives the positive, negative and dismiss callbacks. It is read at event time; when it is
     * null a tap does nothing beyond recording the debounce mark.
     */
    @JvmField
    var listener: IPurchasesResultDialogListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before refreshContent, because every findViewById there depends
        // on it and a null view would fail on the first property access.
        setContentView(R.layout.paybusiness_dialog_purchases_result)
        refreshContent()
    }


    /**
     * Only turns views on or sets their content and never hides what an earlier call showed, so
     * the result is the layout defaults plus the one branch taken. A resultType outside 0 to 12
     * matches no branch and leaves the layout defaults. The click handlers and the else-branch
     * button styling below still apply in that case.
     */
    fun refreshContent() {

        when (resultType) {
            // Codes 0, 3, 5 and 10 share the success background and a single confirm button. They
            // differ only in icon (5 and 10 use the purchasing icon) and title.
            0 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_success)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_pay_success_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "购买成功！"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"
            }
            // Failure with retry. tvDes is shown every time, but its text is replaced only when
            // NetUtil reports no active network; with a network up it keeps whatever text the
            // layout gives it.
            1 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_pay_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"

                findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE


                if (!NetUtil.isNetActive()) {
                    findViewById<AutoTextView>(R.id.tvDes).text = "请检查网络后重试"
                }


                findViewById<AutoTextView>(R.id.tvRight).text = "重试"

                // rlClose gives a way out other than retry. Its tap dismisses the dialog, which
                // reaches listener only through onDismiss.
                findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
            }

            // Uses the cancel header and privilege list in place of the normal top. bindPrivileges
            // runs last, so its text sizes, shapes and close icon are applied on top of the labels
            // set here.
            2 -> {


                findViewById<AutoRelativeLayout>(R.id.rlTopPayCancel).visibility = View.VISIBLE

                findViewById<AutoLinearLayout>(R.id.rlMemberPrivilege).visibility = View.VISIBLE


                // With switching allowed, two buttons appear: tvRight offers a new payment method
                // and rlLeft continues. Without it only tvRight shows, carrying the continue
                // label. The tap handlers below report that continue label as onNegativeAction in
                // both layouts.
                when {
                    allowSwitchPayment -> {
                        findViewById<AutoTextView>(R.id.tvRight).text = "更换支付方式"

                        findViewById<AutoRoundShadowView>(R.id.rlLeft).visibility = View.VISIBLE
                        findViewById<AutoTextView>(R.id.tvLeft).text = "继续购买"
                    }

                    else -> {
                        findViewById<AutoTextView>(R.id.tvRight).text = "继续购买"
                    }
                }

                bindPrivileges()
            }

            3 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_success)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_pay_success_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买成功"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"

            }
            // Codes 4, 8, 11 and 12 share the restore-fail art and reveal tvDes only when message
            // has text. A null or empty message leaves tvDes at its layout visibility.
            4 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_restore_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_restore_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买失败"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"


                if (!TextUtils.isEmpty(message)) {
                    findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<AutoTextView>(R.id.tvDes).text = message
                }
            }

            5 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_success)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_purchasing_success_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "购买成功！"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"

            }

            // Unlike code 1, the network hint is always set here, whatever NetUtil reports.
            6 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_pay_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"

                findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvDes).text = "请检查网络后重试"

                findViewById<AutoTextView>(R.id.tvRight).text = "重试"

                findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
            }


            // Shows message without an emptiness check. A null message therefore leaves tvDes
            // visible with empty text.
            7 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_pay_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "购买失败！"

                findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvDes).text = message

                findViewById<AutoTextView>(R.id.tvRight).text = "确定"
            }

            8 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_restore_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_restore_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "未查询到订单"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"

                if (!TextUtils.isEmpty(message)) {
                    findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<AutoTextView>(R.id.tvDes).text = message
                }
            }

            10 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_pay_success)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_purchasing_success_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买成功"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"

            }

            11 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_restore_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_restore_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "恢复购买失败"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"


                if (!TextUtils.isEmpty(message)) {
                    findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<AutoTextView>(R.id.tvDes).text = message
                }
            }

            12 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopNormal).visibility = View.VISIBLE
                findViewById<AutoRoundImageView>(R.id.ivTopBg)
                    .setImageResource(R.mipmap.paybusiness_bg_restore_fail)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.paybusiness_restore_fail_icon)
                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvTitle).text = "未查询到订单"
                findViewById<AutoTextView>(R.id.tvRight).text = "确定"

                if (!TextUtils.isEmpty(message)) {
                    findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<AutoTextView>(R.id.tvDes).text = message
                }
            }


            // Cancel-subscription prompt. tvRight keeps the subscription and rlLeft continues
            // cancelling, which the left handler reports as onNegativeAction.
            9 -> {
                findViewById<AutoRelativeLayout>(R.id.rlTopPayCancel).visibility = View.VISIBLE

                findViewById<AutoLinearLayout>(R.id.rlMemberPrivilege).visibility = View.VISIBLE



                // Replaces the cancel header's background, so the same header view serves both
                // code 2 and code 9.
                findViewById<AutoRelativeLayout>(R.id.rlTopPayCancel)
                    .setBackgroundResource(R.drawable.paybusiness_ic_cancel_auto_renew)

                findViewById<AutoTextView>(R.id.tvRight).text = "我再想想"

                findViewById<AutoRoundShadowView>(R.id.rlLeft).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvLeft).text = "继续取消"



                findViewById<AutoLinearLayout>(R.id.llContentRoot).visibility = View.VISIBLE


                findViewById<AutoTextView>(R.id.tvDes).text =
                    "若取消订阅，会员到期后将不再为您自动续费，同时您将失去以下权益"
                findViewById<AutoTextView>(R.id.tvDes).setTextColor(Color.parseColor("#666666"))
                findViewById<AutoTextView>(R.id.tvDes).setUnitTextSize(40f)

                findViewById<AutoTextView>(R.id.tvDes).visibility = View.VISIBLE

                // The title is removed so tvDes carries the whole message above the privilege
                // list.
                findViewById<AutoTextView>(R.id.tvTitle).visibility = View.GONE
                // bindPrivileges does not set tvRight's or tvLeft's text, so the labels set above
                // survive it.
                bindPrivileges()



                // setPadding takes raw pixels, so this 10 is not passed through the LayoutUtil
                // calls used for the views around it.
                findViewById<AutoLinearLayout>(R.id.rlMemberPrivilege).setPadding(0, 10, 0, 0)

                // 28 * 29f evaluates to 812f; the same pair is then applied to tvDes.
                LayoutUtil.adapterView4LL(findViewById<AutoLinearLayout>(R.id.llContentRoot), 28 * 29f, 0f)

                LayoutUtil.adapterView4LL(
                    findViewById<AutoTextView>(R.id.tvDes),
                    28 * 29f,
                    0f
                )
                LayoutUtil.adapterView4LL(
                    findViewById<AutoTextView>(R.id.tvDes),
                    28 * 29f,
                    0f
                )
                LayoutUtil.adapterView4LL(findViewById<View>(R.id.vSpaceBottom), 0f, 15f)
                LayoutUtil.adapterView4LL(findViewById<View>(R.id.vSpaceTop), 0f, 30f)

                // Left-aligns the longer cancellation text.
                findViewById<AutoTextView>(R.id.tvDes)
                    .gravity = Gravity.START

            }

        }

        // Registered after the branch for every code, including ones no branch handles.
        findViewById<AutoTextView>(R.id.tvRight).setOnClickListener {
            // Ignore repeated taps within 800 ms
            if (!Once.beenDone(800L, findViewById<AutoTextView>(R.id.tvRight).id.toString())
            ) {
                // Marked before dispatch, so taps within the next 800 ms are ignored even while
                // the listener call is running. The tag is the view id as text, so the window is
                // shared with any other Once check using the same id string.
                Once.markDone(findViewById<AutoTextView>(R.id.tvRight).id.toString())
                when (resultType) {
                    // For code 2, tvRight means switching payment only when allowSwitchPayment is
                    // true, and reports positive. Otherwise it is the continue button and reports
                    // negative, matching rlLeft in the two-button layout.
                    2 -> {

                        if (!allowSwitchPayment) {
                            listener?.onNegativeAction(this)
                        } else {
                            listener?.onPositiveAction(this)
                        }
                    }
                    else -> {
                        listener?.onPositiveAction(this)
                    }
                }
            }

        }

        // In every code the left button reports onNegativeAction. It is made visible only for code
        // 9 and for code 2 with switching allowed.
        findViewById<AutoRoundShadowView>(R.id.rlLeft).setOnClickListener {
            if (!Once.beenDone(800L, findViewById<AutoRoundShadowView>(R.id.rlLeft).id.toString())
            ) {
                Once.markDone(findViewById<AutoRoundShadowView>(R.id.rlLeft).id.toString())
                when (resultType) {
                    2 -> {

                        listener?.onNegativeAction(this)
                    }
                    else -> listener?.onNegativeAction(this)

                }
            }
        }


        // Codes 2 and 9 are skipped because bindPrivileges has already given tvRight an orange
        // gradient and roundIv a 48 radius. Styling them here would overwrite that.
        when (resultType) {
            2, 9 -> {

            }
            else -> {
                // 26.5f * 2 is 53, the same corner radius bindPrivileges uses, but here with a
                // four-stop gold gradient drawn from bottom to top.
                ShapeBuilder.create()
                    .gradient(
                        GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                            Color.parseColor("#F7C575"),
                            Color.parseColor("#F2BF6B"),
                            Color.parseColor("#FFD086"),
                            Color.parseColor("#FDDF96")
                        ),
                        null
                    )
                    .radius(26.5f * 2)
                    .build(findViewById<AutoTextView>(R.id.tvRight))

                // 15f * 2 gives roundIv a radius of 30, rather than the 48 used by bindPrivileges.
                ShapeBuilder.create()
                    .solid(R.color.white)
                    .radius(15f * 2)
                    .build(findViewById<View>(R.id.roundIv))
            }
        }

        // Attached for every code, but rlClose is visible only for codes 1 and 6 and whenever
        // bindPrivileges runs.
        findViewById<AutoRelativeLayout>(R.id.rlClose).setOnClickListener {
            dismiss()
        }

        // Fires for every dismissal, whether from rlClose, from a listener calling dismiss, or any
        // other dismiss. onDismiss can therefore follow a positive or negative action.
        setOnDismissListener {
            listener?.onDismiss()
        }
    }

    /**
     * Restyles the dialog for the privilege layout, then overwrites up to four privilege slots
     * from the remote config list. Defaults are written first, so a missing, empty or short list,
     * a null item, or an exception partway through leaves the remaining slots with built-in text
     * and icons. Items past the fourth are ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun bindPrivileges() {
        // Swaps the normal close icon for the cancel-style one used in both privilege layouts.
        findViewById<ImageView>(R.id.ivCloseNormal).visibility = View.GONE
        findViewById<ImageView>(R.id.ivCloseCancel).visibility = View.VISIBLE

        findViewById<AutoTextView>(R.id.tvPrivilege1).text = "解锁精品内容"
        findViewById<AutoTextView>(R.id.tvPrivilege2).text = "双端通用"
        findViewById<AutoTextView>(R.id.tvPrivilege3).text = "实体绘本订阅"
        findViewById<AutoTextView>(R.id.tvPrivilege4).text = "会员专属活动"


        findViewById<AutoTextView>(R.id.tvPrivilege1).setUnitTextSize(30f)
        findViewById<AutoTextView>(R.id.tvPrivilege2).setUnitTextSize(30f)
        findViewById<AutoTextView>(R.id.tvPrivilege3).setUnitTextSize(30f)
        findViewById<AutoTextView>(R.id.tvPrivilege4).setUnitTextSize(30f)

        // Sets both button text sizes even when rlLeft stays hidden, as in code 2 without
        // switching.
        findViewById<AutoTextView>(R.id.tvRight).setUnitTextSize(42f)
        findViewById<AutoTextView>(R.id.tvLeft).setUnitTextSize(42f)

        findViewById<AutoTextView>(R.id.tvPrivilege1).setTextColor(Color.parseColor("#868686"))
        findViewById<AutoTextView>(R.id.tvPrivilege2).setTextColor(Color.parseColor("#868686"))
        findViewById<AutoTextView>(R.id.tvPrivilege3).setTextColor(Color.parseColor("#868686"))
        findViewById<AutoTextView>(R.id.tvPrivilege4).setTextColor(Color.parseColor("#868686"))

        // The same default resource ids are passed again to loadImage for each matching slot
        // below.
        findViewById<ImageView>(R.id.ivPrivilege1)
            .setImageResource(R.mipmap.paybusiness_icon_privilege_default2)
        findViewById<ImageView>(R.id.ivPrivilege2)
            .setImageResource(R.mipmap.paybusiness_icon_privilege_default5)
        findViewById<ImageView>(R.id.ivPrivilege3)
            .setImageResource(R.mipmap.paybusiness_icon_privilege_default3)
        findViewById<ImageView>(R.id.ivPrivilege4)
            .setImageResource(R.mipmap.paybusiness_icon_privilege_default1)

        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    Color.parseColor("#FFFF9703"),
                    Color.parseColor("#FFFF711C")
                ), null
            )
            .radius(53 * 1f)
            .build(findViewById<AutoTextView>(R.id.tvRight))

        ShapeBuilder.create()
            .solid(R.color.white)
            .radius(48 * 1f)
            .build(findViewById<View>(R.id.roundIv))




        // Both buttons get 203f * 2 = 406 and 48f * 2 = 96. tvRight goes through the
        // RelativeLayout helper and rlLeft through the LinearLayout one.
        LayoutUtil.adapterView4RL(findViewById<AutoTextView>(R.id.tvRight), 203f * 2, 48f * 2)
        LayoutUtil.adapterView4LL(findViewById<AutoRoundShadowView>(R.id.rlLeft), 203f * 2, 48f * 2)




        findViewById<AutoTextView>(R.id.tvRight).setTextColor(Color.parseColor("#FFFFFF"))
        // tvRightShadow is made visible only by this method, so only codes 2 and 9 show it.
        findViewById<AutoRoundShadowView>(R.id.tvRightShadow).visibility = View.VISIBLE

        // Makes the close button available for codes 2 and 9.
        findViewById<AutoRelativeLayout>(R.id.rlClose).visibility = View.VISIBLE


        val data = ConfigManager.getInstance()
            .getAllConfig("matrix_VIP_Cancel_Purchases", UserEquityBean::class.java)
        // Returns before recordShowEvent, so a show is recorded only when config has at least one
        // item.
        if (data == null || data.isEmpty()) {
            return
        }
        try {
            // Recorded before binding, so the event counts even if a later item throws.
            ConfigManager.getInstance().recordShowEvent("matrix_VIP_Cancel_Purchases")

            val bean = data[0]
            if (bean != null) {
                // If getBusinessExternal() returns null, the image call is skipped and the default
                // icon stays, while the name is still set. A null img is passed as an empty
                // string.
                PayBusinessManager.getBusinessExternal()?.loadImage(
                    findViewById<ImageView>(R.id.ivPrivilege1),
                    bean.img ?: "",
                    R.mipmap.paybusiness_icon_privilege_default2
                )
                // A null name clears the default text rather than keeping it.
                findViewById<AutoTextView>(R.id.tvPrivilege1).text = bean.name
            }

            // Each further slot is guarded by size. A list of two items fills slots 1 and 2 and
            // leaves 3 and 4 at their defaults.
            if (data.size > 1) {
                val bean = data[1]
                if (bean != null) {
                    PayBusinessManager.getBusinessExternal()?.loadImage(
                        findViewById<ImageView>(R.id.ivPrivilege2),
                        bean.img ?: "",
                        R.mipmap.paybusiness_icon_privilege_default5
                    )
                    findViewById<AutoTextView>(R.id.tvPrivilege2).text = bean.name
                }
            }
            if (data.size > 2) {
                val bean = data[2]
                if (bean != null) {
                    PayBusinessManager.getBusinessExternal()?.loadImage(
                        findViewById<ImageView>(R.id.ivPrivilege3),
                        bean.img ?: "",
                        R.mipmap.paybusiness_icon_privilege_default3
                    )
                    findViewById<AutoTextView>(R.id.tvPrivilege3).text = bean.name
                }
            }
            if (data.size > 3) {
                val bean = data[3]
                if (bean != null) {
                    PayBusinessManager.getBusinessExternal()?.loadImage(
                        findViewById<ImageView>(R.id.ivPrivilege4),
                        bean.img ?: "",
                        R.mipmap.paybusiness_icon_privilege_default1
                    )
                    findViewById<AutoTextView>(R.id.tvPrivilege4).text = bean.name
                }
            }
        } catch (e: Exception) {
            // The exception is only printed. The dialog still shows, with whatever slots were
            // bound before it.
            e.printStackTrace()
        }
    }
}
