/*
 * A plain mutable holder with no checks or derived values; each field is read and written only
 * through its own getter and setter.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * One request as the debug console shows it: address, request parameters, answer, time taken in ms (0
 * while loading) and state (0 loading, 1 success, 2 error).
 */
public class NetLogging {
    /**
     * These are the values that give state a meaning; setState stores any int unchanged, so other
     * values have no meaning here.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_ERROR = 2;

    private String url;
    private String requestParameters;
    private String response;
    private long timeConsuming;
    /**
     * A new entry starts as loading, the state that goes with timeConsuming still at its default
     * 0.
     */
    private int state = STATE_LOADING;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
