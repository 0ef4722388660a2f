package com.ralbetec.jalnoren.android.header;

import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

/**
 * Header of the business servers (the default of the network layer): the project's product id and
 * secured server key; adds the app id and channel.
 */
public class BusinessXXTeaHeader extends BaseHeader {

    @Override
    public String getProductID() {
        return String.valueOf(ProjectUtil.getProductId());
    }

    @Override
    public String getSecretKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> stringMap) {
        if (stringMap != null) {
            stringMap.put("AppID", String.valueOf(ProjectUtil.getAppId()));
            stringMap.put("Channel", String.valueOf(ProjectUtil.getChannel()));
        }
    }
}
