/*
 * Delivers the app's goods as a list of GoodsBean items, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IGetAppGoodsCallback {
    void onSuccess(List<PlatformAppGameGoodsResponseBean.GoodsBean> list);

    void onFail(String message);
}
