/*
 * Exposes the com.jalnoren.utils timer under this package. The private constructor forces creation
 * through the two factories, which fix the direction, and the count-up timer gets 0 as its
 * maximum.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

/** 计时器，同 {@link com.jalnoren.utils.CountTimeHelp}（倒计时 newCountDownHelp / 正计时 newCountUpHelp）。 */
public class CountTimeHelp extends com.jalnoren.utils.CountTimeHelp {

    /**
     * An empty subinterface, so listeners can be declared with this package's type.
     */
    public interface OnCountListener extends com.jalnoren.utils.CountTimeHelp.OnCountListener {
    }

    private CountTimeHelp(boolean isCountDown, long maxCountTime) {
        super(isCountDown, maxCountTime);
    }

    public static CountTimeHelp newCountDownHelp(long maxCountTime) {
        return new CountTimeHelp(true, maxCountTime);
    }

    public static CountTimeHelp newCountUpHelp() {
        return new CountTimeHelp(false, 0);
    }
}
