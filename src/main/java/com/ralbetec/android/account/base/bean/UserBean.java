/*
 * Holds the signed-in account's fields, from identity and token to membership end time and
 * subscription flags; no method computes anything. Only accountId, phone, vipEndTime and
 * hasPassword can be changed through setters; the other fields have getters only.
 */
package com.ralbetec.android.account.base.bean;

/**
 * The signed-in user as the account server returns it.
 */
public class UserBean {
    private String accountId;
    private String phone;
    private String nickName;
    private String idApp;
    private String token;
    private String domain;
    private long vipEndTime;
    /** When the account was registered (ms). */
    private long registerTime;
    private boolean hasPassword;
    private int subscribeType;
    private int isSubscribe;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIdApp() {
        return idApp;
    }

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    /**
     * Changes the end time in place, so every holder of this bean sees the new value.
     */
    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    /**
     * Lets the client record that a password now exists without fetching the user again.
     */
    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }
}
