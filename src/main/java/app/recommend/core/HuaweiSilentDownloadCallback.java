/*
 * Receives the result of a request for silent-download parameters for one package. On success the
 * returned data and the package go to HuaweiMarketDownloader.download, which passes them to the
 * market; on failure the message is logged and the market's page for the package opens instead.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * With the server's parameters the market downloads silently; without them its page opens.
 */
public class HuaweiSilentDownloadCallback implements IRequestSilentDownloadCallback {
    public final HuaweiMarketDownloader downloader;
    public final String packageName;

    public HuaweiSilentDownloadCallback(HuaweiMarketDownloader downloader, String packageName) {
        this.downloader = downloader;
        this.packageName = packageName;
    }

    /**
     * Nothing happens while the request is in progress; only the final result matters.
     */
    @Override
    public void requestIng() {
    }

    @Override
    public void success(String data) {
        downloader.download(packageName, data);
    }

    @Override
    public void fail(String msg) {
        WMRLog.i("WMR_跳转市场", "huawei silent download failed:" + msg);
        WMRMarketUtil.openHuaweiMarket(packageName, MarketUtils.getAppContext());
    }
}
