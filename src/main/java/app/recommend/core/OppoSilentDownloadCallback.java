/*
 * Receives the result of a request for silent-download parameters for one app page URI. On success
 * the returned data and the URI go to OppoMarketDownloader.download; on failure the message is
 * logged and WMRMarketUtil opens the market page at that URI.
 */
package app.recommend.core;

import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * With the server's parameters the market downloads silently; without them its page opens.
 */
public class OppoSilentDownloadCallback implements IRequestSilentDownloadCallback {
    public final OppoMarketDownloader downloader;
    public final Uri uri;

    public OppoSilentDownloadCallback(OppoMarketDownloader downloader, Uri uri) {
        this.downloader = downloader;
        this.uri = uri;
    }

    /**
     * Nothing happens while the request is in progress; only success or fail act.
     */
    @Override
    public void requestIng() {
    }

    @Override
    public void success(String data) {
        downloader.download(uri, data);
    }

    @Override
    public void fail(String msg) {
        WMRLog.i("WMR_跳转市场", "oppo silent download failed:" + msg);
        WMRMarketUtil.openOppoMarket(uri, MarketUtils.getAppContext());
    }
}
