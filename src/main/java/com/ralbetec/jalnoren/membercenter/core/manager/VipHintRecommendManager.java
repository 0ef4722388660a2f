/*
 * Holds the single recommendation slot for the VIP hint entry at the VIP_HINT_GET_WEAL position.
 * loadRecommend asks OperationRecommendSDKManager for the position's config and keeps the first
 * bean in its list. onExpose reports the entry exposure once per instance, plus a URL exposure
 * when the bean opens a URL. onClickRecommend reports the click, hands it to the SDK and logs a QR
 * dialog exposure when one opens.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.constant.Constants;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;

import java.util.List;

/**
 * VipHint推荐
 */
public class VipHintRecommendManager {
    private final static String recommendPath = Constants.Path.SELF_PATH + "/vip_hint/recommend/";

    //推荐位信息
    private OperationRecommendBean recommendBean;
    //是否曝光
    private boolean exposed;

    public void onClickRecommend() {
        // Without a loaded bean, a click does nothing and is not logged.
        if (recommendBean == null) return;
        //日志点击
        MemberAnalytics.reportStringEventE("入口点击");

        // Only the QR-code callback has an action; the other outcomes are handled by the SDK
        // alone.
        OperationRecommendSDKManager.getInstance().clickRecommend(com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants.Position.VIP_HINT_GET_WEAL, 0, new IClickRecommend() {
            @Override
            public void openQRCodeDialog(String qrCodeUrl) {
                //曝光事件
                MemberAnalytics.reportStringEventE("二维码弹窗曝光");
            }

            @Override
            public void closeQRCodeDialog() {

            }

            @Override
            public void openWebView() {

            }

            @Override
            public void openMinProgram() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 当前推荐位数据
     */
    public OperationRecommendBean getRecommendBean() {
        // Null before any load, and also when every load so far returned a null or empty list.
        return recommendBean;
    }

    /**
     * 加载VipHint推荐位
     */
    public void loadRecommend() {
        // The config is requested before the list is read; a null or empty list keeps any bean
        // from an earlier load.
        OperationRecommendSDKManager.getInstance().requestConfigData(com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants.Position.VIP_HINT_GET_WEAL);
        List<OperationRecommendBean> recommendBeanList = OperationRecommendSDKManager.getInstance()
                .getRecommendBeanList(com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants.Position.VIP_HINT_GET_WEAL);
        //选取第一个
        if (recommendBeanList != null && !recommendBeanList.isEmpty()) {
            recommendBean = recommendBeanList.get(0);
        }
    }

    /**
     * 曝光处理
     */
    public void onExpose() {
        // The flag is never reset, so a later loadRecommend does not trigger a second exposure
        // report.
        if (exposed) {
            //已经曝光
            return;
        }
        exposed = true;
        MemberAnalytics.reportStringEventE("入口曝光");
        //url曝光
        if (recommendBean != null && BusinessUtil.isOpenUrlAction(recommendBean.getOpenType())) {
            // The URL exposure is sent only when a bean is loaded and its open type is a URL
            // action.
            PayActionDelegate.reportUrlEvent(recommendBean.getOpenUrl(), "会员中心领取福利按钮");
        }
    }

}
