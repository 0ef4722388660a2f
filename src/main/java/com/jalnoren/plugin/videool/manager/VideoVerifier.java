/*
 * Holds a process-wide flag for verifying video playback while on mobile data. shouldVerify is
 * true when NetUtil reports traffic use and verification hasn't succeeded yet. verify calls
 * VerifyPao after a delay of 350. Success sets the flag before the caller's listener hears of it;
 * a failure is passed on and the flag stays unchanged.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 描述：视频验证
 */
public class VideoVerifier {

    private static boolean verified = false;

    public static void setVerified(boolean verified) {
        VideoVerifier.verified = verified;
    }

    public static void verify(final int type, final VerifyListener listener) {

        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                VerifyPao.showVerify(4, type, "在线视频", 2, new VerifyListener() {

                    @Override
                    public void verifySuccessful() {
                        verified = true;
                        listener.verifySuccessful();
                    }

                    @Override
                    public void verifyFailure(boolean cancel) {
                        listener.verifyFailure(cancel);
                    }
                });
            }
        }, 350);
    }


    public static boolean shouldVerify() {
        return NetUtil.isUseTraffic() && !isVerified();
    }

    public static boolean isVerified() {
        return verified;
    }
}
