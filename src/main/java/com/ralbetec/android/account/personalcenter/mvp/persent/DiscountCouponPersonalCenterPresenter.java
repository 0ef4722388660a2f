/*
 * Sends the voucher requests of VipOrderApi for the current account and routes all their replies
 * through one shared handler. Each public method builds its call with the account id read at that
 * moment and hands it to enqueue, which reports back on the main thread. A success reply with data
 * goes to onSuccess. Any other reply, or a failed call, goes to both fail and fullErrorInfo, in
 * that order.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.ordercenter.api.VipOrderApi;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取用户的优惠券。回调在主线程：先 onAfter，再 onSuccess（成功）或 fail + fullErrorInfo
 */
public class DiscountCouponPersonalCenterPresenter {

    public DiscountCouponPersonalCenterPresenter(Object view) {
    }

    /**
     * 可用于该会员套餐的优惠券（isBase 为 1：基础会员套餐）
     */
    public void vipVoucherList(long packageId, int isBase, final IDiscountCouponCallBack callback) {
        enqueue(VipOrderApi.Holder.get().vipVoucherList(AccountManager.getUserData().getAccountId(), packageId, isBase), callback);
    }

    /**
     * 用户的全部优惠券
     */
    public void getVoucherResultList(IDiscountCouponCallBack callback) {
        enqueue(VipOrderApi.Holder.get().voucherList(AccountManager.getUserData().getAccountId()), callback);
    }

    /**
     * 按优惠券 id（逗号分隔）查用户的这些优惠券
     */
    public void getUserVoucherInfoList(String voucherIds, IDiscountCouponCallBack callback) {
        // voucherIds is sent unchanged, so the caller must build the comma-separated list itself,
        // e.g. "12,34".
        enqueue(VipOrderApi.Holder.get().userVoucherInfoList(AccountManager.getUserData().getAccountId(), voucherIds), callback);
    }

    public void getSuperVIPVoucherList(IDiscountCouponCallBack callback) {
        enqueue(VipOrderApi.Holder.get().superVipVoucherList(AccountManager.getUserData().getAccountId()), callback);
    }

    public void getSuperVIPGoodsVoucherList(IDiscountCouponCallBack callback) {
        enqueue(VipOrderApi.Holder.get().superVipGoodsVoucherList(AccountManager.getUserData().getAccountId()), callback);
    }

    /**
     * 领取（兑换）一张优惠券
     */
    public void getVoucher(String voucherCode, IDiscountCouponCallBack callback) {
        enqueue(VipOrderApi.Holder.get().getVoucher(AccountManager.getUserData().getAccountId(), voucherCode), callback);
    }

    /**
     * Sends the id in decimal through the voucherCode field (42 becomes "42"), so both overloads
     * make the same request.
     */
    public void getVoucher(long voucherId, IDiscountCouponCallBack callback) {
        getVoucher(String.valueOf(voucherId), callback);
    }

    /**
     * Every reply first calls onAfter, then either onSuccess or the fail pair, never both.
     */
    private static void enqueue(Call<BBResponse<DiscountCouponBean>> call, final IDiscountCouponCallBack callback) {
        call.enqueue(new Callback<BBResponse<DiscountCouponBean>>() {
            @Override
            public void onResponse(Call<BBResponse<DiscountCouponBean>> call, Response<BBResponse<DiscountCouponBean>> response) {
                // With a null callback the request still goes out, and its reply is ignored.
                if (callback == null) {
                    return;
                }
                callback.onAfter();
                BBResponse<DiscountCouponBean> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    callback.onSuccess(body.getData());
                } else {
                    // Without a parsed body, the HTTP status code and reason phrase are used in
                    // place of the server's status and info.
                    fail(callback, new ErrorEntity("Server", body != null ? body.getStatus() : String.valueOf(response.code()),
                            body != null ? body.getInfo() : response.message(), ""));
                }
            }

            @Override
            public void onFailure(Call<BBResponse<DiscountCouponBean>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                callback.onAfter();
                // String.valueOf turns a null throwable message into the text "null" in the detail
                // field.
                fail(callback, new ErrorEntity("Network", "-1", "网络不给力，请检查网络设置", String.valueOf(t.getMessage())));
            }
        });
    }

    /**
     * Every error goes to fail first and then to fullErrorInfo, so a view that implements both
     * hears each error twice.
     */
    private static void fail(IDiscountCouponCallBack callback, ErrorEntity entity) {
        callback.fail(entity);
        callback.fullErrorInfo(entity);
    }
}
