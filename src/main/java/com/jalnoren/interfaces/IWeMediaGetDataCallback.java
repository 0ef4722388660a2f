/*
 * A fetch reports either the data list or an error code with a message.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.WeMediaData;

import java.util.List;

/**
 * 获取自媒体数据结果
 */
public interface IWeMediaGetDataCallback {
    void success(List<WeMediaData> data);

    void fail(int code, String msg);
}
