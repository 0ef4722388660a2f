/*
 * Collects home-page widgets and mounts them as one overlay on an activity. Wrappers registered
 * through addWidget wait in a pending list; onHomePageCreate sorts them by priority, builds a
 * full-size RelativeLayout holding the view of each non-null widget, and records those widgets in
 * a second list. The other methods show or hide that layout and forward each event to every
 * recorded widget; most of them return early once onHomePageDestroy has dropped the layout. Both
 * lists are copy-on-write, so they can be iterated while another thread adds to them.
 */
package com.jalnoren.homepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe: 首页管理
 */
public class HomePageManager implements IHomePage {
    /**
     * Created eagerly when the class loads and never replaced.
     */
    private static HomePageManager INSTANCE = new HomePageManager();
    //主要UI(容器...)
    RelativeLayout contentLayout;
    //首页创建之前, 存放添加的 Widget；
    List<HomePageWidgetWrapper> homePageWidgetWrapperList = new CopyOnWriteArrayList<>();

    //存放已添加到首页的 Widget；
    List<IHomePageWidget> homePageWidgetList = new CopyOnWriteArrayList<>();

    public static HomePageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only queues the wrapper; it gets a view on the next onHomePageCreate, not on a page that is
     * already built.
     */
    @Override
    public void addWidget(HomePageWidgetWrapper widgetWrapper) {
        try {
            homePageWidgetWrapperList.add(widgetWrapper);
            LogUtil.e("magic_view", "addWidget:" + widgetWrapper, this.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBackToHomePage() {
        if (contentLayout == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.goBackToHomePage();
        }
    }

    public void initHomePage() {
        if (contentLayout == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.initHomePage();
        }

    }

    /**
     * Hides the overlay; initHomePage or goBackToHomePage shows it again.
     */
    public void intoGame() {
        if (contentLayout == null) {
            return;
        }
        contentLayout.setVisibility(View.GONE);
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.intoGame();
        }
    }

    public void onHomePageCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        // Does nothing when no wrappers are pending, leaving any earlier layout field as it was.
        if (homePageWidgetWrapperList != null && homePageWidgetWrapperList.size() > 0) {
            LogUtil.e("magic_view", "onHomePageCreate:" + homePageWidgetWrapperList.size());

            //开始添加布局
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout = new RelativeLayout(activity);
            contentLayout.setLayoutParams(params);
            //按优先级排序
            List<HomePageWidgetWrapper> cloneList = new ArrayList<>(homePageWidgetWrapperList);
            // Sorts by ascending priority, with a null widget counting as 0. Wrappers with
            // priorities 5, 0, 3 are added as 0, 3, 5, and because the sort is stable, equal
            // priorities keep their add order. Later children are drawn on top, so the highest
            // priority ends up uppermost.
            Collections.sort(cloneList, new Comparator<HomePageWidgetWrapper>() {
                @Override
                public int compare(HomePageWidgetWrapper o1, HomePageWidgetWrapper o2) {
                    return Integer.compare(o1.getWidget() != null ? o1.getWidget().getPriority() : 0,
                            o2.getWidget() != null ? o2.getWidget().getPriority() : 0);
                }
            });

            // The pending list is kept, now sorted, so a later create rebuilds the same widgets;
            // the recorded list is cleared so the widgets are not recorded twice.
            homePageWidgetWrapperList.clear();
            homePageWidgetWrapperList.addAll(cloneList);
            homePageWidgetList.clear();

            for (HomePageWidgetWrapper widgetWrapper : homePageWidgetWrapperList) {
                IHomePageWidget widget = widgetWrapper.getWidget();
                if (widget != null) {
                    homePageWidgetList.add(widget);
                    LogUtil.i("magic_view", "首页UI：" + widget.getPriority());
                    LogUtil.i("magic_view", widget.getTag());
                    addWidget(widget, contentLayout);
                }
            }

            // Starts hidden until initHomePage or goBackToHomePage is called.
            contentLayout.setVisibility(View.GONE);
            activity.addContentView(contentLayout, params);
        }
    }

    /**
     * Keeps both lists, so onNotchUpdate, which has no layout check, still reaches the widgets
     * after this call.
     */
    public void onHomePageDestroy(Activity activity) {
        contentLayout = null;
    }

    public void onNotchUpdate(int left, int top, int right, int bottom) {
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.onNotchUpdate(left, top, right, bottom);
        }
    }

    public void removeWelcomeDialog() {
        if (contentLayout == null) {
            return;
        }
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.removeWelcomeDialog();
        }
    }

    public void resetEnableToClick() {
        setEnableToClick(true);
    }

    public void setEnableToClick(boolean enable) {
        if (contentLayout == null) {
            return;
        }
        for (IHomePageWidget widget : homePageWidgetList) {
            widget.setEnableToClick(enable);
        }
    }

    private void addWidget(IHomePageWidget widget, RelativeLayout contentLayout) {
        // getWidget must return a non-null view, or the parent check below throws.
        View view = widget.getWidget(contentLayout.getContext());
        // A widget keeps its view, so one made again takes it off the former home page first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentLayout.addView(view);
    }
}
