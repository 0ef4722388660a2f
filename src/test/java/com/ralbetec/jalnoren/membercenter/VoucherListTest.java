/*
 * Checks the coupon list that VoucherManager builds from the stub server. A JSON array of five
 * coupons is stored under the current account's voucher key, then a refresh is triggered. The test
 * pumps the main looper until the registered update listener reports a change. It then reads the
 * lists by status: status 0 must give ids 3, 2, 1 in that order, and status 1 must hold exactly
 * one coupon.
 */
package com.ralbetec.jalnoren.membercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The member center's coupon list: member coupons only, highest value first, equal values by earlier end. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one coupon as a JSON object by string concatenation. The type goes between quotes
     * without escaping, so it must not contain a quote or a backslash.
     */
    private static String coupon(long id, String type, int value, long end, int status) {
        return "{\"voucherID\":" + id + ",\"voucherType\":\"" + type + "\",\"voucherValue\":" + value
                + ",\"endDate\":" + end + ",\"status\":" + status + "}";
    }

    @Test
    public void usableCouponsAreMemberCouponsByValueThenEnd() throws Exception {
        // Both end dates lie in the future: later is nine days ahead (9 × 86,400,000 ms) and
        // earlier is eight days ahead. They differ only so the tie-break between equal values can
        // be seen.
        long later = System.currentTimeMillis() + 86_400_000L * 9;
        long earlier = later - 86_400_000L;
        // Coupons 2 and 3 both have value 50, and 3 ends a day earlier, so 3 precedes 2; coupon 1
        // (value 20) follows. Coupon 4 (type Goods) and coupon 5 (status 10) must be absent from
        // the status-0 list.
        server.store().put("pay:vouchers:" + AccountManager.getUserData().getAccountId(), "["
                + coupon(1, "AllVIP", 20, later, 1) + "," + coupon(2, "AllVIP", 50, later, 0) + ","
                + coupon(3, "", 50, earlier, 1) + "," + coupon(4, "Goods", 100, later, 1) + ","
                + coupon(5, "AllVIP", 80, later, 10) + "]");
        // A one-element array lets the anonymous listener set a flag that the test thread reads.
        final boolean[] loaded = {false};
        VoucherManager.INSTANCE.addUpdateListener(new CouponManager.CouponUpdateListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onCouponsChanged(List<? extends DiscountCouponResultBean> list) {
                loaded[0] = true;
            }
        });

        VoucherManager.INSTANCE.refresh();
        // Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each round so
        // callbacks posted there run. On a timeout the loop simply ends and the assertions below
        // report the result.
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Long> ids = new ArrayList<>();
        for (DiscountCouponResultBean c : VoucherManager.INSTANCE.getCouponsByStatus(0)) {
            ids.add(c.getVoucherID());
        }
        assertEquals("[3, 2, 1]", ids.toString());
        assertEquals(1, VoucherManager.INSTANCE.getCouponsByStatus(1).size());
    }
}
