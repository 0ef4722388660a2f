/*
 * Builds the shared PlatformApi instance and the full request addresses that its @Url parameters
 * expect. Each public method except getPayFileUploadUrl first asks PatchProxy whether a patch
 * replaces it, and returns the patched result when isSupported is true. Base-address getters pick
 * a host from PayHttpManager's server mode, and for the two UDB hosts also from its debug flag.
 * Endpoint getters then append a fixed path. getPlatformApi configures BBNetwork once and caches
 * the created service in a static field.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.pay.http.channel.HttpChannelUtil;
import com.ralbetec.jalnoren.pay.http.core.PayHttpManager;
import com.ralbetec.jalnoren.pay.http.server.LoggerInterceptor;
import com.ralbetec.jalnoren.pay.http.server.platform.util.ConverterFactoryProvider;
import com.ralbetec.jalnoren.pay.http.server.platform.util.KeyDecoder;
import com.ralbetec.jalnoren.pay.http.server.platform.util.VersionUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 服务器地址类
 */
public class PlatformEndpoints {
    /**
     * Passed to every PatchProxy.proxy call in this class, and the proxy result decides whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only while apiService is still null, so changing it after the first successful
     * getPlatformApi call has no effect.
     */
    public static boolean testMode;//为 true 时在此初始化 BBNetwork 配置
    /**
     * Volatile so the unlocked null check in getPlatformApi never sees a partly published
     * instance.
     */
    private static volatile PlatformApi apiService;
    /**
     * Set by the static initializer below, and kept as the empty string if decoding throws before
     * it is assigned.
     */
    public static String encryptKey = "";
    public static String encryptIv = "";

    static {
        // Any failure from getBytes, new String or KeyDecoder.decode is only printed, so loading
        // the class still succeeds.
        try {
            encryptKey = new String(KeyDecoder.decode("".getBytes("UTF-8")), "UTF-8");
            encryptIv = new String(KeyDecoder.decode("".getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PlatformApi getPlatformApi(Context context) {
        // The signature string and Class array identify this method to the patch. The returned
        // result is used instead of building the service.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a(Context)", new Class[]{Context.class}, PlatformApi.class);
        if (proxyResult.isSupported) {
            return (PlatformApi) proxyResult.result;
        }
        // Double-checked locking: the outer check avoids the lock once the service exists, and the
        // inner check stops a second thread from creating another instance.
        if (apiService == null) {
            synchronized (PlatformEndpoints.class) {
                if (apiService == null) {
                    // Test mode applies a full BBNetwork setup here: AES encryption, cookies,
                    // cache settings and a base address. Without it, BBNetwork keeps whatever
                    // setup it already has.
                    if (testMode) {
                        // The cache size is 1024*1024*10 = 10,485,760, and the cache time is
                        // 60*60*24*30 = 2,592,000.
                        BBNetwork.getInstance().setEncryptType(EncryptTypeEnum.AES)
                                .hostnameVerifier(new HostnameVerifier() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        // Delegates to the platform's default verifier, so
                                        // hostname checking matches plain HttpsURLConnection
                                        // behaviour.
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                }).setCookie(true)
                                .setCacheMode(CacheMode.DEFAULT)
                                .setCacheMaxSize(1024 * 1024 * 10L)
                                .setCacheTime(60 * 60 * 24 * 30L)
                                .setCacheVersion(VersionUtil.toInt("4.5.2"))
                                .setBaseUrl("https://payapi.vendor.example");
                    }

                    // The converter factory is added before create so it is registered when the
                    // service is built.
                    BBNetwork.getInstance().addConverterFactory(ConverterFactoryProvider.create());
                    // The logging interceptor is added only when LogUtil reports debug mode.
                    if (LogUtil.isDebug()) {
                        LogUtil.i("addInterceptor LoggerInterceptor");
                        BBNetwork.getInstance().addInterceptor(new LoggerInterceptor(2));
                    }

                    //优先使用克隆的 OkHttp 配置
                    new OkHttpClientByCloned();
                    // Uses the cloned OkHttp builder when one exists, and falls back to a fresh
                    // builder when getBuilder returns null.
                    OkHttpClient.Builder okBuilder = OkHttpClientByCloned.getBuilder();
                    if (okBuilder == null) {
                        okBuilder = new OkHttpClient.Builder();
                    }
                    try {
                        // Builds the OkHttpClient and creates the service in one step.
                        apiService = BBNetwork.getInstance().create(PlatformApi.class, okBuilder != null ? okBuilder.build() : null);//创建api对象
                    } catch (IllegalStateException e) {
                        // 创建失败时设置默认 baseUrl 后重试
                        BBNetwork.getInstance().setBaseUrl("https://payapi.vendor.example");
                        // Retries after setting the default base address. If this second create
                        // also throws, the exception leaves the method, apiService stays null, and
                        // the next call starts over.
                        apiService = BBNetwork.getInstance().create(PlatformApi.class, okBuilder != null ? okBuilder.build() : null);//创建api对象
                        // The stack trace of the first failure is printed only after the retry
                        // succeeds.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns the cached instance, or the instance just created under the lock.
        return apiService;
    }

    public static String getGoodsUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The goods address is the user-api base plus "goods", so it follows the same server-mode
        // choice.
        return proxyResult.isSupported ? (String) proxyResult.result : getUserApiBaseUrl() + "goods";
    }

    /**
     * 获取支付渠道列表请求地址
     */
    public static String getPayChannelListUrl(Context context, boolean isVipPackageUnStructured, String goodsId) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's Object
        // array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isVipPackageUnStructured ? (byte) 1 : (byte) 0), goodsId}, null, changeQuickRedirect, true, "a(Context,boolean,String)", new Class[]{Context.class, Boolean.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The channel-pay check decides which of the two channel-list paths is used.
        boolean enable = HttpChannelUtil.isChannelPayEnabled(context, isVipPackageUnStructured, goodsId);

        if (enable) {
            // Both paths share the pay-config host, so only the path differs between the two
            // cases.
            return getPayConfigBaseUrl() + "PayClient/AppGetPayChannelList";
        } else {
            return getPayConfigBaseUrl() + "PayClient/GetMatrixPayChannelList";
        }
    }

    public static String getUserApiBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // Server mode 3 picks the user-api host with no environment label, 2 the sim host, and 0
        // the dev host. Any other value, for example 1, falls through to the beta host.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 3 ? "https://user-api.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 2 ? "https://user-api.sim.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 0 ? "https://user-api.dev.vendor.example/" : "https://user-api.beta.vendor.example/";
    }

    /**
     * Uses the same channel-pay check as getPayChannelListUrl, but against the UDB host and the
     * VipApi paths.
     */
    @Deprecated
    public static String getVipPackageUrl(Context context, boolean isVipPackageUnStructured, String goodsId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isVipPackageUnStructured ? (byte) 1 : (byte) 0), goodsId}, null, changeQuickRedirect, true, "b(Context,boolean,String)", new Class[]{Context.class, Boolean.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        boolean enable = HttpChannelUtil.isChannelPayEnabled(context, isVipPackageUnStructured, goodsId);
        if (enable) {
            return getUdbBaseUrl() + "VipApi/GetVipPackage";
        } else {
            return getUdbBaseUrl() + "VipApi/GetVipMatrixSuperPackage";
        }
    }

    public static String getSearchOrderUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The order search address is the pay base plus a PayClient path, so it follows
        // getPayBaseUrl's server-mode choice.
        return proxyResult.isSupported ? (String) proxyResult.result : getPayBaseUrl() + "PayClient/SearchOrder";
    }

    public static String getSubscribeContractUnsignUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The contract unsign address is built on the same pay base host.
        return proxyResult.isSupported ? (String) proxyResult.result : getPayBaseUrl() + "PayClient/SubscribeContractUnsign";
    }

    public static String getInAppReceiptUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The in-app receipt address is built on the same pay base host.
        return proxyResult.isSupported ? (String) proxyResult.result : getPayBaseUrl() + "PayClient/CreateInAppReceiptData";
    }

    public static String getUdbConfigBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The config host is picked only when debug is off and the mode is 3. For example, debug
        // on with mode 3 fails the first test, is not 2, and so gets the development host. Mode 2
        // gets staging whatever the debug flag.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : !PayHttpManager.getInstance().getPayHttpConfig().isDebug() && PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 3 ? "https://udbconfig.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 2 ? "https://udb.Staging.platform.vendor.example/" : "https://udb.development.platform.vendor.example/";
    }

    @Deprecated
    public static String getInAppGoodsUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // Built on the UDB config host, so it follows that host's debug and mode rules.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getUdbConfigBaseUrl() + "InAppApi/GetInAppGoods";
    }

    /**
     * Skips the patch check and ignores server mode, so every environment gets the same upload
     * address.
     */
    public static String getPayFileUploadUrl() {

        return "https://aupload.vendor.example/pay_file_upload";
    }

    public static String getUdbBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // Follows the same debug and mode rule as getUdbConfigBaseUrl. Only the host picked for
        // non-debug mode 3 differs, and the staging and development hosts are shared.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : !PayHttpManager.getInstance().getPayHttpConfig().isDebug() && PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 3 ? "https://udb.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 2 ? "https://udb.Staging.platform.vendor.example/" : "https://udb.development.platform.vendor.example/";
    }

    public static String getCreateOrderUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The order create address sits on the user-api host, not on the pay hosts.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getUserApiBaseUrl() + "order/create";
    }

    public static String getCreateInAppGoodsOrderUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The in-app goods order address sits on the UDB host.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getUdbBaseUrl() + "InAppApi/CreateInAppGoodsOrder";
    }

    public static String getCreateVipPackageOrderVoucherUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The VIP voucher order address sits on the UDB host.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getUdbBaseUrl() + "VipApi/CreateVipPackageOrderVoucher";
    }

    public static String getCreateVipPackageContractOrderUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The VIP contract order address sits on the UDB host.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getUdbBaseUrl() + "VipApi/CreateVipPackageContractOrder";
    }

    public static String getPayConfigBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // Ignores the debug flag. Mode 3 gets the pay-config host, while mode 2 and every other
        // mode share the staging and development pay hosts used by getPayBaseUrl.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 3 ? "https://payconfig.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 2 ? "https://payapi.staging.platform.vendor.example/" : "https://payapi.development.platform.vendor.example/";
    }

    public static String getPayBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // Mode 3 gets the production pay host, 2 the staging host, and any other mode, including
        // 0, the development host.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 3 ? "https://payapi.vendor.example/" : PayHttpManager.getInstance().getPayHttpConfig().getServerMode() == 2 ? "https://payapi.staging.platform.vendor.example/" : "https://payapi.development.platform.vendor.example/";
    }

    public static String getAccountProductContractUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        // The account product contract address is the pay base plus a PayClient path.
        return proxyResult.isSupported ? (String) proxyResult.result : getPayBaseUrl() + "PayClient/GetAccountProductContract";
    }
}
