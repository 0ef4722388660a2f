/*
 * Supplies fixed settings for the VIP-hint welfare position: its Constants position, the
 * matrix_VIP_Tip_Bottom_Welfare config key, the vip_hint sub-path and a tag string. It returns
 * false from showDialogLogic and inherits everything else from BaseRecommendBo.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

public class VipHintGetWealBo extends BaseRecommendBo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Constants.Position getPosition() {
        return Constants.Position.VIP_HINT_GET_WEAL;
    }

    @Override
    public String getConfigKey() {
        return "matrix_VIP_Tip_Bottom_Welfare";
    }

    @Override
    public String getSecondPath() {
        return "vip_hint";
    }

    @Override
    public String getTAG() {
        return "会员中心领取福利";
    }

    @Override
    public boolean showDialogLogic() {
        return false;
    }
}
