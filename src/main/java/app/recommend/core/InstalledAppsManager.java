package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's own apps and the store apps found on the device (see InstalledAppsTask).
 */
public class InstalledAppsManager {
    public static final String[] marketPackages = {
            "com.huawei.appmarket", "com.hihonor.appmarket", "com.oppo.market", "com.heytap.market",
            "com.bbk.appstore", "com.xiaomi.market", "com.eebbk.bbkmiddlemarket", "cn.dream.android.appstore",
            "com.lenovo.leos.appstore", "com.sec.android.app.samsungapps", "com.meizu.mstore",
            "com.noahedu.appdetail.curtainapp", "com.tencent.android.qqdownloader", "com.qihoo.appstore",
            "com.baidu.appsearch", "com.pp.assistant", "com.wandoujia.phoenix2", "com.android.vending"};

    public final WMRConfig config;
    public boolean useInstalledList = true;
    public boolean installedListAvailable = true;
    public List<String> marketPackageList;
    public final List<String> installedProducts = new ArrayList<>();
    public final List<String> installedMarkets = new ArrayList<>();

    public InstalledAppsManager(WMRConfig config) {
        this.config = config;
    }

    public static void setInstalledListAvailable(InstalledAppsManager manager, boolean available) {
        manager.installedListAvailable = available;
    }

    /**
     * Without a usable list nothing is known to be installed.
     */
    public static void onInstalledListUnavailable(InstalledAppsManager manager) {
        manager.installedProducts.clear();
        manager.installedMarkets.clear();
    }

    /**
     * An app of the same vendor: its package starts with the host app's first two name parts.
     */
    public boolean isOwnProduct(String packageName) {
        if (packageName == null) return false;
        String own = config.getContext().getPackageName();
        String[] parts = own.split("\\.");
        String prefix = parts.length >= 2 ? parts[0] + "." + parts[1] + "." : own;
        return packageName.startsWith(prefix) && !packageName.equals(own);
    }
}
