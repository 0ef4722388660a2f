package com.jalnoren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A3: the home page lays its widgets over the game by priority and shows them only on the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageManagerTest {
    private final List<String> calls = new ArrayList<>();

    private HomePageWidgetWrapper wrap(final IHomePageWidget widget) {
        return new HomePageWidgetWrapper() {
            @Override
            public IHomePageWidget getWidget() {
                return widget;
            }
        };
    }

    private IHomePageWidget widget(final String tag, final int priority) {
        return new IHomePageWidget() {
            View view;

            public int getPriority() { return priority; }
            public String getTag() { return tag; }
            public View getWidget(Context context) {
                view = new View(context);
                view.setTag(tag);
                return view;
            }
            public View getRootView() { return view; }
            public void initHomePage() { calls.add(tag + ":init"); }
            public void goBackToHomePage() { calls.add(tag + ":back"); }
            public void intoGame() { calls.add(tag + ":game"); }
            public void removeWelcomeDialog() { calls.add(tag + ":remove"); }
            public void setEnableToClick(boolean enable) { calls.add(tag + ":click=" + enable); }
            public void onNotchUpdate(int l, int t, int r, int b) { calls.add(tag + ":notch"); }
        };
    }

    private ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void widgetsLayeredByPriorityOverTheGameAndShownOnlyOnHomePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = content(activity).getChildCount();
        HomePageManager manager = new HomePageManager();
        manager.addWidget(wrap(widget("parentCenter", 5)));
        manager.addWidget(wrap(null)); // a plugin whose widget is not ready stays off the page
        manager.addWidget(wrap(widget("companion", 1)));
        manager.addWidget(wrap(widget("entrance", 3)));

        manager.onHomePageCreate(activity);

        ViewGroup layer = (ViewGroup) content(activity).getChildAt(before);
        assertEquals(3, layer.getChildCount());
        assertEquals("companion", layer.getChildAt(0).getTag());
        assertEquals("entrance", layer.getChildAt(1).getTag());
        assertEquals("parentCenter", layer.getChildAt(2).getTag()); // highest priority drawn on top
        assertEquals(View.GONE, layer.getVisibility());

        manager.initHomePage();
        assertEquals(View.VISIBLE, layer.getVisibility());
        manager.intoGame();
        assertEquals(View.GONE, layer.getVisibility());
        manager.goBackToHomePage();
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals("[companion:init, entrance:init, parentCenter:init, companion:game, entrance:game, "
                + "parentCenter:game, companion:back, entrance:back, parentCenter:back]", calls.toString());
    }

    @Test
    public void withoutWidgetsNothingIsAddedAndAfterDestroyOnlyNotchReachesWidgets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = content(activity).getChildCount();
        HomePageManager empty = new HomePageManager();
        empty.onHomePageCreate(activity);
        empty.initHomePage();
        assertEquals(before, content(activity).getChildCount());

        HomePageManager manager = new HomePageManager();
        manager.addWidget(wrap(widget("w", 0)));
        manager.onHomePageCreate(activity);
        manager.onHomePageDestroy(activity);
        manager.setEnableToClick(false);
        manager.removeWelcomeDialog();
        manager.onNotchUpdate(1, 2, 3, 4);
        assertEquals("[w:notch]", calls.toString());
        assertNull(manager.contentLayout);
        assertNull(manager.homePageWidgetWrapperList);
    }
}
