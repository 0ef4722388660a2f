/*
 * Delivers platform in-app goods as InAppGoodsInfo items, or a message on failure.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IGetPlatformGoodsCallback {
    void onSuccess(List<PlatformGameGoodsResponseBean.InAppGoodsInfo> list);

    void onFail(String message);
}
