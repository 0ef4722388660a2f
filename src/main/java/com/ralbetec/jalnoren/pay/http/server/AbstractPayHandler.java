/*
 * Base class for one payment backend; subclasses do all the work. Each operation is asynchronous
 * and reports through a callback: channel lookup, order creation, paying, status checks,
 * verification, subscription and cancellation, purchase restore and goods lists. The HTTP and
 * payment configs are plain fields that stay null until their setters run, so subclasses depend on
 * callers setting them first. The only shared logic is wrapCallback, which reduces an
 * order-confirmation result to a paid or not-paid Boolean.
 */
package com.ralbetec.jalnoren.pay.http.server;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IDeleteAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetPlatformGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.SupportPayType;
import com.ralbetec.jalnoren.pay.http.flow.PayRequest;
import com.ralbetec.jalnoren.pay.http.flow.ResultCallback;
import com.ralbetec.jalnoren.pay.http.server.model.ConfirmResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayBean;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.List;
import java.util.Map;

/**
 * 一种支付服务端的请求与结果解析
 */
public abstract class AbstractPayHandler {
    /**
     * 支付宝渠道编码，及二维码签约时替换用的预下单编码
     */
    protected static final String alipay = "Alipay";
    protected static final String aliPrepay = "AliPrepay";

    /**
     * Both configs are mutable and are not checked for null. A later setter call replaces the
     * value for every subsequent request made by this handler.
     */
    protected PayHttpConfig httpConfig;
    protected PayConfig payConfig;

    public void setHttpConfig(PayHttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * 确认结果只取是否已支付
     */
    protected ResultCallback<ConfirmResponse> wrapCallback(final ResultCallback<Boolean> callback) {
        // A null outer callback turns both branches into no-ops. A null ConfirmResponse reports
        // false, so a missing body reads as "not paid" rather than as a failure. The payType field
        // is discarded.
        return new ResultCallback<ConfirmResponse>() {
            @Override
            public void onSuccess(ConfirmResponse data) {
                if (callback != null) {
                    callback.onSuccess(data != null && data.result);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    // Failure messages pass through unchanged; no code or prefix is added here.
                    callback.onFail(message);
                }
            }
        };
    }

    public abstract void init(Context context);

    /**
     * Turns the two code strings the server returns, as in the channel and order responses, into a
     * PayType. Each subclass decides what an unknown pair maps to.
     */
    public abstract PayType resolvePayType(Context context, String channelCode, String providerCode);

    public abstract boolean isSupported(PayType payType);

    public abstract SupportPayType getSupportPayType(PayType payType);

    /**
     * Returns a map keyed by PayType, so one call may yield params for several pay types.
     */
    public abstract Map<PayType, AbstractPayParams> getPayParams(PayType payType);

    public abstract void getChannels(Context context, boolean isSecondary, IGetChannelCallback callback);

    public abstract void pay(Activity activity, PayBean bean, ResultCallback<Map<String, String>> callback);

    /**
     * Receives the server's PayInfo (trade and merchant numbers, channel and provider codes, and
     * the payData map) together with the caller's PayBean. The resolved PayType is passed in
     * separately.
     */
    public abstract void startPay(Context context, PlatformPayBean.PayInfo payInfo, PayBean payBean, PayType payType, ResultCallback<Map<String, String>> callback);

    public abstract void createOrder(Activity activity, String merchantNo, ResultCallback<String> callback);

    public abstract void queryStatus(Activity activity, String filesPath, String fileName, ResultCallback<Boolean> callback);

    public abstract void verifyPay(Activity activity, String filesPath, String fileName, ResultCallback<Boolean> callback);

    public abstract void unsubscribe(Activity activity, String filesPath, String fileName, ResultCallback<Boolean> callback);

    /**
     * Unlike queryStatus, verifyPay and unsubscribe, which report only a Boolean, this keeps the
     * whole ConfirmResponse. That includes the server-reported payType.
     */
    public abstract void queryPayResult(Activity activity, String filesPath, String fileName, ResultCallback<ConfirmResponse> callback);

    /**
     * Uses the upload-style RequestCallback, which yields a URL on success and carries no message
     * on failure.
     */
    public abstract void requestPay(Activity activity, String url, String filePath, PayRequest.RequestCallback callback);

    public abstract void submitPay(Activity activity, String filesPath, String fileName, String merchantNo, List<String> orderInfoList,
                                   String url, int childAmount, String jpgName, ResultCallback<Boolean> callback);

    public abstract void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback);

    public abstract void subscribeAliPay(Activity activity, IAliPaySubscribeCallback callback);

    /**
     * The contract code is the same value carried by AliSubscribeDeleteRequest.
     */
    public abstract void deleteAliPaySubscribe(Activity activity, String contractCode, IDeleteAliPaySubscribeCallback callback);

    public abstract void getAppGoods(Context context, IGetAppGoodsCallback callback);

    public abstract void getPlatformGoods(Context context, IGetPlatformGoodsCallback callback);

    public abstract void getVipGoods(Context context, IGetVipGoodsCallback callback);
}
