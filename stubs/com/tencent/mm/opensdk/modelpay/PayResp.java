// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: app-pay response.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
