/*
 * Gives the inherited placeConfig a new PlaceConfig with image type 3, a process number of 4, a
 * page code string and place ID 10010.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

/**
 * 会员中心支付成功推荐
 */
public class MemberPaySuccessPlace extends RecommendListHandler {
    public MemberPaySuccessPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setProcessNumber(4);
        placeConfig.setPageCodeStr("会员中心支付成功推荐");
        placeConfig.setPlaceId(10010);
    }
}
