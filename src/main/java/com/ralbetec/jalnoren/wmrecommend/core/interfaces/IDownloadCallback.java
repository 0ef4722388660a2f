/*
 * Progress of one download. Each call carries the bean given to download, which may be null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

public interface IDownloadCallback {
    void fail(RecommendsBean bean, String errorCode, String errorMsg);

    void start(RecommendsBean bean);

    void success(RecommendsBean bean);
}
