/*
 * Supplies the values a BaseHeader needs for an XXTEA-based request header: the product ID, the
 * secret key and the XXTEA key, all read from ProjectHelper. It also adds fixed SDK version fields
 * to a parameter map. Each override first lets Robust's PatchProxy return a patched value.
 * ConfigXXTeaHeaderAspect creates this class and hands it the header map through headerInject.
 */
package com.ralbetec.android.config.library.head;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 增加XXTea的本地方法调用、产品ID信息的动态header头
 */
public class ConfigXXTeaHeader extends BaseHeader implements IHeaderInject {

    /**
     * 配置模块 dynamic-header header字段
     */
    public static final String CONFIG_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader";
    /**
     * Robust patch hook, checked at the start of each overridden getter and of appendOrEditParam.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getProductID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getProductID()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String.valueOf turns the business product ID into text whatever its type; for example,
        // an ID of 12 is returned as "12".
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public String getSecretKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getSecretKey()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getXXteaKey()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> stringMap) {
        if (PatchProxy.proxy(new Object[]{stringMap}, this, changeQuickRedirect, false,
                "appendOrEditParam(Map)", new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // A null map is skipped silently instead of throwing.
        if (stringMap != null) {
            stringMap.put("SdkVerID", String.valueOf(-1));
            stringMap.put("SdkVer", "2.1.1.1");
        }
    }

    @Override
    public void headerInject(Map<String, String> stringMap) {

    }
}
