/*
 * Stands in for the vendor's account sign-in service, the login dialogs' part (part of the StubServer replacement,
 * see StubServer; accounts, tokens and SMS codes as in AccountEndpoints):
 *  - one-key login: the token the one-key SDK stand-in hands out names the SIM's number (base64 of "onekey:<phone>");
 *    the phone is signed in, a new phone gets an account.
 *  - WeChat QR code login: a QR code (PNG, as a data URL) is made per request and kept under "qr:<id>" with its
 *    time; it lives 10 minutes. The WeChat side's confirmation is "qr-confirm:<id>" = phone in the store (a test or
 *    _stub/store puts it there); the result then hands out a one-time sign-in voucher ("token-sign:<sign>").
 *  - passwords: reset with an SMS code, change with the old password.
 */
package com.jalnoren.stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LoginEndpoints implements StubServer.Endpoints {
    static final long QR_LIFETIME_MS = 10 * 60 * 1000L;

    private static String qrPng(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Map<String, Object> signInPhone(StubServer.Store store, String phone) {
        Map<String, Object> account = AccountEndpoints.account(store, phone);
        if (account == null) {
            AccountEndpoints.putAccount(store, phone, "", 0L);
            account = AccountEndpoints.account(store, phone);
        }
        return AccountEndpoints.signIn(store, account);
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", "Account/LoginByOneKey", req -> {
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(req.param("token", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                decoded = "";
            }
            if (!decoded.matches("onekey:1\\d{10}")) {
                return AccountEndpoints.fail("一键登录凭证无效");
            }
            return signInPhone(req.store(), decoded.substring("onekey:".length()));
        });
        server.on("POST", "Account/WechatQrCode", req -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            req.store().put("qr:" + id, System.currentTimeMillis());
            Map<String, String> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("qrCode", qrPng("jalnoren-login:" + id + "?pages=" + req.param("pages", "") + "&scene=" + req.param("scene", "")));
            return AccountEndpoints.ok(data);
        });
        server.on("POST", "Account/WechatQrCodeResult", req -> {
            String id = req.param("id", "");
            Object created = req.store().get("qr:" + id);
            if (created == null) {
                return AccountEndpoints.fail("二维码不存在");
            }
            if (System.currentTimeMillis() - (Long) created > QR_LIFETIME_MS) {
                req.store().put("qr:" + id, null);
                return AccountEndpoints.fail("二维码已过期");
            }
            Map<String, String> data = new LinkedHashMap<>();
            String phone = req.store().getString("qr-confirm:" + id, null);
            if (phone == null) {
                data.put("status", "0");
                return AccountEndpoints.ok(data);
            }
            req.store().put("qr:" + id, null);
            req.store().put("qr-confirm:" + id, null);
            if (AccountEndpoints.account(req.store(), phone) == null) {
                AccountEndpoints.putAccount(req.store(), phone, "", 0L);
            }
            String sign = UUID.randomUUID().toString().replace("-", "");
            req.store().put("token-sign:" + sign, phone);
            data.put("status", "2");
            data.put("tokenSign", sign);
            return AccountEndpoints.ok(data);
        });
        server.on("POST", "Account/ResetPasswordBySms", req -> {
            String phone = req.param("phone", "");
            String code = req.store().getString("sms:" + phone, null);
            if (code == null || !code.equals(req.param("code"))) {
                return AccountEndpoints.fail("验证码错误");
            }
            req.store().put("sms:" + phone, null);
            Map<String, Object> account = AccountEndpoints.account(req.store(), phone);
            if (account == null) {
                AccountEndpoints.putAccount(req.store(), phone, req.param("password", ""), 0L);
            } else {
                account.put("password", req.param("password", ""));
            }
            return AccountEndpoints.ok(null);
        });
        server.on("POST", "Account/ModifyPassword", req -> {
            Map<String, Object> account = AccountEndpoints.byToken(req);
            if (account == null) {
                return AccountEndpoints.fail("登录已失效");
            }
            if (!String.valueOf(account.get("password")).equals(req.param("old_password"))) {
                return AccountEndpoints.fail("原密码错误");
            }
            account.put("password", req.param("password", ""));
            return AccountEndpoints.ok(null);
        });
    }
}
