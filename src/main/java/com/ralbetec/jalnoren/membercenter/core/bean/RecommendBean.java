package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * A pay-success / mini-program recommend as the member center hands it to the ad plugin.
 */
public class RecommendBean {
}
