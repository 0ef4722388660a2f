/*
 * Keeps two in-memory caches for the member center: the VIP package and pay channel bean fetched
 * from the pay business, and the user-group discount packages read from remote config. Both loads
 * report through consumer callbacks instead of return values, and callers share the one instance
 * from getInstance. loadVipPackage reports false without fetching when there is no pay business or
 * no active network, and reuses the cached bean unless force is set; getPackageInfos then reads
 * from that bean. loadDiscountPackages answers from its cache when it can; otherwise it waits for
 * a config manager result, parses the JSON list, caches it and hands it over.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.vippackage;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:获取会员套餐与用户分群优惠套餐数据
 * <p>
 */
public class VipPackageRepository implements VipPackageSource {
    private static final String TAG = "MemberDataRepository";

    private static volatile VipPackageRepository instance;

    /**
     * Double-checked locking: the volatile field makes sure a thread that skips the lock still
     * sees a fully constructed instance.
     */
    public static VipPackageRepository getInstance() {
        if (instance == null) {
            synchronized (VipPackageRepository.class) {
                if (instance == null) {
                    instance = new VipPackageRepository();
                }
            }
        }
        return instance;
    }

    private VipPackageRepository() {
    }

    /**
     * Null means nothing has loaded yet or the last parse failed, so the next call requests again.
     * An empty list is a finished load that found nothing, and it is served from the cache from
     * then on.
     */
    private List<UserGroupDiscountPackageData> discountPackages;
    /**
     * Null until getVipPackage delivers a bean, and set back to null if a delivery carries null.
     */
    private VipPackageAndPayChannelListBean packageBean;

    @Override
    public List<VipPackageInfoBean> getPackageInfos() {
        // Gives a new empty list when nothing has been fetched; otherwise it gives whatever list
        // the bean holds.
        return packageBean != null
                ? packageBean.getPackageInfoList()
                : new ArrayList<>();
    }

    @Override
    public void loadDiscountPackages(Consumer<List<UserGroupDiscountPackageData>> callback) {
        // With no consumer the method returns at once, so no request is made and nothing is
        // cached.
        if (callback == null) {
            return;
        }
        if (discountPackages != null) {
            // Exceptions thrown by the caller's consumer are printed and swallowed, here and on
            // the other delivery paths.
            try {
                callback.accept(discountPackages);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Assigned to the cache only once the request completes, so a second call never gets a
        // list that is still being filled.
        final List<UserGroupDiscountPackageData> loaded = new ArrayList<>();
        // Parsing waits for the config manager's next request result. The listener removes itself
        // in finally, so it handles one result and no more.
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean success) {
                // The success flag is not consulted; the full config list for this key is read
                // either way.
                try {
                    // 获取完整的配置列表
                    String fullList = ConfigManager.getInstance().getFullConfigList("matrix_VIP_User_Group_Discount_Package");
                    if (TextUtils.isEmpty(fullList)) {
                        LogUtil.i(TAG, "获取到的数据为空");
                        discountPackages = loaded;
                        callback.accept(discountPackages);
                        return;
                    }
                    LogUtil.i(TAG, "获取到的完整数据：" + fullList);
                    // Expects an array of objects such as
                    // {"data":"{...}","startTime":1,"endTime":2,"configID":"a"}; org.json's opt
                    // getters give "" or 0 for missing keys.
                    final JSONArray jsonArray = new JSONArray(fullList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LogUtil.i(TAG, "获取到的第一条数据：" + jsonObject);
                        String data = jsonObject.optString("data");
                        long startTime = jsonObject.optLong("startTime");
                        long endTime = jsonObject.optLong("endTime");
                        String configId = jsonObject.optString("configID");
                        // data holds a nested JSON string that is parsed on its own. The times and
                        // the config id come from the outer object and are copied onto the result,
                        // and entries whose parse gives null are skipped.
                        UserGroupDiscountPackageData discountPackageData = JsonUtil.fromJson(data, UserGroupDiscountPackageData.class);
                        if (discountPackageData != null) {
                            discountPackageData.setStartTime(startTime);
                            discountPackageData.setEndTime(endTime);
                            discountPackageData.setConfigId(configId);
                            // 保存这个数据
                            loaded.add(discountPackageData);
                        }
                    }
                    discountPackages = loaded;
                    callback.accept(discountPackages);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the cache was never set to loaded, the failure came during parsing and
                    // the caller gets one empty list. If the cache was already set, the consumer
                    // itself threw, so it is not called a second time.
                    if (discountPackages != loaded) {
                        try {
                            callback.accept(new ArrayList<>());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } finally {
                    // Detaching in finally covers the empty, parsed and failed paths alike.
                    ConfigManager.getInstance().removeRequestCallback(this);
                }
            }
        });
    }

    @Override
    public void loadVipPackage(Consumer<Boolean> callback, boolean force) {
        // 没有支付功能模块，直接返回
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        try {
            // 判断网络是否正常
            if (!NetUtil.isNetActive()) {
                if (callback != null) {
                    callback.accept(false);
                }
                return;
            }
            // 如果已经有数据了，判断，如果不强制重新下载，则直接返回
            if (packageBean != null && !force) {
                // 已经有数据了，直接返回
                if (callback != null) {
                    callback.accept(true);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 执行套餐的拉取
        IPackageAndPayChannelCallback vipCallback = new IPackageAndPayChannelCallback() {
            @Override
            public void fail(ErrorEntity errorEntity) {
                // fail leaves packageBean as it was, so earlier packages can still be read through
                // getPackageInfos.
                LogUtil.e(TAG, JsonUtil.toJson(errorEntity));
                if (callback != null) {
                    try {
                        callback.accept(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getVipPackageAndPayChannel(VipPackageAndPayChannelListBean bean) {
                LogUtil.e(TAG, JsonUtil.toJson(bean));
                // 保存数据
                packageBean = bean;
                // A null bean is stored as well and reported as false, which clears the cache, so
                // the next non-forced call fetches again.
                if (callback != null) {
                    try {
                        callback.accept(packageBean != null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // These UI and login hooks do nothing here; only fail and getVipPackageAndPayChannel
            // reach the caller.
            @Override
            public void showToast(String string) {

            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void hideLoadingDialog() {

            }

            @Override
            public void needSmsCodeCheckLogin() {

            }

            @Override
            public void reLogin() {

            }

            @Override
            public void onAfter() {

            }
        };
        // The outcome reaches the caller only through vipCallback, at whatever time the pay
        // business invokes it.
        PayInterfaceDelegate.getPayBusiness().getVipPackage(vipCallback);
    }
}
