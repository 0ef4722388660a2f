/*
 * Makes three network calls through the shared ApiClient: fetching recommendations, uploading
 * report data and requesting market silent-download data. init must run first, because it stores
 * the config that request() reads the ad age from, sets header values and creates the ApiClient
 * instance early. report() and requestSilentDownload() each block overlapping calls with a flag
 * kept in a singleton state object, which they also pass to their callback classes.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import app.recommend.sdk.internal.core.logic.ContextHolder;
import app.recommend.sdk.internal.core.network.RequestCallback;
import app.recommend.sdk.internal.core.network.RequestState;
import app.recommend.sdk.internal.core.network.api.ApiClient;
import app.recommend.sdk.internal.core.network.task.ReportCallback;
import app.recommend.sdk.internal.core.network.task.ReportStatus;
import app.recommend.sdk.internal.core.network.task.SilentDownloadCallback;
import app.recommend.sdk.internal.core.network.task.SilentDownloadState;
import app.recommend.sdk.internal.core.network.task.SilentDownloadTask;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestSilentDownloadBean;

import java.util.List;

public class NetworkImpl implements INetwork {

    public static NetworkImpl INSTANCE = new NetworkImpl();
    /**
     * Set only by init; request() reads it through getInstance(), so request before init throws
     * NullPointerException.
     */
    public WMRConfig mConfig;

    public NetworkImpl() {
    }

    public static NetworkImpl getInstance() {

        return INSTANCE;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    @Override
    public void init(WMRConfig config) {
        WMRLog.i("WMR_请求", "初始化完成");
        mConfig = config;

        // 演示模式头部
        if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
            WMRHeader.addDemoHeader();
        }

        //设置产品ID
        WMRHeader.setProductID(mConfig.getAiolosProductId());

        // 预先创建网络请求实例
        ApiClient.getInstance();
    }

    @Override
    public void request(String placeIDs, IRequestCallback iRequestCallback) {
        RequestState requestState = RequestState.INSTANCE;
        // The callback's ad age string is parsed as an int, for example "18" becomes 18. A null or
        // non-numeric value throws NumberFormatException before any request is sent.
        String adAge = getInstance().getConfig().getCallback().getAdAge();
        RequestBean requestBean = new RequestBean();
        requestBean.setAdAge(Integer.parseInt(adAge));
        // An empty or null placeIDs leaves the field unset on the request.
        if (!TextUtils.isEmpty(placeIDs)) {
            requestBean.setPlaceIDs(placeIDs);
        }
        ApiClient.getInstance().post(ApiClient.getBaseUrl() + "AppPromote/Recommends", requestBean)
                .enqueue(new RequestCallback(requestState, iRequestCallback));
    }

    @Override
    public void report(List<ReportDataBean> reportDataBeanList, IRequestCallback iRequestCallback) {
        ReportStatus reportStatus = ReportStatus.INSTANCE;
        // While the flag is set, a new report is dropped and its callback never called; the flag
        // is set here but not cleared here.
        if (reportStatus.reporting) {
            WMRLog.i("WMR_请求", "WMR_数据上报正在上报...");
        } else {
            reportStatus.reporting = true;
            ApiClient.getInstance().post(ApiClient.getReportUrl(), reportDataBeanList)
                    .enqueue(new ReportCallback(reportStatus, iRequestCallback));
        }
    }

    @Override
    public void requestSilentDownload(String marketCode, String callerPkgName, int installAppID, String installpkgName, IRequestSilentDownloadCallback iRequestCallback) {
        SilentDownloadState silentDownloadState = SilentDownloadState.INSTANCE;
        // With no callback, nothing is sent and only an error is logged.
        if (iRequestCallback == null) {
            WMRLog.error("WMR_请求", "requestSilentDownload", "iRequestCallback == null");
        } else if (!TextUtils.isEmpty(marketCode) && !TextUtils.isEmpty(callerPkgName) && !TextUtils.isEmpty(installpkgName)) {
            // 状态为 1 表示上一次请求尚未结束
            if (silentDownloadState.requestState == 1) {
                WMRLog.i("WMR_请求", "跳转应用市场还在请求中。。。");
                WMRToastUtil.showToast(ContextHolder.getContext(), "拼命加载中，请稍后~");
                iRequestCallback.requestIng();
            } else {
                // State 1 is set before the task and the call start, so a second call in the
                // meantime gets requestIng() instead.
                silentDownloadState.requestState = 1;
                new Thread(new SilentDownloadTask(silentDownloadState, iRequestCallback)).start();
                RequestSilentDownloadBean requestBean = new RequestSilentDownloadBean();
                requestBean.setMarketCode(marketCode);
                requestBean.setCallerPkgName(callerPkgName);
                requestBean.setInstallAppID(installAppID);
                requestBean.setInstallpkgName(installpkgName);
                // The call is kept on the shared state object, which the task and the callback
                // also receive.
                silentDownloadState.call = ApiClient.getInstance().post(ApiClient.getBaseUrl() + "AppPromote/GetAppAgdData", requestBean);
                silentDownloadState.call.enqueue(new SilentDownloadCallback(silentDownloadState, iRequestCallback));
            }
        } else {
            // Reached when any of the three strings is empty; installAppID is not checked.
            WMRLog.error("WMR_请求", "requestSilentDownload", "未发起请求 params error");
            iRequestCallback.fail("未发起请求 params error");
        }
    }
}
