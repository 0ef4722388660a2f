/*
 * Registers a member-center section in the debug system whose buttons show purchase-result dialogs
 * for manual testing. addMemberCenterPage builds the widget group around a given Activity and
 * hands it to DebugSystemManager. The group passes that Activity to the buttons that need it. Each
 * dialog button asks PayManager for the current pay business and, when one exists, shows its
 * result dialog with a fixed code.
 */
package com.jalnoren.plugin.membercenter

import android.app.Activity
import com.ralbetec.jalnoren.business.pay.base.core.PayManager
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

object MemberCenterDebugPage {



    /**
     * One Activity instance is stored in the group and then in every button that receives it.
     */
    fun addMemberCenterPage(activity: Activity) {
        val pageWidgetGroup: PageWidgetGroup = MemberCenterWidgetGroup(activity)
        DebugSystemManager.getInstance().addPage(pageWidgetGroup)
    }

    class MemberCenterWidgetGroup(activity: Activity) :
        PageWidgetGroup("会员中心", "PluginMemberCenter 插件功能") {

        private val activity:Activity = activity
        /**
         * Seven widgets are added, and five of them receive the group's activity.
         */
        override fun init() {
            addWidget(MemberCenterButton(activity))
            addWidget(PlanPaySuccessButton())
            addWidget(PurchaseFailedButton(activity))
            addWidget(AbandonPurchaseButton(activity))
            addWidget(RestorePurchaseSuccessButton(activity))
            addWidget(RestorePurchaseFailedButton(activity))
            addWidget(DiscountComboButton())
        }


        class PlanPaySuccessButton internal constructor() : WidgetButton("购买成功页面-MemberPlanPaySuccessActivity") {
            override fun onClick() {
            }
        }
        class PurchaseFailedButton internal constructor(activity: Activity) : WidgetButton("购买失败") {
            private val activity:Activity = activity
            override fun onClick() {
                // getPayBusiness can return null, in which case the safe call makes the click do
                // nothing. The qualified this is needed because inside run, plain this refers to
                // the pay business, not the button.
                PayManager.getPayBusiness()?.run {
                    showPurchasesResultDialog(this@PurchaseFailedButton.activity, 1)
                }
            }

        }
        class AbandonPurchaseButton internal constructor(activity: Activity) : WidgetButton("放弃购买") {
            private val activity:Activity = activity
            override fun onClick() {
                PayManager.getPayBusiness()?.run {
                    // Same lookup as the failed-purchase button. Across the four dialog buttons,
                    // codes 1 through 4 are passed, one per button.
                    showPurchasesResultDialog(this@AbandonPurchaseButton.activity, 2)
                }
            }
        }
        class RestorePurchaseSuccessButton internal constructor(activity: Activity) : WidgetButton("恢复购买成功") {
            private val activity:Activity = activity
            override fun onClick() {
                // Restore-success passes code 3 to the same dialog method.
                PayManager.getPayBusiness()?.run {
                    showPurchasesResultDialog(this@RestorePurchaseSuccessButton.activity, 3)
                }
            }
        }
        class RestorePurchaseFailedButton internal constructor(activity: Activity) : WidgetButton("恢复购买失败") {
            private val activity:Activity = activity
            override fun onClick() {
                PayManager.getPayBusiness()?.run {
                    // Restore-failed passes code 4, the last of the four codes.
                    showPurchasesResultDialog(this@RestorePurchaseFailedButton.activity, 4)
                }
            }
        }
        class DiscountComboButton internal constructor() : WidgetButton("特惠套餐窗") {
            override fun onClick() {
            }
        }
    }
}
