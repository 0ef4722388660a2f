package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E1: the parent center opens on the menu a plugin registered and asks before it closes. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    public static class HelpFragment extends BaseFragment<ParentCenterPresenter> {
        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater) {
            TextView view = new TextView(inflater.getContext());
            view.setText("help");
            return view;
        }
    }

    static class HelpUnit extends BaseMenuUnit {
        HelpUnit() {
            super("help");
            addTabInfo(new TabFragmentInfo<>("帮助", "help", HelpFragment.class));
        }

        @Override
        public int getIconResID() {
            return com.ralbetec.jalnoren.pc.core.R.drawable.pc_icon_message;
        }

        @Override
        public int getTitleResID() {
            return com.ralbetec.jalnoren.pc.core.R.string.pc_common_no_net;
        }

        @Override
        public int getMenuID() {
            return EnterInfo.MenuId.FEEDBACK;
        }
    }

    /** E8: a passed gate (request 8404) from the home page's parent-center button opens the page. */
    @Test
    public void homeButtonGateResultOpensTheParentCenter() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalnoren.plugin.magicview.manager.DomesticMagicViewWidget widget =
                new com.jalnoren.plugin.magicview.manager.DomesticMagicViewWidget();
        assertNotNull(widget.getRootView().findViewById(com.jalnoren.plugin.magicview.R.id.magic_view_parentcenter_btn));

        widget.onActivityResult(home, 8404, 0, null);
        org.junit.Assert.assertNull(shadowOf(home).getNextStartedActivity());
        widget.onActivityResult(home, 8404, 1, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentCenterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void opensTheRegisteredMenuAndConfirmsExit() {
        ParentCenterMgr.INSTANCE.addFragment(new HelpUnit());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.MAIN);
        info.setSelectMenu(EnterInfo.MenuId.FEEDBACK);
        ParentCenterActivity.Companion.toActivity(host, info);
        Intent started = shadowOf(host).getNextStartedActivity();

        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        assertTrue(ParentCenterActivity.Companion.isInParentCenter());
        MainMenuRadioGroup menu = pc.findViewById(R.id.menuGroup);
        assertTrue(menu.getChildCount() >= 1);
        assertNotNull(pc.getSupportFragmentManager().findFragmentByTag(EnterInfo.MenuId.FEEDBACK + "_help"));

        pc.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvConfirm).performClick();
        assertTrue(pc.isFinishing());
    }
}
