/*
 * Adapts the host app's widgets and utilities to the member-center module's IMemberCenterBusiness
 * contract. Most methods forward directly to a host helper. The view methods instead build a fresh
 * host layout and wrap it in an anonymous adapter that forwards each call one-to-one. The two bind
 * methods attach the layout to the given container themselves, while the two create methods only
 * build the view and leave attaching it to the caller. No state is kept between calls.
 */
package com.jalnoren.plugin.membercenter.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendReflectUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widget.BBErrorLayout;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.jalnoren.widget.video.BBVideoErrorLayout;
import com.jalnoren.widget.video.BBVideoLoadingLayout;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterBusiness;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseErrorLayout;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseLoading;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoErrorViewInterface;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoLoadingViewInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MemberCenterBusinessImpl implements IMemberCenterBusiness {
    @Override
    public void gameCallback(String methodName, String jsonString) {
        GameCallbackManager.gameCallback(methodName, jsonString);
    }

    @Override
    public void gameCallback(String methodName, String jsonString, String extra) {
        GameCallbackManager.gameCallback(methodName, jsonString, extra);
    }

    @Override
    public BaseErrorLayout bindErrorLayout(ViewGroup viewGroup) {
        final BBErrorLayout errorLayout = new BBErrorLayout(viewGroup.getContext());
        // The layout covers the whole container. Each call adds another layout to the container.
        viewGroup.addView(errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Callers reach the new layout only through this adapter, so any new layout feature must
        // be forwarded here to be usable.
        return new BaseErrorLayout() {
            @Override
            public void showEmpty() {
                errorLayout.showEmpty();
            }

            @Override
            public void showNoNet() {
                errorLayout.showNoNet();
            }

            @Override
            public void hideBackView() {
                errorLayout.hideBackView();
            }

            @Override
            public void hideLayout() {
                errorLayout.hideLayout();
            }

            @Override
            public void setBackOnClick(View.OnClickListener onClickListener) {
                errorLayout.setBackOnClick(onClickListener);
            }

            @Override
            public void setOnClick(View.OnClickListener onClickListener) {
                // The listener goes on the layout view itself through the standard View method,
                // unlike setBackOnClick, which uses the layout's own back-view method.
                errorLayout.setOnClickListener(onClickListener);
            }
        };
    }

    @Override
    public BaseLoading bindLoadingLayout(ViewGroup viewGroup) {
        final BBLoadingLayout loadingLayout = new BBLoadingLayout(viewGroup.getContext());
        // Added the same way as the error layout, filling the container, so binding twice stacks
        // two loading layouts.
        viewGroup.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseLoading() {
            @Override
            public void showLoading() {
                loadingLayout.showLoading();
            }

            @Override
            public void hideLoading() {
                loadingLayout.hideLoading();
            }
        };
    }

    @Override
    public IMemberVideoErrorViewInterface createMemberVideoErrorViewInterface(Context context) {
        // Not attached to any parent here; the caller must add the view returned by getView()
        // itself.
        final BBVideoErrorLayout errorLayout = new BBVideoErrorLayout(context);
        return new IMemberVideoErrorViewInterface() {
            @Override
            public boolean isShow() {
                return errorLayout.isShow();
            }

            @Override
            public View getView() {
                return errorLayout;
            }

            @Override
            public void setRetryFunction(Function0<Unit> function0) {
                // The retry callback is a Kotlin Function0, so a Java caller passes a lambda that
                // returns Unit.INSTANCE.
                errorLayout.setRetryFunction(function0);
            }
        };
    }

    @Override
    public IMemberVideoLoadingViewInterface createMemberVideoLoadingViewInterface(Context context) {
        final BBVideoLoadingLayout loadingLayout = new BBVideoLoadingLayout(context);
        return new IMemberVideoLoadingViewInterface() {
            @Override
            public boolean isShow() {
                return loadingLayout.isShow();
            }

            @Override
            public View getView() {
                return loadingLayout;
            }
        };
    }

    @Override
    public void loadImage(ImageView iv, String url, int placeHolder) {
        BBImageLoader.loadImage(iv, url, placeHolder);
    }

    @Override
    public boolean isUnSubscriptionNeedCheckProtocol() {
        // Reads the "switch" field of the matrix_UnSubscription_Need_Check_Protocol config entry,
        // with false as the fallback default.
        return ConfigManager.getInstance().getConfig("matrix_UnSubscription_Need_Check_Protocol", "switch", false);
    }

    @Override
    public void restartApp() {
        // app被系统杀死后，重新启动
        BBLogUtil.startupFlow("BaseAppActivity#onCreate，app被系统杀死，重新启动");
        ApkUtil.startSplashAct();
        App.get().restart();
    }

    @Override
    public String openProtocol(String key, String params) {
        // Returns whatever the reflected protocol handler produces for this key and params.
        return ExtendReflectUtil.openProtocol(key, params);
    }


    @Override
    public long getNetWorkCurrentTimeMillis() {
        // The time comes from NetworkManager rather than from System.currentTimeMillis() on the
        // device.
        return NetworkManager.getInstance().currentTimeMillis();
    }

    @Override
    public Intent addFlagFromPush(Intent intent, String cls) {
        // Returns UIUtil's result rather than the argument, so callers should keep using the
        // returned intent.
        return UIUtil.addFlagFromPush(intent, cls);
    }
}
