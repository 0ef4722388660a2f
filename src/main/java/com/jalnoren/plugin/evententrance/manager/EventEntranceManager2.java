/*
 * Builds the activity entrance shown on the home page. The constructor registers for home-page
 * lifecycle events and inflates a portrait or landscape layout; when the entrance switch is on, it
 * also sizes the entrance container for notch and centering settings and creates the inner widget.
 * Returning home through goBackToHomePage, removeWelcomeDialog or a resume after an account change
 * refreshes the container with server-configured content when available, or else with the local
 * widget. Entering the game hides it. The flags isShowing, loginStatusChanged and useLocalConfig
 * decide whether a refresh rebuilds the content or only shows it again, and releaseResources
 * unregisters the account listener and drops the widget.
 */
package com.jalnoren.plugin.evententrance.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.listeners.IAccountPayChangeListener;
import com.jalnoren.plugin.evententrance.R;
import com.jalnoren.plugin.evententrance.common.EntranceOrientation;
import com.jalnoren.plugin.evententrance.common.EntranceSwitches;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.presenter.IWelcomeUIPresenter;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Description : app活动入口管理类
 */
public class EventEntranceManager2 implements IHomePageWidget, IBBHomePageLifecycle, IWelcomeUIPresenter {
    public final static String TAG = "EventEntranceManger";
    private boolean isShowing = false;
    private boolean useLocalConfig = false;
    private View rootView;
    private RelativeLayout entranceLayout;
    private Context context;
    private boolean switchOn = false;
    private boolean backPending = false;
    private IAccountListener accountListener;
    private boolean loginStatusChanged;
    private EventEntranceManager eventWidget;
    /**
     * Size passed to LayoutUtil.adapterView4RL only when the centering switch is on; in portrait
     * with a notch the notch size is added to it.
     */
    private final int frameWidth = 317;
    /**
     * Static, so one value is shared by every instance; written here only through
     * setEnableToClick.
     */
    public static boolean clickEnabled = true;

    /**
     * Registration comes before initView, so lifecycle callbacks arrive even when initView returns
     * early; they then do nothing, because backPending and switchOn stay false.
     */
    public EventEntranceManager2() {
        BBHomePageLifecycleManager.getInstance().addListener(this);
        initView();
    }

    /**
     * Reached only through performBackToHome, after switchOn is checked, so entranceLayout and
     * eventWidget exist. On the first call isShowing is false, so the content is rebuilt. On a
     * later call with no account change, only the local widget is shown again, server content is
     * left as it is, and the method returns.
     */
    private void refreshEntrance() {
        entranceLayout.setVisibility(View.VISIBLE);
        logDebug("刷新活动入口图片：isShow:" + isShowing + ", mIsLoginStatusChange:" + loginStatusChanged);
        if (isShowing) {
            if (loginStatusChanged == false) {
                if (useLocalConfig) {
                    eventWidget.show();
                }
                return;
            }
        }
        // The flag is cleared before rebuilding, so the next refresh takes the short path unless
        // the account listener sets it again.
        loginStatusChanged = false;
        isShowing = true;
        //重置所有状态
        eventWidget.hide();
        //清除数据
        entranceLayout.removeAllViews();
        // Recording useLocalConfig here means hideEntrance and the short path only touch
        // eventWidget when it is the container's content.
        if (AdBasePao.Companion.isLoadAdWelcomeActivity()) {
            logDebug("展示服务端配置");
            useLocalConfig = false;
            AdBasePao.Companion.showAdWelcomeActivity(App.get().mainActivity, entranceLayout);
        } else {
            logDebug("展示本地默认配置");
            useLocalConfig = true;
            View blendView = eventWidget.getView();
            entranceLayout.addView(blendView);
            eventWidget.show();
        }
    }

    /**
     * Both flags must hold. backPending is set after the first performBackToHome and is not reset
     * here, while loginStatusChanged is set by the account listener. So a resume rebuilds only
     * after an account change since the entrance was first shown.
     */
    public void checkBackToHome() {
        if (backPending && loginStatusChanged) {
            goBackToHomePage();
        }
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getWidget(Context context) {
        return getRootView();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        logDebug("onHomePageCreate");
    }

    @Override
    public void onHomePageResume(Activity activity) {
        logDebug("onHomePageResume");
        IBBHomePageLifecycle.super.onHomePageResume(activity);
        checkBackToHome();
    }

    @Override
    public void onHomePagePause(Activity activity) {
        logDebug("onHomePagePause");
        IBBHomePageLifecycle.super.onHomePagePause(activity);
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        logDebug("onHomePageDestroy");
        IBBHomePageLifecycle.super.onHomePageDestroy(activity);
        // Unregisters the account listener and drops the widget when the home page goes away.
        releaseResources();
    }

    @Override
    public void initHomePage() {
        logDebug("initHomePage");
    }

    @Override
    public void intoGame() {
        logDebug("intoGame");
        hideEntrance();
    }

    @Override
    public void goBackToHomePage() {
        logDebug("goBackToHomePage");
        // Posting defers the refresh to App.mHandler's looper instead of running it inside the
        // caller.
        App.mHandler.post(() -> {
            performBackToHome();
        });
    }

    @Override
    public void removeWelcomeDialog() {
        logDebug("removeWelcomeDialog");
        App.mHandler.post(() -> {
            performBackToHome();
        });
    }

    @Override
    public void setEnableToClick(boolean enable) {
        clickEnabled = enable;
    }

    /**
     * switchOn is cleared together with the widget, so later performBackToHome and hideEntrance
     * calls return early instead of using the nulled eventWidget.
     */
    public void releaseResources() {
        logDebug("onDestroy");
        if (accountListener != null) {
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
            accountListener = null;
        }
        if (eventWidget != null) {
            eventWidget.release();
            eventWidget = null;
            switchOn = false;
        }
    }

    public void performBackToHome() {
        if (switchOn == false) {
            return;
        }
        backPending = true;
        refreshEntrance();
    }

    public void hideEntrance() {
        if (switchOn == false) {
            return;
        }
        // The container is always hidden. The local widget is also told to hide only when it is
        // the content; server content simply goes with the container.
        entranceLayout.setVisibility(View.GONE);
        if (useLocalConfig) {
            eventWidget.hide();
        }
    }

    @Override
    public void onNotchUpdate(int notchLeft, int notchTop, int notchRight, int notchBottom) {

    }

    private void initView() {
        // Orientation types 1 and 2 choose the layout. Any other value leaves rootView null, so
        // initView returns early, switchOn stays false and getRootView returns null.
        switch (EntranceOrientation.getOrientationType()) {
            case 1:
                rootView = View.inflate(App.get(), R.layout.view_event_entrance_vertical, null);
                break;
            case 2:
                rootView = View.inflate(App.get(), R.layout.view_event_entrance_landscape, null);
                break;
            default:
                break;
        }
        if (rootView == null) {
            return;
        }
        entranceLayout = rootView.findViewById(R.id.rlEventEntrance);
        // Without the container nothing else can be set up, so the switch is forced off.
        if (entranceLayout == null) {
            logDebug("paraParenRL为空");
            switchOn = false;
            return;
        }
        this.context = entranceLayout.getContext();
        entranceLayout.setVisibility(View.GONE);
        switchOn = EntranceSwitches.isEntranceOpen();
        logDebug("活动入口开关：" + switchOn);
        // With the switch off, no account listener or widget is created.
        if (switchOn == false) {
            return;
        }
        if (accountListener == null) {
            accountListener = new IAccountPayChangeListener() {
                @Override
                public void loginStateChange(boolean oldIsLogin, boolean loginChange, boolean oldIsPay, boolean isPayChanged) {
                    // On a login or pay change, the container is emptied and the flag makes the
                    // next refresh rebuild instead of taking the short path.
                    if (loginChange || isPayChanged) {
                        loginStatusChanged = true;
                        eventWidget.hide();
                        //清除数据
                        entranceLayout.removeAllViews();
                    }
                }
            };
            AccountCallback.INSTANCE.addAccountListener(accountListener);
        }
        // With centering on, frameWidth goes into the fifth size argument. For example, in
        // portrait with a notch of size 40 that argument is 40 + 317 = 357. In landscape the notch
        // size goes into the fourth argument instead, and without a notch both orientations get
        // the same values.
        if (EntranceSwitches.isShowParentCenter()) {
            logDebug("ShowParentCenter");
            if (NotchScreenUtil.hasNotch(context)) {
                if (EntranceOrientation.isLandscape()) {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context)
                            , frameWidth, 0);
                } else {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , NotchScreenUtil.getNotchUnitSize(context) + frameWidth, 0);
                }
            } else {
                if (EntranceOrientation.isLandscape()) {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , frameWidth, 0);
                } else {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , frameWidth, 0);
                }
            }
        } else {
            // Same choice without frameWidth. Without a notch, every size argument is zero in both
            // orientations.
            logDebug("NoShowParentCenter");
            if (NotchScreenUtil.hasNotch(context)) {
                if (EntranceOrientation.isLandscape()) {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context)
                            , 0, 0);
                } else {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , NotchScreenUtil.getNotchUnitSize(context), 0);
                }
            } else {
                if (EntranceOrientation.isLandscape()) {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , 0, 0);
                } else {
                    LayoutUtil.adapterView4RL(entranceLayout
                            , 0, 0, 0, 0
                            , 0, 0);
                }
            }
        }
        // Created last, only once the switch is on and the container exists.
        eventWidget = new EventEntranceManager(context);
    }

    private void logDebug(String msg) {
        BBLogUtil.d(TAG, msg);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTag() {
        return "活动入口";
    }
}
