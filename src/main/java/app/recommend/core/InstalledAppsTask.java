/*
 * Sorts the device's installed packages into the manager's own-product and market sets, or reports
 * the installed list as unavailable. run reads and writes InstalledAppsManager fields directly. It
 * resets marketPackageList from the static marketPackages array, then either fills
 * installedProducts and installedMarkets or calls onInstalledListUnavailable.
 */
package app.recommend.core;

import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.Arrays;
import java.util.List;

/**
 * 已安装逻辑
 */
public class InstalledAppsTask implements Runnable {
    public final InstalledAppsManager manager;

    /**
     * 已安装逻辑：收集已安装的自家产品与应用市场
     */
    @Override
    public void run() {
        // Cloning the array before Arrays.asList keeps writes made through the list from reaching
        // the static array.
        manager.marketPackageList = Arrays.asList(InstalledAppsManager.marketPackages.clone());
        if (manager.useInstalledList) {//config设置允许使用已安装列表
            WMRLog.i("WMR_已安装逻辑", "config设置允许使用已安装列表");
            List<PackageInfo> installPackageInfoList = WMRApkUtil.getInstallPackageInfoList(manager.config.getContext());
            // Fewer than two packages, for example a list of one, is treated as the device
            // withholding the list. Availability is set to false, an analytics event is recorded,
            // and the unavailable path runs before returning.
            if (WMRCollectionUtil.isEmpty(installPackageInfoList) || installPackageInfoList.size() < 2) {
                InstalledAppsManager.setInstalledListAvailable(manager, false);
                WMRLog.i("WMR_已安装逻辑", "获取到的列表数量异常，怀疑是设备限制获取已安装列表！");
                WMRCoreImpl.getInstance().getConfig().getIAnalyticsInterface()
                        .recordEvent("ZACBE20D1_4534_E5CC_18FC_9E4685DD86D4");
                InstalledAppsManager.onInstalledListUnavailable(manager);
                return;
            }
            for (PackageInfo packageInfo : installPackageInfoList) {
                if (packageInfo == null) continue;
                String packageName = packageInfo.packageName;
                // The own-product test comes first, so a package that is both an own product and a
                // listed market is added only to installedProducts.
                if (manager.isOwnProduct(packageName)) {
                    manager.installedProducts.add(packageName);
                } else {
                    boolean contains = manager.marketPackageList.contains(packageName);
                    if (contains) {
                        manager.installedMarkets.add(packageName);
                    }
                }
            }
            WMRLog.i("WMR_已安装逻辑", "已安装Acme的产品:" + WMRGsonUtil.getGson().toJson(manager.installedProducts));
            WMRLog.i("WMR_已安装逻辑", "已安装市场有:" + WMRGsonUtil.getGson().toJson(manager.installedMarkets));
        } else {
            WMRLog.i("WMR_已安装逻辑", "config设置不允许使用已安装列表");
            // Unlike the short-list case, this path does not call setInstalledListAvailable.
            InstalledAppsManager.onInstalledListUnavailable(manager);
        }
    }

    public InstalledAppsTask(InstalledAppsManager manager) {
        this.manager = manager;
    }
}
