/*
 * A download engine. It is set up once with the SDK config, then fetches a URL into a file path
 * and reports to the callback; the bean may be null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

public interface IDownload {
    void init(WMRConfig config);

    void download(RecommendsBean bean, String downloadUrl, String filePath, IDownloadCallback callback);
}
