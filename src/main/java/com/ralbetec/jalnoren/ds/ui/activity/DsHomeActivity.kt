/*
 * Builds the debug system's home screen as a vertical RecyclerView menu whose button items either
 * finish the activity or navigate the nav host to a destination. onCreate applies
 * CustomDensityManager before inflating the layout and then fills the menu once. The click
 * handlers read navController, which is only assigned in onStart, so a tap works only after
 * onStart has run. Two entries are added only when DebugSystemConfig's domainControllers or ads
 * are non-empty, and the configured extra widgets follow all built-in buttons.
 */
package com.ralbetec.jalnoren.ds.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseActivity
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.manager.CustomDensityManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import kotlinx.android.synthetic.main.ds_activity_home.*

/**
 * 首页
 */
class DsHomeActivity : BaseActivity() {
    // Reading this before onStart assigns it throws UninitializedPropertyAccessException, because
    // it is lateinit.
    lateinit var navController: NavController
    var menuAdapter: CommonAdapter = CommonAdapter(mutableListOf())

    @Suppress("SameParameterValue")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        CustomDensityManager.setCustomDensity(this, application)
        setContentView(R.layout.ds_activity_home)
        initMenu()
    }

    override fun onStart() {
        super.onStart()
        // This is fetched again on every onStart, and handlers read the property at tap time, so
        // they always use the latest controller.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    private fun initMenu() {
        // The top and bottom padding come from dimension resources, and toInt truncates them to
        // whole pixels.
        rvMenu.setPadding(
            0, resources.getDimension(R.dimen.ds_drawer_padding_top).toInt(),
            0, resources.getDimension(R.dimen.ds_drawer_padding_bottom).toInt()
        )
        rvMenu.layoutManager = LinearLayoutManager(this)
        rvMenu.adapter = menuAdapter
        // Items appear in the order they are added. The list holds Any so configured widgets of
        // other types can sit beside the buttons, and the adapter picks a view type per item.
        val menus = mutableListOf<Any>()
        menus.add(object : WidgetButton("关闭页面") {
            override fun onClick() {
                finish()
            }
        })
        menus.add(object : WidgetButton("应用信息") {
            override fun onClick() {
                navController.navigate(R.id.actionAppInfo)
            }
        })

        menus.add(object : WidgetButton("应用配置") {
            override fun onClick() {
                navController.navigate(R.id.actionAppConfig)
            }
        })
        // For example, an empty domainControllers list leaves this entry out, and the buttons
        // below move up one row.
        if (DebugSystemConfig.domainControllers.isNotEmpty()) {
            menus.add(object : WidgetButton("网络配置") {
                override fun onClick() {
                    navController.navigate(R.id.actionDomainController)
                }
            })
        }
        menus.add(object : WidgetButton("功能模块") {
            override fun onClick() {
                navController.navigate(R.id.actionModules)
            }
        })
        menus.add(object : WidgetButton("调试功能") {
            override fun onClick() {
                navController.navigate(R.id.actionWidgets)
            }
        })
        menus.add(object : WidgetButton("所有日志") {
            override fun onClick() {
                navController.navigate(R.id.actionLog)
            }
        })

        menus.add(object : WidgetButton("模拟路由") {
            override fun onClick() {
                navController.navigate(R.id.actionRoute)
            }
        })
        if (DebugSystemConfig.ads.isNotEmpty()) {
            menus.add(object : WidgetButton("广告调试") {
                override fun onClick() {
                    navController.navigate(R.id.actionAd)
                }
            })
        }
        // The configured widgets are appended after every built-in button, in the order they are
        // configured.
        menus.addAll(DebugSystemConfig.widgets)
        // The menu is built only once, in onCreate, so config changes made later do not appear
        // until the activity is recreated.
        menuAdapter.setData(menus)
    }

}
