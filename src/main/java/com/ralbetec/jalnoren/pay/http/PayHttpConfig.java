/*
 * Holds the settings for payment server requests, built once through the nested Builder. Most
 * fields are fixed when build returns. Only serverMode and disableFilterChannel have setters on
 * the built object. The user phone and account id are not stored as values: they are read through
 * IConfigCallback each time a getter is called, so they follow whatever the callback returns at
 * that moment.
 */
package com.ralbetec.jalnoren.pay.http;

import android.content.Context;

/**
 * 支付服务端请求配置。账号、手机号等随登录变化的值通过 IConfigCallback 在每次读取时取得
 */
public class PayHttpConfig {
    private Context context;
    private boolean fileLogEnable;
    private boolean debug;
    private boolean demoMode;
    private String appletAppId;
    private String appletUserName;
    private String appProductId;
    /**
     * Callback rather than a string, so each read asks for the current value.
     */
    private IConfigCallback userPhone;
    private IConfigCallback accountId;
    /**
     * Starts as PLATFORM, the only PayServer value, so a config built without setPayServer still
     * has a server type.
     */
    private PayServer payServer = PayServer.PLATFORM;
    private String mac;
    private String channel;
    private boolean matrix;
    private IAnalyticsCallback analyticsCallback;
    /**
     * 0 开发，1 测试，2 预发，3 正式
     */
    private int serverMode = 3;
    private boolean disableFilterChannel;
    private boolean gameGoodsFromPlatform;
    private boolean getOrderInfo;
    private IOrderInfoCallback orderInfoCallback;

    /**
     * 按次取值的配置项
     */
    public interface IConfigCallback {
        Object getConfig();
    }

    /**
     * 调试时接收服务端下好的订单，不发起支付
     */
    public interface IOrderInfoCallback {
        void callback(PayBean order);
    }

    /**
     * Private, so an instance can only come from Builder.
     */
    private PayHttpConfig() {
    }

    public Context getContext() {
        return context;
    }

    public boolean isFileLogEnable() {
        return fileLogEnable;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public String getAppletAppId() {
        return appletAppId;
    }

    public String getAppletUserName() {
        return appletUserName;
    }

    public String getAppProductId() {
        return appProductId;
    }

    /**
     * Calls the callback on every read. An unset callback or a null result gives an empty string
     * rather than null, and a non-string result is converted with toString.
     */
    public String getUserPhone() {
        Object value = userPhone != null ? userPhone.getConfig() : null;
        return value != null ? value.toString() : "";
    }

    /**
     * Resolved the same way as getUserPhone, so callers get an empty string, never null, when no
     * account is available.
     */
    public String getAccountId() {
        Object value = accountId != null ? accountId.getConfig() : null;
        return value != null ? value.toString() : "";
    }

    public PayServer getPayServer() {
        return payServer;
    }

    public String getMac() {
        return mac;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isMatrix() {
        return matrix;
    }

    public IAnalyticsCallback getAnalyticsCallback() {
        return analyticsCallback;
    }

    public int getServerMode() {
        return serverMode;
    }

    /**
     * Works on the built config, so the environment can change after build. Any int is accepted
     * without a range check.
     */
    public void setServerMode(int serverMode) {
        this.serverMode = serverMode;
    }

    /**
     * Reads the same field as isDisableFilterChannel.
     */
    public boolean getDisableFilterChannel() {
        return disableFilterChannel;
    }

    public boolean isDisableFilterChannel() {
        return disableFilterChannel;
    }

    public void setDisableFilterChannel(boolean disableFilterChannel) {
        this.disableFilterChannel = disableFilterChannel;
    }

    public boolean isGameGoodsFromPlatform() {
        return gameGoodsFromPlatform;
    }

    public boolean isGetOrderInfo() {
        return getOrderInfo;
    }

    public IOrderInfoCallback getOrderInfoCallback() {
        return orderInfoCallback;
    }

    @Override
    public String toString() {
        // Includes only the listed flags and ids. The mac, applet ids, phone, account and
        // callbacks are left out, and neither config callback is invoked.
        return "PayHttpConfig{debug=" + debug + ", demoMode=" + demoMode + ", appProductId='" + appProductId + "', payServer=" + payServer
                + ", channel='" + channel + "', matrix=" + matrix + ", serverMode=" + serverMode + "}";
    }

    /**
     * Fills one config instance in place. Each setter returns the builder for chaining, and build
     * returns that same instance. So calling a setter after build, or calling build twice, changes
     * the config that was already returned.
     */
    public static class Builder {
        private final PayHttpConfig config = new PayHttpConfig();

        /**
         * Context is the only constructor argument. All other values keep their field defaults
         * until set: payServer PLATFORM, serverMode 3 and flags false.
         */
        public Builder(Context context) {
            config.context = context;
        }

        public Builder setIsFileLogEnable(boolean enable) {
            config.fileLogEnable = enable;
            return this;
        }

        public Builder setIsDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setIsDemoMode(boolean demoMode) {
            config.demoMode = demoMode;
            return this;
        }

        public Builder setAppletAppId(String appletAppId) {
            config.appletAppId = appletAppId;
            return this;
        }

        public Builder setAppletUserName(String appletUserName) {
            config.appletUserName = appletUserName;
            return this;
        }

        public Builder setAppProductId(String appProductId) {
            config.appProductId = appProductId;
            return this;
        }

        public Builder setUserPhone(IConfigCallback userPhone) {
            config.userPhone = userPhone;
            return this;
        }

        public Builder setAccountId(IConfigCallback accountId) {
            config.accountId = accountId;
            return this;
        }

        public Builder setPayServer(PayServer payServer) {
            config.payServer = payServer;
            return this;
        }

        public Builder setMac(String mac) {
            config.mac = mac;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setIsMatrix(boolean matrix) {
            config.matrix = matrix;
            return this;
        }

        public Builder setAnalyticsCallback(IAnalyticsCallback analyticsCallback) {
            config.analyticsCallback = analyticsCallback;
            return this;
        }

        public Builder setServerMode(int serverMode) {
            config.serverMode = serverMode;
            return this;
        }

        public PayHttpConfig build() {
            return config;
        }
    }
}
