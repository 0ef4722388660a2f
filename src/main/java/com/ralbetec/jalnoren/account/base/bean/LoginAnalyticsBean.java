package com.ralbetec.jalnoren.account.base.bean;

/**
 * Where a login was asked from: the entrance page and the element on it.
 */
public class LoginAnalyticsBean {
    private final String entrance;
    private final String description;

    public LoginAnalyticsBean(String entrance, String description) {
        this.entrance = entrance;
        this.description = description;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getDescription() {
        return description;
    }
}
