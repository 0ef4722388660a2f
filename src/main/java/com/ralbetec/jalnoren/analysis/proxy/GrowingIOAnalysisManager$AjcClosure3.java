package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onTrack_aroundBody2 with the state the woven
 * method packed: the manager, its arguments, then the join point.
 */
public class GrowingIOAnalysisManager$AjcClosure3 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onTrack_aroundBody2((GrowingIOAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
