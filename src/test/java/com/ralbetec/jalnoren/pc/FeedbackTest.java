/*
 * Submits feedback through the parent center's feedback tab and inspects what the stub server
 * stored under "feedback". setUp initialises the feedback plugin and asks ParentCenterActivity to
 * open on the FEEDBACK menu. It then builds the activity from the recorded intent and finds the
 * tab fragment by tag. pick and tap drive the form with pauses and looper idles, and waitForPosts
 * polls the store. The tests cover the 30-second resubmit gate and the input checks on the last
 * option.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.pcfeedback.PluginPcFeedback;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Feedback from the parent center's help tab reaches the server; a second one within 30 s is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;
    private View form;
    /**
     * The fragment is kept so the first test can reach its private lastSubmitTime field by
     * reflection.
     */
    private Fragment tab;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        new PluginPcFeedback(RuntimeEnvironment.getApplication()).initSDK();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.MAIN);
        info.setSelectMenu(EnterInfo.MenuId.FEEDBACK);
        // Under Robolectric the start is only recorded on the host. The intent is then taken from
        // the host and used to build the real activity.
        ParentCenterActivity.Companion.toActivity(host, info);
        Intent started = shadowOf(host).getNextStartedActivity();
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's tag is the menu id followed by "_feedback".
        tab = pc.getSupportFragmentManager().findFragmentByTag(EnterInfo.MenuId.FEEDBACK + "_feedback");
        assertNotNull(tab);
        form = tab.requireView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Leaves 600 ms of wall time before each click. It then idles the main looper so the click's
     * handling and any toast complete before the caller asserts.
     */
    private void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The RecyclerView is measured and laid out at 1200 × 600 so view holders exist. Without a
     * layout, findViewHolderForAdapterPosition returns null and the tap throws.
     */
    private void pick(int position) throws InterruptedException {
        RecyclerView list = form.findViewById(R.id.rl_list);
        list.measure(0, 0);
        list.layout(0, 0, 1200, 600);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb_type));
    }

    private List<Object> posted() {
        return server.store().list("feedback");
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), until the store holds count posts. It then
     * idles once more so UI work posted after the response runs.
     */
    private void waitForPosts(int count) throws Exception {
        for (int i = 0; i < 200 && posted().size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsPostedAndASecondWithin30sIsRefused() throws Exception {
        pick(1);
        tap(form.findViewById(R.id.tv_confirm));
        waitForPosts(1);
        // The failure message lists the recorded Feedback/add requests, shown only when the count
        // is wrong.
        assertEquals(server.store().requests("V2/Feedback/add").toString(), 1, posted().size());
        // The option at position 1 goes out as wrong_type "2".
        assertEquals("2", ((Map<?, ?>) posted().get(0)).get("wrong_type"));
        // Waits up to 50 rounds of 20 ms for the success page to become visible.
        for (int i = 0; i < 50 && form.findViewById(R.id.lay_successful_page).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_successful_page).getVisibility());

        // An immediate second submit must raise the too-frequent toast. The 200 ms sleep gives any
        // request time to land before the count is checked again.
        tap(form.findViewById(R.id.tv_confirm));
        assertEquals("提交过于频繁，请等待30秒再提交", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(1, posted().size());

        // 31 s after the first submit the form may be sent again.
        java.lang.reflect.Field last = tab.getClass().getDeclaredField("lastSubmitTime");
        last.setAccessible(true);
        // Moving lastSubmitTime to 31,000 ms ago puts the last submit outside the 30 s window, so
        // the next submit posts.
        last.setLong(tab, System.currentTimeMillis() - 31_000L);
        tap(form.findViewById(R.id.tv_confirm));
        waitForPosts(2);
        assertEquals(2, posted().size());
    }

    /** The last option needs a suggestion and a contact, and goes out as fault type 8 (the server has no 7). */
    @Test
    public void lastOptionNeedsTextAndPostsType8() throws Exception {
        pick(6);
        tap(form.findViewById(R.id.tv_confirm));
        // An empty suggestion is refused first. With a suggestion but no contact, the contact
        // toast appears. Neither case posts anything.
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_suggest)).setText("会员没有生效");
        tap(form.findViewById(R.id.tv_confirm));
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(0, posted().size());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800001234");
        tap(form.findViewById(R.id.tv_confirm));
        waitForPosts(1);
        // After the contact is filled in, the post carries the chosen type, the suggestion text
        // and the contact as separate fields.
        Map<?, ?> sent = (Map<?, ?>) posted().get(0);
        assertEquals("8", sent.get("wrong_type"));
        assertEquals("会员没有生效", sent.get("suggest_discrib"));
        assertEquals("13800001234", sent.get("contact"));
    }
}
