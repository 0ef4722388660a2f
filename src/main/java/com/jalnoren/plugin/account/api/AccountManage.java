/*
 * Posts in-app orders to the account server. A lazily created singleton builds the Retrofit Api
 * from the account network manager. sysInAppOrder adds the account URL and the stored login token
 * to every call.
 */
package com.jalnoren.plugin.account.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.account.bean.InAppOrderBean;
import com.ralbetec.jalnoren.account.base.AccountStore;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The account server's calls of the account plugin.
 */
public class AccountManage {
    private static final String SYS_IN_APP_ORDER = "InAppApi/SysInAppOrder";
    private static AccountManage instance;
    private final Api api;

    interface Api {
        @POST
        Observable<Response<BaseRespBean<List<InAppOrderBean>>>> sysInAppOrder(@Url String url, @Header("token") String token, @Body RequestBody body);
    }

    private AccountManage() {
        api = BBNetWorkHelper.getAccountNetWorkManager().create(Api.class);
    }

    /**
     * The class lock means two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized AccountManage get() {
        if (instance == null) {
            instance = new AccountManage();
        }
        return instance;
    }

    /**
     * Records goods the signed-in account got in the app; the answer is the account's goods.
     */
    public Observable<Response<BaseRespBean<List<InAppOrderBean>>>> sysInAppOrder(RequestBody body) {
        String token = AccountStore.INSTANCE.token();
        // When the store has no token, for example after logout, the header carries an empty
        // string instead of being left out.
        return api.sysInAppOrder(BBNetWorkHelper.getAccountUrl(SYS_IN_APP_ORDER), token == null ? "" : token, body);
    }
}
