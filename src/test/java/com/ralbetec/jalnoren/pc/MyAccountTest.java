/*
 * Signs in through the account business against an account placed in the stub store, then opens
 * the parent center and its manage-account page. waitFor polls a condition while idling the main
 * looper, because login completes asynchronously. The test checks the login and membership state,
 * the masked phone on the login panel, and the texts of the manage-account page.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pc.account.R;
import com.ralbetec.jalnoren.pc.account.widget.AccountManagerFragment;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** A signed-in account is shown in My account, whose manage-account page opens with its rows. */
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

    /**
     * Polls up to 100 rounds, 50 ms apart (about 5 s). On a timeout it returns without failing and
     * leaves the assertions to report.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInAccountIsShownAndManageAccountOpens() throws Exception {
        // The account's third value is one day ahead. The test later expects isMembers to be true.
        AccountEndpoints.putAccount(server.store(), "13800001234", "secret1", System.currentTimeMillis() + 86_400_000L);
        AppModuleManager.get().initSDK();
        // The three callbacks just return Unit; completion is detected by polling isLogin instead.
        AccountManager.getBusiness().getLoginBusiness().login("13800001234", "secret1",
                () -> Unit.INSTANCE, msg -> Unit.INSTANCE, () -> Unit.INSTANCE);
        waitFor(() -> AccountManager.getUserData().isLogin());
        assertTrue(AccountManager.getUserData().isLogin());
        assertTrue(AccountManager.getMemberData().isMembers());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParentCenterActivity.Companion.toActivity(host, new EnterInfo(EnterInfo.ShowFrom.MAIN));
        Intent started = shadowOf(host).getNextStartedActivity();
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pc.findViewById(R.id.layLogin).getVisibility());
        // The phone is shown in parentheses with its first three and last four digits and four
        // stars between them.
        assertEquals("(138****1234)", text(pc.getWindow().getDecorView(), R.id.tv_phone));

        // the user taps "manage account"
        pc.findViewById(R.id.layAccountManager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manage-account page is found using the fragment class's simple name as its tag.
        Fragment page = pc.getSupportFragmentManager().findFragmentByTag(AccountManagerFragment.class.getSimpleName());
        assertNotNull(page);
        View view = page.getView();
        assertEquals("账号管理", text(view, R.id.tv_title));
        assertEquals("更改登录密码", text(view, R.id.tv_set_pwd));
        assertEquals("退出登录", text(view, R.id.tv_logout));
        // The auto-pay row must be visible and the page resumed.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rel_auto_pay_manager).getVisibility());
        assertTrue(page.isResumed());
    }
}
