/*
 * Routes a ConfigStrategyBean to an action chosen by its open type string, using a static map
 * filled once when the class loads. The shop entry opens the mall page when the
 * matrix_PC_Mall_Config JSON parses and is enabled; otherwise it shows a MemberDialog. miniProgram
 * asks for confirmation in a dialog before opening the mini program, and route opens the bean's
 * url as a protocol. dispatch looks up the handler, runs it on the calling thread and prints any
 * exception instead of throwing it.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.core.bean.ConfigStrategyBean;
import com.ralbetec.jalnoren.membercenter.core.bean.MemberCenterWonderfulMallConfigBean;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.MemberDialog;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterAdHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStrategyDispatcher {

    private static Map<String, Consumer<ConfigStrategyBean>> handlers = new ConcurrentHashMap<>();

    static {
        try {
            handlers.put("shop", bean -> {
                String json = ConfigManager.getInstance().getJsonConfig("matrix_PC_Mall_Config", "");
                // Empty config text, unparsable JSON and a disabled mall all end in the same plain
                // MemberDialog.
                if (TextUtils.isEmpty(json)) {
                    new MemberDialog(BBHelper.getCurActivity()).show();
                    return;
                }
                MemberCenterWonderfulMallConfigBean mallConfigBean = JsonUtil.fromJson(json, MemberCenterWonderfulMallConfigBean.class);
                if (mallConfigBean != null) {
                    if (mallConfigBean.isEnable()) {
                        PageJumpDelegate.openWonderfulMall(mallConfigBean.getUrl());
                    } else {
                        new MemberDialog(BBHelper.getCurActivity()).show();
                    }
                } else {
                    new MemberDialog(BBHelper.getCurActivity()).show();
                }
            });

            handlers.put("", bean -> {
            });

            handlers.put("", bean -> {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    MemberCenterAdHelper.openAdWebViewByUrl(bean.getUrl(), true);
                }
            });

            handlers.put("", bean -> {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    MemberCenterAdHelper.openAdWebViewByUrl(bean.getUrl(), false);
                }
            });

            handlers.put("miniProgram", bean -> {
                MemberDialog dialog = new MemberDialog(BBHelper.getCurActivity(), "前往VIP中心小程序购买");
                dialog.setConfirmListener(v -> {
                    // A null or empty mini id is passed on as an empty string, while the mini type
                    // and url are passed unchanged; all of them are read only when the user
                    // confirms.
                    String appname = TextUtils.isEmpty(bean.getMiniId()) ? "" : bean.getMiniId();
                    MemberCenterAdHelper.openMiniProgram(bean.getMiniType(), appname, bean.getUrl());
                });
                dialog.show();
            });

            handlers.put("route", bean -> {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    MemberCenterDelegate.openProtocol(bean.getUrl(), "4");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void dispatch(ConfigStrategyBean bean) {
        try {
            // An open type with no entry makes get return null, so accept throws
            // NullPointerException, which the catch prints, and nothing opens. A null bean, or a
            // null open type that ConcurrentHashMap rejects as a key, ends the same way.
            handlers.get(bean.getOpenType()).accept(bean);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
