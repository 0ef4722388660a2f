/*
 * Stands in for the vendor's in-app goods calls of the game (part of the StubServer replacement, see
 * StubServer): the goods list the app POSTs for (InAppApi/GetInAppGoods), and the goods an account owns
 * (InAppApi/GetAccountInAppOrder, InAppApi/SysInAppOrder).
 *
 * The goods on sale are the JSON array under "pay:inAppGoods" (as PayEndpoints answers them), each
 * {goodsID, goodsName, price, sku, moduleIDList, isExemption, userType}. An account (signed in through
 * AccountEndpoints, found by its token) owns the goods recorded under "inapp:owned:<phone>". The app may
 * record only goods that cost nothing (SysInAppOrder); paid goods are never recorded here while no paid
 * order (tradeStatus 1 and notifyStatus 1) exists.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsEndpoints implements StubServer.Endpoints {

    private static JsonArray goodsOnSale(StubServer.Store store) {
        try {
            JsonElement el = JsonParser.parseString(store.getString("pay:inAppGoods", "[]"));
            return el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static boolean isFree(JsonObject goods) {
        try {
            return goods.has("price") && new BigDecimal(goods.get("price").getAsString().trim()).signum() == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The free goods on sale whose only module is moduleId, or null. */
    private static JsonObject freeGoodsOf(StubServer.Store store, String moduleId) {
        for (JsonElement el : goodsOnSale(store)) {
            JsonObject goods = el.getAsJsonObject();
            JsonArray modules = goods.has("moduleIDList") && goods.get("moduleIDList").isJsonArray()
                    ? goods.getAsJsonArray("moduleIDList") : new JsonArray();
            for (JsonElement m : modules) {
                if (moduleId.equals(m.getAsString()) && isFree(goods)) {
                    return goods;
                }
            }
        }
        return null;
    }

    private static String phoneOf(StubServer.Request req) {
        String token = req.header("token");
        if (token == null || token.isEmpty()) {
            token = req.param("token", "");
        }
        return token.isEmpty() ? null : req.store().getString("account-token:" + token, null);
    }

    private static List<Object> owned(StubServer.Store store, String phone) {
        return new ArrayList<>(store.list("inapp:owned:" + phone));
    }

    private static Map<String, Object> answer(String status, String info, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("info", info);
        out.put("data", data);
        return out;
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", "InAppApi/GetInAppGoods", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inAppGoodsInfoList", goodsOnSale(req.store()));
            return PayEndpoints.ok(data);
        });
        server.on("POST", "InAppApi/GetAccountInAppOrder", req -> {
            String phone = phoneOf(req);
            return phone == null ? answer("0", "登录已失效", null) : answer("1", "", owned(req.store(), phone));
        });
        server.on("POST", "InAppApi/SysInAppOrder", req -> {
            String phone = phoneOf(req);
            if (phone == null) {
                return answer("0", "登录已失效", null);
            }
            JsonArray ids = req.json != null && req.json.has("goodIdent") && req.json.get("goodIdent").isJsonArray()
                    ? req.json.getAsJsonArray("goodIdent") : new JsonArray();
            List<JsonObject> free = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject goods = freeGoodsOf(req.store(), id.getAsString());
                if (goods == null) {
                    return answer("0", "商品未支付:" + id.getAsString(), owned(req.store(), phone));
                }
                free.add(goods);
            }
            for (JsonObject goods : free) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("name", goods.has("goodsName") ? goods.get("goodsName").getAsString() : "");
                order.put("moduleIDList", StubServer.GSON.fromJson(goods.get("moduleIDList"), List.class));
                req.store().add("inapp:owned:" + phone, order);
            }
            return answer("1", "", owned(req.store(), phone));
        });
    }
}
