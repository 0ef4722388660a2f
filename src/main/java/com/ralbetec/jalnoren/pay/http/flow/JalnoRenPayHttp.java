/*
 * Fronts payment as a lazily built singleton: applyConfig selects and caches an AbstractPayHandler
 * for the configured PayServer. Each pay entry point asks that handler to create an order, then
 * starts a JalnoRenPay payer, a QR-code flow or PayFlowHelper, and reports to an IPayCallback.
 * Paid orders are confirmed by delayed polls on the UI thread: up to three server verifications,
 * and up to thirty QR queries, or five when confirmed manually. Per-PayType progress lives in
 * payStatusMap, which the payment, cancel, destroy and exit paths share. initialize must precede
 * applyConfig, which must precede any handler call.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IDeleteAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetPlatformGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.INativePayListener;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.PayServer;
import com.ralbetec.jalnoren.pay.http.SupportPayType;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayHandler;
import com.ralbetec.jalnoren.pay.http.server.model.ConfirmResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformDemoHelper;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformServer;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayBean;
import com.ralbetec.jalnoren.pay.http.util.HttpChannelUtil;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayResult;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JalnoRenPayHttp {

    /**
     * Handle passed to the PatchProxy.proxy call that opens most methods of the outer class; when
     * that call reports isSupported, the method returns the redirected result and skips its own
     * body. The nested classes keep their own handle of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so QrcodeConfirmCallback can read it through payHttp. It is set only by
     * applyConfig and is null until then. Several paths check it for null, but startQrcodePay and
     * isInvalidChannel read it directly and so need applyConfig to have run first.
     */
    PayHttpConfig config;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; terminate
     * sets it back to null.
     */
    private volatile static JalnoRenPayHttp instance;
    /**
     * Kept from initialize for applyConfig, which passes both to the handler; queryHuaweiPurchase
     * also reads the Huawei public key from payConfig.
     */
    private PayConfig payConfig;
    private Application application;
    /**
     * Handler chosen by applyConfig and null before that; nearly every delegating method
     * dereferences it, so they all depend on applyConfig having run.
     */
    private AbstractPayHandler server;
    /**
     * Caches one handler per PayServer, so calling applyConfig again with the same server reuses
     * the instance and then reconfigures and re-inits it; only PLATFORM ever gets an entry.
     */
    private Map<PayServer, AbstractPayHandler> serverMap = new HashMap<>();
    /**
     * One PayStatus per PayType. startCustomPay and startQrcodePay each put a fresh status for
     * their type and replace any earlier one, so only the latest payment of a type is tracked.
     */
    private Map<PayType, PayStatus> payStatusMap = new HashMap<>();
    // 已处理过小程序回调的订单号
    private List<String> handledOrderIds = new ArrayList<>();

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private JalnoRenPayHttp() {
    }

    /**
     * A second null check inside the class lock keeps two racing threads from building two
     * instances. ThreadHelper.init runs once for each instance built, which includes the new
     * instance built after terminate.
     */
    public static JalnoRenPayHttp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b()", new Class[0], JalnoRenPayHttp.class);
        if (result.isSupported) {
            return (JalnoRenPayHttp) result.result;
        }
        if (instance == null) {
            synchronized (JalnoRenPayHttp.class) {
                if (instance == null) {
                    instance = new JalnoRenPayHttp();
                    ThreadHelper.init();
                }
            }
        }
        return instance;
    }

    /**
     * Each channel test calls equals on the literal, so a null channel yields false instead of
     * throwing.
     */
    public static boolean isA004Code(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, "c(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "A004".equals(channel);
    }

    public static boolean isA023Code(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "A023".equals(channel);
    }

    public static boolean isC026Code(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, "b(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "C026".equals(channel);
    }

    /**
     * Resolves a PayType from the channel and provider codes through the current handler; this is
     * the same lookup nativePay makes when its bean has no type.
     */
    public PayType resolvePayType(Context context, String channelCode, String providerCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, channelCode, providerCode}, this, changeQuickRedirect, false, "a(Context,String,String)", new Class[]{Context.class, String.class, String.class}, PayType.class);
        if (result.isSupported) {
            return (PayType) result.result;
        }
        return server.resolvePayType(context, channelCode, providerCode);
    }

    public PayHttpConfig getConfig() {
        return config;
    }

    /**
     * Lets each tracked payer release the activity, then PayFlowHelper. The try surrounds the
     * whole loop, so an exception from one payer also skips the remaining payers and the
     * PayFlowHelper call; the exception is only printed.
     */
    public void destroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a(Activity)", new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try {
            for (PayStatus ps : payStatusMap.values()) {
                if (ps.payer != null) {
                    ps.payer.destroy(activity);
                }
            }
            PayFlowHelper.destroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards an activity result to at most one payer: the ALIGENIE status if present, otherwise
     * the UNIONPAY one. PayFlowHelper always gets the result afterwards. Statuses for any other
     * pay type never see activity results here.
     */
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a(Activity,int,int,Intent)", new Class[]{Activity.class, int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        if (payStatusMap != null) {
            PayStatus ps = null;
            if (payStatusMap.containsKey(PayType.ALIGENIE)) {
                ps = payStatusMap.get(PayType.ALIGENIE);
            } else if (payStatusMap.containsKey(PayType.UNIONPAY)) {
                ps = payStatusMap.get(PayType.UNIONPAY);
            }
            if (ps != null) {
                if (ps.payer != null) {
                    if (ps.payer.getPay() != null) {
                        ps.payer.getPay().onActivityResult(activity, requestCode, resultCode, data);
                    }
                }
            }
        }
        PayFlowHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Hands the exit callback to each payer in turn; when no status holds a payer, this method
     * never invokes the callback.
     */
    public void exitApp(Activity activity, ExitCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "a(Activity,ExitCallback)", new Class[]{Activity.class, ExitCallback.class}, void.class).isSupported) {
            return;
        }
        for (PayStatus ps : payStatusMap.values()) {
            if (ps.payer != null) {
                ps.payer.exitApp(activity, callback);
            }
        }
    }

    /**
     * Subscription checks, Huawei product queries, restores and Alipay subscriptions go unchanged
     * to PayFlowHelper or the handler; the calls that pass server need applyConfig first.
     */
    public void checkSubscribe(Activity activity, ISuccessCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "a(Activity,ISuccessCallback)", new Class[]{Activity.class, ISuccessCallback.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.checkSubscribe(activity, callback, server);
    }

    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payType, callback}, this, changeQuickRedirect, false, "a(Activity,PayType,IRestorePurchaseCallback)", new Class[]{Activity.class, PayType.class, IRestorePurchaseCallback.class}, void.class).isSupported) {
            return;
        }
        server.restorePurchase(activity, payType, callback);
    }

    public void queryHuaweiProducts(Activity activity, PriceType priceType, List<String> skuList, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, priceType, skuList, callback}, this, changeQuickRedirect, false, "a(Activity,PriceType,List,ISuccessCallback)", new Class[]{Activity.class, PriceType.class, List.class, ISuccessCallback.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.queryHuaweiProducts(activity, priceType, skuList, callback);
    }

    public void subscribeAliPay(Activity activity, final IAliPaySubscribeCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "a(Activity,IAliPaySubscribeCallback)", new Class[]{Activity.class, IAliPaySubscribeCallback.class}, void.class).isSupported) {
            return;
        }
        server.subscribeAliPay(activity, callback);
    }

    /**
     * Starts a payment from a bean whose payData is a JSON object. The listener gets code 0 for
     * success, 1 for failure or bad data and 2 for cancel. Unlike pay, the order goes out through
     * handler.startPay together with a PayInfo built from the bean.
     */
    public void nativePay(Activity activity, PayBean payBean, final INativePayListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, listener}, this, changeQuickRedirect, false, "a(Activity,PayBean,INativePayListener)", new Class[]{Activity.class, PayBean.class, INativePayListener.class}, void.class).isSupported) {
            return;
        }

        // A null bean is answered at once with code 1, and no request is made.
        if (payBean == null) {
            LogUtil.i("nativePay data wrong, payBean is null");
            if (listener != null) {
                listener.result(1, "支付数据错误");
            }
            return;
        }

        LogUtil.i("nativePay payBean:" + (payBean != null ? payBean.toString() : ""));

        Map<String, Object> payData = null;
        // Only a JsonSyntaxException is caught here, and it leaves payData null; a null payData
        // string also gives null from Gson. In either case the bad-data branch below answers with
        // code 1.
        try {
            Gson gson = new Gson();
            payData = gson.fromJson(payBean.getPayData(), Map.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A missing type is looked up from the channel and provider codes before validation, so a
        // bean that carries only those codes can still pay.
        if (payBean.getPayType() == null) {
            payBean.setPayType(server.resolvePayType(activity, payBean.getChannelCode(), payBean.getProviderCode()));
        }
        if (payBean.getPayType() != null && payData != null) {
            final PayType payType = payBean.getPayType();

            PlatformPayBean.PayInfo payInfo = new PlatformPayBean.PayInfo();
            payInfo.setTradeNo(payBean.getTradeNo());
            payInfo.setMerchantNo(payBean.getMerchantNo());
            payInfo.setChannelCode(payBean.getChannelCode());
            payInfo.setProviderCode(payBean.getProviderCode());
            payInfo.setPayData(payData);


            // Adapts the callback to listener codes so each success is reported once. Huawei pays
            // report success on onServerSuccess and onServerFail, and all other types report
            // success on client onSuccess. onCancel, onFail and onProductOwned report for every
            // type, while request and QR notifications are dropped.
            IPayCallback nativeCallback = new IPayCallback() {
                @Override
                public void onSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
                    if (PatchProxy.proxy(new Object[]{payType, payOrderInfoBean}, this, changeQuickRedirect, false, "onSuccess(PayType,PayOrderInfoBean)", new Class[]{PayType.class, PayOrderInfoBean.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onSuccess");
                    if (!PayType.isHuaweiPay(payType) && listener != null) {
                        listener.result(0, "");
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()", new Class[0], void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onCancel");
                    if (listener != null) {
                        listener.result(2, "");
                    }
                }

                @Override
                public void onFail(int reason, String mark) {
                    if (PatchProxy.proxy(new Object[]{new Integer(reason), mark}, this, changeQuickRedirect, false, "onFail(int,String)", new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onFail");
                    if (listener != null) {
                        listener.result(1, mark);
                    }
                }

                @Override
                public void onProductOwned() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onProductOwned()", new Class[0], void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onProductOwned");
                    if (listener != null) {
                        listener.result(1, "您已购买该商品");
                    }
                }

                @Override
                public void onRequestSuccess() {
                }

                @Override
                public void onRequestFail() {
                }

                @Override
                public void onServerSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
                    if (PatchProxy.proxy(new Object[]{payType, payOrderInfoBean}, this, changeQuickRedirect, false, "onServerSuccess(PayType,PayOrderInfoBean)", new Class[]{PayType.class, PayOrderInfoBean.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onServerSuccess");
                    if (PayType.isHuaweiPay(payType) && listener != null) {
                        listener.result(0, "");
                    }
                }

                @Override
                public void onServerFail(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "onServerFail(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    LogUtil.i("IPayCallback  onServerFail");
                    // payType here is the one captured when the flow began, because onServerFail
                    // receives no type.
                    if (PayType.isHuaweiPay(payType) && listener != null) {
                        listener.result(1, message);
                    }
                }

                @Override
                public void onQrcode(List<Pair<PayType, String>> qrcodeList) {
                }
            };

            // Every outcome passes through this wrapper before reaching nativeCallback; the
            // wrapper is also given config, the type name and the price type.
            PayCallbackWrapper wrapper = new PayCallbackWrapper(nativeCallback, config, payType.name(), payBean.getPriceType());

            ResultCallback<Map<String, String>> callback = new ResultCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, void.class).isSupported) {
                        return;
                    }
                    // The handler returns the order under the keys orderId, orderId_comfirm
                    // (written exactly so) and params; a missing key gives null.
                    String orderId = data.get("orderId");
                    String orderIdConfirm = data.get("orderId_comfirm");
                    LogUtil.i("pay success orderId:" + orderId + ",orderId_comfirm:" + orderIdConfirm);
                    String params = data.get("params");
                    Map<PayType, AbstractPayParams> payParams = server.getPayParams(payType);
                    // Only common-SDK and Huawei types are started here. For any other type the
                    // order is created, but no payment starts and no callback fires.
                    if (PayType.isCommonSDKPay(payType)) {
                        startCustomPay(activity, payType, orderId, orderIdConfirm, params, payParams, wrapper);
                    } else if (PayType.isHuaweiPay(payType)) {
                        String productId = payBean.getSku();
                        // A Huawei payment needs the bean's sku as its product id. Without one,
                        // the wrapper gets reason 2 and the Huawei flow is not started.
                        if (TextUtils.isEmpty(productId)) {
                            failCallback(wrapper, payType.name(), "未传入商品ID");
                        } else {
                            PayFlowHelper.payHuawei(activity, orderId, orderIdConfirm, params, productId, payBean.getPriceType(), wrapper, server);
                        }
                    }
                }

                @Override
                public void onFail(String data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    failCallback(wrapper, payType.name(), data);
                }
            };
            this.server.startPay(activity, payInfo, payBean, payType, callback);
        } else {

            LogUtil.i("nativePay data wrong, payType:" + payBean.getPayType() + " payData:" + payBean.getPayData());
            if (listener != null) {
                listener.result(1, "支付数据错误");
            }
        }
    }


    /**
     * Main payment entry. It settles the pay type, records an analytics event and asks the handler
     * to create the order. It then routes the returned order to the SDK, QR-code or Huawei flow
     * according to the type.
     */
    public void pay(Activity activity, PayBean payBean, final IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, callback}, this, changeQuickRedirect, false, "a(Activity,PayBean,IPayCallback)", new Class[]{Activity.class, PayBean.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("pay activity:" + (activity != null ? activity.toString() : ""));

        // A null bean returns silently, and no callback is invoked.
        if (payBean == null) {
            return;
        }
        // With a PlatformServer every earlier status is dropped. Old payers are then no longer
        // reached by destroy or exitApp, and pending QR polls fail the status check in
        // confirmQrcode.
        if (server instanceof PlatformServer) {
            payStatusMap.clear();
        }

        // Type choice when the bean has none: the first entry of the QR list if the handler
        // supports it, else UNION_QRCODE when the list is non-empty. For example, a list of
        // ALI_QRCODE and WECAHT_QRCODE yields ALI_QRCODE if it is supported and UNION_QRCODE
        // otherwise. An explicit type is always kept.
        if (payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty() && payBean.getPayType() == null
                && server.isSupported(payBean.getQrCodePayTypeList().get(0))) {
            PayType firstPayType = payBean.getQrCodePayTypeList().get(0);
            payBean.setPayType(firstPayType);
        } else if (payBean.getPayType() == null) {
            if (payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty()) {
                payBean.setPayType(PayType.UNION_QRCODE);
            }
        }

        // A bean still without a type is named default in the wrapper. It then fails below with
        // reason 2 and the message invoke fail, before any request is made.
        String payTypeName = payBean != null && payBean.getPayType() != null ? payBean.getPayType().name() : "default";
        final PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, config, payTypeName, payBean.getPriceType());
        if (payBean.getPayType() == null) {
            failCallback(wrapper, "", "invoke fail");
            return;
        }
        LogUtil.i("pay payBean:" + payBean.toString());
        final PayType payType = payBean.getPayType();

        // Runs once the handler has created the order; it reads the same three keys as nativePay
        // and picks the flow from the type.
        ResultCallback<Map<String, String>> orderCallback = new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                String orderId = data.get("orderId");
                String orderIdConfirm = data.get("orderId_comfirm");
                LogUtil.i("pay success orderId:" + orderId + ",orderId_comfirm:" + orderIdConfirm);
                String params = data.get("params");
                Map<PayType, AbstractPayParams> payParams = server.getPayParams(payType);
                if (PayType.isCommonSDKPay(payType)) {
                    startCustomPay(activity, payType, orderId, orderIdConfirm, params, payParams, wrapper);
                } else if (PayType.isQrcodePay(payType)) {
                    // QR types go to startQrcodePay, which shows the codes and starts polling;
                    // unlike payWithOrder, this path passes along the order id from the reply.
                    startQrcodePay(activity, payType, orderId, orderIdConfirm, params, wrapper);
                } else if (PayType.isHuaweiPay(payType)) {
                    String productId = payBean.getSku();
                    if (TextUtils.isEmpty(productId)) {
                        failCallback(wrapper, payType.name(), "未传入商品ID");
                    } else {
                        PayFlowHelper.payHuawei(activity, orderId, orderIdConfirm, params, productId, payBean.getPriceType(), wrapper, server);
                    }
                } else if (PayType.isGooglePay(payType)) {

                }
            }

            @Override
            public void onFail(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // An order failure for a QR type reaches the wrapper with reason 3; every other
                // type gets reason 2 through failCallback.
                if (PayType.isQrcodePay(payType)) {
                    if (wrapper != null) {
                        wrapper.onFail(3, data);
                    }
                } else {
                    failCallback(wrapper, payType.name(), data);
                }
            }
        };
        // The event always carries the type name, and it also carries the price type's description
        // when there is one.
        if (config != null && config.getAnalyticsCallback() != null) {
            String priceDesc = PriceType.convertDescFromPriceType(payBean.getPriceType());
            if (TextUtils.isEmpty(priceDesc)) {
                config.getAnalyticsCallback().recordEvent("H0519E179_4B4C_4111_AC75_9F4352D2C2ED", payTypeName);
            } else {
                config.getAnalyticsCallback().recordEvent("H0519E179_4B4C_4111_AC75_9F4352D2C2ED", payTypeName, priceDesc);
            }
        }
        this.server.pay(activity, payBean, orderCallback);
    }

    /**
     * Order release, order query and the Huawei purchase lookup are handed to PayFlowHelper;
     * queryOrder also passes it the handler.
     */
    public void releaseOrder(Activity activity, String orderIdConfirm) {
        if (PatchProxy.proxy(new Object[]{activity, orderIdConfirm}, this, changeQuickRedirect, false, "a(Activity,String)", new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.releaseOrder(activity, orderIdConfirm);
    }

    public void queryOrder(Activity activity, String orderId_confirm, PriceType priceType, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderId_confirm, priceType, callback}, this, changeQuickRedirect, false, "a(Activity,String,PriceType,IPayCallback)", new Class[]{Activity.class, String.class, PriceType.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.queryOrder(activity, orderId_confirm, priceType, callback, server);
    }

    /**
     * 退订支付宝订阅
     */
    public void deleteAliPaySubscribe(Activity activity, String alipayUserId, final IDeleteAliPaySubscribeCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, alipayUserId, callback}, this, changeQuickRedirect, false, "a(Activity,String,IDeleteAliPaySubscribeCallback)", new Class[]{Activity.class, String.class, IDeleteAliPaySubscribeCallback.class}, void.class).isSupported) {
            return;
        }
        server.deleteAliPaySubscribe(activity, alipayUserId, callback);
    }

    public void checkProductOwned(Activity activity, List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, productIdList, callback}, this, changeQuickRedirect, false, "a(Activity,List,ISuccessCallback)", new Class[]{Activity.class, List.class, ISuccessCallback.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.checkProductOwned(activity, productIdList, callback);
    }

    /**
     * Pays several QR-code beans, each with its own order. Every bean must have type ALI_QRCODE or
     * WECAHT_QRCODE; the first bean of any other type fails the whole list before any order is
     * made. A null or empty list fails with payForQrCodeList invoke fail.
     */
    public void payQrcodeList(Activity activity, List<PayBean> payList, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payList, callback}, this, changeQuickRedirect, false, "a(Activity,List,IPayCallback)", new Class[]{Activity.class, List.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        // The outer wrapper takes the first bean's price type and is used only for the single-bean
        // case and for failures.
        PriceType priceType = payList != null && !payList.isEmpty() ? payList.get(0).getPriceType() : null;
        PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, config, "default", priceType);
        String failReason = null;
        if (payList != null && !payList.isEmpty()) {
            for (PayBean bean : payList) {
                if (PayType.ALI_QRCODE.equals(bean.getPayType()) || PayType.WECAHT_QRCODE.equals(bean.getPayType())) {
                    LogUtil.i("payForQrCode payBean:" + bean.toString());
                } else {
                    failReason = "仅支持二维码支付：" + bean.getPayType();
                    break;
                }
            }
        } else {
            failReason = "payForQrCodeList invoke fail";
        }


        if (failReason == null) {
            // A single bean reports straight through the wrapper. With several beans, each one
            // gets its own wrapper around one shared PayListCallbackWrapper that was created with
            // the list size.
            if (payList.size() == 1) {
                payWithOrder(activity, wrapper, payList.get(0));
            } else {
                PayListCallbackWrapper listCallback = new PayListCallbackWrapper(callback, payList.size());
                for (PayBean bean : payList) {
                    if (bean == null) {
                        continue;
                    }
                    String payTypeName = bean.getPayType() != null ? bean.getPayType().name() : "default";
                    payWithOrder(activity, new PayCallbackWrapper(listCallback, config, payTypeName, bean.getPriceType()), bean);
                }
            }
        } else {
            failCallback(wrapper, "", failReason);
        }

    }

    /**
     * Reads the Huawei public key from the PayConfig given to initialize, so initialize must have
     * run first.
     */
    public void queryHuaweiPurchase(Activity activity, List<String> consumeIds, List<String> subIds, ISuccessCallback callback, ISuccessCallback<Boolean> subs, boolean queryConsume, final boolean ignoreOrderApiError) {
        if (PatchProxy.proxy(new Object[]{activity, consumeIds, subIds, callback, subs, new Byte(queryConsume ? (byte) 1 : (byte) 0), new Byte(ignoreOrderApiError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(Activity,List,List,ISuccessCallback,ISuccessCallback,boolean,boolean)", new Class[]{Activity.class, List.class, List.class, ISuccessCallback.class, ISuccessCallback.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.queryHuaweiPurchase(activity, payConfig.getHuaweiPublicKey(), consumeIds, subIds, callback, subs, server, queryConsume, ignoreOrderApiError);
    }

    /**
     * After JalnoRenPay shuts down, the singleton is dropped. The next getInstance builds a new
     * one with empty maps, no config and no handler, so initialize and applyConfig are needed
     * again.
     */
    public void terminate(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "a(Application)", new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        JalnoRenPay.terminate(application);
        instance = null;
    }

    /**
     * Only stores the Application and PayConfig and initializes JalnoRenPay. The handler is not
     * built until applyConfig, which reads both fields.
     */
    public void initialize(Application application, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{application, payConfig}, this, changeQuickRedirect, false, "a(Application,PayConfig)", new Class[]{Application.class, PayConfig.class}, void.class).isSupported) {
            return;
        }
        this.payConfig = payConfig;
        this.application = application;

        JalnoRenPay.initializeInApplication(application, payConfig);
    }

    /**
     * 获取应用内商品
     */
    public void getAppGoodsList(Context context, final IGetAppGoodsCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "a(Context,IGetAppGoodsCallback)", new Class[]{Context.class, IGetAppGoodsCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("getAppGoodsList");
        // Goods lists go straight to the handler, so they need applyConfig first.
        server.getAppGoods(context, callback);
    }

    /**
     * 获取平台侧商品列表
     */
    public void getPlatformGoodsList(Context context, IGetPlatformGoodsCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "a(Context,IGetPlatformGoodsCallback)", new Class[]{Context.class, IGetPlatformGoodsCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("getAppGoodsList");
        server.getPlatformGoods(context, callback);
    }

    /**
     * 获取VIP商品列表
     */
    public void getVipGoodsList(Context context, IGetVipGoodsCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "a(Context,IGetVipGoodsCallback)", new Class[]{Context.class, IGetVipGoodsCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("getVipGoodsList");
        server.getVipGoods(context, callback);
    }

    /**
     * 获取支付渠道配置
     */
    public void getPayChannels(Context context, boolean needLoading, IGetChannelCallback channelCallback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(needLoading ? (byte) 1 : (byte) 0), channelCallback}, this, changeQuickRedirect, false, "a(Context,boolean,IGetChannelCallback)", new Class[]{Context.class, boolean.class, IGetChannelCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("getPayChannel");
        // An analytics event is recorded before each channel request, and the reply passes through
        // a ChannelCallback that also holds config.
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("I76577398_26C8_FC98_EA9F_A1AE04B6C3AC");
        }
        server.getChannels(context, needLoading, new ChannelCallback(channelCallback, config));
    }

    /**
     * Installs a new config and points server at its handler. Order matters: config and the
     * product id are set first, the demo helper gets the stored Application, and the handler
     * receives both configs before init.
     */
    public void applyConfig(PayHttpConfig payHttpConfig) {
        if (PatchProxy.proxy(new Object[]{payHttpConfig}, this, changeQuickRedirect, false, "a(PayHttpConfig)", new Class[]{PayHttpConfig.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("initialize payHttpConfig:" + payHttpConfig.toString());
        config = payHttpConfig;
        // A product id that is null or not a decimal integer raises NumberFormatException and
        // falls back to 0. For example, 1024 becomes 1024 and abc becomes 0.
        int appProductId = 0;
        try {
            appProductId = Integer.valueOf(payHttpConfig.getAppProductId());
        } catch (NumberFormatException e) {
            LogUtil.e("initialize payHttpConfig NumberFormatException AppProductId:" + payHttpConfig.getAppProductId(), e);
            e.printStackTrace();
        }
        PlatformHeader.setProductID(appProductId);
        // Demo setup runs only for a PLATFORM server in demo mode, and it uses the Application
        // from initialize.
        if (payHttpConfig.isDemoMode() && payHttpConfig.getPayServer() == PayServer.PLATFORM) {
            PlatformDemoHelper.initDemo(application, payHttpConfig);
        }

        PayServer style = config.getPayServer();

        AbstractPayHandler analyzer = null;
        // A cached handler is reused; otherwise only PLATFORM creates and caches a PlatformServer.
        if (serverMap.containsKey(style)) {
            analyzer = serverMap.get(style);
        } else {
            if (style == PayServer.PLATFORM) {
                analyzer = new PlatformServer();
                serverMap.put(style, analyzer);
            }
        }
        // Any other server throws. At that point config has already been replaced, while server
        // keeps its previous value.
        if (analyzer != null) {
            server = analyzer;
        } else {
            LogUtil.e("initialize mServer is empty");
            throw new RuntimeException("未指定解析服务端");
        }
        server.setHttpConfig(config);
        server.setPayConfig(payConfig);
        server.init(application);
        LogUtil.setIsDemoMode(payHttpConfig.isDemoMode());
        // Logs go to a file only when the config enables it and the channel is A023; setLogInFile
        // applies the same rule later.
        LogUtil.setLogInFile(payHttpConfig.isFileLogEnable() && isA023Code(payHttpConfig.getChannel()));
        LogUtil.i("initialize mServer:" + server.getClass().getName());
    }

    /**
     * Stops automatic QR polling for each status not yet paid or cancelled by setting
     * cancelQrcodeConfirm, which the next scheduled poll checks. Unless disableLastConfirm is set,
     * one final query then runs for each such status in cancel mode. In that mode a success still
     * reports payment, and a failure reports onCancel.
     */
    public void cancelQrcode(boolean disableLastConfirm) {
        if (PatchProxy.proxy(new Object[]{new Byte(disableLastConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("JalnoRenPayHttp cancelQrcode disableLastConfirm:" + disableLastConfirm);
        for (Map.Entry<PayType, PayStatus> entry : payStatusMap.entrySet()) {
            PayType payType = entry.getKey();
            PayStatus payStatus = entry.getValue();
            // QrcodeConfirmCallback sets manualQrcodeConfirm once a query succeeds, so paid orders
            // are skipped here along with already cancelled ones.
            if (payStatus.manualQrcodeConfirm || payStatus.cancelQrcodeConfirm) {
                continue;
            }
            payStatus.cancelQrcodeConfirm = true;
            // Statuses from startCustomPay have no params, so only QR statuses whose activity is
            // still alive get the final query. That query passes an empty order id and uses params
            // as the confirm id, which satisfies the match in confirmQrcode.
            if (!disableLastConfirm && !TextUtils.isEmpty(payStatus.params) && payStatus.callback != null && payStatus.activityRef.get() != null) {
                LogUtil.i("JalnoRenPayHttp cancelQrcode payConfirmForQrcode");
                confirmQrcode(payStatus.activityRef.get(), payType, "", payStatus.params, payStatus.callback, true, false);
            }
        }
    }

    /**
     * Needs config, so applyConfig must have run; the result is the negation of
     * HttpChannelUtil.isValidChannel.
     */
    public boolean isInvalidChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a(Context)", new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !HttpChannelUtil.isValidChannel(context, config.isMatrix(), config.getChannel());
    }

    public void clearPayContext(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "b(Activity)", new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.clearPayContext(activity, server);
    }

    @Deprecated
    public void queryAppletSubscription(Activity activity, ISuccessCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "b(Activity,ISuccessCallback)", new Class[]{Activity.class, ISuccessCallback.class}, void.class).isSupported) {
            return;
        }
        PayFlowHelper.queryAppletSubscription(activity, callback, server);
    }

    /**
     * Pays one bean that has a QR list, through a single order. Every listed type must be
     * ALI_QRCODE or WECAHT_QRCODE, or else the wrapper fails with reason 2 and no order is made.
     * payWithOrder then switches the bean to UNION_QRCODE.
     */
    public void payQrcode(Activity activity, PayBean payBean, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, callback}, this, changeQuickRedirect, false, "b(Activity,PayBean,IPayCallback)", new Class[]{Activity.class, PayBean.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        String payTypeName = PayType.UNION_QRCODE.getName();
        PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, config, payTypeName, payBean != null ? payBean.getPriceType() : null);

        if (payBean != null && payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty()) {
            for (PayType payType : payBean.getQrCodePayTypeList()) {
                if (PayType.ALI_QRCODE.equals(payType) || PayType.WECAHT_QRCODE.equals(payType)) {
                    LogUtil.i("payForQrCode payBean:" + payBean.toString());
                } else {
                    failCallback(wrapper, "", "仅支持二维码支付：" + payType);
                    return;
                }
            }
            // The wrapper is named after the bean's own type when it has one, and after the
            // UNION_QRCODE name otherwise.
            payTypeName = payBean.getPayType() != null ? payBean.getPayType().name() : payTypeName;
            payWithOrder(activity, new PayCallbackWrapper(callback, config, payTypeName, payBean.getPriceType()), payBean);
        } else {
            failCallback(wrapper, "", "payForQrCodeList invoke fail");
        }
    }

    /**
     * 设置是否输出日志到文件
     */
    public void setLogInFile(boolean logInFile) {
        // Turning file logging on takes effect only when config exists and its channel is A023;
        // turning it off always applies.
        if (PatchProxy.proxy(new Object[]{new Byte(logInFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        LogUtil.setLogInFile(logInFile && config != null && isA023Code(config.getChannel()));
    }

    public PayHttpConfig getPayHttpConfig() {
        return config;
    }

    /**
     * 获取当前支付方式支持的所有支付接口
     *
     * @return 支持类型列表
     */
    public List<SupportPayType> getSupportPayTypes() {
        // Asks the handler for a SupportPayType for each pay type JalnoRenPay reports and keeps
        // the non-null ones; a null or empty type list gives an empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()", new Class[0], List.class);
        if (result.isSupported) {
            return (List<SupportPayType>) result.result;
        }
        List<SupportPayType> list = new ArrayList<>();
        List<PayType> payTypeList = JalnoRenPay.getPayTypeList();
        if (payTypeList != null && !payTypeList.isEmpty()) {
            for (PayType payType : payTypeList) {
                SupportPayType supportPayType = server.getSupportPayType(payType);
                if (supportPayType != null) {
                    list.add(supportPayType);
                }
            }
        }
        return list;
    }

    /**
     * Restarts QR polling in manual mode for each status that has not yet succeeded.
     * cancelQrcodeConfirm is set so the automatic schedule stops at its next check, and the manual
     * query is let past that flag. Unlike cancelQrcode, this includes statuses that were already
     * cancelled.
     */
    public void manualConfirmQrcode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e()", new Class[0], void.class).isSupported) {
            return;
        }
        LogUtil.i("JalnoRenPayHttp manualConfirmQrcode");
        for (Map.Entry<PayType, PayStatus> entry : payStatusMap.entrySet()) {
            PayType payType = entry.getKey();
            PayStatus payStatus = entry.getValue();
            if (payStatus.manualQrcodeConfirm) {
                continue;
            }
            payStatus.cancelQrcodeConfirm = true;
            if (!TextUtils.isEmpty(payStatus.params) && payStatus.callback != null && payStatus.activityRef.get() != null) {
                LogUtil.i("JalnoRenPayHttp manualConfirmQrcode payConfirmForQrcode");
                // The reset gives the manual run its full five tries, one second apart.
                payStatus.qrcodeConfirmTimes = 0;
                confirmQrcode(payStatus.activityRef.get(), payType, "", payStatus.params, payStatus.callback, false, true);
            }
        }
    }

    /**
     * Confirms a WeChat applet payment with one status query. Any onSuccess counts as paid without
     * reading the Boolean, and it sends onSuccess and then onServerSuccess. A failure sends onFail
     * with reason 2 and then onServerFail.
     */
    private void confirmApplet(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, final IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, callback}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,IPayCallback)", new Class[]{Activity.class, PayType.class, String.class, String.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        server.queryStatus(activity, orderId, orderIdConfirm, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
                    LogUtil.i("payConfirmForApplet onSuccess, payOrderInfoBean: " + payOrderInfoBean);
                    callback.onSuccess(payType, payOrderInfoBean);
                    callback.onServerSuccess(payType, payOrderInfoBean);
                }
            }

            @Override
            public void onFail(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    LogUtil.i("payConfirmForApplet fail, message:" + error);
                    callback.onFail(2, error);
                    callback.onServerFail(error);
                }
            }
        });
    }

    /**
     * Schedules a QR query in automatic mode on the UI thread; startQrcodePay uses it with a delay
     * of 5000 ms for the first query.
     */
    private void postConfirmDelayed(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, final IPayCallback callback, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, callback, new Long(delayMillis)}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,IPayCallback,long)", new Class[]{Activity.class, PayType.class, String.class, String.class, IPayCallback.class, long.class}, void.class).isSupported) {
            return;
        }
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                confirmQrcode(activity, payType, orderId, orderIdConfirm, callback, false, false);
            }
        }, delayMillis);
    }

    /**
     * Schedules one server verification on the UI thread after the delay. It carries
     * cancelLastConfirm through, so every retry keeps the same reporting mode.
     */
    private void repeatePayConfirm(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, final IPayCallback callback, long delayMillis, final boolean cancelLastConfirm) {
        if (PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, callback, new Long(delayMillis), new Byte(cancelLastConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,IPayCallback,long,boolean)", new Class[]{Activity.class, PayType.class, String.class, String.class, IPayCallback.class, long.class, boolean.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("payConfirm repeatePayConfirm");
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                confirmServerOrder(activity, payType, orderId, orderIdConfirm, callback, cancelLastConfirm);
            }
        }, delayMillis);
    }

    /**
     * Verifies a paid order with the handler. Success sends onServerSuccess, preceded by onSuccess
     * when cancelLastConfirm is set; that is the WeChat-confirm path, where no client onSuccess
     * has been sent yet. Failures retry through repeatePayConfirm.
     */
    private void confirmServerOrder(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, final IPayCallback callback, final boolean cancelLastConfirm) {
        if (PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, callback, new Byte(cancelLastConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,IPayCallback,boolean)", new Class[]{Activity.class, PayType.class, String.class, String.class, IPayCallback.class, boolean.class}, void.class).isSupported) {
            return;
        }
        server.verifyPay(activity, orderId, orderIdConfirm, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
                    LogUtil.i("payConfirm onServerSuccess payOrderInfoBean:" + payOrderInfoBean);
                    if (cancelLastConfirm) {
                        callback.onSuccess(payType, payOrderInfoBean);
                    }
                    callback.onServerSuccess(payType, payOrderInfoBean);
                }
            }

            @Override
            public void onFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // A status dropped in the meantime, for example by a PlatformServer pay, ends the
                // retries with onServerFail.
                PayStatus payStatus = payStatusMap.get(payType);
                if (payStatus == null) {
                    callback.onServerFail("payStatus is not exist");
                    return;
                }
                // Counts failed verifications for this status; callers reset it to 0 before
                // scheduling the first try.
                payStatus.confirmTimes++;
                // 服务端要求中断周期性确认
                boolean interrupted = false;
                // A message that begins with the interrupt prefix stops the retries at once. The
                // prefix is cut off because 14 is its length, so the caller sees only the server's
                // text that follows it.
                if (!TextUtils.isEmpty(message) && message.startsWith("服务端出错，中断周期性确认;")) {
                    interrupted = true;
                    int prefixIdx = message.indexOf("服务端出错，中断周期性确认;");
                    message = message.substring(prefixIdx + 14);
                }
                // Allows three verifications in all, one second apart after the first: failures
                // one and two retry, and the third reports failure.
                if (payStatus.confirmTimes < 3 && !interrupted) {
                    LogUtil.i("payConfirm fail, mConfirmTimes:" + payStatus.confirmTimes);
                    repeatePayConfirm(activity, payType, orderId, orderIdConfirm, callback, 1000, cancelLastConfirm);
                } else {
                    if (callback != null) {
                        LogUtil.i("payConfirm onServerFail, mConfirmTimes:" + payStatus.confirmTimes);
                        // In cancelLastConfirm mode the client never got onSuccess, so the failure
                        // is reported both ways with a fixed message. Otherwise only onServerFail
                        // is sent, carrying the server's text.
                        if (cancelLastConfirm) {
                            callback.onFail(2, "支付失败");
                            callback.onServerFail("支付失败");
                        } else {
                            callback.onServerFail(message);
                        }

                    }
                }
            }
        });
    }

    private void confirmQrcode(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, final IPayCallback callback, final boolean cancelQrcodeLastConfirm, final boolean manualQrcodeConfirm /* 主动调用manualConfirmQrcode触发 */) {
        if (PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, callback, new Byte(cancelQrcodeLastConfirm ? (byte) 1 : (byte) 0), new Byte(manualQrcodeConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,IPayCallback,boolean,boolean)", new Class[]{Activity.class, PayType.class, String.class, String.class, IPayCallback.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A missing status, or one stored for another order, means the map was cleared or
        // replaced; the caller gets both onFail and onServerFail.
        final PayStatus payStatus = payStatusMap.get(payType);
        if (payStatus == null || !TextUtils.equals(payStatus.params, orderIdConfirm)) {
            callback.onFail(2, "payStatus is not exist");
            callback.onServerFail("payStatus is not exist");
        } else {
            // Automatic polls stop silently once the status is cancelled; the final cancel query
            // and manual queries still run.
            if (payStatus.cancelQrcodeConfirm && !cancelQrcodeLastConfirm && !manualQrcodeConfirm) {
                LogUtil.i(
                        String.format("User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b",
                                payStatus.cancelQrcodeConfirm, cancelQrcodeLastConfirm, manualQrcodeConfirm)
                );
                return;
            }

            LogUtil.i("payConfirmForQrcode payType:" + payType);
            // The callback captures this attempt's flags and arguments, so it can report, or
            // schedule the next try, without looking them up again.
            server.queryPayResult(activity, orderId, orderIdConfirm, new QrcodeConfirmCallback(this, payStatus, cancelQrcodeLastConfirm, manualQrcodeConfirm, callback, payType, orderId, orderIdConfirm, activity));
        }
    }

    /**
     * Creates one QR-code order and hands the reply to startQrcodePay. A bean with a QR list is
     * switched to UNION_QRCODE first, while a bean without one keeps its own type, as in
     * payQrcodeList.
     */
    private void payWithOrder(final Activity activity, final IPayCallback callback, PayBean payBean) {
        if (PatchProxy.proxy(new Object[]{activity, callback, payBean}, this, changeQuickRedirect, false, "a(Activity,IPayCallback,PayBean)", new Class[]{Activity.class, IPayCallback.class, PayBean.class}, void.class).isSupported) {
            return;
        }

        // As in pay, a PlatformServer drops all earlier statuses before the new order is created.
        if (server instanceof PlatformServer) {
            payStatusMap.clear();
        }
        if (payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty()) {
            payBean.setPayType(PayType.UNION_QRCODE);
        }

        final PayType payType = payBean.getPayType();
        ResultCallback<Map<String, String>> orderCallback = new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                // The reply's orderId is not read, so startQrcodePay gets an empty order id
                // together with the confirm id.
                String orderIdConfirm = data.get("orderId_comfirm");
                String params = data.get("params");
                startQrcodePay(activity, payType, "", orderIdConfirm, params, callback);
            }

            @Override
            public void onFail(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                failCallback(callback, payType.name(), error);
            }
        };
        server.pay(activity, payBean, orderCallback);
    }

    /**
     * Starts a third-party SDK payment through a JalnoRenPay payer built with this type, the order
     * params and the custom params, and maps its results onto the callback. A fresh status
     * replaces any earlier one for the type. The method returns the result of payer.start.
     */
    private boolean startCustomPay(final Activity activity, final PayType payType, final String orderId, final String orderIdConfirm, String params, Map<PayType, AbstractPayParams> payParams, IPayCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, params, payParams, callback}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,String,Map,IPayCallback)", new Class[]{Activity.class, PayType.class, String.class, String.class, String.class, Map.class, IPayCallback.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final PayStatus payStatus = new PayStatus();
        payStatusMap.put(payType, payStatus);

        payStatus.payer = JalnoRenPay.getInstance(activity)
                .payType(payType)
                .customPayParamsMap(payParams)
                .params(params)
                .setOnPaymentListener(new IOnPaymentListener<PayResult>() {
                    // Set when the SDK reports status 98 or 99. After that, a status 3 for WECHAT
                    // or WECHAT_APPLET is ignored, so the confirmation started by onWechatConfirm
                    // reports the outcome instead.
                    private volatile boolean mWechatConfirming = false;

                    // Applet payments are confirmed with one status query. Other types that have a
                    // confirm id get a server verification after 3000 ms in cancelLastConfirm
                    // mode. Without a confirm id nothing is checked, and this method fires no
                    // callback.
                    private void onWechatConfirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (payType == PayType.WECHAT_APPLET) {
                            confirmApplet(activity, payType, orderId, orderIdConfirm, callback);
                        } else if (!TextUtils.isEmpty(orderIdConfirm)) {
                            payStatus.confirmTimes = 0;
                            repeatePayConfirm(activity, payType, orderId, orderIdConfirm, callback, 3000, true);
                        }
                    }

                    @Override
                    public void onResult(PayResult payResult) {
                        if (PatchProxy.proxy(new Object[]{payResult}, this, changeQuickRedirect, false, "a(PayResult)", new Class[]{PayResult.class}, void.class).isSupported) {
                            return;
                        }
                        LogUtil.i("startThirdPartyPay onResult PayResult:" + (payResult != null ? payResult.toString() : ""));
                        payResult.getStatus();
                        // Status 1 reports success, 2 a failure with the SDK error, 3 a cancel, 16
                        // a single QR code taken from the message, 97 an applet reply, and 98 or
                        // 99 a WeChat confirm. Any other value falls through to the failure after
                        // the switch.
                        switch (payResult.getStatus()) {
                            case 1: {
                                if (callback != null) {
                                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
                                    LogUtil.i("startThirdPartyPay onSuccess payOrderInfoBean:" + payOrderInfoBean);
                                    callback.onSuccess(payType, payOrderInfoBean);
                                }
                                // Client success is reported first. When there is a confirm id,
                                // server verification follows after 3000 ms in normal mode, so a
                                // verified order adds only onServerSuccess.
                                if (TextUtils.isEmpty(orderIdConfirm)) {
                                    return;
                                }
                                payStatus.confirmTimes = 0;
                                repeatePayConfirm(activity, payType, orderId, orderIdConfirm, callback, 3000, false);
                                return;
                            }
                            case 2:
                                if (callback == null) {
                                    return;
                                }
                                callback.onFail(2, payResult.getError());
                                return;
                            case 3:
                                if ((payType == PayType.WECHAT_APPLET || payType == PayType.WECHAT) && mWechatConfirming) {
                                    LogUtil.i("wechatEnterConfirm");
                                    return;
                                }
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                return;
                            case 16: {
                                if (callback != null) {
                                    List<Pair<PayType, String>> qrcodeList = new ArrayList<>();
                                    qrcodeList.add(new Pair<PayType, String>(payType, payResult.getMessage()));
                                    callback.onQrcode(qrcodeList);
                                }
                                return;
                            }
                            case 97: {
                                // The applet reply's extraData is cast to String from the result
                                // map and handed on so the handler can create the order.
                                Map<String, Object> map = payResult.getResult();
                                String extraData = (String) map.get("extraData");
                                handleAppletResponse(activity, orderId, orderIdConfirm, payType, extraData, callback);
                                return;
                            }
                            case 98:
                            case 99:
                                mWechatConfirming = true;
                                onWechatConfirm();
                                return;
                        }
                        // Reason 2, with the SDK code and error text joined into the message.
                        if (callback != null) {
                            callback.onFail(2, "失败信息：" + payResult.getCode() + " " + payResult.getError());
                        }
                    }
                });
        return payStatus.payer.start();
    }

    /**
     * 只支持二维码
     */
    private boolean startQrcodePay(Activity activity, PayType payType, String orderId, String orderIdConfirm, String result, IPayCallback callback) {
        // Shows the QR codes and starts polling for one QR order. An empty result returns false
        // with no callback and no status. Otherwise the codes are sent, conflicting statuses are
        // removed, a new status is stored and the first query is scheduled 5000 ms later.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, payType, orderId, orderIdConfirm, result, callback}, this, changeQuickRedirect, false, "a(Activity,PayType,String,String,String,IPayCallback)", new Class[]{Activity.class, PayType.class, String.class, String.class, String.class, IPayCallback.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        if (callback != null) {
            // With a PLATFORM server the result is a JSON object that maps pay-type names to
            // codes, and notifyQrcodeList splits it. Otherwise the result is a single code for the
            // given type. config must be set here.
            if (config.getPayServer() == PayServer.PLATFORM) {
                notifyQrcodeList(payType, result, callback);
            } else {
                List<Pair<PayType, String>> qrcodeList = new ArrayList<>();
                qrcodeList.add(new Pair<PayType, String>(payType, result));
                callback.onQrcode(qrcodeList);
            }
        }
        removeQrcodeStatus(payType);
        PayStatus payStatus = new PayStatus();
        payStatusMap.put(payType, payStatus);
        // params keeps the confirm id that confirmQrcode matches on. A newer order for the same
        // type replaces this status. A poll still running for the older order then fails that
        // match and reports onFail and onServerFail.
        payStatus.params = orderIdConfirm;
        payStatus.callback = callback;
        // Held weakly so a pending poll does not keep the activity alive; cancelQrcode and
        // manualConfirmQrcode skip statuses whose activity is gone.
        payStatus.activityRef = new WeakReference<>(activity);
        payStatus.qrcodeConfirmTimes = 0;
        payStatus.cancelQrcodeConfirm = false;

        postConfirmDelayed(activity, payType, orderId, orderIdConfirm, callback, 5000L);
        return true;
    }

    private void handleAppletResponse(final Activity activity, final String orderId, final String orderIdConfirm, final PayType payType, String extraData, final IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderId, orderIdConfirm, payType, extraData, callback}, this, changeQuickRedirect, false, "a(Activity,String,String,PayType,String,IPayCallback)", new Class[]{Activity.class, String.class, String.class, PayType.class, String.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        LogUtil.i("hanlderAppletResponse onSuccess extraData :" + extraData);
        // An order id is recorded when its first applet callback is handled, so repeated applet
        // callbacks for it are ignored and the caller hears only once. Entries stay for the
        // lifetime of the instance.
        if (handledOrderIds.contains(orderId)) {
            return;
        }
        handledOrderIds.add(orderId);
        // Sends the applet extraData to the handler to create the order. Success reports onSuccess
        // and then onServerSuccess, both built from the order ids. Failure reports onFail with
        // reason 2 and then onServerFail. Both paths do nothing when callback is null.
        server.createOrder(activity, extraData, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    LogUtil.i("hanlderAppletResponse fail, message:" + message);
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                    handledOrderIds.add(orderId);
                }
            }

            public void handleSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "b(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
                    LogUtil.i("hanlderAppletResponse onSuccess, payOrderInfoBean:" + payOrderInfoBean);
                    callback.onSuccess(payType, payOrderInfoBean);
                    callback.onServerSuccess(payType, payOrderInfoBean);
                    handledOrderIds.add(orderId);
                }
            }
        });

    }

    /**
     * Keeps the union QR code from being tracked alongside the single-type codes. A new
     * UNION_QRCODE order removes the WECAHT_QRCODE and ALI_QRCODE statuses. A new ALI_QRCODE,
     * WECAHT_QRCODE or LENOVO_QRCODE order removes the UNION_QRCODE status. Polls for a removed
     * status then find none in confirmQrcode and report failure.
     */
    private void removeQrcodeStatus(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, "a(PayType)", new Class[]{PayType.class}, void.class).isSupported) {
            return;
        }
        if (payType.equals(PayType.UNION_QRCODE)) {
            if (payStatusMap.containsKey(PayType.WECAHT_QRCODE)) {
                payStatusMap.remove(PayType.WECAHT_QRCODE);
            }
            if (payStatusMap.containsKey(PayType.ALI_QRCODE)) {
                payStatusMap.remove(PayType.ALI_QRCODE);
            }
        } else if (payType.equals(PayType.WECAHT_QRCODE) || payType.equals(PayType.ALI_QRCODE) || payType.equals(PayType.LENOVO_QRCODE)) {
            if (payStatusMap.containsKey(PayType.UNION_QRCODE)) {
                payStatusMap.remove(PayType.UNION_QRCODE);
            }
        }
    }

    /**
     * Parses the QR result as a JSON object and reports one pair per entry, with the type taken
     * from PayType.getPayTypeWithEnumName of the entry's name. For example, an object with entries
     * ALI_QRCODE and WECAHT_QRCODE gives two pairs. Malformed JSON, a null result or a non-string
     * value throws inside the try, and the callback then gets an empty list.
     */
    private void notifyQrcodeList(PayType payType, String qrCode, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{payType, qrCode, callback}, this, changeQuickRedirect, false, "a(PayType,String,IPayCallback)", new Class[]{PayType.class, String.class, IPayCallback.class}, void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        LogUtil.i("onQrCodeWithPlatform:" + qrCode);
        try {
            map = gson.fromJson(qrCode, map.getClass());
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            List<Pair<PayType, String>> qrcodeList = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                PayType singlePayType = PayType.getPayTypeWithEnumName(entry.getKey());
                String singleQrcode = entry.getValue();
                qrcodeList.add(new Pair<PayType, String>(singlePayType, singleQrcode));
            }
            callback.onQrcode(qrcodeList);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onQrcode(new ArrayList<Pair<PayType, String>>());
        }
    }

    /**
     * Reports failure with reason 2 and the message; a null callback is ignored.
     */
    private void failCallback(IPayCallback callback, String payType, String message) {
        if (PatchProxy.proxy(new Object[]{callback, payType, message}, this, changeQuickRedirect, false, "a(IPayCallback,String,String)", new Class[]{IPayCallback.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onFail(2, message);
        }
    }

    /**
     * Progress of the latest payment for one PayType. SDK payments fill payer and confirmTimes,
     * while QR payments fill callback, activityRef, params and the QR fields.
     */
    public static class PayStatus {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Reached by destroy, exitApp and onActivityResult2; it stays null for QR statuses.
         */
        private JalnoRenPay payer;
        private IPayCallback callback;
        private WeakReference<Activity> activityRef;
        // 服务端周期确认次数
        private int confirmTimes = 0;
        // 二维码结果查询次数
        int qrcodeConfirmTimes = 0;
        /**
         * Once set by cancelQrcode or manualConfirmQrcode, it stops automatic QR polling;
         * startQrcodePay resets it.
         */
        boolean cancelQrcodeConfirm = false;
        /**
         * Set by QrcodeConfirmCallback when a query succeeds; cancelQrcode and manualConfirmQrcode
         * then skip this status.
         */
        boolean manualQrcodeConfirm = false;
        /**
         * Confirm id of a QR order; confirmQrcode keeps polling only while this matches.
         */
        private String params;
    }

    /**
     * Handles one QR result query. A success reports payment once and marks the status. A failure
     * reports cancel in cancel mode; otherwise it retries through QrcodeConfirmRetry until the try
     * limit or an interrupt prefix ends polling with a timeout failure.
     */
    static class QrcodeConfirmCallback implements ResultCallback<ConfirmResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PayStatus payStatus;
        final boolean cancelQrcodeLastConfirm;
        final boolean manualQrcodeConfirm;
        final IPayCallback callback;
        final PayType payType;
        final String orderId;
        final String orderIdConfirm;
        final Activity activity;
        final JalnoRenPayHttp payHttp;

        QrcodeConfirmCallback(JalnoRenPayHttp payHttp, final PayStatus payStatus, final boolean cancelQrcodeLastConfirm, final boolean manualQrcodeConfirm, final IPayCallback callback, final PayType payType, final String orderId, final String orderIdConfirm, final Activity activity) {
            this.payHttp = payHttp;
            this.payStatus = payStatus;
            this.cancelQrcodeLastConfirm = cancelQrcodeLastConfirm;
            this.manualQrcodeConfirm = manualQrcodeConfirm;
            this.callback = callback;
            this.payType = payType;
            this.orderId = orderId;
            this.orderIdConfirm = orderIdConfirm;
            this.activity = activity;
        }

        @Override
        public void onSuccess(ConfirmResponse data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a(a)", new Class[]{ConfirmResponse.class}, void.class).isSupported) {
                return;
            }
            LogUtil.i("payConfirmForQrcode success");
            // An automatic poll that was in flight when the status was cancelled is dropped, even
            // if it succeeded; reporting is left to cancelQrcode's final query or a manual query,
            // if any.
            if (payStatus.cancelQrcodeConfirm && !cancelQrcodeLastConfirm && !manualQrcodeConfirm) {
                LogUtil.i(
                        String.format("success User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b",
                                payStatus.cancelQrcodeConfirm, cancelQrcodeLastConfirm, manualQrcodeConfirm)
                );
                return;
            }
            if (callback != null) {
                payStatus.manualQrcodeConfirm = true;
                // The type from the response wins when present, so a UNION_QRCODE order reported
                // as ALI_QRCODE reaches the callback as ALI_QRCODE.
                PayType resultPayType = data.payType != null ? data.payType : payType;
                PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
                LogUtil.i("payConfirmForQrcode onSuccess, payOrderInfoBean:" + payOrderInfoBean);
                callback.onSuccess(resultPayType, payOrderInfoBean);
                callback.onServerSuccess(resultPayType, payOrderInfoBean);
            }
            // 埋点
            if (payHttp.config != null && payHttp.config.getAnalyticsCallback() != null) {
                // The success event is recorded even when callback is null, under the polled type
                // rather than the reported one.
                payHttp.config.getAnalyticsCallback().recordEvent("PCBF19A4E_F83E_459E_8A85_3971AF2F8857", payType.name());
            }
        }

        @Override
        public void onFail(String error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            if (payStatus.cancelQrcodeConfirm && !cancelQrcodeLastConfirm && !manualQrcodeConfirm) {
                LogUtil.i(
                        String.format("fail User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b",
                                payStatus.cancelQrcodeConfirm, cancelQrcodeLastConfirm, manualQrcodeConfirm)
                );
                return;
            }
            // The final query from cancelQrcode found no payment, so the callback gets onCancel
            // and no retry follows.
            if (cancelQrcodeLastConfirm) {
                LogUtil.i("payConfirm fail, cancelQrcodeLastConfirm true");
                if (callback != null) {
                    callback.onCancel();
                }
                if (payHttp.config != null && payHttp.config.getAnalyticsCallback() != null) {
                    payHttp.config.getAnalyticsCallback().recordEvent("BBB63E825_266B_41BB_BF2E_82B17A30AFC5", payType.name());
                }
                return;
            }
            // Shared with the status, so the count carries across retries; startQrcodePay and
            // manualConfirmQrcode reset it.
            payStatus.qrcodeConfirmTimes++;

            int maxTimes = 30;
            long delayTime = 3000;

            // retry becomes true when the server asks to interrupt periodic confirmation, and a
            // true value ends polling below.
            boolean retry = false;
            if (!TextUtils.isEmpty(error) && error.startsWith("服务端出错，中断周期性确认;")) {
                retry = true;
            }

            // Automatic polls allow 30 failures, 3000 ms apart; manual ones allow 5 failures, 1000
            // ms apart. For example, an automatic poll starts 5000 ms after the code is shown and
            // times out at the 30th failure, about 5 + 29 × 3 = 92 seconds later plus request
            // time.
            if (manualQrcodeConfirm) {
                delayTime = 1000;
                maxTimes = 5;
            }

            if (payStatus.qrcodeConfirmTimes < maxTimes && !retry) {
                LogUtil.i("payConfirm fail, mQrcodeConfirmTimes:" + payStatus.qrcodeConfirmTimes);
                ThreadHelper.postUiThread(new QrcodeConfirmRetry(this), delayTime);
            } else {
                // Reaching the limit or an interrupt reports the same timeout message through
                // onFail with reason 2 and onServerFail, then records an analytics event.
                if (callback != null) {
                    String message = "二维码订单超时未支付";
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                }
                if (payHttp.config != null && payHttp.config.getAnalyticsCallback() != null) {
                    payHttp.config.getAnalyticsCallback().recordEvent("FC2FEB8D4_FB05_4C4F_9053_2AAF69A2D388", payType.name());
                }
            }
        }

        /**
         * Reruns the same query later with cancel mode off and the same manual flag. If a cancel
         * is set in between, an automatic rerun stops silently in confirmQrcode.
         */
        static class QrcodeConfirmRetry implements Runnable {
            public static ChangeQuickRedirect changeQuickRedirect;
            final QrcodeConfirmCallback confirmCallback;

            QrcodeConfirmRetry(QrcodeConfirmCallback confirmCallback) {
                this.confirmCallback = confirmCallback;
            }

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                confirmCallback.payHttp.confirmQrcode(confirmCallback.activity, confirmCallback.payType, confirmCallback.orderId, confirmCallback.orderIdConfirm, confirmCallback.callback, false, confirmCallback.manualQrcodeConfirm);
            }
        }

    }

}
