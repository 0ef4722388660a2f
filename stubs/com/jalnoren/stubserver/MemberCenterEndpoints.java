/*
 * Registers member-center routes whose answers are built from the shared server store. The voucher
 * routes read one JSON array text per account through account() and parse(), where stored text
 * that is not an array reads as empty, and wrap it with vouchers() and answer(). Redeeming a code
 * removes it from the stored code map and appends the coupon to that account's voucher text, so a
 * later VoucherList or UserVoucherInfoList for the same account returns it. Order records come
 * from "pay:order:<tradeNo>" maps, and their package names come from the "pay:packages" text.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the vendor's account server endpoints the member center uses for coupons: the asking
 * account's coupons ("pay:vouchers:<accountId>", the same list PayEndpoints answers per package), the
 * super-VIP coupon lists ("pay:superVipVouchers:<accountId>", "pay:superVipGoodsVouchers:<accountId>"),
 * coupon details by id, and redeeming a coupon code ("mc:voucherCodes": code -> coupon, each code once).
 * and the VIP purchase records: the asking account's member orders ("pay:orders", not goods orders, whose
 * "accountId" is that account's) that count as paid, which is tradeStatus 1 and notifyStatus 1; and the VIP
 * feedback form ("mc:feedback"). Answers are the account-server
 * shape {status, info, data} (feedback: {resultCode, resultMessage, data}).
 */
public class MemberCenterEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "VoucherApi/VoucherList", req -> vouchers(account(req, "pay:vouchers:")));
        server.on("POST", "VoucherApi/SuperVipVoucherList", req -> vouchers(account(req, "pay:superVipVouchers:")));
        server.on("POST", "VoucherApi/SuperVipGoodsVoucherList", req -> vouchers(account(req, "pay:superVipGoodsVouchers:")));
        server.on("POST", "VoucherApi/UserVoucherInfoList", req -> {
            Set<String> ids = new HashSet<>(Arrays.asList(req.param("voucherIds", "").split(",")));
            JsonArray out = new JsonArray();
            for (JsonElement e : account(req, "pay:vouchers:")) {
                if (ids.contains(e.getAsJsonObject().get("voucherID").getAsString())) {
                    out.add(e);
                }
            }
            return vouchers(out);
        });
        server.on("POST", "VipApi/GetAppVipOrderList", req -> {
            JsonArray packages = parse(req.store().getString("pay:packages", "[]"));
            JsonArray orders = new JsonArray();
            for (Object tradeNo : req.store().list("pay:orders")) {
                Map<?, ?> order = (Map<?, ?>) req.store().get("pay:order:" + tradeNo);
                if (order == null || "goods".equals(order.get("kind")) || !req.param("accountId", "").equals(order.get("accountId"))) {
                    continue;
                }
                boolean paid = Integer.valueOf(1).equals(order.get("tradeStatus")) && Integer.valueOf(1).equals(order.get("notifyStatus"));
                if (!paid) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("orderNo", String.valueOf(order.get("tradeNo")));
                item.addProperty("price", String.valueOf(order.get("price")));
                item.addProperty("channelTypeName", String.valueOf(order.get("channelCode")));
                item.addProperty("packageName", packageName(packages, String.valueOf(order.get("goodsId"))));
                Object paidAt = order.get("paidAt");
                item.addProperty("payDate", paidAt instanceof Number ? ((Number) paidAt).longValue() : 0L);
                orders.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderList", orders);
            return answer("1", "", data);
        });
        server.on("POST", "V2/Feedback/vip_feedback_add", req -> {
            String description = req.param("discription", "");
            if (description.trim().isEmpty()) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("resultCode", "1");
                out.put("resultMessage", "请填写问题描述");
                out.put("data", new JsonArray());
                return out;
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("tel", req.param("tel", ""));
            feedback.put("app_name", req.param("app_name", ""));
            feedback.put("contact", req.param("contact", ""));
            feedback.put("discription", description);
            req.store().add("mc:feedback", feedback);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", new JsonArray());
            return out;
        });
        server.on("POST", "VoucherApi/GetVoucher", req -> {
            String code = req.param("voucherCode", "");
            JsonElement codes = JsonParser.parseString(req.store().getString("mc:voucherCodes", "{}"));
            JsonObject map = codes.isJsonObject() ? codes.getAsJsonObject() : new JsonObject();
            if (code.isEmpty() || !map.has(code)) {
                return answer("0", "兑换码无效", null);
            }
            JsonElement voucher = map.remove(code);
            req.store().put("mc:voucherCodes", map.toString());
            String key = "pay:vouchers:" + req.param("accountId", "");
            JsonArray list = parse(req.store().getString(key, "[]"));
            list.add(voucher);
            req.store().put(key, list.toString());
            JsonArray got = new JsonArray();
            got.add(voucher);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("voucherList", got);
            data.put("voucherInfo", voucher);
            return answer("1", "", data);
        });
    }

    private static String packageName(JsonArray packages, String packageId) {
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("packageID") && packageId.equals(p.get("packageID").getAsString())) {
                return p.has("name") ? p.get("name").getAsString() : "";
            }
        }
        return "";
    }

    private static JsonArray account(StubServer.Request req, String prefix) {
        return parse(req.store().getString(prefix + req.param("accountId", ""), "[]"));
    }

    private static JsonArray parse(String json) {
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Object vouchers(JsonArray list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("voucherList", list);
        return answer("1", "", data);
    }

    private static Object answer(String status, String info, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("info", info);
        out.put("data", data);
        return out;
    }
}
