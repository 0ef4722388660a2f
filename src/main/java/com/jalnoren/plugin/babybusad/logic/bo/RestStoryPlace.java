/*
 * Sets the inherited placeConfig to a new PlaceConfig with image type 3, a page code string and
 * place ID 10009.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

/**
 * 休息一下故事推荐
 */
public class RestStoryPlace extends BaseRecommendHandler {
    public RestStoryPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("休息一下故事推荐");
        placeConfig.setPlaceId(10009);
    }
}
