/*
 * Global configuration module for the main process. In initSDK it registers the config service and
 * adds the backend config keys, which are sent as comma-separated strings. After SDK init it
 * requests the config once. If the network is already active it asks right away; otherwise it
 * waits for the first network change that finds the network active. The two-argument
 * addMatrixConfigKey calls pass a group name along with that group's key list.
 */
package com.jalnoren.plugin.config;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

public class PluginConfig extends BBAppModule {
    public static final String TAG = "ConfigManager";

    /**
     * 后台配置项的key
     */
    private static final String GLOBAL_CONFIG_KEYS = "" +
            "Matrix_PC_QRCode," +
            "Matrix_PC_CS_Switch," +
            "Matrix_Game_Purchase_VipIcon," +
            "Matrix_VIP_PC_Enter_Text," +
            "Matrix_Business_Recommend," +
            "Matrix_Bus_Box_Url," +
            "Matrix_VipRenewal,"+
            "Matrix_startMV,"+
            "Matrix_Pay_ABTest,"+
            "Matrix_Accompany_QiQi_State,"+
            "Matrix_Home_Webcar_Icon,"+
            "Matrix_InAppShop_Common,"+
            "Matrix_VIP_GoodsUnlockConfig,"+
            "Matrix_InAppShop_VipLink,"+
            "Matrix_PC_Mall_Config,"+
            "Matrix_Membership_Coupon,"+
            "Matrix_Membership_Overdue_Coupon,"+
            "Matrix_Vivo_Self_Update,"+
            "Matrix_Pay_Self_Channel_Switch,"+
            "Matrix_Ad_Interstitial_Vip_Btn";
    /** VIP的key */
    private static final String VIP_KEY_CONFIG = "" +
            "Matrix_VIP_Purchase_Information," +
            "Matrix_VIP_Question," +
            "Matrix_VIP_Cancel_Purchases," +
            "Matrix_VIP_Introduce," +
            "Matrix_VIP_Activity_Entry," +
            "Matrix_VIP_Entitlement_Img," +
            "Matrix_VIP_Brand_Introduce," +
            "Matrix_VIP_Config," +
            "Matrix_VIP_App_Recommend," +
            "Matrix_VIP_Product_Recommend," +
            "Matrix_VIP_Banner_Entitlement_Img," +
            "Matrix_VIP_Audio_Config,"+
            "Matrix_VIP_Coupon,";


    public PluginConfig(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The listener removes itself after its first request made while the network is active, so
        // each registration triggers at most one request. Changes that leave the network inactive
        // keep it waiting.
        final NetChangeManager.NetWorkChangeListener netListener = new NetChangeManager.NetWorkChangeListener() {
            @Override
            public void onNetChange(Context context, Intent intent, int status) {
                //网络有变化的时候，重新请求一次
                if (NetUtil.isNetActive()) {
                    ConfigManager.getInstance().requestData();
                    // Removing from inside onNetChange stops later network changes from requesting
                    // the config again.
                    NetChangeManager.getInstance().removeListener(this);
                }
            }
        };
        //网络处于未连接状态时才添加监听
        if (!NetUtil.isNetActive()) {
            NetChangeManager.getInstance().addListener(netListener);
        } else {
            ConfigManager.getInstance().requestData();
        }
    }


    @Override
    public boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void initSDK() {
        // super.initSDK runs first, then the config service is registered before any keys are
        // added to ConfigManager.
        super.initSDK();
        // 手动注册配置服务
        AppBusinessHelper.registerConfig();
        //添加特殊的Matrix端配置
        ConfigManager.addMatrixConfigKey(GLOBAL_CONFIG_KEYS);
        // The membership center and parent center keys go under their own group names, apart from
        // the global list.
        ConfigManager.addMatrixConfigKey("MembershipCenter", VIP_KEY_CONFIG);
        ConfigManager.addMatrixConfigKey("ParentCenter","Matrix_PC_Question_Config,");
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    public String getModuleName() {
        return "BBConfig";
    }
}
