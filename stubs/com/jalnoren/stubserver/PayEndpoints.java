/*
 * Stands in for the vendor's pay server (part of the StubServer replacement, see StubServer): pay channels,
 * orders (order/create, VipApi/CreateVipPackage*Order*, InAppApi/CreateInAppGoodsOrder), order search,
 * Alipay contracts and Huawei receipts, goods lists.
 *
 * Orders are computed from the request (channel, goods, coupon) and kept in the store under
 * "pay:order:<tradeNo>". A new order is unpaid: tradeStatus 0 and notifyStatus 0. An order counts as paid
 * only when the provider's notification sets both to 1; with the pay SDK stand-ins answering unpaid no such
 * notification comes, so PayClient/SearchOrder reports every order as unpaid. Only a test may mark an order
 * paid (markPaid).
 *
 * Server configuration read from the store (a test or `_stub/store` puts it there):
 *  "pay:channels"  comma list of channel codes offered (default: Alipay,Weixinpay,AliNativepay,WeixinNativepay)
 *  "pay:price:<goods or package id>"  price of a goods/package (default "0.01")
 *  "pay:packages", "pay:inAppGoods"   JSON arrays answered by the goods lists (default: none)
 *  "pay:vouchers:<accountId>"         JSON array of the coupons issued to that account (default: none)
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayEndpoints implements StubServer.Endpoints {

    public static final String DEFAULT_CHANNELS = "Alipay,Weixinpay,AliNativepay,WeixinNativepay";

    /** channelCode -> {channelID, providerCode, name}; the channel ids are the server's own numbering. */
    static final String[][] CHANNELS = {
            {"1", "Alipay", "Alipay", "支付宝"},
            {"2", "Weixinpay", "Weixinpay", "微信支付"},
            {"3", "AliNativepay", "Alipay", "支付宝扫码"},
            {"4", "WeixinNativepay", "Weixinpay", "微信扫码"},
            {"5", "Nativepay", "Nativepay", "扫码支付"},
            {"6", "Hmspay", "HmsIAPpay", "华为支付"},
            {"7", "MIpay", "MIpay", "小米支付"},
            {"8", "OPPOpay", "OPPOpay", "OPPO支付"},
            {"9", "Vivopay", "Vivopay", "vivo支付"},
            {"10", "LenovoPay", "LenovoPay", "联想支付"},
            {"11", "LenovoNativePay", "LenovoPay", "联想扫码"},
    };

    static String[] channelById(String id) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String[] channelByCode(String code) {
        for (String[] c : CHANNELS) {
            if (c[1].equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    /** For tests only: the provider's paid notification for an order. */
    @SuppressWarnings("unchecked")
    public static void markPaid(StubServer.Store store, String tradeNo) {
        Map<String, Object> order = (Map<String, Object>) store.get("pay:order:" + tradeNo);
        if (order != null) {
            order.put("tradeStatus", 1);
            order.put("notifyStatus", 1);
            order.put("paidAt", System.currentTimeMillis());
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", "0");
        out.put("resultMessage", "");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMessage", message);
        out.put("data", null);
        return out;
    }

    static int intParam(StubServer.Request req, String name) {
        try {
            return Integer.parseInt(req.param(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", "PayClient/AppGetPayChannelList", this::channels);
        server.on("POST", "PayClient/GetMatrixPayChannelList", this::channels);
        server.on("POST", "order/create", req -> {
            int goodsId = intParam(req, "goodsId");
            return createOrder(req, "goods", String.valueOf(goodsId), intParam(req, "channelID"), req.param("nativeChannelID", ""), false);
        });
        server.on("POST", "InAppApi/CreateInAppGoodsOrder", req ->
                createOrder(req, "inApp", String.valueOf(intParam(req, "goodsID")), intParam(req, "channelID"), req.param("nativeChannelID", ""), false));
        server.on("POST", "VipApi/CreateVipPackageOrderVoucher", req ->
                createOrder(req, "package", String.valueOf(intParam(req, "packageID")), intParam(req, "channelID"), req.param("nativeChannelID", ""), false));
        server.on("POST", "VipApi/CreateVipPackageContractOrder", req ->
                createOrder(req, "contract", String.valueOf(intParam(req, "packageID")), intParam(req, "channelID"), "", intParam(req, "isQrCode") == 1));
        server.on("POST", "PayClient/SearchOrder", this::searchOrder);
        server.on("POST", "PayClient/SubscribeContractUnsign", this::unsign);
        server.on("POST", "PayClient/GetAccountProductContract", this::contracts);
        server.on("POST", "PayClient/CreateInAppReceiptData", this::receipt);
        server.on("GET", "VipApi/GetVipPackage", req -> list(req, "pay:packages", "packageInfoList"));
        server.on("GET", "VipApi/GetVipMatrixSuperPackage", req -> list(req, "pay:packages", "packageInfoList"));
        server.on("GET", "InAppApi/GetInAppGoods", req -> list(req, "pay:inAppGoods", "inAppGoodsInfoList"));
        server.on("POST", "VipApi/GetVipPackageList", req -> accountList(req, "pay:packages", "packageInfoList"));
        server.on("POST", "VoucherApi/VipVoucherList", req -> accountList(req, "pay:vouchers:" + req.param("accountId", ""), "voucherList"));
        server.on("GET", "goods", req -> {
            JsonElement goods = parseArray(req.store().getString("pay:inAppGoods", "[]"));
            return ok(goods);
        });
    }

    private Object channels(StubServer.Request req) {
        String offered = req.store().getString("pay:channels", DEFAULT_CHANNELS);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : offered.split(",")) {
            String[] c = channelByCode(code.trim());
            if (c == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("channelID", Integer.parseInt(c[0]));
            item.put("channelName", c[3]);
            item.put("channelCode", c[1]);
            item.put("providerCode", c[2]);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commodityID", intParam(req, "commodityID"));
        data.put("payChannelList", list);
        return ok(data);
    }

    /** What a provider needs to take the money for one order of one channel (never a real credential). */
    private static Map<String, Object> payData(StubServer.Request req, String[] channel, String tradeNo, String price) {
        Map<String, Object> data = new LinkedHashMap<>();
        String code = channel[1];
        // WeChat's app pay needs a prepayid issued by WeChat's own order API and a sign computed
        // over these fields with the merchant's key. This stub uses the tradeNo as the prepayid.
        // Its noncestr and sign are hex hashes of the tradeNo (the sign adds the price), and
        // "wx-stub" stands as the appid, so WeChat would not accept this data.
        if ("Weixinpay".equals(code)) {
            data.put("appid", "wx-stub");
            data.put("partnerid", "stub-partner");
            data.put("prepayid", tradeNo);
            data.put("noncestr", Long.toHexString(tradeNo.hashCode() & 0xffffffffL));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("package", "Sign=WXPay");
            data.put("sign", Integer.toHexString((tradeNo + price).hashCode()));
        } else if (code.endsWith("Nativepay") || code.endsWith("NativePay")) {
            data.put("sign", req.server().baseUrl() + "pay/qr/" + tradeNo);
        } else if ("Alipay".equals(code)) {
            // An Alipay app order string carries app_id, biz_content, sign_type and an RSA sign.
            // This one names only the trade number, the amount and a subject, and is unsigned, so
            // Alipay would not accept it.
            data.put("sign", "out_trade_no=" + tradeNo + "&total_amount=" + price + "&subject=" + tradeNo);
        } else {
            data.put("orderId", tradeNo);
            data.put("amount", price);
        }
        return data;
    }

    private Object createOrder(StubServer.Request req, String kind, String goodsId, int channelId, String nativeChannelIds, boolean qrContract) {
        if ("0".equals(goodsId)) {
            return fail("GoodsNotExist", "商品不存在:" + goodsId);
        }
        List<String[]> channels = new ArrayList<>();
        if (nativeChannelIds != null && !nativeChannelIds.isEmpty()) {
            for (String id : nativeChannelIds.split(",")) {
                String[] c = channelById(id.trim());
                if (c == null) {
                    return fail("ChannelNotExist", "渠道不存在:" + id);
                }
                channels.add(c);
            }
        } else {
            String[] c = channelById(String.valueOf(channelId));
            if (c == null) {
                return fail("ChannelNotExist", "渠道不存在:" + channelId);
            }
            channels.add(c);
        }
        long n = req.store().next("pay:orderSeq");
        String merchantNo = "M" + n;
        String tradeNo = "T" + n;
        String price = req.store().getString("pay:price:" + goodsId, "0.01");
        String voucher = req.param("userVoucherID", "");
        String[] main = channels.size() > 1 ? channelByCode("Nativepay") : channels.get(0);
        Object payData;
        if (channels.size() > 1) {
            List<Map<String, Object>> nativeList = new ArrayList<>();
            for (String[] c : channels) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("channelCode", c[1]);
                item.put("providerCode", c[2]);
                item.put("payData", payData(req, c, tradeNo, price));
                nativeList.add(item);
            }
            Map<String, Object> union = new LinkedHashMap<>();
            union.put("nativeList", nativeList);
            payData = union;
        } else if (qrContract) {
            payData = req.server().baseUrl() + "pay/qr/" + tradeNo;
        } else {
            payData = payData(req, main, tradeNo, price);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", kind);
        order.put("goodsId", goodsId);
        order.put("price", price);
        order.put("userVoucherID", voucher);
        order.put("merchantNo", merchantNo);
        order.put("tradeNo", tradeNo);
        order.put("channelCode", main[1]);
        order.put("providerCode", main[2]);
        order.put("tradeStatus", 0);
        order.put("notifyStatus", 0);
        req.store().put("pay:order:" + tradeNo, order);
        req.store().add("pay:orders", tradeNo);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelCode", main[1]);
        data.put("providerCode", main[2]);
        data.put("payData", payData);
        if ("goods".equals(kind)) {
            data.put("orderNo", merchantNo);
            data.put("paymentOrderNo", tradeNo);
        } else {
            data.put("merchantNo", merchantNo);
            data.put("tradeNo", tradeNo);
        }
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private Object searchOrder(StubServer.Request req) {
        String tradeNo = req.param("tradeNo", "");
        Map<String, Object> order = (Map<String, Object>) req.store().get("pay:order:" + tradeNo);
        if (order == null) {
            return fail("OrderNotExist", "订单不存在:" + tradeNo);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tradeNo", tradeNo);
        data.put("tradeStatus", order.get("tradeStatus"));
        data.put("notifyStatus", order.get("notifyStatus"));
        data.put("channelCode", order.get("channelCode"));
        data.put("providerCode", order.get("providerCode"));
        return ok(data);
    }

    /** Contracts come into being when a paid contract order is searched; none exist while nothing is paid. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> activeContracts(StubServer.Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object tradeNo : store.list("pay:orders")) {
            Map<String, Object> order = (Map<String, Object>) store.get("pay:order:" + tradeNo);
            if (order == null || !"contract".equals(order.get("kind"))) {
                continue;
            }
            boolean paid = Integer.valueOf(1).equals(order.get("tradeStatus")) && Integer.valueOf(1).equals(order.get("notifyStatus"));
            if (!paid || Boolean.TRUE.equals(order.get("unsigned"))) {
                continue;
            }
            Map<String, Object> contract = new LinkedHashMap<>();
            contract.put("contractCode", "C" + tradeNo);
            contract.put("contractName", "自动续费:" + order.get("goodsId"));
            contract.put("renewPayDate", "");
            contract.put("channelType", order.get("channelCode"));
            contract.put("renewPrice", order.get("price"));
            list.add(contract);
        }
        return list;
    }

    private Object contracts(StubServer.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subscribeList", activeContracts(req.store()));
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private Object unsign(StubServer.Request req) {
        String code = req.param("contractCode", "");
        for (Map<String, Object> contract : activeContracts(req.store())) {
            if (code.equals(contract.get("contractCode"))) {
                Map<String, Object> order = (Map<String, Object>) req.store().get("pay:order:" + code.substring(1));
                order.put("unsigned", true);
                return ok(true);
            }
        }
        return fail("ContractStatusError", "签约不存在或已解约:" + code);
    }

    /** A Huawei receipt settles the order whose tradeNo its developer payload names. */
    @SuppressWarnings("unchecked")
    private Object receipt(StubServer.Request req) {
        String tradeNo = req.param("tradeNo", "");
        String receipt = req.param("receiptData", "");
        Map<String, Object> order = (Map<String, Object>) req.store().get("pay:order:" + tradeNo);
        if (order == null || receipt.isEmpty() || !receipt.contains("\"developerPayload\":\"" + tradeNo + "\"")) {
            return fail("ReceiptInvalid", "收据无效");
        }
        req.store().add("pay:receipts", receipt);
        order.put("tradeStatus", 1);
        order.put("notifyStatus", 1);
        order.put("paidAt", System.currentTimeMillis());
        return ok(true);
    }

    private static JsonElement parseArray(String text) {
        try {
            JsonElement el = JsonParser.parseString(text);
            return el.isJsonArray() ? el : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /**
     * Account-server shape {status "1", info, data}: the packages the server sells, or the coupons it
     * issued to the asking account ("pay:vouchers:<accountId>"; none unless issued).
     */
    private Object accountList(StubServer.Request req, String key, String field) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, parseArray(req.store().getString(key, "[]")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("info", "");
        out.put("data", data);
        return out;
    }

    private Object list(StubServer.Request req, String key, String field) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, parseArray(req.store().getString(key, "[]")));
        return ok(data);
    }
}
