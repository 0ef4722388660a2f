/*
 * WeChat channel. pay builds a PayReq from the server's order fields, registers the app id and
 * sends the request. The handler's onResp reports the BaseResp. A failed send instead reports a
 * ready PayResult, which PayGlobalController passes through without conversion.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.PayType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信 App 支付（参数为服务端下单返回的 appid/partnerid/prepayid/noncestr/timestamp/package/sign）。
 * errCode 0 时交服务端确认（状态 98），-2 取消，其他失败
 */
public class WechatPlatformFactory extends AbstractPlatformFactory {

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(Map<String, Object> params) {
                // string is used because Gson parses numeric fields, such as a numeric timestamp,
                // as Double; it turns 12345678.0 back into "12345678".
                String appId = string(params.get("appid"));
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq req) {
                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        report(resp);
                    }
                });
                // The app id is registered before the request is sent; a missing appid becomes "".
                api.registerApp(appId);
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = string(params.get("partnerid"));
                req.prepayId = string(params.get("prepayid"));
                req.nonceStr = string(params.get("noncestr"));
                req.timeStamp = string(params.get("timestamp"));
                req.packageValue = string(params.get("package"));
                req.sign = string(params.get("sign"));
                // Read from the channel-prefixed key "WECHAT_path" built by getKey; an absent
                // value gives "".
                req.transaction = string(params.get(AbstractPayParams.getKey(PayType.WECHAT, "path")));
                // A false return means the request did not go out; reporting here gives the
                // listener a result even if onResp never runs.
                if (!api.sendReq(req)) {
                    report(new PayResult(PayResult.STATUS_FAIL, "-1", "微信调起失败"));
                }
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return new IPayResultConverter() {
            @Override
            public PayResult convert(Object platformResult) {
                // Only a BaseResp reaches this cast, because the send-failure PayResult is passed
                // through before conversion.
                BaseResp resp = (BaseResp) platformResult;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Success is only pending here: status 98 with code "0" leaves the final
                    // answer to the server.
                    return new PayResult(98, "0", "");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    return new PayResult(PayResult.STATUS_CANCEL, String.valueOf(resp.errCode), "用户取消");
                }
                return new PayResult(PayResult.STATUS_FAIL, String.valueOf(resp.errCode), resp.errStr);
            }
        };
    }
}
