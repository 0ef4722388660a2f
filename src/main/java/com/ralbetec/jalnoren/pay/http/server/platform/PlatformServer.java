/*
 * Acts as a pay handler for a platform backend, reached through Retrofit calls built by
 * PlatformEndpoints. getChannels downloads the channel list and turns it into PayChannelBeans. On
 * the way it fills channelMap (PayType to channel item) and saves it to SharedPreferences; init
 * can restore it from there. pay checks that channelMap holds every requested type and picks one
 * of several order-creation endpoints; the order response is then turned by startPay into a map of
 * order IDs and "params". confirmPay, reached from queryStatus, verifyPay, unsubscribe and
 * queryPayResult, asks the backend whether an order was paid. All results arrive asynchronously
 * through the callbacks, so channels must be loaded or restored before pay is called.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.http.IAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IDeleteAliPaySubscribeCallback;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetPlatformGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.SupportPayType;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayHandler;
import com.ralbetec.jalnoren.pay.http.server.model.ConfirmResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeDeleteRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeDeleteResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeQueryRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AppletStatusResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.CommodityRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.ConfirmPayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.ConfirmPayResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.CreateOrderResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.HuaweiDeliverRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.HuaweiDeliverResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PayChannelResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PayOrderResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformAppGameGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGameGoodsRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGameGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGoodsOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayBean.PayInfo;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformVipGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.flow.ChannelUtil;
import com.ralbetec.jalnoren.pay.http.flow.PayRequest;
import com.ralbetec.jalnoren.pay.http.flow.ResultCallback;
import com.ralbetec.jalnoren.pay.http.flow.RetrofitCallback;
import com.ralbetec.jalnoren.pay.http.util.DeviceUtil;
import com.ralbetec.jalnoren.pay.http.util.JsonUtil;
import com.ralbetec.jalnoren.pay.http.util.SpUtil;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uses httpConfig, payConfig, alipay, aliPrepay and wrapCallback without declaring them, so they
 * come from AbstractPayHandler; every public override below reports through its callback, not
 * through a return value.
 */
public class PlatformServer extends AbstractPayHandler {
    /**
     * Holds one channel item per PayType. toPayChannels clears and refills it, and init restores
     * it only while it is empty. The order builders read channel IDs from it, as do pay's channel
     * check, isSupported and submitPay. When two items resolve to the same PayType, the later one
     * overwrites the earlier.
     */
    private Map<PayType, PayChannelResponse.PayChannelItem> channelMap = new HashMap<>();

    /**
     * Builds the request for a game-goods order. A QR pay type first guarantees that the bean's QR
     * list holds at least that type. With a non-empty QR list, channelID is sent as 0 and the
     * list's channel IDs travel comma-joined in nativeChannelID. Otherwise the single channel ID
     * of payType is used and nativeChannelID is empty. For example, [ALI_QRCODE, WECAHT_QRCODE]
     * mapped to IDs 5 and 7 gives "5,7".
     */
    private PlatformPayRequest buildPayRequest(PayBean bean, PayChannelResponse.PayChannelItem channel) {
        PlatformPayRequest request = new PlatformPayRequest();
        request.setChildGoodsAmount(bean.getChildGoodsAmount());
        PayType payType = bean.getPayType();
        if (payType == PayType.ALI_QRCODE || payType == PayType.WECAHT_QRCODE || payType == PayType.LENOVO_QRCODE) {
            List<PayType> payTypeList = bean.getQrCodePayTypeList();
            if (payTypeList == null) {
                payTypeList = new ArrayList<>();
            }
            if (payTypeList.isEmpty()) {
                payTypeList.add(payType);
            }
            // Writes the list back onto the bean, so the check below and any later step reading
            // the bean see the QR type even when the caller passed none.
            bean.setQrCodePayTypeList(payTypeList);
        }

        List<PayType> payTypeList = bean.getQrCodePayTypeList();
        String nativeChannelID = "";
        // This branch depends only on the list, so a bean with a non-QR payType but a non-empty QR
        // list also sends channelID 0 with native IDs.
        if (payTypeList != null && !payTypeList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (PayType type : payTypeList) {
                sb.append(channelMap.get(type).getChannelID());
                sb.append(",");
            }
            // Each loop pass appends a comma after the ID, so the last one is removed to leave
            // "5,7" rather than "5,7,".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nativeChannelID = sb.toString();
            request.setChannelID(0);
            // parseInt cannot throw here when reached from pay, because pay has already rejected
            // goods IDs that do not parse as an int.
            request.setGoodsId(Integer.parseInt(bean.getGoodsId()));
            request.setPhone(httpConfig.getUserPhone());
        } else {
            request.setChannelID(channelMap.get(payType).getChannelID());
            request.setGoodsId(Integer.parseInt(bean.getGoodsId()));
            request.setPhone(httpConfig.getUserPhone());
        }
        request.setNativeChannelID(nativeChannelID);
        return request;
    }

    /**
     * Selects commodity ID 12 for a secondary channel query and 1 otherwise; getChannels sends the
     * result as the body of the channel list request.
     */
    private CommodityRequest buildCommodityRequest(boolean isSecondary) {
        CommodityRequest commodityRequest = new CommodityRequest();
        if (!isSecondary) {
            commodityRequest.setCommodityID(1);
        } else {
            commodityRequest.setCommodityID(12);
        }
        return commodityRequest;
    }

    /**
     * Renames the create-order fields into a PayInfo: orderNo becomes merchantNo and
     * paymentOrderNo becomes tradeNo. startPay later reports these as "orderId" and
     * "orderId_comfirm".
     */
    private PayInfo convertOrderInfo(CreateOrderResponse.CreateOrderData data) {
        PayInfo payInfo = new PayInfo();
        payInfo.setChannelCode(data.getChannelCode());
        payInfo.setMerchantNo(data.getOrderNo());
        payInfo.setTradeNo(data.getPaymentOrderNo());
        payInfo.setProviderCode(data.getProviderCode());
        payInfo.setPayData(data.getPayData());
        return payInfo;
    }

    /**
     * Always returns a one-element list whose element may be null when the codes map to no
     * PayType; toPayChannels skips such nulls.
     */
    private List<PayType> getPayTypesForChannel(Context context, PayChannelResponse.PayChannelItem item) {
        List<PayType> payTypeList = new ArrayList<>();
        payTypeList.add(resolvePayType(context, item.getChannelCode(), item.getProviderCode()));
        return payTypeList;
    }

    /**
     * Works on a copy, so the bean's own list is never changed. An absent or empty list falls back
     * to the bean's single payType. The result is empty when both are missing.
     */
    private List<PayType> getQrCodePayTypes(PayBean bean) {
        List<PayType> qrCodePayTypeList = bean.getQrCodePayTypeList();
        qrCodePayTypeList = qrCodePayTypeList == null ? new ArrayList<>() : new ArrayList<>(qrCodePayTypeList);
        if (qrCodePayTypeList.isEmpty() && bean.getPayType() != null) {
            qrCodePayTypeList.add(bean.getPayType());
        }
        return qrCodePayTypeList;
    }

    /**
     * Creates a plain order at the create-order endpoint and, on a usable response, hands the
     * converted PayInfo to startPay. Transport errors, an unusable body and an unknown pay type
     * each end in fcallback.onFail.
     */
    private void requestPayByChannel(Activity activity, PayBean bean, PayChannelResponse.PayChannelItem channel, final ResultCallback<Map<String, String>> callback) {
        final ResultCallback<Map<String, String>> fcallback = callback;
        PlatformPayRequest request = buildPayRequest(bean, channel);
        String url = PlatformEndpoints.getCreateOrderUrl();
        Call<CreateOrderResponse> call = PlatformEndpoints.getPlatformApi(activity).createOrder(url, request);
        call.enqueue(new RetrofitCallback<CreateOrderResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<CreateOrderResponse> call, Response<CreateOrderResponse> response) {
                final CreateOrderResponse responseBean = response.body();
                // A missing body, a body marked unsuccessful and a body without data all report
                // code 3004. The server message is attached when a body exists, and an empty
                // string otherwise.
                if (responseBean == null || !responseBean.isSuccess() || responseBean.getData() == null) {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3004, responseBean != null ? responseBean.getResultMessage() : ""));
                    }
                    return;
                }
                CreateOrderResponse.CreateOrderData orderData = responseBean.getData();
                PayInfo payInfo = convertOrderInfo(orderData);
                // The pay type is resolved again from the codes the server returned, not taken
                // from the bean, so the server's channel decides which startPay branch formats the
                // params.
                PayType payType = resolvePayType(activity, payInfo.getChannelCode(), payInfo.getProviderCode());
                if (payType == null) {
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.codeMessage(3005));
                    }
                    return;
                }
                startPay(activity, payInfo, bean, payType, fcallback);
            }
        });
    }

    /**
     * Queries the backend for the order with this trade number. An order counts as paid only when
     * tradeStatus and notifyStatus are both 1. When fromRestorePurchase is true, an unpaid or
     * rejected order is reported as onSuccess with result false instead of onFail. The
     * ConfirmResponse also carries the PayType resolved from the returned codes.
     */
    private void confirmPay(Activity activity, String merchantNo, final ResultCallback<ConfirmResponse> fcallback, final boolean fromRestorePurchase) {
        String url = PlatformEndpoints.getSearchOrderUrl();
        ConfirmPayRequest request = new ConfirmPayRequest();
        request.setTradeNo(merchantNo);
        LogUtil.i("PlatformServer confirm url:" + url);
        Call<ConfirmPayResponse> call = PlatformEndpoints.getPlatformApi(activity).confirmPay(url, request);
        call.enqueue(new RetrofitCallback<ConfirmPayResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer payConfirm onFail" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<ConfirmPayResponse> call, Response<ConfirmPayResponse> response) {
                handleConfirmResponse(response);
            }

            private void handleConfirmResponse(Response<ConfirmPayResponse> response) {
                ConfirmPayResponse responseBean = response.body();
                if (responseBean != null) {
                    LogUtil.i("PlatformServer payConfirm :" + responseBean.toString());
                }
                // Example: tradeStatus 1 with notifyStatus 0 gives result false. A normal query
                // then calls onFail with the fixed order-failed text, while a restore query calls
                // onSuccess with result false.
                boolean result = false;
                if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                    result = responseBean.getData().getTradeStatus() == 1
                            && responseBean.getData().getNotifyStatus() == 1;
                    LogUtil.i("PlatformServer confirmByPlatForm handleOnSuccess " + result);
                    String channelCode = responseBean.getData().getChannelCode();
                    String providerCode = responseBean.getData().getProviderCode();
                    PayType payType = resolvePayType(activity, channelCode, providerCode);
                    if (fcallback != null) {
                        ConfirmResponse responseResult;
                        // Both modes build the same ConfirmResponse; only the normal mode can bail
                        // out early on an unpaid order.
                        if (fromRestorePurchase) {
                            responseResult = new ConfirmResponse();
                        } else {
                            if (!result) {
                                fcallback.onFail("订单失败");
                                return;
                            }
                            responseResult = new ConfirmResponse();
                        }

                        responseResult.result = result;
                        responseResult.payType = payType;
                        fcallback.onSuccess(responseResult);

                    }
                    return;
                }
                // The server answered but flagged the call as unsuccessful. Restore mode turns
                // this into a false result, while normal mode fails with the server message
                // prefixed by text saying periodic confirmation is stopped.
                if (responseBean != null && !responseBean.isSuccess()) {
                    LogUtil.i("PlatformServer payConfirm !responseBean.isSuccess ");
                    if (fcallback == null) {
                        return;
                    }
                    if (fromRestorePurchase) {
                        ConfirmResponse responseResult = new ConfirmResponse();
                        responseResult.result = false;
                        fcallback.onSuccess(responseResult);
                    } else {
                        fcallback.onFail("服务端出错，中断周期性确认;" + responseBean.getResultMessage());
                    }
                    return;
                }
                // Reached when the body is missing, or when it is successful but has no data. The
                // 3006 failure then carries "network error" or the server's message.
                String errorMsg = "network error";
                if (responseBean != null) {
                    errorMsg = responseBean.getResultMessage();
                }
                LogUtil.i("PlatformServer confirmByPlatForm fail " + errorMsg);
                if (fcallback == null) {
                    return;
                }
                fcallback.onFail(PlatformResults.errorMessage(3006, errorMsg));
            }
        });
    }

    /**
     * Delegates to confirmPay, with fileName passed as the trade number to query.
     */
    private void confirmOrder(Activity activity, String filesPath, String fileName, final ResultCallback<ConfirmResponse> callback, boolean fromRestorePurchase) {
        confirmPay(activity, fileName, callback, fromRestorePurchase);
    }

    /**
     * Builds the request for a subscription-contract order. The channel ID comes from channelMap
     * for the bean's payType, so that type must have been loaded. packageID is the parsed goods
     * ID.
     */
    private PlatformOrderRequest buildOrderRequest(PayBean bean) {
        PlatformOrderRequest orderRequest = new PlatformOrderRequest();
        PayType payType = bean.getPayType();
        orderRequest.setChannelID(channelMap.get(payType).getChannelID());
        orderRequest.setPackageID(Integer.parseInt(bean.getGoodsId()));
        orderRequest.setUserVoucherID(bean.getUserVoucherId());
        List<PayType> payTypeList = bean.getQrCodePayTypeList();
        // isQrCode is set to 1 only for a subscription whose payType is ALI_QRCODE or whose QR
        // list starts with ALI_QRCODE. requestOrderPay reads this flag to decide how to shape
        // payData.
        if (PriceType.SUBSCRIPTION.equals(bean.getPriceType())
                && ((payTypeList != null && !payTypeList.isEmpty()
                && PayType.ALI_QRCODE.equals(payTypeList.get(0)))
                || PayType.ALI_QRCODE.equals(bean.getPayType()))) {
            orderRequest.setIsQrCode(1);
        }
        return orderRequest;
    }

    /**
     * Creates a subscription-contract order and forwards it to startPay. When debug mode,
     * getOrderInfo and an order-info callback are all set, the order details go to that callback
     * instead, and fcallback receives nothing on that path.
     */
    private void requestOrderPay(final Activity activity, final PayBean bean, final ResultCallback<Map<String, String>> callback) {
        PlatformOrderRequest orderRequest = buildOrderRequest(bean);
        String url = PlatformEndpoints.getCreateVipPackageContractOrderUrl();
        Call<PayOrderResponse> call = PlatformEndpoints.getPlatformApi(activity).queryOrder(url, orderRequest);
        final ResultCallback<Map<String, String>> fcallback = callback;
        call.enqueue(new RetrofitCallback<PayOrderResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PayOrderResponse> call, Response<PayOrderResponse> response) {
                final PayOrderResponse responseBean = response.body();
                if (responseBean == null || !responseBean.isSuccess() || responseBean.getData() == null) {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3004, responseBean != null ? responseBean.getResultMessage() : ""));
                    }
                    return;
                }
                PayOrderResponse.PayOrderData data = responseBean.getData();
                PayType payType = resolvePayType(activity, data.getChannelCode(), data.getProviderCode());
                if (payType == null) {
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.codeMessage(3005));
                    }
                    return;
                }
                // All three config conditions must hold. The raw payData is stored on the PayBean
                // as a JSON string, so the receiver gets the order without a payment being
                // started.
                if (httpConfig.isGetOrderInfo() && httpConfig.getOrderInfoCallback() != null && httpConfig.isDebug()) {
                    PayBean order = new PayBean();
                    order.setMerchantNo(data.getMerchantNo());
                    order.setTradeNo(data.getTradeNo());
                    order.setChannelCode(data.getChannelCode());
                    order.setProviderCode(data.getProviderCode());
                    order.setPayData(new Gson().toJson(data.getPayData()));
                    order.setSku(bean.getSku());
                    order.setPriceType(bean.getPriceType());
                    httpConfig.getOrderInfoCallback().callback(order);
                } else {
                    PayInfo payInfo = new PayInfo();
                    payInfo.setTradeNo(data.getTradeNo());
                    payInfo.setChannelCode(data.getChannelCode());
                    payInfo.setProviderCode(data.getProviderCode());
                    payInfo.setMerchantNo(data.getMerchantNo());

                    // For a QR subscription, payData is cast to a String and wrapped as a JSON
                    // object keyed by ALI_QRCODE, stored under "sign". The QR branch of startPay
                    // then reads "sign" and finds this wrapped object.
                    if (orderRequest.getIsQrCode() == 1) {
                        Map<String, Object> mapSign = new HashMap<>();
                        Map<PayType, String> payMap = new HashMap<>();
                        payMap.put(PayType.ALI_QRCODE, (String) data.getPayData());
                        mapSign.put("sign", new Gson().toJson(payMap));
                        payInfo.setPayData(mapSign);
                        // An ALIPAY result is promoted to ALI_QRCODE so startPay takes the QR
                        // branch. Channel and provider codes equal to the inherited alipay value
                        // are replaced by aliPrepay.
                        if (payType == PayType.ALIPAY) {
                            payType = PayType.ALI_QRCODE;
                        }
                        if (alipay.equals(payInfo.getChannelCode())) {
                            payInfo.setChannelCode(aliPrepay);
                        }
                        if (alipay.equals(payInfo.getProviderCode())) {
                            payInfo.setProviderCode(aliPrepay);
                        }
                    } else {
                        // A non-QR contract order must return payData as a map; startPay fails
                        // with 3004 when that map is null or empty.
                        payInfo.setPayData((Map) data.getPayData());
                    }
                    startPay(activity, payInfo, bean, payType, fcallback);
                }
            }
        });
    }

    /**
     * Builds the request for a package order with an optional voucher, using the same QR-list and
     * comma-joined native channel rules as buildPayRequest. It carries packageID and userVoucherID
     * instead of goods ID, phone and child amount.
     */
    private PlatformGoodsOrderRequest buildGoodsOrderRequest(PayBean bean) {
        PlatformGoodsOrderRequest request = new PlatformGoodsOrderRequest();
        PayType payType = bean.getPayType();
        if (payType == PayType.ALI_QRCODE || payType == PayType.WECAHT_QRCODE || payType == PayType.LENOVO_QRCODE) {
            List<PayType> payTypeList = bean.getQrCodePayTypeList();
            if (payTypeList == null) {
                payTypeList = new ArrayList<>();
            }
            if (payTypeList.isEmpty()) {
                payTypeList.add(payType);
            }
            bean.setQrCodePayTypeList(payTypeList);
        }

        List<PayType> payTypeList = bean.getQrCodePayTypeList();
        String nativeChannelID = "";
        if (payTypeList != null && !payTypeList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (PayType type : payTypeList) {
                sb.append(channelMap.get(type).getChannelID());
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nativeChannelID = sb.toString();
            request.setChannelID(0);
            request.setPackageID(Integer.parseInt(bean.getGoodsId()));
            request.setUserVoucherID(bean.getUserVoucherId());
        } else {
            request.setChannelID(channelMap.get(payType).getChannelID());
            request.setPackageID(Integer.parseInt(bean.getGoodsId()));
            request.setUserVoucherID(bean.getUserVoucherId());
        }
        request.setNativeChannelID(nativeChannelID);
        return request;
    }

    /**
     * Creates a package order for app purchases that are not Alipay subscriptions. The response's
     * PayInfo goes straight to startPay, or to the debug order-info callback under the same three
     * conditions as requestOrderPay.
     */
    private void requestGoodsOrderPay(final Activity activity, final PayBean bean, final ResultCallback<Map<String, String>> callback) {
        final ResultCallback<Map<String, String>> fcallback = callback;
        PlatformGoodsOrderRequest request = buildGoodsOrderRequest(bean);
        String url = PlatformEndpoints.getCreateVipPackageOrderVoucherUrl();
        Call<PlatformPayBean> call = PlatformEndpoints.getPlatformApi(activity).createGoodsOrder(url, request);
        call.enqueue(new RetrofitCallback<PlatformPayBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformPayBean> call, Response<PlatformPayBean> response) {
                final PlatformPayBean responseBean = response.body();
                if (responseBean == null || !responseBean.isSuccess() || responseBean.getData() == null) {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3004, responseBean != null ? responseBean.getResultMessage() : ""));
                    }
                    return;
                }
                PayInfo data = responseBean.getData();
                PayType payType = resolvePayType(activity, data.getChannelCode(), data.getProviderCode());
                if (payType == null) {
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.codeMessage(3005));
                    }
                    return;
                }
                // As in requestOrderPay, fcallback is not invoked when the order is diverted to
                // the order-info callback.
                if (httpConfig.isGetOrderInfo() && httpConfig.getOrderInfoCallback() != null && httpConfig.isDebug()) {
                    PayBean order = new PayBean();
                    order.setMerchantNo(data.getMerchantNo());
                    order.setTradeNo(data.getTradeNo());
                    order.setChannelCode(data.getChannelCode());
                    order.setProviderCode(data.getProviderCode());
                    order.setPayData(new Gson().toJson(data.getPayData()));
                    order.setSku(bean.getSku());
                    order.setPriceType(bean.getPriceType());
                    httpConfig.getOrderInfoCallback().callback(order);
                } else {
                    startPay(activity, data, bean, payType, fcallback);
                }
            }
        });
    }

    /**
     * Builds the in-app goods order request with the child goods amount and goodsID. It follows
     * the same QR-list rules as buildPayRequest, but returns early on the native-channel path.
     */
    private PlatformGameGoodsRequest buildGameGoodsRequest(PayBean bean) {
        PlatformGameGoodsRequest request = new PlatformGameGoodsRequest();
        request.setChildGoodsAmount(bean.getChildGoodsAmount());
        PayType payType = bean.getPayType();
        LogUtil.i("getPlatformOrderGameGoodsBean：payType =" + payType);
        if (payType == PayType.ALI_QRCODE || payType == PayType.WECAHT_QRCODE || payType == PayType.LENOVO_QRCODE) {
            List<PayType> payTypeList = bean.getQrCodePayTypeList();
            if (payTypeList == null) {
                payTypeList = new ArrayList<>();
            }
            if (payTypeList.isEmpty()) {
                payTypeList.add(payType);
            }
            bean.setQrCodePayTypeList(payTypeList);
        }

        List<PayType> payTypeList = bean.getQrCodePayTypeList();
        String nativeChannelID = "";
        // Entering here means channelID 0 plus the joined native IDs; the fall-through below
        // handles the single-channel case.
        if (payTypeList != null && !payTypeList.isEmpty()) {
            LogUtil.i("getPlatformOrderGameGoodsBean:payTypeList!=null");
            StringBuilder sb = new StringBuilder();
            for (PayType type : payTypeList) {
                sb.append(channelMap.get(type).getChannelID());
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nativeChannelID = sb.toString();
            request.setChannelID(0);
            request.setGoodsID(Integer.parseInt(bean.getGoodsId()));
            request.setNativeChannelID(nativeChannelID);
            LogUtil.i("getPlatformOrderGameGoodsBean:payTypeList!=null");
            return request;
        }
        request.setChannelID(channelMap.get(payType).getChannelID());
        request.setGoodsID(Integer.parseInt(bean.getGoodsId()));
        request.setNativeChannelID(nativeChannelID);
        return request;
    }

    /**
     * Creates an in-app goods order through the platform's own goods endpoint, chosen by pay when
     * isGameGoodsFromPlatform is set. There is no debug order-info diversion, so a usable order
     * always reaches startPay.
     */
    private void requestGameGoodsPay(final Activity activity, final PayBean bean, final ResultCallback<Map<String, String>> callback) {
        final ResultCallback<Map<String, String>> fcallback = callback;
        PlatformGameGoodsRequest request = buildGameGoodsRequest(bean);
        final String url = PlatformEndpoints.getCreateInAppGoodsOrderUrl();
        Call<PlatformPayBean> call = PlatformEndpoints.getPlatformApi(activity).createGameGoodsOrder(url, request);
        call.enqueue(new RetrofitCallback<PlatformPayBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformPayBean> call, Response<PlatformPayBean> response) {
                final PlatformPayBean responseBean = response.body();
                if (responseBean == null || !responseBean.isSuccess() || responseBean.getData() == null) {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3004, responseBean != null ? responseBean.getResultMessage() : ""));
                    }
                    return;
                }
                PayInfo data = responseBean.getData();
                PayType payType = resolvePayType(activity, data.getChannelCode(), data.getProviderCode());
                if (payType == null) {
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.codeMessage(3005));
                    }
                    return;
                }
                startPay(activity, data, bean, payType, fcallback);
            }
        });
    }

    /**
     * Returns the name unchanged. It is public and not final, so a subclass can rename a channel
     * per PayType before toPayChannels adds it to the list.
     */
    public String adjustChannelName(PayType payType, String channelName) {
        return channelName;
    }

    /**
     * Always fails with a fixed message saying the backend does not support restoring purchases;
     * no request is made.
     */
    @Override
    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        if (callback != null) {
            callback.onFail("中台服务端不支持恢复购买");
        }
    }


    /**
     * Maps a server channel/provider pair to a PayType. The provider code picks the family, and
     * for "Weixinpay", "Alipay" and "LenovoPay" the channel code picks the variant. For example,
     * provider "Alipay" with channel "AliNativepay" gives ALI_QRCODE. Unknown providers or
     * variants give null. If either code is empty, the lookup goes to resolvePayType2 by channel
     * code alone.
     */
    @Override
    public PayType resolvePayType(Context context, String channelCode, String providerCode) {
        PayType payType = null;
        if (!TextUtils.isEmpty(channelCode) && !TextUtils.isEmpty(providerCode)) {
            switch (providerCode) {
                case "HmsIAPpay":
                    payType = PayType.HUAWEI;
                    break;
                case "Hmspay":
                    payType = PayType.HUAWEI3;
                    break;
                case "MIpay":
                    payType = PayType.XIAOMI;
                    break;
                case "Googlepay":
                    payType = PayType.GOOGLE;
                    break;
                case "DuerPay":
                    payType = PayType.XIAODU;
                    break;
                case "AliGeniepay":
                    payType = PayType.ALIGENIE;
                    break;
                case "XApay":
                    payType = PayType.XIAOAI;
                    break;
                case "OPPOpay":
                    payType = PayType.OPPO;
                    break;
                case "Vivopay":
                    payType = PayType.VIVO;
                    break;
                case "UnionPay":
                    payType = PayType.UNIONPAY;
                    break;
                case "Weixinpay":
                    // Only these three channel codes are recognised for this provider; any other
                    // leaves payType null.
                    switch (channelCode) {
                        case "WeixinMinipay":
                            payType = PayType.WECHAT_APPLET;
                            break;
                        case "Weixinpay":
                            payType = PayType.WECHAT;
                            break;
                        case "WeixinNativepay":
                            payType = PayType.WECAHT_QRCODE;
                            break;
                        default:
                            break;
                    }
                    break;
                case "Alipay":
                    payType = getAliPayType(channelCode);
                    break;
                case "Nativepay":
                    payType = PayType.UNION_QRCODE;
                    break;
                case "LenovoPay":
                    payType = getLenovoPayType(channelCode);
                    break;
                default:
                    break;
            }
            return payType;
        }
        // Example: channel "MIpay" with an empty provider skips the switch above and resolves to
        // XIAOMI through resolvePayType2.
        return resolvePayType2(context, channelCode, providerCode);
    }

    /**
     * Returns LENOVO_PAY or LENOVO_QRCODE for the two known channel codes and null for any other.
     */
    private PayType getLenovoPayType(String channelCode) {
        switch (channelCode) {
            case "LenovoPay":
                return PayType.LENOVO_PAY;
            case "LenovoNativePay":
                return PayType.LENOVO_QRCODE;
        }
        return null;
    }

    /**
     * Returns ALIPAY or ALI_QRCODE for the two known channel codes and null for any other.
     */
    private PayType getAliPayType(String channelCode) {
        switch (channelCode) {
            case "Alipay":
                return PayType.ALIPAY;
            case "AliNativepay":
                return PayType.ALI_QRCODE;
        }
        return null;
    }

    /**
     * Queries the account's existing subscription contracts, always with commodity ID 1 and
     * subscribe group 1. On success, the subscription list from the data is handed to onSuccess as
     * returned, which may itself be null or empty.
     */
    @Override
    public void subscribeAliPay(Activity activity, final IAliPaySubscribeCallback callback) {
        String url = PlatformEndpoints.getAccountProductContractUrl();
        final IAliPaySubscribeCallback fcallback = callback;
        AliSubscribeQueryRequest request = new AliSubscribeQueryRequest();
        request.setCommodityID(1);
        request.setSubscribeGroupID(1);
        Call<PlatformQueryAliPaySubscriptionResponsetBean> call = PlatformEndpoints.getPlatformApi(activity).queryAliPaySubscribe(url, request);
        call.enqueue(new RetrofitCallback<PlatformQueryAliPaySubscriptionResponsetBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformQueryAliPaySubscriptionResponsetBean> call, Response<PlatformQueryAliPaySubscriptionResponsetBean> response) {
                // Every malformed outcome collapses into one 3001 failure with a fixed message: no
                // response, no body, an unsuccessful body or no data.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3001, "查询支付宝订阅失败"));
                    }
                    return;
                }
                response.body().getData();
                if (fcallback != null) {
                    fcallback.onSuccess(response.body().getData().getSubscribeList());
                }
            }
        });

    }

    /**
     * Validates first, then routes. Each requested QR type (or the single payType) must have a
     * channel in channelMap, else 3001. The goods ID must parse as an int, else 3009. Game
     * purchases then go to the in-app goods or plain order endpoint. App purchases go to the
     * contract endpoint for Alipay subscriptions and to the package endpoint otherwise.
     */
    @Override
    public void pay(final Activity activity, PayBean bean, ResultCallback<Map<String, String>> callback) {
        // A bean with neither a QR list nor a payType yields an empty list, so this loop checks
        // nothing.
        List<PayType> payTypeList = getQrCodePayTypes(bean);
        for (PayType type : payTypeList) {
            if (channelMap.get(type) == null) {
                LogUtil.e("PlatformServer pay fail,getPayChannel first");
                if (callback != null) {
                    callback.onFail(PlatformResults.errorMessage(3001, "支付渠道为空"));
                }
                return;
            }
        }

        // The value is discarded; the parse only proves that the later Integer.parseInt calls in
        // the request builders will succeed.
        try {
            Integer.parseInt(bean.getGoodsId());
        } catch (Exception exception) {
            if (callback != null) {
                callback.onFail(PlatformResults.errorMessage(3009, "商品:" + bean.getGoodsId()));
            }
            return;
        }

        // httpConfig.isGameGoodsFromPlatform selects the endpoint. The looked-up channel is only
        // passed on to requestPayByChannel.
        if (bean.isFromGame()) {
            PayChannelResponse.PayChannelItem channel = channelMap.get(bean.getPayType());
            if (httpConfig.isGameGoodsFromPlatform()) {
                requestGameGoodsPay(activity, bean, callback);
            } else {
                requestPayByChannel(activity, bean, channel, callback);
            }
        } else {
            // There are three ways to qualify as an Alipay subscription: ALIPAY or ALI_QRCODE as
            // payType, or a QR list of exactly [ALI_QRCODE], each with PriceType.SUBSCRIPTION. For
            // example, a subscription with list [ALI_QRCODE, WECAHT_QRCODE] and payType
            // WECAHT_QRCODE matches none and takes the package route.
            boolean hasAlipaySubscriptionParams = PayType.ALIPAY.equals(bean.getPayType())
                    && PriceType.SUBSCRIPTION.equals(bean.getPriceType());
            boolean isPriceSubscriptionAndQrcode = PayType.ALI_QRCODE.equals(bean.getPayType())
                    && PriceType.SUBSCRIPTION.equals(bean.getPriceType());
            boolean hasAlipaySubscriptionQrCodeParams = bean.getQrCodePayTypeList() != null
                    && bean.getQrCodePayTypeList().size() == 1
                    && PayType.ALI_QRCODE.equals(bean.getQrCodePayTypeList().get(0))
                    && PriceType.SUBSCRIPTION.equals(bean.getPriceType());
            if (hasAlipaySubscriptionParams || isPriceSubscriptionAndQrcode || hasAlipaySubscriptionQrCodeParams) {
                requestOrderPay(activity, bean, callback);
            } else {
                requestGoodsOrderPay(activity, bean, callback);
            }
        }

    }

    /**
     * Asks the backend to cancel the contract with the given code. The
     * IDeleteAliPaySubscribeCallback fail code is 2 only for a result code of
     * "ContractStatusError", matched case-insensitively. Network errors, a missing body and other
     * server refusals all use 1.
     */
    @Override
    public void deleteAliPaySubscribe(Activity activity, String contractCode, final IDeleteAliPaySubscribeCallback callback) {
        String url = PlatformEndpoints.getSubscribeContractUnsignUrl();
        AliSubscribeDeleteRequest request = new AliSubscribeDeleteRequest();
        request.setContractCode(contractCode);
        final IDeleteAliPaySubscribeCallback fcallback = callback;
        Call<AliSubscribeDeleteResponse> call = PlatformEndpoints.getPlatformApi(activity).deleteAliPaySubscribe(url, request);
        call.enqueue(new RetrofitCallback<AliSubscribeDeleteResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer requestPay onFailure：" + message);
                if (fcallback != null) {
                    fcallback.fail(1, PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<AliSubscribeDeleteResponse> call, Response<AliSubscribeDeleteResponse> response) {
                AliSubscribeDeleteResponse bean = response.body();
                if (bean == null) {
                    if (fcallback != null) {
                        fcallback.fail(1, PlatformResults.errorMessage(3001, "取消支付宝订阅失败"));
                    }
                    return;
                }
                if (fcallback != null) {
                    if (bean.isSuccess()) {
                        fcallback.success(true);
                    } else if ("ContractStatusError".equalsIgnoreCase(bean.getResultCode())) {
                        fcallback.fail(2, PlatformResults.errorMessage(3010, bean.getResultMessage()));
                    } else {
                        fcallback.fail(1, PlatformResults.errorMessage(3010, bean.getResultMessage()));
                    }

                }
            }
        });
    }

    /**
     * Despite its name, interprets merchantNo as a JSON status payload rather than creating an
     * order. Status "1" reports success with a fixed text, and any other status fails with the
     * payload's info. An empty string, or JSON that parses to null, returns without calling the
     * callback.
     */
    @Override
    public void createOrder(Activity activity, String merchantNo, ResultCallback<String> callback) {
        if (TextUtils.isEmpty(merchantNo)) {
            return;
        }
        AppletStatusResponse responseBean = new Gson().fromJson(merchantNo, AppletStatusResponse.class);
        if (responseBean == null) {
            return;
        }
        LogUtil.i("PlatformServer hanlderApplet:" + responseBean.toString());
        if ("1".equals(responseBean.getStatus())) {
            if (callback != null) {
                callback.onSuccess("支付成功");
            }
        } else {
            if (callback != null) {
                callback.onFail(responseBean.getInfo());
            }
        }
    }

    /**
     * Runs a normal, non-restore confirmation of the order in fileName and adapts the result to a
     * Boolean callback through wrapCallback.
     */
    @Override
    public void queryStatus(Activity activity, String filesPath, String fileName, final ResultCallback<Boolean> callback) {
        confirmOrder(activity, filesPath, fileName, wrapCallback(callback), false);
    }

    /**
     * Uploads a file as a multipart part named "file". The url argument is the local file path
     * that is read, and filePath is the filename sent in the form. On success, the URL from the
     * response data is returned.
     */
    @Override
    public void requestPay(Activity activity, String url, String filePath, final PayRequest.RequestCallback callback) {
        // The content type is derived from the file by PayRequest.getContentType before the
        // request body is built.
        File file = new File(url);
        RequestBody requestBody = RequestBody.create(MediaType.parse(PayRequest.getContentType(file)), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", filePath, requestBody);
        String fileUploadUrl = PlatformEndpoints.getPayFileUploadUrl();
        Call<PayRequest.UploadResponse<PayRequest.UploadData>> call = PlatformEndpoints.getPlatformApi(activity).uploadFile(fileUploadUrl, body);
        call.enqueue(new RetrofitCallback<PayRequest.UploadResponse<PayRequest.UploadData>>() {
            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onResult(Call<PayRequest.UploadResponse<PayRequest.UploadData>> call, Response<PayRequest.UploadResponse<PayRequest.UploadData>> response) {
                if (response == null || response.body() == null || !response.body().isSuccess()) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                PayRequest.UploadData data = response.body().getData();
                if (callback != null) {
                    callback.onSuccess(data.getUrl());
                }
            }
        });
    }

    /**
     * Posts an in-app purchase receipt to the receipt endpoint, reusing the generic parameters as
     * receipt fields. fileName becomes tradeNo, filesPath merchantNo, url productID, childAmount
     * productType and jpgName the sign. Only the first entry of orderInfoList is sent as receipt
     * data.
     */
    @Override
    public void submitPay(Activity activity,
                          String filesPath,
                          String fileName,
                          String merchantNo,
                          List<String> orderInfoList,
                          String url,
                          int childAmount,
                          String jpgName,
                          final ResultCallback<Boolean> callback) {
        HuaweiDeliverRequest request = new HuaweiDeliverRequest();
        // Only a transport failure reaches onFail. A missing body, an unsuccessful body and an
        // exception while reading the response all report onSuccess(false).
        request.setTradeNo(fileName);
        request.setMerchantNo(filesPath);
        if (orderInfoList != null && orderInfoList.size() > 0) {
            request.setReceiptData(orderInfoList.get(0));
        }

        request.setPackageName(activity.getPackageName());
        request.setProductID(url);
        request.setProductType(childAmount);
        // The channel ID is taken from the HUAWEI entry when channelMap has one; otherwise it is
        // left unset and the map is logged.
        if (channelMap.get(PayType.HUAWEI) != null) {
            request.setChannelID(channelMap.get(PayType.HUAWEI).getChannelID());

        } else {
            LogUtil.i("PlatformServer deliverProduct mChannelMap do not have huawei:" + Utils.objectToString(channelMap));
        }

        request.setSign(jpgName);
        String urlDeliver = PlatformEndpoints.getInAppReceiptUrl();
        LogUtil.i("PlatformServer payHuawei url:" + urlDeliver);
        Call<HuaweiDeliverResponse> call = PlatformEndpoints.getPlatformApi(activity).huaweiDeliver(urlDeliver, request);
        call.enqueue(new RetrofitCallback<HuaweiDeliverResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer payHuawei onFail" + message);
                ResultCallback<Boolean> realCallback = callback;
                if (realCallback != null) {
                    realCallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<HuaweiDeliverResponse> call, Response<HuaweiDeliverResponse> response) {
                try {
                    HuaweiDeliverResponse bean = response.body();
                    Boolean result = false;
                    if (bean != null) {
                        result = bean.isSuccess();
                    }
                    ResultCallback<Boolean> realCallback = callback;
                    if (realCallback != null) {
                        realCallback.onSuccess(result);
                    }
                    LogUtil.i("PlatformServer payHuaweiPay onSuccess result:" + result);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ResultCallback<Boolean> realCallback = callback;
                    if (realCallback != null) {
                        realCallback.onSuccess(false);
                    }
                    LogUtil.e("PlatformServer payHuaweiPay onFail:" + exception.getMessage());
                }
            }
        });
    }

    /**
     * Restores channelMap from the "CHANNEL_DATA" entry of the "BabyP" preferences that
     * toPayChannels writes. This lets pay and isSupported work before getChannels returns.
     */
    @Override
    public void init(Context context) {
        String saveString = SpUtil.getString(context, "BabyP", "CHANNEL_DATA", "");
        LogUtil.i("PlatformServer recoverChannel saveString:" + saveString);
        // The restore is skipped when channelMap already has entries, so a list fetched earlier in
        // this process is not replaced by older saved data.
        if (!TextUtils.isEmpty(saveString) && channelMap.isEmpty()) {
            channelMap = new Gson().fromJson(saveString, new TypeToken<Map<PayType, PayChannelResponse.PayChannelItem>>() {
            }.getType());
            LogUtil.i("PlatformServer recoverChannel mChannelMap:" + Utils.objectToString(channelMap));
        }
    }

    /**
     * Fetches the app goods list. A missing body or an empty list fails with 3002, an unsuccessful
     * body with 3003 and the server message, and transport errors with their own code.
     */
    @Deprecated
    @Override
    public void getAppGoods(Context context, final IGetAppGoodsCallback callback) {
        final IGetAppGoodsCallback fcallback = callback;
        Call<PlatformAppGameGoodsResponseBean> call = PlatformEndpoints.getPlatformApi(context).getAppGameGoods(PlatformEndpoints.getGoodsUrl());
        call.enqueue(new RetrofitCallback<PlatformAppGameGoodsResponseBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer getAppGoodsList onFail network error:" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformAppGameGoodsResponseBean> call, Response<PlatformAppGameGoodsResponseBean> response) {
                PlatformAppGameGoodsResponseBean responseBean = response.body();
                if (responseBean == null) {
                    handleEmptyData(fcallback);
                    return;
                }

                if (!responseBean.isSuccess()) {
                    LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3003, responseBean.getResultMessage()));
                    }
                    return;
                }
                List<PlatformAppGameGoodsResponseBean.GoodsBean> results = responseBean.getData();
                if (results == null || results.size() == 0) {
                    handleEmptyData(fcallback);
                    return;
                }
                LogUtil.i("PlatformServer getAppGoodsList onSuccess");
                if (fcallback != null) {
                    fcallback.onSuccess(results);
                }
            }

            private void handleEmptyData(IGetAppGoodsCallback callback) {
                LogUtil.i("PlatformServer getAppGoodsList handleOnSuccess data is empty");
                if (callback != null) {
                    callback.onFail(PlatformResults.codeMessage(3002));
                }
            }
        });
    }

    /**
     * Fetches in-app goods through the platform endpoint and returns data.inAppGoodsInfoList. A
     * missing body, data or list, or an empty list, gives 3002; an unsuccessful body gives 3003.
     */
    @Override
    public void getPlatformGoods(Context context, IGetPlatformGoodsCallback callback) {
        final IGetPlatformGoodsCallback fcallback = callback;
        Call<PlatformGameGoodsResponseBean> call = PlatformEndpoints.getPlatformApi(context)
                .getGameGoods(PlatformEndpoints.getInAppGoodsUrl());
        call.enqueue(new RetrofitCallback<PlatformGameGoodsResponseBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer getGameGoodsListByPlatform onFail network error:" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformGameGoodsResponseBean> call, Response<PlatformGameGoodsResponseBean> response) {
                PlatformGameGoodsResponseBean responseBean = response.body();
                if (responseBean == null) {
                    handleEmptyData(fcallback);
                    return;
                }
                if (!responseBean.isSuccess()) {
                    LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3003, responseBean.getResultMessage()));
                    }
                    return;
                }
                PlatformGameGoodsResponseBean.GameGoodsData results = responseBean.getData();
                if (results == null || results.getInAppGoodsInfoList() == null || results.getInAppGoodsInfoList().isEmpty()) {
                    handleEmptyData(fcallback);
                    return;
                }
                LogUtil.i("PlatformServer getAppGoodsList onSuccess");
                if (fcallback != null) {
                    fcallback.onSuccess(results.getInAppGoodsInfoList());
                }
            }

            private void handleEmptyData(IGetPlatformGoodsCallback callback) {
                LogUtil.i("PlatformServer getGameGoodsListByPlatform handleOnSuccess data is empty");
                if (callback != null) {
                    callback.onFail(PlatformResults.codeMessage(3002));
                }
            }
        });
    }

    /**
     * Fetches VIP packages from a URL built with the matrix flag and channel from httpConfig, and
     * returns packageInfoList. It uses the same 3002 and 3003 failure rules as the other goods
     * queries.
     */
    @Deprecated
    @Override
    public void getVipGoods(Context context, final IGetVipGoodsCallback callback) {
        String url = PlatformEndpoints.getVipPackageUrl(context, httpConfig.isMatrix(), httpConfig.getChannel());
        final IGetVipGoodsCallback fcallback = callback;
        Call<PlatformVipGoodsResponseBean> call = PlatformEndpoints.getPlatformApi(context).getVipGoods(url);
        call.enqueue(new RetrofitCallback<PlatformVipGoodsResponseBean>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("getVipList onFail network error:" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PlatformVipGoodsResponseBean> call, Response<PlatformVipGoodsResponseBean> response) {
                PlatformVipGoodsResponseBean responseBean = response.body();
                if (responseBean == null) {
                    handleEmptyData(fcallback);
                    return;
                }
                if (!responseBean.isSuccess()) {
                    LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3003, responseBean.getResultMessage()));
                    }
                    return;
                }
                PlatformVipGoodsResponseBean.DataBean results = responseBean.getData();
                if (results == null) {
                    handleEmptyData(fcallback);
                    return;
                }
                List<Object> resultBeans = results.getPackageInfoList();
                if (resultBeans == null || resultBeans.size() == 0) {
                    handleEmptyData(fcallback);
                    return;
                }
                LogUtil.i("PlatformServer getVipGoodsList onSuccess");
                if (fcallback != null) {
                    fcallback.onSuccess(resultBeans);
                }
            }

            private void handleEmptyData(IGetVipGoodsCallback callback) {
                LogUtil.i("PlatformServer handleOnSuccess data is empty");
                if (callback != null) {
                    callback.onFail(PlatformResults.codeMessage(3002));
                }
            }
        });
    }

    /**
     * Turns an order into the map handed to the payment step: "orderId" is merchantNo,
     * "orderId_comfirm" is tradeNo, and "params" is a string built per PayType from payData. A
     * null PayInfo fails with 3001. Empty payData, empty params and any exception thrown while
     * building them all fail with code 3004. A PayType without a branch fails with 3005 and the
     * type's name.
     */
    @Override
    public void startPay(Context context, PayInfo dataJson, PayBean payBean, PayType payType, final ResultCallback<Map<String, String>> callback) {
        Map<String, String> orderInfoMap;
        String finalOrderInfo = null;
        try {
            if (dataJson == null) {
                LogUtil.e("PlatformServer dealOrderInfo bean is null");
                if (callback != null) {
                    callback.onFail(PlatformResults.errorMessage(3001, " 支付渠道为空"));
                }
                return;
            }
            LogUtil.i("dealOrderInfo bean :" + dataJson.toString());
            // Both IDs are put before payData is checked, but the map only reaches the callback
            // once "params" is added.
            orderInfoMap = new HashMap();
            orderInfoMap.put("orderId", dataJson.getMerchantNo());
            orderInfoMap.put("orderId_comfirm", dataJson.getTradeNo());
            Map data = dataJson.getPayData();
            LogUtil.i("dealOrderInfo data:" + JsonUtil.toJson(data));
            // Empty payData stops here, so each branch below can assume at least one entry.
            if (data == null || data.isEmpty()) {
                if (callback != null) {
                    callback.onFail(ErrorMessages.forCode(3004));
                }
                LogUtil.e("PlatformServer pay dealOrderInfo data is null");
                return;
            }
            // For each type the branch decides how payData becomes the "params" string, either by
            // reading one field or by serialising the whole map.
            switch (payType) {
                case ALIPAY:
                    finalOrderInfo = (String) data.get("sign");
                    // The sign can arrive HTML-escaped. It is unescaped only when "&amp;" appears,
                    // so "a=1&amp;b=2" becomes "a=1&b=2" and an unescaped sign is left untouched.
                    if (finalOrderInfo.contains("&amp;")) {
                        finalOrderInfo = StringEscapeUtils.unescapeHtml4(finalOrderInfo);
                    }
                    break;
                // The whole payData map is turned into a JSON string with org.json rather than
                // Gson.
                case WECHAT:
                    JSONObject jsonObject = new JSONObject(data);
                    finalOrderInfo = jsonObject.toString();
                    break;
                // These QR types use the "sign" string as it stands; for QR subscription orders it
                // holds the ALI_QRCODE-keyed JSON built in requestOrderPay.
                case WECAHT_QRCODE:
                case ALI_QRCODE:
                case LENOVO_QRCODE:
                    finalOrderInfo = (String) data.get("sign");
                    break;
                // Combined QR: payData holds a "nativeList" array. Each element's codes are
                // resolved to a PayType and its payData.sign becomes the value, and the resulting
                // map is serialised. Example: elements with channel/provider AliNativepay/Alipay
                // and WeixinNativepay/Weixinpay give keys ALI_QRCODE and WECAHT_QRCODE. Without
                // "nativeList" the params stay null and the call fails with 3004.
                case UNION_QRCODE:
                    try {
                        JSONArray jsonArray = new JSONObject(data).optJSONArray("nativeList");
                        if (jsonArray != null) {
                            Map<PayType, String> orderMap = new HashMap<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element has its own try block, so one malformed entry is
                                // skipped while the others still go into the map.
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String sign = jsonObject1.optJSONObject("payData").optString("sign");
                                    String channelCode = jsonArray.getJSONObject(i).optString("channelCode");
                                    String providerCode = jsonArray.getJSONObject(i).optString("providerCode");
                                    PayType payType1 = resolvePayType(context, channelCode, providerCode);
                                    orderMap.put(payType1, sign);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            finalOrderInfo = new Gson().toJson(orderMap);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Launches through a mini program instead of an in-app payment. The keys are
                // namespaced under PayType.WECHAT via AbstractPayParams.getKey. isApplet is
                // "true", the path comes from "miniPath", and the user name and app ID come from
                // httpConfig.
                case WECHAT_APPLET:
                    String path = (String) data.get("miniPath");
                    Map<String, String> orderMap = new HashMap<>();
                    orderMap.put(AbstractPayParams.getKey(PayType.WECHAT, "isApplet"), "true");
                    orderMap.put(AbstractPayParams.getKey(PayType.WECHAT, "path"), path);
                    orderMap.put(AbstractPayParams.getKey(PayType.WECHAT, "userName"), httpConfig.getAppletUserName());
                    orderMap.put(AbstractPayParams.getKey(PayType.WECHAT, "appId"), httpConfig.getAppletAppId());
                    finalOrderInfo = new Gson().toJson(orderMap);
                    break;
                case HUAWEI3:
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                case HUAWEI:
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                // The account ID is written into the order's own payData map before serialising,
                // so the PayInfo passed in is changed as well.
                case XIAOMI:
                    data.put("account", httpConfig.getAccountId());
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                case ALIGENIE:
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                // The first serialisation is used only to search for the two field names. The
                // bean's values are added only when both names are absent from the text, and the
                // map is then serialised again.
                case VIVO:
                    finalOrderInfo = new Gson().toJson(data);
                    //VIVO后台返回结果没有productName、productDesc，通过客户端传递
                    if (!finalOrderInfo.contains("productName") && !finalOrderInfo.contains("productDesc")) {
                        data.put("productName", payBean.getProductName());
                        data.put("productDesc", payBean.getProductDesc());
                    }
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                // Adds the bean's goods ID, still a string, as "goods_id" before serialising.
                case OPPO:
                    data.put("goods_id", payBean.getGoodsId());
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                case UNIONPAY:
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                // biz, isRenew and isLogin are cast from Double, the type Gson uses for JSON
                // numbers in an untyped map, and narrowed to int, so 2.0 becomes 2. A missing
                // isRenew or isLogin throws, and the outer catch turns that into the 3004 failure.
                case XIAOAI:
                    Map<String, Object> xiaoAiInfo = new HashMap<>();
                    if (data.containsKey("biz")) {
                        data.put("biz", ((Double) data.get("biz")).intValue());
                    }

                    xiaoAiInfo.put(AbstractPayParams.getKey(PayType.XIAOAI, "orderInfo"), data);
                    xiaoAiInfo.put(AbstractPayParams.getKey(PayType.XIAOAI, "isRenew"), ((Double) data.get("isRenew")).intValue());
                    xiaoAiInfo.put(AbstractPayParams.getKey(PayType.XIAOAI, "isLogin"), ((Double) data.get("isLogin")).intValue());
                    xiaoAiInfo.put(AbstractPayParams.getKey(PayType.XIAOAI, "previewEnv"), data.get("previewEnv"));
                    xiaoAiInfo.put(AbstractPayParams.getKey(PayType.XIAOAI, "mac"), httpConfig.getMac());
                    finalOrderInfo = new Gson().toJson(xiaoAiInfo);
                    break;
                case XIAODU:
                    finalOrderInfo = new Gson().toJson(data);
                    break;
                default:
                    callback.onFail(PlatformResults.errorMessage(3005, payType.toString()));
                    return;
            }

            // A branch that leaves params null or empty fails with 3004 instead of reporting an
            // order with no params.
            if (!TextUtils.isEmpty(finalOrderInfo)) {
                orderInfoMap.put("params", finalOrderInfo);
                LogUtil.i("dealOrderInfo data result:" + finalOrderInfo);
                if (callback != null) {
                    callback.onSuccess(orderInfoMap);
                }
            } else {
                if (callback != null) {
                    callback.onFail(ErrorMessages.forCode(3004));
                }
                LogUtil.e("PlatformServer pay dealOrderInfo params is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(ErrorMessages.forCode(3004));
            }
        }
    }

    /**
     * Fetches the pay channel list and runs it through toPayChannels, filterByConfig, filterBySdk
     * and, unless disabled in httpConfig, filterByChannel. The conversion is what rebuilds and
     * saves channelMap, and it runs only when a callback was passed.
     */
    @Override
    public void getChannels(Context context, boolean isSecondary, final IGetChannelCallback callback) {
        final String url = PlatformEndpoints.getPayChannelListUrl(context, httpConfig.isMatrix(), httpConfig.getChannel());
        final IGetChannelCallback fcallback = callback;
        CommodityRequest request = buildCommodityRequest(isSecondary);
        Call<PayChannelResponse> call = PlatformEndpoints.getPlatformApi(context).queryPayChannels(url, request);
        call.enqueue(new RetrofitCallback<PayChannelResponse>() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.e("PlatformServer onFail network error:" + message);
                if (fcallback != null) {
                    fcallback.onFail(PlatformResults.errorMessage(code, message));
                }
            }

            @Override
            public void onResult(Call<PayChannelResponse> call, Response<PayChannelResponse> response) {
                handleChannelResponse(response);
            }

            private void handleChannelResponse(Response<PayChannelResponse> response) {
                LogUtil.i("PlatformServer getPayChannel handleOnSuccess");
                PayChannelResponse responseBean = response.body();
                if (responseBean == null) {
                    handleEmptyData(fcallback);
                    return;
                }
                if (!responseBean.isSuccess()) {
                    LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                    if (fcallback != null) {
                        fcallback.onFail(PlatformResults.errorMessage(3003, responseBean.getResultMessage()));
                    }
                    return;
                }

                PayChannelResponse.PayChannelData results = responseBean.getData();
                if (results == null) {
                    handleEmptyData(fcallback);
                    return;
                }
                List<PayChannelResponse.PayChannelItem> payChannelResponseBeans = results.getPayChannelList();
                if (payChannelResponseBeans == null || payChannelResponseBeans.size() == 0) {
                    handleEmptyData(fcallback);
                    return;
                }
                LogUtil.i("PlatformServer getPayChannel onSuccess");

                // The map is filled before filtering, so channelMap and isSupported also include
                // channels the filters later drop from the returned list.
                if (callback != null) {
                    List<PayChannelBean> listBean = toPayChannels(context, payChannelResponseBeans);
                    LogUtil.i("PlatformServer channelResponseBeanToPayChannelBean " + new Gson().toJson(listBean));
                    listBean = filterByConfig(listBean);
                    LogUtil.i("PlatformServer filterByConfig " + new Gson().toJson(listBean));
                    listBean = filterBySdk(listBean);
                    LogUtil.i("PlatformServer getPayChannel onSuccess filterBySdk channel list:" + new Gson().toJson(listBean));
                    // filterByChannel edits the list in place, unlike the two filters above, which
                    // return new lists.
                    if (!httpConfig.getDisableFilterChannel()) {
                        filterByChannel(listBean);
                        LogUtil.i("PlatformServer getPayChannel onSuccess filterByChanel channel list:" + new Gson().toJson(listBean));
                    }
                    LogUtil.i("PlatformServer getPayChannel onSuccess onResult channel list:" + new Gson().toJson(listBean));
                    callback.onSuccess(listBean);
                }
            }

            // Converts each channel item into a PayChannelBean for its resolved PayType, skipping
            // items that resolve to null. The list keeps duplicates of a PayType, while channelMap
            // keeps only the last item for it. The rebuilt map is then saved as JSON for init to
            // restore.
            private List<PayChannelBean> toPayChannels(Context context, List<PayChannelResponse.PayChannelItem> channelItems) {
                List<PayChannelBean> listBean = new ArrayList<>();
                // Clearing first means that channels which disappear from the server response are
                // also removed from channelMap.
                channelMap.clear();
                for (PayChannelResponse.PayChannelItem channelItem : channelItems) {
                    List<PayType> payTypeList = getPayTypesForChannel(context, channelItem);
                    LogUtil.i("PlatformServer getPayTypeByBeanWithQrCode payTypeList = " + new Gson().toJson(payTypeList));
                    for (PayType payType : payTypeList) {
                        if (payType != null) {
                            PayChannelBean payChannelBean = new PayChannelBean();
                            payChannelBean.setPayType(payType);
                            String channelName = channelItem.getChannelName();
                            channelName = adjustChannelName(payType, channelName);
                            payChannelBean.setChannelName(channelName);
                            listBean.add(payChannelBean);
                            channelMap.put(payType, channelItem);
                        }
                    }
                }
                LogUtil.i("PlatformServer channel list:" + new Gson().toJson(listBean));
                String saveString = new Gson().toJson(channelMap);
                LogUtil.i("PlatformServer channel saveString:" + saveString);
                SpUtil.putString(context, "BabyP", "CHANNEL_DATA", saveString);
                return listBean;
            }

            private void handleEmptyData(IGetChannelCallback callback) {
                LogUtil.i("PlatformServer handleOnSuccess data is empty");
                if (callback != null) {
                    callback.onFail(PlatformResults.codeMessage(3002));
                }
            }

            // Drops channels whose client credentials in payConfig are empty. OPPO needs an app
            // secret, XIAODU a bot ID, XIAOMI both an app ID and an app key, and VIVO an app ID.
            // All other types pass.
            private List<PayChannelBean> filterByConfig(final List<PayChannelBean> listBean) {
                List<PayChannelBean> results = new ArrayList<>();
                for (PayChannelBean channelBean : listBean) {
                    PayType payType = channelBean.getPayType();
                    boolean add = true;
                    switch (payType) {
                        case OPPO:
                            if (TextUtils.isEmpty(payConfig.getOppoAppSecret())) {
                                add = false;
                            }
                            break;
                        case XIAODU:
                            if (TextUtils.isEmpty(payConfig.getXiaoduBotId())) {
                                add = false;
                            }
                            break;
                        case XIAOMI:
                            if (TextUtils.isEmpty(payConfig.getXiaomiAppId()) || TextUtils.isEmpty(payConfig.getXiaomiAppKey())) {
                                add = false;
                            }
                            break;
                        case VIVO:
                            if (TextUtils.isEmpty(payConfig.getVivoAppId())) {
                                add = false;
                            }
                            break;
                        default:
                            break;
                    }
                    if (add) {
                        results.add(channelBean);
                    }
                }
                return results;
            }

            // Keeps every QR type, because the user pays with another device. Any other type is
            // kept only when PayType.isSupportPayType reports support on this device.
            private List<PayChannelBean> filterBySdk(final List<PayChannelBean> listBean) {
                List<PayChannelBean> results = new ArrayList<>();
                for (PayChannelBean channelBean : listBean) {
                    PayType payType = channelBean.getPayType();
                    boolean add = false;
                    if (PayType.isQrcodePay(payType)) {
                        add = true;
                    } else {
                        add = PayType.isSupportPayType(context, payType);
                    }
                    if (add) {
                        results.add(channelBean);
                    }
                }
                return results;
            }

            // Applies the httpConfig channel rules in sequence to the same list. On an A023
            // channel, a device for which DeviceUtil.isHuawei is true is reduced to the HUAWEI
            // entry if present, and any other device loses it. A004 does the same with XIAOMI and
            // DeviceUtil.isXiaomi. C026 keeps only LENOVO_PAY and LENOVO_QRCODE entries when any
            // exist.
            private void filterByChannel(final List<PayChannelBean> listBean) {
                if (listBean == null) {
                    return;
                }
                // Example: on an A023 channel with [WECHAT, HUAWEI] and DeviceUtil.isHuawei true,
                // the list becomes [HUAWEI]. With no HUAWEI entry, the list stays unchanged.
                if (ChannelUtil.isA023Code(httpConfig.getChannel())) {
                    if (DeviceUtil.isHuawei()) {
                        PayChannelBean channelBean = new PayChannelBean(PayType.HUAWEI);
                        PayChannelBean result = null;
                        for (PayChannelBean bean : listBean) {
                            if (channelBean.equals(bean)) {
                                result = bean;
                            }
                        }

                        if (result != null) {
                            listBean.clear();
                            listBean.add(result);
                        }
                    } else {
                        PayChannelBean channelBean = new PayChannelBean(PayType.HUAWEI);
                        listBean.remove(channelBean);
                    }
                }
                if (ChannelUtil.isA004Code(httpConfig.getChannel())) {
                    if (DeviceUtil.isXiaomi()) {
                        PayChannelBean channelBean = new PayChannelBean(PayType.XIAOMI);
                        PayChannelBean result = null;
                        for (PayChannelBean bean : listBean) {
                            if (channelBean.equals(bean)) {
                                result = bean;
                            }
                        }
                        if (result != null) {
                            listBean.clear();
                            listBean.add(result);
                        }
                    } else {
                        PayChannelBean channelBean = new PayChannelBean(PayType.XIAOMI);
                        listBean.remove(channelBean);
                    }
                }


                if (ChannelUtil.isC026Code(httpConfig.getChannel())) { // 联想联运渠道
                    LogUtil.i("filterByChanel:联想联运渠道，并且是联想设备。");
                    List<PayChannelBean> list = new ArrayList<>();
                    for (PayChannelBean bean : listBean) {
                        if (bean.getPayType() == PayType.LENOVO_PAY || bean.getPayType() == PayType.LENOVO_QRCODE) {
                            list.add(bean);
                        }
                    }
                    // An empty Lenovo selection leaves the list as it was, so the user never gets
                    // an empty channel list from this rule.
                    if (!list.isEmpty()) {
                        listBean.clear();
                        listBean.addAll(list);
                    }
                }
            }
        });
    }

    /**
     * Besides storing the config, copies the demo-mode flag into the static
     * PlatformEndpoints.testMode field. Being static, it is shared by every handler in the
     * process.
     */
    @Override
    public void setHttpConfig(PayHttpConfig httpConfig) {
        super.setHttpConfig(httpConfig);
        PlatformEndpoints.testMode = httpConfig.isDemoMode();
    }

    /**
     * Answers from the cached channel map only, so it is false for every type until getChannels or
     * init has filled it.
     */
    @Override
    public boolean isSupported(PayType payType) {
        return channelMap != null && channelMap.containsKey(payType);
    }

    /**
     * Fallback mapping from the channel code alone. The only case where the provider still matters
     * is "Hmspay", which separates HUAWEI from HUAWEI3. Lenovo channel codes are not listed here
     * and give null.
     */
    public PayType resolvePayType2(Context context, String channelCode, String providerCode) {
        if (TextUtils.isEmpty(channelCode)) {
            return null;
        }
        PayType payType = null;
        switch (channelCode) {
            case "Weixinpay":
                payType = PayType.WECHAT;
                break;
            case "WeixinMinipay":
                payType = PayType.WECHAT_APPLET;
                break;
            case "Alipay":
                payType = PayType.ALIPAY;
                break;
            case "AliNativepay":
                payType = PayType.ALI_QRCODE;
                break;
            case "WeixinNativepay":
                payType = PayType.WECAHT_QRCODE;
                break;
            case "Nativepay":
                payType = PayType.UNION_QRCODE;
                break;
            case "Googlepay":
                payType = PayType.GOOGLE;
                break;
            case "OPPOpay":
                payType = PayType.OPPO;
                break;
            case "Hmspay":
                payType = PayType.HUAWEI3;
                // HUAWEI3 is set before the checks, so a provider other than the two listed keeps
                // HUAWEI3.
                if ("Hmspay".equals(providerCode)) {
                    payType = PayType.HUAWEI3;
                } else if ("HmsIAPpay".equals(providerCode)) {
                    payType = PayType.HUAWEI;
                }
                break;
            case "MIpay":
                payType = PayType.XIAOMI;
                break;
            case "XApay":
                payType = PayType.XIAOAI;
                break;
            case "AliGeniepay":
                payType = PayType.ALIGENIE;
                break;
            case "DuerPay":
                payType = PayType.XIAODU;
                break;
            case "Vivopay":
                payType = PayType.VIVO;
                break;
            case "UnionPay":
                payType = PayType.UNIONPAY;
                break;
            default:
                payType = null;
                break;
        }
        return payType;
    }

    /**
     * 获取支付方式支持的渠道编码
     *
     * @param payType 支付方式
     */
    @Override
    public SupportPayType getSupportPayType(PayType payType) {
        // Each pair repeats the codes resolvePayType reads: the first string is its providerCode
        // and the second its channelCode. Feeding a pair back therefore gives the same PayType;
        // for example, ("HmsIAPpay","Hmspay") resolves to HUAWEI. The Lenovo types are not listed
        // and give null.
        SupportPayType supportPayType = null;
        switch (payType) {
            case WECHAT:
                supportPayType = new SupportPayType("Weixinpay", "Weixinpay");
                break;
            case WECHAT_APPLET:
                supportPayType = new SupportPayType("Weixinpay", "WeixinMinipay");
                break;
            case ALIPAY:
                supportPayType = new SupportPayType("Alipay",
                        "Alipay");
                break;
            case ALI_QRCODE:
                supportPayType = new SupportPayType("Alipay",
                        "AliNativepay");
                break;
            case WECAHT_QRCODE:
                supportPayType = new SupportPayType("Weixinpay",
                        "WeixinNativepay");
                break;
            case UNION_QRCODE:
                supportPayType = new SupportPayType("Nativepay",
                        "Nativepay");
                break;
            case GOOGLE:
                supportPayType = new SupportPayType("Googlepay", "Googlepay");
                break;
            case OPPO:
                supportPayType = new SupportPayType("OPPOpay", "OPPOpay");
                break;
            case HUAWEI3:
                supportPayType = new SupportPayType("Hmspay", "Hmspay");
                break;
            case HUAWEI:
                supportPayType = new SupportPayType("HmsIAPpay", "Hmspay");
                break;
            case XIAOMI:
                supportPayType = new SupportPayType("MIpay", "MIpay");
                break;
            case XIAOAI:
                supportPayType = new SupportPayType("XApay", "XApay");
                break;
            case ALIGENIE:
                supportPayType = new SupportPayType("AliGeniepay", "AliGeniepay");
                break;
            case XIAODU:
                supportPayType = new SupportPayType("DuerPay", "DuerPay");
                break;
            case VIVO:
                supportPayType = new SupportPayType("Vivopay", "Vivopay");
                break;
            case UNIONPAY:
                supportPayType = new SupportPayType("UnionPay", "UnionPay");
            default:
                break;
        }
        return supportPayType;
    }

    /**
     * Runs a restore-mode confirmation, so an unpaid or rejected order reaches the caller as a
     * false result through wrapCallback rather than as a failure.
     */
    @Override
    public void unsubscribe(Activity activity, String filesPath, String fileName, final ResultCallback<Boolean> callback) {
        confirmOrder(activity, filesPath, fileName, wrapCallback(callback), true);
    }

    /**
     * Builds a new map on each call, holding XiaomiPayParams under XIAOMI and VivoPayParams under
     * VIVO.
     */
    @Override
    public Map<PayType, AbstractPayParams> getPayParams(final PayType payType) {
        Map<PayType, AbstractPayParams> params = new HashMap<>();
        params.put(PayType.XIAOMI, new XiaomiPayParams());
        params.put(PayType.VIVO, new VivoPayParams());
        return params;
    }

    /**
     * Same confirmation as queryStatus: a non-restore check of the order in fileName, adapted to a
     * Boolean by wrapCallback.
     */
    @Override
    public void verifyPay(Activity activity, String filesPath, String fileName, final ResultCallback<Boolean> callback) {
        confirmOrder(activity, filesPath, fileName, wrapCallback(callback), false);
    }

    /**
     * Calls confirmPay directly, without wrapCallback, so the caller receives the full
     * ConfirmResponse, including the resolved PayType.
     */
    @Override
    public void queryPayResult(Activity activity, String filesPath, String fileName, final ResultCallback<ConfirmResponse> callback) {
        confirmPay(activity, fileName, callback, false);
    }


}
