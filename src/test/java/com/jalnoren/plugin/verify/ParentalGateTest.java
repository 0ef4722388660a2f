/*
 * Drives the parental gate plugin through a listener that records each outcome as a string in call
 * order. openForm asks the plugin for the gate and builds the verify page from the intent it
 * started. answer reads the shown arithmetic question and taps a right or a wrong button. One test
 * locks the gate with four wrong answers, sets the lock's age directly in preferences, and passes
 * again once the lock is over. Other tests cover the "no verify" setting and a repeated call being
 * dropped within 800 ms.
 */
package com.jalnoren.plugin.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;

/** The parental gate locks after 4 wrong answers for 60 s, and drops repeats within 800 ms. */
@RunWith(RobolectricTestRunner.class)
public class ParentalGateTest {
    /**
     * Outcomes in the order the listener heard them; tests check them by index.
     */
    private final List<String> results = new ArrayList<>();
    private final VerifyListener listener = new VerifyListener() {
        @Override
        public void verifySuccessful() {
            results.add("ok");
        }

        @Override
        public void verifyFailure(boolean locked) {
            // The flag separates a failure that locks the gate from a plain wrong answer.
            results.add(locked ? "locked" : "failed");
        }
    };
    private PluginVerify plugin;
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new PluginVerify(RuntimeEnvironment.getApplication());
        plugin.afterSDKInit();
    }

    /**
     * Uses gate type 9001 each time, so every form opened here goes through the question.
     */
    private VerifyActivity openForm() {
        plugin.showVerify(3, 9001, "家长中心", listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VerifyActivity.class, started).setup().get();
    }

    /** Taps an answer of the shown question: the right one or a wrong one. */
    private void answer(VerifyActivity form, boolean right) {
        String q = ((TextView) form.findViewById(R.id.tv_question)).getText().toString();
        // Expects the question to read "a op b = ?". Dropping " = ?" and splitting on spaces gives
        // [a, op, b]; for example "3 × 4 = ?" gives 12. Any operator other than × is treated as
        // addition.
        String[] p = q.replace(" = ?", "").split(" ");
        int a = Integer.parseInt(p[0]);
        int b = Integer.parseInt(p[2]);
        int value = p[1].equals("×") ? a * b : a + b;
        for (int id : new int[]{R.id.btn_answer_0, R.id.btn_answer_1, R.id.btn_answer_2}) {
            TextView button = form.findViewById(id);
            // Clicks the first button whose match with the value equals right: the correct button
            // when right is true, a wrong one when it is false. If no button fits, nothing is
            // clicked.
            if ((Integer.parseInt(button.getText().toString()) == value) == right) {
                button.performClick();
                return;
            }
        }
    }

    /**
     * Waits 900 ms, longer than the 800 ms repeat window, so the next showVerify is not dropped as
     * a repeat. An interrupt fails the test.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes the lock start into the "verify_form" preferences as now minus ms, so the lock's age
     * can be set without waiting a minute. commit writes at once, so the next isLock sees it.
     */
    private static void lockStartedAgo(long ms) {
        RuntimeEnvironment.getApplication().getSharedPreferences("verify_form", 0).edit()
                .putLong("LOCK_START", System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void fourWrongAnswersLockTheGateForOneMinute() {
        VerifyActivity form = openForm();
        // Each of the first three wrong answers leaves the form open.
        for (int i = 0; i < 3; i++) {
            answer(form, false);
            assertFalse(form.isFinishing());
        }
        // The fourth wrong answer locks the gate: after idling, the form finishes and the listener
        // hears "locked".
        answer(form, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertEquals("locked", results.get(0));
        assertTrue(plugin.isLock());

        // Past the repeat window, a new call is not dropped and reports "locked" instead.
        sleep(900);
        plugin.showVerify(3, 9001, "家长中心", listener);
        assertEquals("locked", results.get(1));

        // the lock started 59 s ago: still locked; 61 s ago: over
        lockStartedAgo(59_000);
        assertTrue(plugin.isLock());
        lockStartedAgo(61_000);
        assertFalse(plugin.isLock());
        // Another wait past the repeat window lets a fresh form open, and a right answer there
        // gives the third outcome, "ok".
        sleep(900);
        answer(openForm(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", results.get(2));
    }

    /** A parent who set "no verify" is let through the 9000 gate at once, and the caller is told. */
    @Test
    public void gateNotNeededPassesTheListenerAtOnce() {
        // With the verify setting off, gate 9000 calls verifySuccessful without opening a form, so
        // exactly one "ok" is recorded.
        FlowVerifyLogic.setVerifySettingConfig(false);
        plugin.showVerify(3, 9000, "家长中心", listener);
        assertEquals("[ok]", results.toString());
    }

    @Test
    public void aRepeatWithin800msIsDroppedEvenAfterAPassingCall() {
        // The overload without a listener returns whether the call was taken: true, then false for
        // the immediate repeat, then true after 900 ms.
        assertTrue(plugin.showVerify(3, 9001, "家长中心"));
        assertFalse(plugin.showVerify(3, 9001, "家长中心"));
        sleep(900);
        assertTrue(plugin.showVerify(3, 9001, "家长中心"));
    }
}
