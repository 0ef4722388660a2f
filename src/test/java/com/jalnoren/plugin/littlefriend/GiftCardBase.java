package com.jalnoren.plugin.littlefriend;

import static org.junit.Assert.assertTrue;
import static com.ralbetec.jalnoren.StartDriver.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.plugin.littlefriend.recommendapp.RecommendAppManager;
import com.jalnoren.stubserver.RecommendEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.StartDriver;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The companion's gift card, shown as a user gets it: a later start, the companion holds out its gift and is tapped. */
public abstract class GiftCardBase {
    protected StubServer server;
    protected Main home;
    protected View card;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A later start with an app recommended at the companion's place; the user taps the companion's gift. */
    protected void showCard() throws Exception {
        server = StubServer.start();
        server.store().put("recommend:res:gift.png", new byte[]{1, 2, 3});
        RecommendEndpoints.putApp(server.store(), "{appID:1,packageNameKey:'com.other.all',appName:'All',"
                + "logoUrl:{url:'" + server.baseUrl() + "AppPromote/res/gift.png',materialID:7},"
                + "marketPackageNameData:'[{marketCode:\"com.huawei.appmarket\",pkName:\"com.other.all.huawei\"}]'}");
        RecommendEndpoints.putPlace(server.store(), 10007, "{showTimes:2,imageTypeList:[3],recommends:[{ident:'g1',appID:1,updateTime:5}]}");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        // the companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        home = StartDriver.startToHome().get();
        // back on the home page the companion says hello, then holds out its gift
        Cocos2dxGameScripts.callPlatform("jalnoren://world/gameStatus?{\"type\":1}");
        assertTrue(idleUntil(() -> !"0".equals(SpUtil.getString(RecommendAppManager.KEY_SHOW_DATE, "0"))));
        home.findViewById(R.id.little_friends_svga_image_click_view).performClick();
        card = home.findViewById(R.id.little_friends_recommend_app_layout);
        assertTrue(idleUntil(() -> card.getVisibility() == View.VISIBLE));
    }

    /** The parent-center button answers: it opens the parental gate. */
    protected void assertHomePageAnswers() throws Exception {
        View button = home.findViewById(com.jalnoren.plugin.magicview.R.id.magic_view_parentcenter_btn);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.IntentForResult gate;
        do {
            gate = shadowOf(home).getNextStartedActivityForResult();
        } while (gate != null && gate.requestCode != 8404);
        assertTrue("the gate opens", gate != null);
    }
}
