/*
 * Receives the result of the three package requests in VipModelPresenter on the main thread.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 会员套餐列表请求的回调。结束时先 onAfter，再 getVipPackageAndPayChannel 或 fail
 */
public interface IPackageAndPayChannelCallback {
    /**
     * May receive null, because a success reply is passed on without checking that it carried
     * data.
     */
    void getVipPackageAndPayChannel(VipPackageAndPayChannelListBean bean);

    void fail(ErrorEntity errorEntity);

    void needSmsCodeCheckLogin();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showToast(String message);

    void reLogin();

    void onAfter();
}
