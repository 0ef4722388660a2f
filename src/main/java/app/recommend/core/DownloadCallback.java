package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows a package download that a click started: when it is done the item waits for install
 * (state 4) and its caller is told to offer the install (action 2).
 */
public class DownloadCallback {
    public final RecommendActionManager manager;

    public DownloadCallback(RecommendActionManager manager) {
        this.manager = manager;
    }

    public void onConfirm() {
        WMRLog.i("WMR_下载App", "download confirmed");
    }

    public void onComplete(String packageNameKey, String path) {
        WMRLog.i("WMR_下载App", "download complete:" + path);
        for (RecommendsBean bean : manager.recommendBeans) {
            if (bean == null || !packageNameKey.equals(bean.getPackageNameKey())) continue;
            bean.setClickState(4);
            IClickActionCallback callback = manager.callbacks.get(bean.toString());
            if (callback != null) {
                Map<String, String> map = new HashMap<>();
                map.put("appKey", packageNameKey);
                manager.callbackActionState(2, callback, map);
            }
        }
    }

    public void onFail(String packageNameKey) {
        WMRLog.i("WMR_下载App", "download failed:" + packageNameKey);
    }
}
