package com.jalnoren.plugin.account;

import android.content.Context;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.account.api.AccountManage;
import com.jalnoren.plugin.account.bean.InAppOrderBean;
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean;
import com.jalnoren.plugins.interfaces.IAccount;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.AccountStore;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "Account" plugin (reached through AccountPao): the signed-in account's register date, baby
 * birthday and bought goods, the login dialog, the cancel-account page, and the game's in-app
 * orders sent to the account server.
 */
public class PluginAccount extends AppModule<IAccount> implements IAccount {

    public PluginAccount(Context context) {
        super(context);
    }

    /** When the account was registered (ms), 0 when logged out. */
    @Override
    public long getRegisterDate() {
        UserBean user = (UserBean) AccountManager.getUserData().getUserInfo();
        return user == null ? 0L : user.getRegisterTime();
    }

    /** The baby's birthday in seconds (the account keeps ms), 0 when unset. */
    @Override
    public long getBirthday() {
        BabyInfoBean baby = AccountManager.getBabyData().getBabyInfo();
        return baby == null ? 0L : baby.getBirthday() / 1000;
    }

    /** The goods the account bought, as stored ({name, moduleIDList} each); "" when logged out. */
    @Override
    public String getVipGoodsListJson() {
        return AccountStore.INSTANCE.toJson(AccountManager.getInAppOrderData().getVipGoodsList());
    }

    @Override
    public void showGameLogin() {
        AccountManager.login().start(App.get().getCurAct());
    }

    @Override
    public void showLogout() {
        CommonWebViewActivity.toLandscapeActivity(App.get().getCurAct(), UrlUtil.getLoginOutUrl(), true, false);
    }

    /** Records the game's order on the account; the answer (the account's goods) is not read. */
    @Override
    public void sysInAppOrder(String orderData) {
        PostSysInAppOrderBean order = JsonUtil.fromJson(orderData, PostSysInAppOrderBean.class);
        if (order == null) {
            return;
        }
        AccountManage.get().sysInAppOrder(NetUtil.createRequestBody(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseRespBean<List<InAppOrderBean>>>() {
                });
    }

    @Override
    public IAccount getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Account";
    }
}
