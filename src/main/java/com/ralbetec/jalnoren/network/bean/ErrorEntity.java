package com.ralbetec.jalnoren.network.bean;

/**
 * A failed server answer: errType and errCode as the server gave them, errMsg its message for the user,
 * message the raw payload (the data part) that came with the error.
 */
public class ErrorEntity {
    private String errType;
    private String errCode;
    private String errMsg;
    private String message;

    public ErrorEntity() {
    }

    public ErrorEntity(String errType, String errCode, String errMsg, String message) {
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.message = message;
    }

    public String getErrType() {
        return errType;
    }

    public void setErrType(String errType) {
        this.errType = errType;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
