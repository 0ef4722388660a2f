/*
 * Sets the inherited placeConfig to a new PlaceConfig with image type 3, a page code string and
 * place ID 10007.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

/**
 * 陪伴式自媒体
 */
public class CompanionMediaPlace extends BaseRecommendHandler {
    public CompanionMediaPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("陪伴式自媒体");
        placeConfig.setPlaceId(10007);
    }
}
