/*
 * Holds a list response from either field pair and reads success and message across both pairs.
 */
package com.ralbetec.jalnoren.membercenter.network.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表型应答：{status, info} 或 {resultCode, resultMessage}（"1" / "0" 为成功），data 为列表
 */
public class BBListResponse<T> {
    private String status;
    private String info;
    private String resultCode;
    private String resultMessage;
    private List<T> data = new ArrayList<>();

    public boolean isSuccess() {
        // Success means status equals 1 or resultCode equals 0. Anything else, including both
        // being null, counts as failure.
        return TextUtils.equals(status, "1") || TextUtils.equals(resultCode, "0");
    }

    /**
     * 提示文字：新接口的 resultMessage，没有时为旧接口的 info
     */
    public String getResultMessage() {
        return TextUtils.isEmpty(resultMessage) ? info : resultMessage;
    }

    public List<T> getData() {
        return data;
    }
}
