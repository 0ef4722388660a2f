/*
 * Receives the result of every voucher request in DiscountCouponPersonalCenterPresenter on the
 * main thread.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 优惠券列表请求的回调。结束时先 onAfter，再 onSuccess 或 fullErrorInfo（失败时另有 fail）
 */
public interface IDiscountCouponCallBack {
    void onSuccess(DiscountCouponBean bean);

    void fail(ErrorEntity entity);

    /**
     * Empty by default, so an implementation that does not override it learns of errors through
     * fail alone.
     */
    default void fullErrorInfo(ErrorEntity entity) {
    }

    void showLoadingDialog();

    void onAfter();

    void hideLoadingDialog();

    void reLogin();

    void needSmsCodeCheckLogin();

    void showToast(String message);
}
