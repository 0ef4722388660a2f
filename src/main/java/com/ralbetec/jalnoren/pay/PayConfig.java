/*
 * Fields have getters only, and the private constructor leaves the nested Builder as the only way
 * to create and fill an instance.
 */
package com.ralbetec.jalnoren.pay;

/**
 * 各渠道支付的应用参数，由 Builder 构建后交给 JalnoRenPay.initializeInApplication
 */
public class PayConfig {
    private String vivoAppId;
    private String oppoAppSecret;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String xiaoduBotId;
    private String huaweiPublicKey;
    /**
     * False unless setEnableOppoLoginMode(true) is called; the String fields stay null until their
     * setter runs.
     */
    private boolean enableOppoLoginMode;

    private PayConfig() {
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public String getXiaoduBotId() {
        return xiaoduBotId;
    }

    public String getHuaweiPublicKey() {
        return huaweiPublicKey;
    }

    public boolean isEnableOppoLoginMode() {
        return enableOppoLoginMode;
    }

    @Override
    public String toString() {
        return "PayConfig{vivoAppId='" + vivoAppId + "', oppoAppSecret='" + oppoAppSecret + "', xiaomiAppId='" + xiaomiAppId
                + "', xiaomiAppKey='" + xiaomiAppKey + "', xiaoduBotId='" + xiaoduBotId + "', enableOppoLoginMode=" + enableOppoLoginMode + "}";
    }

    public static class Builder {
        /**
         * Each builder holds one object, and build returns that same instance every time. Setters
         * called after build therefore also change configs already handed out, and two builds give
         * one object.
         */
        private final PayConfig config = new PayConfig();

        /**
         * Each setter stores the value as given, with no null or empty checks, and returns the
         * builder for chaining.
         */
        public Builder setVivoAppId(String vivoAppId) {
            config.vivoAppId = vivoAppId;
            return this;
        }

        public Builder setOppoAppSecret(String oppoAppSecret) {
            config.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            config.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setXiaomiAppKey(String xiaomiAppKey) {
            config.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        public Builder setEnableOppoLoginMode(boolean enable) {
            config.enableOppoLoginMode = enable;
            return this;
        }

        /**
         * No checks are made here: values that were never set reach the caller as null or false.
         */
        public PayConfig build() {
            return config;
        }
    }
}
