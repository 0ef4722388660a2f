/*
 * Passes recommendation downloads to the shared DownloadManager2 instance and relays its success
 * or failure to the caller's IDownloadCallback. The same RecommendsBean goes back with each
 * result, so the caller can tell which item finished.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import app.recommend.sdk.internal.core.download.DownloadCallbackListener;
import app.recommend.sdk.internal.core.download.DownloadManager2;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownload;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

public class DownloadImpl implements IDownload {
    /**
     * Shared instance returned by getInstance(); the public constructor still allows other
     * instances with their own config.
     */
    public static DownloadImpl INSTANCE = new DownloadImpl();
    /**
     * Filled only by init or setConfig; download() does not read it.
     */
    public WMRConfig mConfig;

    public DownloadImpl() {
    }

    public static DownloadImpl getInstance() {

        return INSTANCE;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    public void setConfig(WMRConfig config) {
        mConfig = config;
    }

    @Override
    public void init(WMRConfig config) {
        WMRLog.i("WMR_下载", "初始化完成");
        setConfig(config);
    }


    /**
     * The callback is used without a null check, so it must be non-null or the result delivery
     * throws.
     */
    @Override
    public void download(RecommendsBean bean, String downloadUrl, String filePath, IDownloadCallback callback) {
        WMRLog.i("WMR_下载", "downloadUrl:" + downloadUrl);
        WMRLog.i("WMR_下载", "filePath:" + filePath);


        DownloadManager2.INSTANCE.download(downloadUrl, filePath, new DownloadCallbackListener() {
            @Override
            public void onSuccess() {
                callback.success(bean);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.fail(bean, code, msg);
            }

        });


    }
}
