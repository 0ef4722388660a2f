package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.pcaccount.PluginPcAccount;
import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.pc.account.R;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** E2/E5: a password sign-in against the account server, then my account shows the account. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signedInAccountIsShownInMyAccount() throws Exception {
        AccountEndpoints.putAccount(server.store(), "13800001234", "secret1", System.currentTimeMillis() + 86_400_000L);
        List<String> results = new ArrayList<>();
        AccountManager.getBusiness().getLoginBusiness().login("13800001234", "wrong1",
                () -> { results.add("ok"); return Unit.INSTANCE; },
                msg -> { results.add("fail:" + msg); return Unit.INSTANCE; },
                () -> { results.add("limit"); return Unit.INSTANCE; });
        waitFor(() -> !results.isEmpty());
        assertEquals("fail:手机号或密码错误", results.get(0));
        assertFalse(AccountManager.getUserData().isLogin());

        AccountManager.getBusiness().getLoginBusiness().login("13800001234", "secret1",
                () -> { results.add("ok"); return Unit.INSTANCE; },
                msg -> { results.add("fail:" + msg); return Unit.INSTANCE; },
                () -> { results.add("limit"); return Unit.INSTANCE; });
        waitFor(() -> results.size() > 1);
        assertEquals("ok", results.get(1));
        assertTrue(AccountManager.getUserData().isLogin());
        assertTrue(AccountManager.getMemberData().isMembers());

        new PluginPcAccount(RuntimeEnvironment.getApplication()).initSDK();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParentCenterActivity.Companion.toActivity(host, new EnterInfo(EnterInfo.ShowFrom.MAIN));
        Intent started = shadowOf(host).getNextStartedActivity();
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View loginLay = pc.findViewById(R.id.layLogin);
        assertEquals(View.VISIBLE, loginLay.getVisibility());
        assertEquals("(138****1234)", ((TextView) pc.findViewById(R.id.tv_phone)).getText().toString());
    }
}
