/*
 * Adds a web-page section to the debug system, with buttons that open test pages in
 * BaseUnifyWebViewActivity and a switch for a route-test flag. The flag is loaded from SpUtil when
 * the object is first accessed. The switch updates the flag in memory and writes it back under the
 * same key, so the value survives a restart. The section only appears in DebugSystemManager after
 * registerDebugPage is called.
 */
package com.jalnoren.plugin.base

import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch

object DebugRouteConfig {
    const val SP_KEY_ADD_TEST_ROUTE_BUTTON =  "SP_WEBVIEW_ADD_TEST_ROUTE_BUTTON"
    /**
     * The switch reads this in getValue and sets it in changeSwitch; it defaults to false when
     * nothing has been saved under the key.
     */
    var enabled = false

    init {
        enabled = SpUtil.getBoolean(SP_KEY_ADD_TEST_ROUTE_BUTTON,false)
    }

    fun registerDebugPage() {
        addDebugPage()
    }

    private fun addDebugPage() {
        val pageWidgetGroup: PageWidgetGroup = WebPageWidgetGroup()
        DebugSystemManager.getInstance().addPage(pageWidgetGroup)
    }

    class WebPageWidgetGroup : PageWidgetGroup("网页") {
        /**
         * Four widgets are added in a fixed order: three buttons that open pages and one switch.
         */
        override fun init() {
            addWidget(RouteTestPageButton())
            addWidget(AddRouteButtonSwitch())
            addWidget(VipPurchaseTestButton())
            addWidget(PaymentTestButton())
        }

        class RouteTestPageButton : WidgetButton(
            "路由测试页面",
            "UnifyWebViewActivity实现"
        ) {
            override fun onClick() {
                // Every launcher here passes App.get().curAct as the starting activity, with false
                // and an empty string as the last arguments.
                BaseUnifyWebViewActivity.toActivity(App.get().curAct, false, "https://h5-test.example/combineVip/#/test", "")
            }
        }

        class AddRouteButtonSwitch internal constructor() : WidgetSwitch("添加路由测试页面按钮", "添加按钮") {
            override fun changeSwitch(b: Boolean) {
                LogUtil.e("b:$b")
                // Assigns the outer object's flag first, then persists that same value.
                enabled = b
                SpUtil.putBoolean(SP_KEY_ADD_TEST_ROUTE_BUTTON,enabled)
            }

            override fun getValue(): Boolean {
                return enabled
            }
        }
        class VipPurchaseTestButton : WidgetButton(
            "中台-vip购买",
            "UnifyWebViewActivity实现"
        ) {
            override fun onClick() {
                BaseUnifyWebViewActivity.toActivity(App.get().curAct, false, "https://acth5.development.example/channel2/#/festival-activity/double-festival?position=4", "")
            }
        }


        class PaymentTestButton : WidgetButton("支付测试") {
            override fun onClick() {
                // Debug builds send an awardName query parameter, while other builds send
                // domain=release instead.
                val url = if (BBHelper.isDebugApp()) {
                    "https://h5.beta.example/common_activity/vip-gift4?awardName=pen"
                }else {
                    "https://h5.beta.example/common_activity/vip-gift4?domain=release"
                }
                BaseUnifyWebViewActivity.toActivity(App.get().curAct, false, url, "")
            }
        }


    }

}
