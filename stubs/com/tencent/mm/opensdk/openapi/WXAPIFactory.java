// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves. There is no WeChat
// app: a pay request is answered on the main thread with errCode -2 (user cancelled), i.e. unpaid, handed to
// the event handler given here (where the real SDK hands it to the app's pay-entry activity).
// Only test code may set paid to true (then errCode 0).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Set only by tests. */
    public static volatile boolean paid = false;

    public static IWXAPI createWXAPI(Context context, String appId, final IWXAPIEventHandler handler) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                final PayResp resp = new PayResp();
                resp.prepayId = ((PayReq) req).prepayId;
                resp.transaction = req.transaction;
                resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onResp(resp);
                        }
                    }
                });
                return true;
            }
        };
    }
}
