package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.jalnoren.R;
import com.jalnoren.activity.PermissionDialogActivity;
import com.jalnoren.activity.PrivacyAgreementActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxEngineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start. SplashAct -> privacy agreement (10010) -> permission dialog (10013) -> SDK init ->
 * start process (startup page) -> Main with the engine, from a plain launcher intent. With
 * -Dstart.print=true it prints each screen (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void userAgreesAndReachesMainWithTheEngine() throws Exception {
        StartDriver d = new StartDriver(Boolean.getBoolean("start.print"));
        App app = (App) RuntimeEnvironment.getApplication();
        // a tap on the launcher icon: no extras
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashAct.class);
        SplashAct splash = d.open(SplashAct.class, launch);

        ShadowActivity.IntentForResult agreementStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010);
        assertNotNull("privacy agreement shown", agreement);
        d.tap(agreement, R.id.tv_have_read);
        d.returnResult(agreement, splash, agreementStart.intent);
        assertTrue(SpUtil.getBoolean("privacy_agreement", false));

        ShadowActivity.IntentForResult permissionStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity permissions = d.openStartedForResult(splash, 10013);
        assertNotNull("permission dialog shown", permissions);
        d.tap(permissions, R.id.start_permission_skip);
        d.returnResult(permissions, splash, permissionStart.intent);
        assertEquals(app.getAppInfo().getVersionCode(), SpUtil.getInt("REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION", -1));

        // the start process opens the startup page, which closes on its timer, then Main
        Main main = d.followUntil(splash, Main.class);
        assertNotNull("start process started Main", main);
        assertTrue(d.log.get(d.log.size() - 2).startsWith("[" + PortraitStartupActivity.class.getName() + "]"));
        Intent fromMain = shadowOf(main).peekNextStartedActivity();
        if (fromMain != null) {
            // the home page's dialog chain that PluginBase hooks in when the game shows its home
            d.say("  Main started " + fromMain.getComponent().getClassName());
        }

        assertEquals("", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        // the registry ran the plugin modules' initSDK: PluginConfig registered its keys and service
        assertTrue(ConfigManager.getMatrixConfigKeys("MembershipCenter").contains("Matrix_VIP_Config"));
        assertTrue(ModuleManager.contain(AppBusinessHelper.MODULE_CONFIG));
        assertTrue(main.getEngineView() instanceof Cocos2dxEngineView);
        assertEquals(Cocos2dxEngineView.STATE_RUNNING, ((Cocos2dxEngineView) main.getEngineView()).getStatusText());
    }
}
