/*
 * Result of asking for a place's items: a list to show, or a numeric code with a message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

public interface IGetDataCallback {
    void fail(int code, String msg);

    void success(List<RecommendsData> list);
}
