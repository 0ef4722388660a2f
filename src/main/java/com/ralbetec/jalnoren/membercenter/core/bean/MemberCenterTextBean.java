/*
 * A member-center text config entry: a title and a content string, exposed through getters only.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * 会员中心文案配置（如 matrix_VIP_Purchase_Information）：标题和内容
 */
public class MemberCenterTextBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
