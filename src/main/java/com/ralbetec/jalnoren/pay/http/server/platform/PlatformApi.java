/*
 * A Retrofit interface that declares the payment platform's HTTP calls, each returning a Retrofit
 * Call that the caller must execute or enqueue. No method has a relative path, so every call takes
 * its full address through @Url, and callers build those addresses with PlatformEndpoints. Every
 * method except createOrder and uploadFile carries a dynamic-header entry naming the
 * PlatformHeader class. POST methods send their request bean through the converter, and uploadFile
 * sends a single multipart part instead of a body.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.pay.http.flow.PayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformAppGameGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGameGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformVipGoodsResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeDeleteRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.HuaweiDeliverRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.HuaweiDeliverResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PayOrderResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGameGoodsRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformGoodsOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayBean;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeQueryRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformPayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.CreateOrderResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.CommodityRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PayChannelResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.ConfirmPayRequest;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.ConfirmPayResponse;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.AliSubscribeDeleteResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 平台Api接口
 */
public interface PlatformApi {

    //请求商品信息
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader"})
    @GET
    Call<PlatformVipGoodsResponseBean> getVipGoods(@Url String url);

    //下单
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<CreateOrderResponse> createOrder(@Url String url, @Body PlatformPayRequest payRequest);

    //查询支付渠道
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<PayChannelResponse> queryPayChannels(@Url String url, @Body CommodityRequest commodityRequest);

    /**
     * 支付二次校验
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader"})
    @POST
    Call<ConfirmPayResponse> confirmPay(@Url String url, @Body ConfirmPayRequest confirmPayRequest);

    /**
     * 支付宝续费解约
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<AliSubscribeDeleteResponse> deleteAliPaySubscribe(@Url String baseUrl, @Body AliSubscribeDeleteRequest aliSubscribeDeleteRequest);

    /**
     * 华为-确认收货
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader"})
    @POST
    Call<HuaweiDeliverResponse> huaweiDeliver(@Url String baseUrl, @Body HuaweiDeliverRequest huaweiDeliverRequest);


    /**
     * 订单查询
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<PayOrderResponse> queryOrder(@Url String baseUrl, @Body PlatformOrderRequest queryOrderRequest);


    /**
     * 游戏商品下单
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<PlatformPayBean> createGameGoodsOrder(@Url String baseUrl, @Body PlatformGameGoodsRequest orderRequest);

    /**
     * 普通商品支付下单
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<PlatformPayBean> createGoodsOrder(@Url String baseUrl, @Body PlatformGoodsOrderRequest platformRequest);

    /**
     * Sends an AliSubscribeQueryRequest as JSON to the given address and parses the reply into the
     * subscription query bean, with the same header pair as deleteAliPaySubscribe.
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader", "Content-Type:application/json;charset=UTF-8"})
    @POST
    Call<PlatformQueryAliPaySubscriptionResponsetBean> queryAliPaySubscribe(@Url String baseUrl, @Body AliSubscribeQueryRequest aliSubscribeQueryRequest);
    /**
     * 上传文件
     */
    @Multipart
    @POST
    public Call<PayRequest.UploadResponse<PayRequest.UploadData>> uploadFile(@Url String baseUrl, @Part MultipartBody.Part imageData);

    /**
     * App游戏商品信息
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader"})
    @GET
    Call<PlatformAppGameGoodsResponseBean> getAppGameGoods(@Url String baseUrl);
    /**
     * 游戏商品信息
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.pay.http.server.platform.PlatformHeader"})
    @GET
    Call<PlatformGameGoodsResponseBean> getGameGoods(@Url String baseUrl);
}
