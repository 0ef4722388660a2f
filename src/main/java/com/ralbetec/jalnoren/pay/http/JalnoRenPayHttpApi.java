/*
 * Static entry points for paying through the server-backed flow. Each method fetches the shared
 * JalnoRenPayHttp instance and forwards its arguments, sometimes reordered or adapted. The facade
 * keeps no fields of its own, so any state such as the applied config lives in that instance.
 * initializeInApplication and initPayHttpConfig hand that instance its settings. uploadLogFile
 * alone goes past it and sends the log file through a new PlatformServer.
 */
package com.ralbetec.jalnoren.pay.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.http.flow.JalnoRenPayHttp;
import com.ralbetec.jalnoren.pay.http.flow.PayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformServer;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.io.File;
import java.util.List;

/**
 * The name the callers use for the server-backed pay flow: a static facade over the one
 * JalnoRenPayHttp instance, which does the work.
 */
public final class JalnoRenPayHttpApi {

    private JalnoRenPayHttpApi() {
    }

    /**
     * Looked up on every call rather than cached in a field, so each method reaches whatever
     * getInstance returns at that moment.
     */
    private static JalnoRenPayHttp http() {
        return JalnoRenPayHttp.getInstance();
    }

    public static void initializeInApplication(Application application, PayConfig payConfig) {
        http().initialize(application, payConfig);
    }

    public static void initPayHttpConfig(PayHttpConfig payHttpConfig) {
        http().applyConfig(payHttpConfig);
    }

    public static PayHttpConfig getHttpConfig() {
        return http().getConfig();
    }

    public static void setLogInFile(boolean logInFile) {
        http().setLogInFile(logInFile);
    }

    /**
     * Answers from the instance's current config alone, and gives false while getConfig returns
     * null.
     */
    public static boolean isMatrix(Context context) {
        PayHttpConfig config = http().getConfig();
        return config != null && config.isMatrix();
    }

    public static PayType convertChannelToPayType(Context context, String channelCode, String providerCode) {
        return http().resolvePayType(context, channelCode, providerCode);
    }

    public static void getPayChannel(Context context, boolean isSecondary, IGetChannelCallback callback) {
        http().getPayChannels(context, isSecondary, callback);
    }

    public static List<SupportPayType> getSupportPayBeanList() {
        return http().getSupportPayTypes();
    }

    public static void pay(Activity activity, PayBean payBean, IPayCallback callback) {
        http().pay(activity, payBean, callback);
    }

    /**
     * 二维码支付：bean 的二维码方式列表合成一个联合二维码订单
     */
    public static void payForQrCodeList(Activity activity, PayBean payBean, IPayCallback callback) {
        http().payQrcode(activity, payBean, callback);
    }

    public static void cancelQrcode(boolean disableLastConfirm) {
        http().cancelQrcode(disableLastConfirm);
    }

    public static void manualConfirmQrcode() {
        http().manualConfirmQrcode();
    }

    public static void nativePay(Activity activity, PayBean payBean, INativePayListener listener) {
        http().nativePay(activity, payBean, listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards to onActivityResult2 with the same four arguments in the same order.
        http().onActivityResult2(activity, requestCode, resultCode, data);
    }

    public static void queryAliPaySubscription(Activity activity, IAliPaySubscribeCallback callback) {
        http().subscribeAliPay(activity, callback);
    }

    public static void deleteAliPaySubscription(Activity activity, String contractCode, IDeleteAliPaySubscribeCallback callback) {
        http().deleteAliPaySubscribe(activity, contractCode, callback);
    }

    /**
     * 华为：查询已购（可选先补发未消耗的消耗型商品），enableCallback 收到已购结果，syncCallback 收到是否有有效订阅
     */
    public static void initHuawei(Activity activity, List<String> productIdList, List<String> subProductIdList, ISuccessCallback enableCallback,
                                  ISuccessCallback<Boolean> syncCallback, boolean needCheckEnablePurchase, boolean needSyncHuaweiPurchase) {
        // The flags reach the target in swapped order, and one of them is negated:
        // needSyncHuaweiPurchase goes sixth and the negation of needCheckEnablePurchase goes last.
        // For example, needCheckEnablePurchase false with needSyncHuaweiPurchase true ends the
        // call with (true, true).
        http().queryHuaweiPurchase(activity, productIdList, subProductIdList, enableCallback, syncCallback, needSyncHuaweiPurchase, !needCheckEnablePurchase);
    }

    public static void obtainProductInfo(Activity activity, PriceType priceType, List<String> skuList, ISuccessCallback callback) {
        http().queryHuaweiProducts(activity, priceType, skuList, callback);
    }

    public static void obtainOwnedPurchasesWithSubscription(Activity activity, List<String> productIdList, ISuccessCallback callback) {
        http().checkProductOwned(activity, productIdList, callback);
    }

    public static void consumeOwnedPurchaseWithNotConsumable(Activity activity, ISuccessCallback callback) {
        // This is the same query as initHuawei, with no product lists and no sync callback. The
        // callback takes the enableCallback place and both trailing flags are true, which matches
        // initHuawei with needSyncHuaweiPurchase true and needCheckEnablePurchase false.
        http().queryHuaweiPurchase(activity, null, null, callback, null, true, true);
    }

    public static void restorePayInHuaweiWhenManual(final Activity activity, final ISuccessCallback callback) {
        // Adapts the callback to IRestorePurchaseCallback, which reports only failure: the message
        // is wrapped in an Exception for callback.onFail, and a null callback drops it. This
        // adapter never calls onSuccess.
        http().restorePurchase(activity, PayType.HUAWEI, new IRestorePurchaseCallback() {
            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(new Exception(message));
                }
            }
        });
    }

    public static void showSubscription(Activity activity, ISuccessCallback<Boolean> callback) {
        http().checkSubscribe(activity, callback);
    }

    /**
     * 上传支付日志文件（LogUtil 写入的文件），结果只记日志
     */
    public static void uploadLogFile(Activity activity) {
        // LogUtil may have no file yet; without one, nothing is sent and only a log line records
        // it.
        File file = LogUtil.getLogFile();
        if (file == null || !file.exists()) {
            LogUtil.i("uploadLogFile no log file");
            return;
        }
        // Uploads by absolute path together with the file name; both callbacks only log, so the
        // caller gets no result.
        new PlatformServer().requestPay(activity, file.getAbsolutePath(), file.getName(), new PayRequest.RequestCallback() {
            @Override
            public void onSuccess(String url) {
                LogUtil.i("uploadLogFile success:" + url);
            }

            @Override
            public void onFail() {
                LogUtil.i("uploadLogFile fail");
            }
        });
    }
}
