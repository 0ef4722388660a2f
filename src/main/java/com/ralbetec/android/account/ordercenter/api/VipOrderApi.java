/*
 * Declares the form-encoded POST calls for membership packages, vouchers and the app's membership
 * orders, and builds one shared Retrofit implementation of them. Each call sends its arguments as
 * form fields, and Gson parses its JSON reply into a BBResponse wrapping the bean named in its
 * return type. Callers get the implementation through Holder.get(). On first use it builds it with
 * the base URL from ServerSetting, an OkHttp client carrying ServerSetting's Redirect interceptor,
 * and MainThreadExecutor, so that enqueue callbacks arrive on the main thread.
 */
package com.ralbetec.android.account.ordercenter.api;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.network.ServerSetting;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会员套餐与优惠券的账号服务接口（应答为 {status, info, data}，status "1" 为成功）。
 * 地址由 ServerSetting 给出，回调在主线程
 */
public interface VipOrderApi {

    /**
     * type：super 超级会员套餐，superAndProduct 超级会员与单品套餐，matrix 矩阵超级会员套餐
     */
    @FormUrlEncoded
    @POST("VipApi/GetVipPackageList")
    Call<BBResponse<VipPackageAndPayChannelListBean>> vipPackages(@Field("type") String type, @Field("accountId") String accountId);

    /**
     * 用户可用于该套餐的优惠券
     */
    @FormUrlEncoded
    @POST("VoucherApi/VipVoucherList")
    Call<BBResponse<DiscountCouponBean>> vipVoucherList(@Field("accountId") String accountId, @Field("packageId") long packageId,
                                                     @Field("isBase") int isBase);

    /**
     * 用户的全部优惠券
     */
    @FormUrlEncoded
    @POST("VoucherApi/VoucherList")
    Call<BBResponse<DiscountCouponBean>> voucherList(@Field("accountId") String accountId);

    /**
     * 用户的这些优惠券（voucherIds 逗号分隔）的详情
     */
    @FormUrlEncoded
    @POST("VoucherApi/UserVoucherInfoList")
    Call<BBResponse<DiscountCouponBean>> userVoucherInfoList(@Field("accountId") String accountId, @Field("voucherIds") String voucherIds);

    /**
     * 超级会员优惠券
     */
    @FormUrlEncoded
    @POST("VoucherApi/SuperVipVoucherList")
    Call<BBResponse<DiscountCouponBean>> superVipVoucherList(@Field("accountId") String accountId);

    /**
     * 超级会员单品优惠券
     */
    @FormUrlEncoded
    @POST("VoucherApi/SuperVipGoodsVoucherList")
    Call<BBResponse<DiscountCouponBean>> superVipGoodsVoucherList(@Field("accountId") String accountId);

    /**
     * 领取（兑换）一张优惠券
     */
    @FormUrlEncoded
    @POST("VoucherApi/GetVoucher")
    Call<BBResponse<DiscountCouponBean>> getVoucher(@Field("accountId") String accountId, @Field("voucherCode") String voucherCode);

    /**
     * 用户在本应用的会员购买记录（已支付的会员订单）
     */
    @FormUrlEncoded
    @POST("VipApi/GetAppVipOrderList")
    Call<BBResponse<OrderInfoListBean>> appVipOrderList(@Field("accountId") String accountId);

    /**
     * 回调交到主线程
     */
    final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when the executor is created, so it posts to the main thread
         * whatever thread Holder.get() first ran on.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Queues the callback on the main thread's message queue instead of running it on the
            // OkHttp thread that received the reply.
            handler.post(command);
        }
    }

    final class Holder {
        /**
         * volatile so that a thread reading a non-null value outside the lock also sees the fully
         * built Retrofit proxy.
         */
        private static volatile VipOrderApi api;

        private Holder() {
        }

        /**
         * Builds the instance lazily and returns the same one on every later call, so
         * ServerSetting.baseUrl() is read only once, by the first caller.
         */
        public static VipOrderApi get() {
            if (api == null) {
                synchronized (Holder.class) {
                    // Checked again under the lock because two threads can both pass the first
                    // check; only the first to enter builds the instance.
                    if (api == null) {
                        // callbackExecutor affects only enqueue callbacks; a call run with
                        // execute() still returns on the calling thread.
                        api = new Retrofit.Builder()
                                .baseUrl(ServerSetting.baseUrl())
                                .client(new OkHttpClient.Builder().addInterceptor(new ServerSetting.Redirect()).build())
                                .callbackExecutor(new MainThreadExecutor())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build()
                                .create(VipOrderApi.class);
                    }
                }
            }
            return api;
        }
    }
}
