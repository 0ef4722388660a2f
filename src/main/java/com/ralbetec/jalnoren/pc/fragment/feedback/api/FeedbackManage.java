/*
 * Lazily creates one shared FeedbackService from the account network manager and returns it on
 * every later call, using double-checked locking on the class.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.api;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

public class FeedbackManage {


    private static FeedbackService feedbackService;

    public static FeedbackService getFeedbackService() {
        if (feedbackService == null) {
            synchronized (FeedbackManage.class) {
                if (feedbackService == null) {
                    feedbackService = BBNetWorkHelper.getAccountNetWorkManager().create(FeedbackService.class);
                }
            }
        }
        return feedbackService;
    }

}
