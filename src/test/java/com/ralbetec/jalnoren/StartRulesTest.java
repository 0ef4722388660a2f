package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.R;
import com.jalnoren.activity.PermissionDialogActivity;
import com.jalnoren.activity.PrivacyAgreementActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * SplashAct's rules (refused agreement and permission dialog result 1 exit; a bad
 * LAUNCH_APP_PARAMS escape is stored raw) and A2: StartProcessManager runs steps by priority.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    private SplashAct launch(StartDriver d, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAct.class).putExtra("LAUNCH_APP_PARAMS", params);
        return d.open(SplashAct.class, intent);
    }

    @Test
    public void refusedAgreementExits() throws Exception {
        StartDriver d = new StartDriver(false);
        SplashAct splash = launch(d, "a%zz");
        assertEquals("a%zz", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        ShadowActivity.IntentForResult start = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010);
        d.tap(agreement, R.id.tv_have_un_read);
        d.tap(agreement, R.id.tv_check_exit);
        d.returnResult(agreement, splash, start.intent);
        assertTrue(splash.isFinishing());
        assertTrue(!SpUtil.getBoolean("privacy_agreement", false));
        assertNull(d.nextStarted(splash, Main.class));
    }

    @Test
    public void permissionDialogExitExits() throws Exception {
        StartDriver d = new StartDriver(false);
        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = launch(d, null);
        assertEquals("", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        ShadowActivity.IntentForResult start = shadowOf(splash).peekNextStartedActivityForResult();
        Activity dialog = d.openStartedForResult(splash, 10013);
        d.tap(dialog, R.id.start_permission_exit);
        d.returnResult(dialog, splash, start.intent);
        assertTrue(splash.isFinishing());
        assertEquals(-1, SpUtil.getInt("REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION", -1));
    }

    @Test
    public void startProcessRunsStepsByPriorityOneAtATime() {
        StartProcessManager manager = new StartProcessManager();
        List<String> ran = new ArrayList<>();
        manager.addProcess(step("game", 100, true, ran));
        manager.addProcess(step("splash", 300, false, ran));
        manager.addProcess(step("main", 200, true, ran));
        manager.startProcess(null, new Bundle());
        assertEquals("[splash, main]", ran.toString());
        manager.markDone("game", null, null);
        assertEquals(2, ran.size());
        manager.markDone("main", null, null);
        assertEquals("[splash, main, game]", ran.toString());
        manager.markDone("game", null, null);
        assertTrue(manager.hasDone());
    }

    private static IStartProcess step(String tag, int priority, boolean starts, List<String> ran) {
        return new IStartProcess() {
            public int getPriority() { return priority; }
            public String getTag() { return tag; }
            public boolean startProcess(Activity activity, Bundle bundle) { ran.add(tag); return starts; }
            public void stopProcess() { }
        };
    }
}
