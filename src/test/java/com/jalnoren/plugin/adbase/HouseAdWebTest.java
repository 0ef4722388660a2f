/*
 * Taps a house splash ad with the OpenWeb invoke type. It checks that the game page then starts
 * BaseUnifyWebViewActivity and passes "Page P", the title from adConfig, under EXTRA_TITLE.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A house ad's web page opens with the ad's title. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdWebTest extends HouseAdTapBase {

    @Test
    public void webAdOpensItsPageWithItsTitle() throws Exception {
        showAndTap("OpenWeb", "{\"link\":\"https://example.org/p\",\"title\":\"Page P\",\"isShowTitle\":1}");
        // A one-element array lets the polling lambda keep the intent it found, because locals
        // captured by a lambda must be effectively final.
        Intent[] page = {null};
        // Each poll takes the next intent off the game page's queue, so the intent that ends the
        // wait is the one checked below.
        assertTrue(AdTestSupport.await(() -> (page[0] = shadowOf(game).getNextStartedActivity()) != null));
        assertEquals(BaseUnifyWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("Page P", page[0].getStringExtra(BaseUnifyWebViewActivity.EXTRA_TITLE));
    }
}
