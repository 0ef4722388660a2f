package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.List;

/**
 * The analytics steps of an app opened from a web page (see GameBusAnalysis).
 */
public class BaseWebViewAnalysis {

    public static List<AnalysisBean> getBaseWebViewAnalysisList(OpenAppBean openAppBean) {
        return GameBusAnalysis.buildList("网页", openAppBean);
    }
}
