package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * 会员中心商城配置（远程配置 matrix_PC_Mall_Config）：是否开启和商城地址
 */
public class MemberCenterWonderfulMallConfigBean {
    private boolean enable;
    private String url;

    public boolean isEnable() {
        return enable;
    }

    public String getUrl() {
        return url;
    }
}
