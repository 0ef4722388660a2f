/*
 * Calls the three util vibrate routes in order and reads each result from the shadow of the system
 * Vibrator. The calls are a 300 ms one-shot, a repeating pattern, and then cancel. The shadow
 * keeps the last values, so each assertion checks the route just called.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/** The util vibrate routes vibrate through the "Vibrate" module. */
@RunWith(RobolectricTestRunner.class)
public class VibrateRoutesTest {

    @Test
    public void vibrateRoutesReachTheVibrator() throws Exception {
        GameRoutes.startSdk();
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(1, code("util/vibrate?{\"timing\":300}"));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        assertEquals(1, code("util/vibrateLong?{\"timings\":[0,200,100,400],\"repeat\":true}"));
        assertArrayEquals(new long[]{0, 200, 100, 400}, vibrator.getPattern());
        // "repeat":true comes out as repeat index 0, so the pattern restarts from its first
        // timing.
        assertEquals(0, vibrator.getRepeat());
        assertEquals(1, code("util/vibrateCancel"));
        assertTrue(vibrator.isCancelled());
    }
}
