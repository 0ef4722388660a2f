package com.ralbetec.jalnoren.business.pay.base.listener.payresult;

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;

/**
 * VIP 套餐购买（按套餐 ID）的结果
 */
public interface IPayResultVipPurchaseListener extends IBasePayResultListener {
    @Override
    void paySuccess(BBPayOrderInfo bbPayOrderInfo);

    @Override
    void payFailure(int code, BBPayFailInfo payFailInfo, PayMethodData data);

    @Override
    void payCancel(boolean isVarietyPayment, PayMethodData data);

    @Override
    void payClose();
}
