/*
 * Sends the package list request for one of three package types, and the request for the app's
 * membership orders, and turns each reply into calls on the given callback. Each request goes
 * through the shared VipOrderApi with the account id read at the moment of the call, and Retrofit
 * hands the result back on the main thread. A reply parsed as success goes to the success method.
 * Any other reply, including one with no body, becomes a "Server" ErrorEntity, and a failed call
 * becomes a "Network" one.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.api.VipOrderApi;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取会员套餐列表。回调在主线程：先 onAfter，再 getVipPackageAndPayChannel（成功）或 fail
 */
public class VipModelPresenter {

    public VipModelPresenter(Object view) {
    }

    /**
     * These three methods differ only in the type value they send; the request and reply handling
     * live in load.
     */
    public void getVipSuperPackage(IPackageAndPayChannelCallback callback) {
        load("super", callback);
    }

    public void getVipSuperAndProductPackage(IPackageAndPayChannelCallback callback) {
        load("superAndProduct", callback);
    }

    public void getVipMatrixSuperPackage(IPackageAndPayChannelCallback callback) {
        load("matrix", callback);
    }

    /**
     * 会员购买记录
     */
    public void getAppVipOrderList(final IOrderInfoListCallBack callback) {
        // The account id is read now, on the calling thread; the request runs on OkHttp's threads
        // and the callback comes back on the main thread.
        VipOrderApi.Holder.get().appVipOrderList(AccountManager.getUserData().getAccountId())
                .enqueue(new Callback<BBResponse<OrderInfoListBean>>() {
                    @Override
                    public void onResponse(Call<BBResponse<OrderInfoListBean>> call, Response<BBResponse<OrderInfoListBean>> response) {
                        // A null callback is allowed: the request is still sent, but its result is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        callback.onAfter();
                        BBResponse<OrderInfoListBean> body = response.body();
                        // Success needs a parsed body, a success status and data; a success status
                        // without data goes to fail, carrying the server's status and info.
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            callback.orderInfoCallBack(body.getData().getOrderList());
                        } else {
                            // Without a parsed body, as with a non-2xx HTTP reply, the HTTP status
                            // and reason phrase are used instead: a 404 gives code "404".
                            callback.fail(new ErrorEntity("Server", body != null ? body.getStatus() : String.valueOf(response.code()),
                                    body != null ? body.getInfo() : response.message(), ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<BBResponse<OrderInfoListBean>> call, Throwable t) {
                        if (callback == null) {
                            return;
                        }
                        callback.onAfter();
                        // The last argument is the throwable's message; String.valueOf turns a
                        // null message into the text "null".
                        callback.fail(new ErrorEntity("Network", "-1", "网络不给力，请检查网络设置", String.valueOf(t.getMessage())));
                    }
                });
    }

    /**
     * Follows the same flow as getAppVipOrderList, but for the package list of the given type.
     */
    private void load(String type, final IPackageAndPayChannelCallback callback) {
        VipOrderApi.Holder.get().vipPackages(type, AccountManager.getUserData().getAccountId())
                .enqueue(new Callback<BBResponse<VipPackageAndPayChannelListBean>>() {
                    @Override
                    public void onResponse(Call<BBResponse<VipPackageAndPayChannelListBean>> call, Response<BBResponse<VipPackageAndPayChannelListBean>> response) {
                        if (callback == null) {
                            return;
                        }
                        callback.onAfter();
                        BBResponse<VipPackageAndPayChannelListBean> body = response.body();
                        // Only the body and its status are checked here, so getData() may pass
                        // null to the callback.
                        if (body != null && body.isSuccess()) {
                            callback.getVipPackageAndPayChannel(body.getData());
                        } else {
                            callback.fail(new ErrorEntity("Server", body != null ? body.getStatus() : String.valueOf(response.code()),
                                    body != null ? body.getInfo() : response.message(), ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<BBResponse<VipPackageAndPayChannelListBean>> call, Throwable t) {
                        if (callback == null) {
                            return;
                        }
                        callback.onAfter();
                        callback.fail(new ErrorEntity("Network", "-1", "网络不给力，请检查网络设置", String.valueOf(t.getMessage())));
                    }
                });
    }
}
