package com.jalnoren.plugin.littlefriend;

import static com.ralbetec.jalnoren.StartDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift card nobody taps closes when its show ends, and the home page answers again. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardShowEndTest extends GiftCardBase {

    @Test
    public void untappedCardClosesWhenItsShowEnds() throws Exception {
        showCard();
        long shown = SystemClock.uptimeMillis();
        assertTrue(idleUntil(() -> card.getVisibility() == View.GONE));
        assertTrue("shown its time", SystemClock.uptimeMillis() - shown >= 9000);
        assertHomePageAnswers();
    }
}
