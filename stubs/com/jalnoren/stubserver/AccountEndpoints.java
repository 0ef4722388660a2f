/*
 * Stands in for the vendor's account sign-in service (part of the StubServer replacement, see StubServer).
 * Accounts live in the store: "account:<phone>" (password, accountId, vip end, register time, baby); a sign-in hands out a
 * token kept under "account-token:<token>". SMS codes are made on request and kept under "sms:<phone>"
 * (a test reads them from there). Answers are {status, info, data}, status "1" on success.
 */
package com.jalnoren.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps accounts as maps in the store under their phone and serves the sign-in calls from them,
 * each answer built by ok or fail. Password, SMS-code and token-sign logins all end in signIn,
 * which stores a new random token pointing to the phone and returns the user view with that token.
 * UserInfo, SetPassword, UpdateBabyInfo and BabyInfo find the account through byToken, and Logout
 * clears the token. An SMS code comes from a store counter and is cleared by a matching
 * LoginBySms, which makes a passwordless account for an unknown phone. CheckContent refuses
 * content that holds any comma-separated word stored under "blocked-words".
 */
public class AccountEndpoints implements StubServer.Endpoints {

    /** Creates (or replaces) an account the way the endpoints read it. */
    public static void putAccount(StubServer.Store store, String phone, String password, long vipEndTime) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("phone", phone);
        account.put("password", password);
        account.put("accountId", String.valueOf(store.next("account-id")));
        account.put("vipEndTime", vipEndTime);
        account.put("registerTime", System.currentTimeMillis());
        store.put("account:" + phone, account);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("info", "");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> fail(String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "0");
        out.put("info", info);
        out.put("data", null);
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> account(StubServer.Store store, String phone) {
        return phone == null ? null : (Map<String, Object>) store.get("account:" + phone);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> byToken(StubServer.Request req) {
        String phone = req.store().getString("account-token:" + req.param("token", ""), null);
        return account(req.store(), phone);
    }

    static Map<String, Object> signIn(StubServer.Store store, Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put("account-token:" + token, account.get("phone"));
        Map<String, Object> user = user(account);
        user.put("token", token);
        return ok(user);
    }

    private static Map<String, Object> user(Map<String, Object> account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accountId", account.get("accountId"));
        user.put("phone", account.get("phone"));
        user.put("nickName", account.get("nickName"));
        user.put("vipEndTime", account.get("vipEndTime"));
        user.put("registerTime", account.get("registerTime"));
        Object password = account.get("password");
        user.put("hasPassword", password != null && !String.valueOf(password).isEmpty());
        return user;
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", "Account/LoginByPassword", req -> {
            Map<String, Object> account = account(req.store(), req.param("phone"));
            if (account == null || !String.valueOf(account.get("password")).equals(req.param("password"))) {
                return fail("手机号或密码错误");
            }
            return signIn(req.store(), account);
        });
        server.on("POST", "Account/SendSmsCode", req -> {
            String phone = req.param("phone", "");
            String code = String.valueOf(100000 + req.store().next("sms-seq") * 7919 % 900000);
            req.store().put("sms:" + phone, code);
            return ok(null);
        });
        server.on("POST", "Account/LoginBySms", req -> {
            String phone = req.param("phone", "");
            String code = req.store().getString("sms:" + phone, null);
            if (code == null || !code.equals(req.param("code"))) {
                return fail("验证码错误");
            }
            req.store().put("sms:" + phone, null);
            Map<String, Object> account = account(req.store(), phone);
            if (account == null) {
                putAccount(req.store(), phone, "", 0L);
                account = account(req.store(), phone);
            }
            return signIn(req.store(), account);
        });
        server.on("POST", "Account/LoginByTokenSign", req -> {
            String phone = req.store().getString("token-sign:" + req.param("token_sign", ""), null);
            Map<String, Object> account = account(req.store(), phone);
            return account == null ? fail("登录凭证无效") : signIn(req.store(), account);
        });
        server.on("POST", "Account/UserInfo", req -> {
            Map<String, Object> account = byToken(req);
            if (account == null) {
                return fail("登录已失效");
            }
            Map<String, Object> user = user(account);
            user.put("token", req.param("token"));
            return ok(user);
        });
        server.on("POST", "Account/Logout", req -> {
            req.store().put("account-token:" + req.param("token", ""), null);
            return ok(null);
        });
        server.on("POST", "Account/SetPassword", req -> {
            Map<String, Object> account = byToken(req);
            if (account == null) {
                return fail("登录已失效");
            }
            account.put("password", req.param("password", ""));
            return ok(null);
        });
        server.on("POST", "Account/UpdateBabyInfo", req -> {
            Map<String, Object> account = byToken(req);
            if (account == null) {
                return fail("登录已失效");
            }
            Map<String, Object> baby = new LinkedHashMap<>();
            baby.put("name", req.param("name", ""));
            baby.put("birthday", Long.parseLong(req.param("birthday", "0")));
            baby.put("sex", Integer.parseInt(req.param("sex", "0")));
            account.put("baby", baby);
            return ok(baby);
        });
        server.on("POST", "Account/BabyInfo", req -> {
            Map<String, Object> account = byToken(req);
            return account == null ? fail("登录已失效") : ok(account.get("baby"));
        });
        server.on("POST", "Account/CheckContent", req -> {
            String content = req.param("content", "");
            Object blocked = req.store().get("blocked-words");
            if (blocked != null) {
                for (String word : String.valueOf(blocked).split(",")) {
                    if (!word.isEmpty() && content.contains(word)) {
                        return fail("内容包含敏感词");
                    }
                }
            }
            return ok(null);
        });
    }
}
