package com.ralbetec.jalnoren.pay;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay base module joins the app's start: the app's creation runs PayBusinessHelp.init, which
 * initialises the pay SDK with the channels the manifest configures.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStartTest {

    @Test
    public void appStartInitialisesThePaySdkWithTheManifestChannels() {
        assertTrue(JalnoRenPay.getPayTypeList().contains(PayType.ALIPAY));
        assertTrue(JalnoRenPay.getPayTypeList().contains(PayType.WECHAT));
    }
}
