package com.ralbetec.jalnoren.membercenter.api;

/**
 * 会员中心的协议链接
 */
public interface IMemberCenterProtocolUrl {

    /**
     * 连续包月自动扣款协议H5地址
     */
    String getVipAutoPayAgreementH5Url();

    /**
     * 会员服务协议H5地址
     */
    String getVipProtocolH5Url();

    /**
     * 会员权益协议H5地址
     */
    String getVipRightProtocolH5Url();
}
