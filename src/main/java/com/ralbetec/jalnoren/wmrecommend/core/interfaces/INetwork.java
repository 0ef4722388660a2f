/*
 * Server access for the SDK. It is set up with the config, then fetches items for place ids sent
 * as one string, uploads summed counts, or asks a market for silent download parameters, answering
 * each time through a callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.List;

public interface INetwork {
    void init(WMRConfig config);

    void request(String placeIDs, IRequestCallback iRequestCallback);

    void report(List<ReportDataBean> reportDataBeanList, IRequestCallback iRequestCallback);

    void requestSilentDownload(String marketCode, String callerPkgName, int installAppID, String installpkgName, IRequestSilentDownloadCallback iRequestCallback);
}
