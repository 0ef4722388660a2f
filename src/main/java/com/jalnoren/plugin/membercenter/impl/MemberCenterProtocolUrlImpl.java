/*
 * Supplies the member-center module with the host's VIP agreement page URLs, each method returning
 * the matching ApiManager URL unchanged.
 */
package com.jalnoren.plugin.membercenter.impl;

import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterProtocolUrl;

public class MemberCenterProtocolUrlImpl implements IMemberCenterProtocolUrl {

    @Override
    public String getVipProtocolH5Url() {
        return ApiManager.getVipH5Url();
    }

    @Override
    public String getVipRightProtocolH5Url() {
        return ApiManager.getVipDetailH5Url();
    }

    @Override
    public String getVipAutoPayAgreementH5Url() {
        return ApiManager.getVipAutoPayAgreementH5Url();
    }
}
