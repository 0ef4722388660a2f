/*
 * Extends the single-item handler to a whole list. It keeps every fetched recommendation and
 * reports a show for each one. A click is routed by package key to the matching item, which
 * becomes the current item so that later next and cancel reports go to its callback.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

public class RecommendListHandler extends BaseRecommendHandler {

    public List<RecommendsData> recommendsList;

    @Override
    public void onDataLoaded(List<RecommendsData> list) {
        recommendsList = list;
    }

    @Override
    public void notifyShow() {
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }

        for (RecommendsData recommend : recommendsList) {
            recommend.getIRecommendsAppCallback().onShow(recommend.getRecommendsBean());
        }
    }

    /**
     * Does nothing when no list is loaded, even if a current item exists. The current item is
     * checked first; otherwise the first list entry with an equal package key is clicked, and a
     * key that matches nothing does nothing.
     */
    public void clickByPackageName(String pkg) {
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }

        if (recommendsData != null && TextUtils.equals(pkg, recommendsData.getRecommendsBean().getPackageNameKey())) {
            performClick();
            return;
        }

        for (RecommendsData recommend : recommendsList) {
            if (TextUtils.equals(pkg, recommend.getRecommendsBean().getPackageNameKey())) {
                performClickFor(recommend);
                break;
            }
        }
    }

    public void performClickFor(RecommendsData recommendsData) {
        this.recommendsData = recommendsData;
        this.performClick();
    }
}
