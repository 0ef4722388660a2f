/*
 * Runs Huawei in-app purchases through the HMS IAP client and hands the purchase data to the
 * server handler for delivery. payHuawei opens the purchase and reports onSuccess as soon as
 * purchase data arrives. It then submits the purchase through deliver and reports onServerSuccess
 * or onServerFail from the server's answer. The query helpers read owned purchases or product info
 * from the IAP client and report through ISuccessCallback. queryHuaweiPurchase also re-submits
 * owned consumables and consumes them once the server accepts. The class keeps no state between
 * calls, and its lifecycle methods only write a log line.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapCallback;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.InAppPurchaseData;
import com.huawei.hms.iap.ProductInfo;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayHandler;
import com.ralbetec.jalnoren.pay.http.server.model.ConfirmResponse;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 华为应用内支付（IAP）的流程，以及订单查询：
 * 下单后拉起华为收银台，拿到购买数据后交服务端发货（submitPay），服务端确认成功才算支付成功；
 * 查询已购、商品价格、订阅状态；补发未消耗的消耗型商品。
 */
public class PayFlowHelper {

    /**
     * Maps PriceType to the IAP price-type constant. SUBSCRIPTION and NONCONSUMABLE map directly;
     * anything else, including CONSUMABLE and null, falls to consumable.
     */
    private static int priceTypeOf(PriceType priceType) {
        if (priceType == PriceType.SUBSCRIPTION) {
            return IapClient.PRICE_TYPE_IN_APP_SUBSCRIPTION;
        } else if (priceType == PriceType.NONCONSUMABLE) {
            return IapClient.PRICE_TYPE_IN_APP_NONCONSUMABLE;
        }
        return IapClient.PRICE_TYPE_IN_APP_CONSUMABLE;
    }

    public static void destroy(Activity activity) {
        LogUtil.i("PayFlowHelper destroy");
    }

    /**
     * 华为收银台的结果经回调返回，这里无待处理的页面结果
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("PayFlowHelper onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    /**
     * Only logs. This class stores no per-payment context, so there is nothing to clear.
     */
    public static void clearPayContext(Activity activity, AbstractPayHandler server) {
        LogUtil.i("PayFlowHelper clearPayContext");
    }

    public static void releaseOrder(Activity activity, String orderIdConfirm) {
        LogUtil.i("PayFlowHelper releaseOrder " + orderIdConfirm);
    }

    /**
     * 是否有有效的华为订阅
     */
    public static void checkSubscribe(Activity activity, final ISuccessCallback<Boolean> callback, AbstractPayHandler server) {
        // Reads owned subscription purchases only and ORs subValid across them. One valid
        // subscription is enough for true, and an empty result gives false.
        Iap.getIapClient(activity).obtainOwnedPurchases(IapClient.PRICE_TYPE_IN_APP_SUBSCRIPTION, new IapCallback<List<InAppPurchaseData>>() {
            @Override
            public void onSuccess(List<InAppPurchaseData> result) {
                boolean valid = false;
                for (InAppPurchaseData data : result) {
                    valid |= data.subValid;
                }
                if (callback != null) {
                    callback.onSuccess(valid);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }

    @Deprecated
    public static void queryAppletSubscription(Activity activity, ISuccessCallback<Boolean> callback, AbstractPayHandler server) {
        // Passes its arguments unchanged to checkSubscribe.
        checkSubscribe(activity, callback, server);
    }

    public static void queryHuaweiProducts(Activity activity, PriceType priceType, List<String> skuList, final ISuccessCallback<Map<String, ProductInfoForHuawei>> callback) {
        // Converts each returned ProductInfo into a ProductInfoForHuawei keyed by product id. A
        // duplicate id keeps the later entry. A requested sku that is not returned is absent from
        // the map rather than mapped to null.
        Iap.getIapClient(activity).obtainProductInfo(priceTypeOf(priceType), skuList, new IapCallback<List<ProductInfo>>() {
            @Override
            public void onSuccess(List<ProductInfo> result) {
                Map<String, ProductInfoForHuawei> map = new HashMap<>();
                for (ProductInfo info : result) {
                    ProductInfoForHuawei bean = new ProductInfoForHuawei();
                    bean.setProductId(info.productId);
                    bean.setPrice(info.price);
                    bean.setMicrosPrice(info.microsPrice);
                    bean.setCurrency(info.currency);
                    bean.setSubSpecialPrice(info.subSpecialPrice);
                    map.put(info.productId, bean);
                }
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }

    /**
     * 每个商品是否已购（订阅需有效）
     */
    public static void checkProductOwned(Activity activity, final List<String> productIdList, final ISuccessCallback<Map<String, Boolean>> callback) {
        // Only subscription-type purchases are read, so requested ids of other price types can
        // only come back false.
        Iap.getIapClient(activity).obtainOwnedPurchases(IapClient.PRICE_TYPE_IN_APP_SUBSCRIPTION, new IapCallback<List<InAppPurchaseData>>() {
            @Override
            public void onSuccess(List<InAppPurchaseData> result) {
                Map<String, Boolean> owned = new HashMap<>();
                // Seeds every requested id with false, so the map answers each id even when
                // nothing is owned. A null list skips the seeding.
                if (productIdList != null) {
                    for (String id : productIdList) {
                        owned.put(id, false);
                    }
                }
                for (InAppPurchaseData data : result) {
                    // Only valid subscriptions mark true. They are added even when their id was
                    // not requested, so the map can hold extra keys.
                    if (data.subValid) {
                        owned.put(data.productId, true);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(owned);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }

    /**
     * 拉起华为收银台。取消或失败按 IPayCallback 回报；拿到购买数据后先报 onSuccess，
     * 再交服务端发货，服务端确认后才报 onServerSuccess
     */
    public static void payHuawei(final Activity activity, final String orderId, final String orderIdConfirm, String params, String productId,
                                 final PriceType priceType, final IPayCallback callback, final AbstractPayHandler server) {
        // callback and server are used without null checks on this path, so both must be non-null
        // here, unlike in the query helpers.
        Iap.getIapClient(activity).createPurchaseIntent(productId, priceTypeOf(priceType), orderIdConfirm, new IapCallback<InAppPurchaseData>() {
            @Override
            public void onSuccess(InAppPurchaseData data) {
                // Pairs orderId as the merchant number with orderIdConfirm as the trade number.
                // The same object is used for both the client and server success reports.
                final PayOrderInfoBean orderInfo = new PayOrderInfoBean(orderId, orderIdConfirm);
                // Reported before delivery. A caller learns that the goods were delivered only
                // from the later onServerSuccess or onServerFail.
                callback.onSuccess(PayType.HUAWEI, orderInfo);
                deliver(activity, orderId, orderIdConfirm, data, priceType, server, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean delivered) {
                        // Only an explicit TRUE counts. A false or null answer from the server
                        // becomes onServerFail with the delivery-failed message.
                        if (Boolean.TRUE.equals(delivered)) {
                            callback.onServerSuccess(PayType.HUAWEI, orderInfo);
                        } else {
                            callback.onServerFail("发货失败");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        callback.onServerFail(message);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // A failure whose message is exactly "CANCEL" is reported as a cancel. Any other
                // failure, including one with a null message, becomes onFail with reason 2 and the
                // message as the mark.
                if ("CANCEL".equals(e.getMessage())) {
                    callback.onCancel();
                } else {
                    callback.onFail(2, e.getMessage());
                }
            }
        });
    }

    /**
     * Submits one purchase to the server. merchantNo is passed both as the first and as the fourth
     * argument, the purchase data goes as a one-element list, and the price type is converted to
     * the IAP constant. server must be non-null.
     */
    private static void deliver(Activity activity, String merchantNo, String tradeNo, InAppPurchaseData data, PriceType priceType,
                                AbstractPayHandler server, ResultCallback<Boolean> callback) {
        server.submitPay(activity, merchantNo, tradeNo, merchantNo, Collections.singletonList(data.purchaseData), data.productId,
                priceTypeOf(priceType), data.signature, callback);
    }

    /**
     * 以确认单号查服务端订单：已支付完成报 onServerSuccess，否则 onServerFail
     */
    public static void queryOrder(Activity activity, final String orderIdConfirm, PriceType priceType, final IPayCallback callback, AbstractPayHandler server) {
        // Queries by confirmation number, with an empty first order argument. Any successful
        // response becomes onServerSuccess with the response's payType and an order info whose
        // merchant number is empty.
        server.queryPayResult(activity, "", orderIdConfirm, new ResultCallback<ConfirmResponse>() {
            @Override
            public void onSuccess(ConfirmResponse data) {
                if (callback != null) {
                    callback.onServerSuccess(data.payType, new PayOrderInfoBean("", orderIdConfirm));
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onServerFail(message);
                }
            }
        });
    }

    /**
     * 查询已购。queryConsume 时把未消耗的消耗型商品交服务端补发后消耗；callback 收到已购商品 ID 列表，
     * subs 收到是否有有效订阅。ignoreOrderApiError 时补发失败不影响结果
     */
    public static void queryHuaweiPurchase(final Activity activity, String publicKey, List<String> consumeIds, List<String> subIds,
                                           final ISuccessCallback callback, final ISuccessCallback<Boolean> subs, final AbstractPayHandler server,
                                           final boolean queryConsume, final boolean ignoreOrderApiError) {
        // One client instance is kept so that the later consume calls go through the same client
        // as the listing.
        final IapClient client = Iap.getIapClient(activity);
        // Only consumable purchases are listed here. Subscriptions are checked afterwards, through
        // checkSubscribe, when subs is given.
        client.obtainOwnedPurchases(IapClient.PRICE_TYPE_IN_APP_CONSUMABLE, new IapCallback<List<InAppPurchaseData>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(List<InAppPurchaseData> consumables) {
                final List<String> owned = new ArrayList<>();
                for (final InAppPurchaseData data : consumables) {
                    // Every owned consumable id is collected whether or not its delivery later
                    // succeeds, so the list reports ownership, not delivery.
                    owned.add(data.productId);
                    if (queryConsume) {
                        // Re-delivery passes empty merchant and trade numbers and the consumable
                        // price type.
                        deliver(activity, "", "", data, PriceType.CONSUMABLE, server, new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean delivered) {
                                // Consumes the purchase after the server accepts it. When
                                // ignoreOrderApiError is set, it also consumes after a false or
                                // null answer. The onFail branch below never consumes, so a
                                // purchase whose submission fails is left unconsumed.
                                if (Boolean.TRUE.equals(delivered) || ignoreOrderApiError) {
                                    client.consumeOwnedPurchase(data.purchaseToken, new IapCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            LogUtil.i("queryHuaweiPurchase consumed " + data.productId + ":" + result);
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            LogUtil.e("queryHuaweiPurchase consume fail " + data.productId, e);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                LogUtil.i("queryHuaweiPurchase deliver fail " + data.productId + ":" + message);
                            }
                        });
                    }
                }
                // Deliveries and consumes run asynchronously, so this usually fires before they
                // finish. With three owned consumables, the callback gets all three ids while the
                // submissions may still be pending.
                if (callback != null) {
                    callback.onSuccess(owned);
                }
                // Subscription status is requested only after the consumable listing has
                // succeeded.
                if (subs != null) {
                    checkSubscribe(activity, subs, server);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed listing fails both callbacks with the same exception and skips the
                // subscription check.
                if (callback != null) {
                    callback.onFail(e);
                }
                if (subs != null) {
                    subs.onFail(e);
                }
            }
        });
    }
}
