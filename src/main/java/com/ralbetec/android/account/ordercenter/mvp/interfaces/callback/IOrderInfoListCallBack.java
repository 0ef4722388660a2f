/*
 * Receives the result of VipModelPresenter.getAppVipOrderList on the main thread.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.OrderInfoBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

/**
 * 会员购买记录的回调（主线程）：先 onAfter，再 orderInfoCallBack 或 fail
 */
public interface IOrderInfoListCallBack {
    /**
     * Gets the list from a success reply that carried data; the list is empty, not null, when that
     * data had no orderList.
     */
    void orderInfoCallBack(List<OrderInfoBean> orderInfoBeanList);

    void fail(ErrorEntity errorEntity);

    void needSmsCodeCheckLogin();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showToast(String message);

    void reLogin();

    void onAfter();
}
