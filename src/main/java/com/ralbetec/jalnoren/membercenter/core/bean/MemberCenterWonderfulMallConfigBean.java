package com.ralbetec.jalnoren.membercenter.core.bean;

import com.jalnoren.bean.WonderfulMallConfigBean;

/**
 * 会员中心商城配置（远程配置 matrix_PC_Mall_Config）：即家长中心的商城配置
 */
public class MemberCenterWonderfulMallConfigBean extends WonderfulMallConfigBean {
}
