package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics steps (status "1" to "4": start, done, install, open) of an app opened from the game
 * bus or from a push, each recorded with the source and the app key.
 */
public class GameBusAnalysis {

    public static List<AnalysisBean> getGameBusAnalysisList(OpenAppBean openAppBean) {
        return buildList("游戏巴士", openAppBean);
    }

    public static List<AnalysisBean> getPushAnalysisList(OpenAppBean openAppBean) {
        return buildList("推送", openAppBean);
    }

    static List<AnalysisBean> buildList(String source, OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<>();
        for (int status = 1; status <= 4; status++) {
            AnalysisBean bean = new AnalysisBean();
            bean.status = String.valueOf(status);
            bean.apiTag = "2";
            bean.str2 = source;
            bean.str3 = openAppBean.appKey;
            list.add(bean);
        }
        return list;
    }
}
