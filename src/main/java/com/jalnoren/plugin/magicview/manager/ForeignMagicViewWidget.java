/*
 * Builds the overseas home-page widget for view types 3 (portrait) and 4 (landscape), wrapping
 * each layout's ivPrivateEnter view in an AgreementView. Callbacks run through runOnUiThread: the
 * agreement button is shown on returning home or when the welcome dialog is removed, and hidden on
 * entering a game. When verification for request 8121, which AgreementView sends in landscape,
 * returns result 1, the agreement dialog opens. For other view types rootView stays null and no
 * result listener is added.
 */
package com.jalnoren.plugin.magicview.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.agreement.AgreementView;
import com.jalnoren.plugin.magicview.common.MagicViewTracker;
import com.jalnoren.presenter.IWelcomeUIPresenter;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 描    述：国外版-神视界
 */
public class ForeignMagicViewWidget implements IHomePageWidget, IBBHomePageLifecycle, IBBActivityResult,
        IWelcomeUIPresenter {

    private View rootView;

    //同意协议
    private AgreementView agreementWidget;

    public ForeignMagicViewWidget() {
        createView();

        // Without a view, the listener is skipped, so onActivityResult never reaches an instance
        // that has no agreement button.
        if (rootView == null) {
            return;
        }

        //注册监听
        BBActivityResultManager.getInstance().addListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initHomePage() {
    }

    /**
     * 获取控件视图
     *
     * @param activity 上下文
     * @return 视图
     */
    @Override
    public View getWidget(Context activity) {
        return rootView;
    }

    @Override
    public void goBackToHomePage() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // agreementWidget exists whenever a view was built, but its inner view is null
                // without the Agreement plugin, and show then does nothing.
                if (agreementWidget != null) {
                    agreementWidget.show();
                }
            }
        });
    }

    @Override
    public void intoGame() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (agreementWidget != null) {
                    agreementWidget.hide();
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (1 == resultCode) {
            switch (requestCode) {
                // 8121 matches the code AgreementView passes to the verify screen in landscape,
                // and a pass opens the agreement after its 40 ms delay.
                case 8121:
                    if (agreementWidget != null) {
                        agreementWidget.showAgreement();
                    }
                    break;
            }
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTag() {
        return "欢迎页UI";
    }

    /**
     * Left empty, unlike the domestic widget, which stores the flag in its static clickEnabled.
     */
    @Override
    public void setEnableToClick(boolean flag) {

    }

    @Override
    public void removeWelcomeDialog() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (agreementWidget != null) {
                    // makeVisible has the same effect as show on return home.
                    agreementWidget.makeVisible();
                }
            }
        });
    }

    /**
     * 创建ui
     */
    private void createView() {
        // Only types 3 and 4 build a view here; types 1 and 2 are handled by
        // DomesticMagicViewWidget.
        switch (MagicViewTracker.getViewType()) {
            case 3:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_foreign_vertical, null);
                agreementWidget = new AgreementView(rootView.findViewById(R.id.ivPrivateEnter));
                MagicViewTracker.track("竖屏国外");
                break;
            case 4:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_foreign_landscape, null);
                agreementWidget = new AgreementView(rootView.findViewById(R.id.ivPrivateEnter));
                MagicViewTracker.track("横屏国外");
                break;
            default:
                break;
        }
    }
}
