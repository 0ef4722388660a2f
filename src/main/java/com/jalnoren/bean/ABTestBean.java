package com.jalnoren.bean;

/**
 * An A/B test answer: status ("1" to report, "2" not to report, "3" final, "-1" not in the test) and the
 * group's value.
 */
public class ABTestBean {
    private String status;
    private String value;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Back to "no answer". */
    public void reset() {
        status = null;
        value = null;
    }
}
