package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.utils.BaseWebViewUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * Sends the reply of an HTTP request made for a route back to whoever made the route: a web page
 * (platform "3") gets the JavaScript call callbackMethod('callbackKey', 'reply') on the
 * "WEBVIEW_LOAD_JS" bus; the game gets gameCallback(callbackMethod, callbackKey, reply). A failed
 * request replies with "". Nothing is sent without a callback method.
 */
public class BBPlatformRequestObserver {

    private String platform;
    private String callbackMethod;
    private String callbackKey;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void onSuccess(String body) {
        send(body == null ? "" : body);
    }

    public void onFailure(Throwable e) {
        send("");
    }

    private void send(final String reply) {
        if (TextUtils.isEmpty(callbackMethod)) {
            return;
        }
        final String key = callbackKey == null ? "" : callbackKey;
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BBRouteConstant.PLATFORM_WEB.equals(platform)) {
                    RxBus.get().post("WEBVIEW_LOAD_JS", BaseWebViewUtil.getJavascriptMethodStr(callbackMethod, key, reply));
                } else {
                    GameCallbackManager.gameCallback(callbackMethod, key, reply);
                }
            }
        });
    }
}
