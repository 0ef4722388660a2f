package app.recommend.core;

import android.content.Intent;
import android.net.Uri;

/**
 * Hands the server's download parameters to the Huawei market, which then downloads the app
 * without the user paging through it.
 */
public class HuaweiMarketDownloader {
    public static HuaweiMarketDownloader instance;

    public void download(String packageName, String agdData) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + packageName));
        intent.setPackage("com.huawei.appmarket");
        intent.putExtra("agdData", agdData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MarketUtils.getAppContext().startActivity(intent);
    }
}
