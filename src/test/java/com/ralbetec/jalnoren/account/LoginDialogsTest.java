/*
 * Each test starts the stub server holding one account, runs initSDK, sets up a plain activity and
 * calls the showLogin route through the game-script bridge. The route shows the QR login dialog
 * first, and choosing the password method from it opens the general login dialog. Taps and typing
 * drive the dialogs, and waitFor idles the main looper until a toast, a login or a dismissal
 * appears. tearDown clears the account store so that one test's login does not carry into the
 * next. start() must run before the route is called.
 */
package com.ralbetec.jalnoren.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.babybusui.R;
import com.ralbetec.jalnoren.account.babybusui.login.general.AgreementView;
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralInputView;
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralLoginDialog;
import com.ralbetec.jalnoren.account.babybusui.login.general.LoginMethodView;
import com.ralbetec.jalnoren.account.babybusui.login.general.LoginQrWechatDialog;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.AccountStore;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The account route's login opens the login dialogs; password and WeChat QR code sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    private StubServer server;
    /**
     * The activity start() builds; the data-URL test passes it to the dialog as its context.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The only account the stub knows; password login succeeds only with this phone and
        // password.
        AccountEndpoints.putAccount(server.store(), "13800001234", "secret1", 0L);
    }

    @After
    public void tearDown() {
        AccountStore.INSTANCE.clear(false);
        server.stop();
    }

    private void start() {
        // initSDK runs before any activity is built, and the idle lets the posts made during setup
        // run.
        AppModuleManager.get().initSDK();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep each, about 5 s, idling the main looper so replies
     * posted back to it get handled. It returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tap(View view) {
        // Moves the system clock a second ahead before each click, so taps made in quick
        // succession are a second apart on the clock the views read.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks through llLoginMethod's children for the view whose getMethod equals name. Every child
     * is cast to LoginMethodView, and an AssertionError is thrown when none matches.
     */
    private static LoginMethodView method(Dialog dialog, String name) {
        ViewGroup methods = dialog.findViewById(R.id.llLoginMethod);
        for (int i = 0; i < methods.getChildCount(); i++) {
            LoginMethodView view = (LoginMethodView) methods.getChildAt(i);
            if (view.getMethod().equals(name)) {
                return view;
            }
        }
        throw new AssertionError("no login method " + name);
    }

    private static String showLoginRoute() {
        return Cocos2dxGameScripts.callPlatform("jalnoren://account/showLogin?{\"style\":1}");
    }

    private static void type(Dialog dialog, int id, String text) {
        ((GeneralInputView) dialog.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void loginRouteOpensTheDialogAndPasswordLoginSignsIn() throws Exception {
        start();
        // The route replies at once with a JSON string whose code is 1.
        assertTrue(showLoginRoute().contains("\"code\":1"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof LoginQrWechatDialog);
        assertTrue(qr.isShowing());

        // Switching to the password method hides the QR dialog and shows the login dialog as the
        // latest one.
        tap(method(qr, "pwd"));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof GeneralLoginDialog);
        assertFalse(qr.isShowing());
        type(login, R.id.vPhone, "13800001234");
        type(login, R.id.vPwd, "secret1");

        // The first confirm comes while the agreement box is still unticked.
        tap(login.findViewById(R.id.tvConfirm));
        assertFalse("no login before the agreement is ticked", AccountManager.getUserData().isLogin());
        ((AgreementView) login.findViewById(R.id.vAgreement)).getCheckBox().setChecked(true);
        // With the box ticked but the wrong password, the stub rejects the login, the toast shows
        // that text and the dialog stays open.
        type(login, R.id.vPwd, "wrong12");
        tap(login.findViewById(R.id.tvConfirm));
        waitFor(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        type(login, R.id.vPwd, "secret1");
        tap(login.findViewById(R.id.tvConfirm));
        // Waits for both the login and the dismissal, since they do not have to land in the same
        // idle.
        waitFor(() -> AccountManager.getUserData().isLogin() && !login.isShowing());
        assertTrue(AccountManager.getUserData().isLogin());
        assertEquals("13800001234", AccountManager.getUserData().getPhone());
        assertFalse(login.isShowing());
        // The route reports back to the game under the name showLogin; the callbacks are put in
        // the failure message.
        assertTrue(Cocos2dxGameScripts.callbacks().toString(),
                Cocos2dxGameScripts.callbacks().toString().contains("\"name\":\"showLogin\""));
    }

    @Test
    public void scannedQrCodeSignsInTheConfirmingPhone() throws Exception {
        start();
        showLoginRoute();
        shadowOf(Looper.getMainLooper()).idle();
        LoginQrWechatDialog qr = (LoginQrWechatDialog) ShadowDialog.getLatestDialog();
        // Waits until the dialog holds an id and the stub has stored a key starting with "qr:",
        // that is, until the code has been requested.
        waitFor(() -> qr.getId() != null && !server.store().keys("qr:").isEmpty());
        assertNotNull(qr.getId());
        // Plays the confirming phone: the stub entry qr-confirm:<id> names the number, and the
        // dialog's polling then signs it in.
        server.store().put("qr-confirm:" + qr.getId(), "13700005678");
        waitFor(() -> AccountManager.getUserData().isLogin());
        assertEquals("13700005678", AccountManager.getUserData().getPhone());
        waitFor(() -> !qr.isShowing());
        assertFalse(qr.isShowing());
    }

    /** The QR code comes as a data URL; the part after the comma is the image. */
    @Test
    public void qrCodeDataUrlIsDecoded() throws Exception {
        start();
        // Built directly on the page, without the route, so only the decoding is tested.
        LoginQrWechatDialog dialog = new LoginQrWechatDialog(page);
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
        // Both forms, with the data-URL prefix and without it, must give a bitmap.
        assertNotNull(dialog.base64ToBitmap("data:image/png;base64," + png));
        assertNotNull(dialog.base64ToBitmap(png));
    }
}
