package app.recommend.core;

import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;

/**
 * Hands the server's download parameters to the OPPO (or HeyTap) market with the app's page link.
 */
public class OppoMarketDownloader {
    public static OppoMarketDownloader instance;

    public void download(Uri uri, String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.buildUpon().appendQueryParameter("silent", "1").build());
        intent.setPackage(WMRApkUtil.isInstalled(MarketUtils.getAppContext(), "com.heytap.market") ? "com.heytap.market" : "com.oppo.market");
        intent.putExtra("silentData", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MarketUtils.getAppContext().startActivity(intent);
    }
}
