/*
 * Builds the domestic home-page widget. createView inflates a portrait layout for view type 1 or a
 * landscape layout for type 2, and attaches a ParentCenterButton only when ParentCenterSwitch is
 * enabled. For any other type rootView stays null and the widget is not registered for activity
 * results. Home-page callbacks run through runOnUiThread to refresh, hide or update the visibility
 * of the parent-center button, each skipping the work when no button exists. A result code of 1
 * for request 8404 opens the parent center on the current activity.
 */
package com.jalnoren.plugin.magicview.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewTracker;
import com.jalnoren.plugin.magicview.common.ParentCenterSwitch;
import com.jalnoren.plugin.magicview.parentcenter.ParentCenterButton;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.presenter.IWelcomeUIPresenter;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 描    述：国内版-神视界
 */
public class DomesticMagicViewWidget implements IHomePageWidget, IBBHomePageLifecycle, IBBActivityResult,
        IWelcomeUIPresenter {
    // 控件视图
    private View                 rootView;
    // 父中心按钮
    private ParentCenterButton   parentCenterWidget;
    /**
     * Static, so a value written through setEnableToClick on any instance is seen by every
     * instance; it starts as true.
     */
    public static boolean clickEnabled = true;

    public DomesticMagicViewWidget() {
        createView();

        // With no layout for the current view type there is nothing to show, so the result
        // listener is not added.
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
        // parentCenterWidget is null when the view was not built or the parent-center switch was
        // off, hence the check.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != parentCenterWidget) {
                    parentCenterWidget.refresh();
                }
            }
        });
    }

    @Override
    public void intoGame() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (parentCenterWidget != null) {
                    parentCenterWidget.hide();
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (1 == resultCode) {
            switch (requestCode) {
                case 8404:
                    // 8404 is the only handled request; other codes, or any result other than 1,
                    // are ignored.
                    ParentCenterPao.showParentCenter(App.get().getCurAct(), 1);
                    break;
                default:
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

    @Override
    public void setEnableToClick(boolean flag) {
        clickEnabled = flag;
    }

    @Override
    public void removeWelcomeDialog() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (parentCenterWidget != null) {
                    parentCenterWidget.updateVisibility();
                }
            }
        });
    }

    /**
     * 创建ui
     */
    private void createView() {
        // View types 1 and 2 are the domestic ones, and any other value leaves rootView null.
        switch (MagicViewTracker.getViewType()) {
            case 1:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_vertical, null);
                MagicViewTracker.track("竖屏国内");
                break;
            case 2:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_landscape, null);
                MagicViewTracker.track("横屏国内");
                break;
            default:
                break;
        }

        // The found view is cast to ImageView, so both layouts must hold
        // magic_view_parentcenter_btn as an ImageView.
        if (rootView != null && ParentCenterSwitch.isEnabled()) {
            parentCenterWidget = new ParentCenterButton((ImageView)
                    rootView.findViewById(R.id.magic_view_parentcenter_btn));
        }
    }

}
