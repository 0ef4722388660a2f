package com.jalnoren.plugin.littlefriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift card's button is the way to the app: it opens the app's market page, then the card closes and the home page answers. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest extends GiftCardBase {

    @Test
    public void wayToTheAppOpensTheMarketThenTheCardCloses() throws Exception {
        showCard();
        TextView go = home.findViewById(R.id.little_friends_recommend_skip);
        assertEquals("去看看", go.getText().toString());
        go.performClick();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !"com.huawei.appmarket".equals(intent.getPackage()));
        assertEquals("appmarket://details?id=com.other.all.huawei", intent.getDataString());
        assertEquals(View.GONE, card.getVisibility());
        assertHomePageAnswers();
    }
}
