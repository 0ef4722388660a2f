/*
 * Groups the feedback module's string keys by use: a shared-preference key, remote config group
 * and request names, an event-bus name, a relative feedback URL and config lookup keys.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.common;

public class FeedbackConst {

    public interface SP {
        // 个性化广告推荐
        String adPersonalizedKey = "AD_PERSONALIZED_RECOMMENDATION";
    }

    public interface RequestConfig {
        // 家长中心
        String parentCenterGroup = "ParentCenter";

        // 问题配置
        String questionConfigRequest = "Matrix_PC_Question_Config";

        // 二维码配置
        String qrCodeRequest = "Matrix_PC_QRCode";
    }

    public interface RxBus {
        //PC客服未读消息
        String customerServiceUnreadEvent = "PC_CUSTOMER_SERVICE_UNREAD_NUMBER";
    }


    public interface URL {
        // 意见反馈
        String feedbackAddUrl = "V2/Feedback/add";
    }



    public interface Config {
        /**
         * These keys differ from the RequestConfig names only by a lowercase first letter, and
         * string lookups are case-sensitive.
         */
        String questionConfigKey = "matrix_PC_Question_Config";

        // 二维码配置
        String qrCodeKey = "matrix_PC_QRCode";

    }

}
