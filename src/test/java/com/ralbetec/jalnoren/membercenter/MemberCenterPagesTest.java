/*
 * Walks the member center's pages the way a user would. setUp logs an account in through
 * LoginBusiness against StubServer. It then seeds one plan (package 12, price 198) and one coupon
 * worth 20 that expires in nine days. memberCenter opens the center from a plain host activity.
 * open takes each activity's next started Intent and builds the target activity from it, so
 * navigation is followed by reading that queue. The payment tests pass the parental gate in
 * payScreen before reaching PayMethodMemberActivity, then check the discounted price, the coupon
 * list, and the paid flow through to the success page.
 */
package com.ralbetec.jalnoren.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.plugin.membercenter.activity.RedeemCodeWebViewActivity;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.PayEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.business.pay.activity.PayMethodMemberActivity;
import com.ralbetec.jalnoren.membercenter.core.main.MemberCenterActivity;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.MyCouponListActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.MemberPlanPaySuccessActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.MemberQuestionActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.TransactionRecordsActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.FeedbackDialog;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.FeedbackSuccessDialog;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** The member center's pages, each opened from its entry on the member center page as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterPagesTest {
    /**
     * Nine days ahead, at 86,400,000 ms per day. It is the coupon's endDate, and it is later
     * formatted into the expected expiry text.
     */
    private final long couponEnd = System.currentTimeMillis() + 86_400_000L * 9;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppModuleManager.get().initSDK();
        // The account is put on the server before logging in with the same phone number and
        // password.
        AccountEndpoints.putAccount(server.store(), "13800000003", "pw123456", 0L);
        // A one-element array lets the lambda set the flag. Only the first callback sets it; the
        // others return Unit without recording anything, so a failed login shows up at the isLogin
        // assertion.
        boolean[] done = {false};
        LoginBusiness.INSTANCE.login("13800000003", "pw123456", () -> { done[0] = true; return Unit.INSTANCE; },
                msg -> Unit.INSTANCE, () -> Unit.INSTANCE);
        await(() -> done[0]);
        assertTrue(AccountManager.getUserData().isLogin());
        server.store().put("pay:packages", "[{\"packageID\":12,\"name\":\"年卡\",\"price\":\"198\",\"subscribeType\":0}]");
        // The vouchers are keyed by the logged-in account id, so this must run after the login.
        server.store().put("pay:vouchers:" + AccountManager.getUserData().getAccountId(), "[{\"voucherID\":1,"
                + "\"voucherType\":\"AllVIP\",\"voucherValue\":20,\"endDate\":" + couponEnd
                + ",\"status\":1,\"voucherName\":\"满减券\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 300 × 10 ms, idling the main looper each round. On timeout it returns without
     * asserting.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private MemberCenterActivity memberCenter() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the member center from a bare host activity with a trace entry. open then builds
        // the center from the Intent that the host started.
        MemberCenterPao.toMemberCenter(host, new PurchaseTraceData("首页vip入口", ""));
        MemberCenterActivity page = open(host, MemberCenterActivity.class);
        RecyclerView plans = page.findViewById(R.id.rvPlans);
        // Waits until plan rows are loaded, so tests that tap a plan find it there.
        await(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * Asserts that an activity was started and that it is the expected class. It then sets up that
     * activity with the same Intent, so the Intent's extras reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits for data, then lays the list out at 2000×1000 so children exist, and returns the first
     * child view.
     */
    private static View firstRow(RecyclerView list) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 1000);
        return list.getChildAt(0);
    }

    @Test
    public void bottomEntriesOpenQuestionsRecordsAndFeedback() throws Exception {
        // The config entry's data field is itself a JSON string, escaped inside the outer array,
        // holding one question and answer pair.
        server.store().put("config:matrix_vip_question",
                "[{\"data\":\"[{\\\"question\\\":\\\"怎么退款\\\",\\\"answer\\\":\\\"联系客服\\\"}]\",\"configID\":7}]");
        // a paid order of this account and one of another account (an order names no account: the test names it)
        for (String tradeNo : new String[]{"T100", "T101"}) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("goodsId", "12");
            order.put("price", "198");
            order.put("tradeNo", tradeNo);
            order.put("channelCode", "Alipay");
            // T100 belongs to the logged-in account and T101 to "other". The records page must
            // list only T100, which is why it shows one row.
            order.put("accountId", tradeNo.equals("T100") ? AccountManager.getUserData().getAccountId() : "other");
            server.store().put("pay:order:" + tradeNo, order);
            server.store().add("pay:orders", tradeNo);
            PayEndpoints.markPaid(server.store(), tradeNo);
        }
        MemberCenterActivity mc = memberCenter();

        mc.findViewById(R.id.rlQa).performClick();
        View question = firstRow(open(mc, MemberQuestionActivity.class).findViewById(R.id.rvContent));
        assertEquals("怎么退款", text(question, R.id.tvQuestion));
        assertEquals("联系客服", text(question, R.id.tvAnswer));

        mc.findViewById(R.id.rlTransactionRecords).performClick();
        RecyclerView records = open(mc, TransactionRecordsActivity.class).findViewById(R.id.rvContent);
        View record = firstRow(records);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("年卡", text(record, R.id.tvName));
        assertEquals("订单编号：T100", text(record, R.id.tvOrderNo));
        // The purchase date line starts with the current year.
        assertTrue(text(record, R.id.tvPayDate).startsWith("购买时间：" + Calendar.getInstance().get(Calendar.YEAR)));

        // no customer service configured: the bottom button is the feedback form
        mc.findViewById(R.id.rlCustomerService).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof FeedbackDialog);
        ((TextView) form.findViewById(R.id.etDes)).setText("打不开");
        form.findViewById(R.id.tvSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedbackSuccessDialog);
        // The submitted text is read from the stored feedback under the key "discription", spelled
        // as the request sends it.
        assertEquals("打不开", ((Map<?, ?>) server.store().list("mc:feedback").get(0)).get("discription"));
    }

    @Test
    public void couponEntryListsTheCouponsAndOpensTheRedeemPage() throws Exception {
        MemberCenterActivity mc = memberCenter();
        mc.findViewById(R.id.llCoupons).performClick();
        MyCouponListActivity coupons = open(mc, MyCouponListActivity.class);
        assertEquals("满减券", text(firstRow(coupons.findViewById(R.id.rv)), R.id.tvDes));

        coupons.findViewById(R.id.tvExchange).performClick();
        RedeemCodeWebViewActivity redeem = open(coupons, RedeemCodeWebViewActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) redeem.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView is the second child of the content root's first view. The URL it last loaded
        // must equal ApiManager's redeem URL.
        assertEquals(ApiManager.getRedeemCouponUrl(), shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
    }

    /** Buys the first plan: the parental gate first, then the pay screen. */
    private static PayMethodMemberActivity payScreen(MemberCenterActivity mc) throws Exception {
        firstRow(mc.findViewById(R.id.rvPlans)).findViewById(R.id.bottomPayClickView).performClick();
        // the parental gate first
        VerifyActivity gate = open(mc, VerifyActivity.class);
        // The question text is split on spaces into operand, operator and operand.
        String[] q = ((TextView) gate.findViewById(com.ralbetec.jalnoren.verify.R.id.tv_question)).getText().toString().split(" ");
        // "×" multiplies and any other operator adds: "3 × 4" gives 12, and "3 + 4" gives 7.
        int answer = q[1].equals("×") ? Integer.parseInt(q[0]) * Integer.parseInt(q[2]) : Integer.parseInt(q[0]) + Integer.parseInt(q[2]);
        for (int id : new int[]{com.ralbetec.jalnoren.verify.R.id.btn_answer_0, com.ralbetec.jalnoren.verify.R.id.btn_answer_1,
                com.ralbetec.jalnoren.verify.R.id.btn_answer_2}) {
            // Clicks the answer button whose text equals the computed answer.
            if (text(gate.getWindow().getDecorView(), id).equals(String.valueOf(answer))) {
                gate.findViewById(id).performClick();
            }
        }
        // Passing the gate starts the pay screen from the member center. The wait ends once that
        // Intent is queued.
        await(() -> shadowOf(mc).peekNextStartedActivity() != null);
        return open(mc, PayMethodMemberActivity.class);
    }

    @Test
    public void buyingAPlanOffersTheCouponsOnThePayScreen() throws Exception {
        PayMethodMemberActivity pay = payScreen(memberCenter());
        int tvMoney = com.ralbetec.jalnoren.business.pay.R.id.tvMoney;
        // The plan's price of 198 minus the coupon's 20 is 178. The wait ends once the pay screen
        // shows that amount.
        await(() -> text(pay.getWindow().getDecorView(), tvMoney).equals("178"));
        assertEquals("-￥20", text(pay.getWindow().getDecorView(), com.ralbetec.jalnoren.business.pay.R.id.tvCoupons));
        pay.findViewById(com.ralbetec.jalnoren.business.pay.R.id.relCoupons).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(com.ralbetec.jalnoren.business.pay.R.id.rvCoupons);
        assertEquals(1, list.getAdapter().getItemCount());
        View coupon = firstRow(list);
        assertEquals("20", text(coupon, com.ralbetec.jalnoren.business.pay.R.id.tvCouponValue));
        // The expiry line is couponEnd formatted as "yyyy-MM-dd HH:mm" followed by "到期".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(couponEnd)) + "到期",
                text(coupon, com.ralbetec.jalnoren.business.pay.R.id.tvCouponEnd));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPlanPaidByQrCodeOpensTheSuccessPageAndTheAccountIsVip() throws Exception {
        MemberCenterActivity mc = memberCenter();
        PayMethodMemberActivity pay = payScreen(mc);
        View qrCodes = pay.findViewById(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcode);
        ImageView aliCode = pay.findViewById(com.ralbetec.jalnoren.business.pay.R.id.ivAliQrcode);
        await(() -> qrCodes.getVisibility() == View.VISIBLE && aliCode.getDrawable() != null);
        // The first recorded order is the one the pay screen created for its QR codes.
        String tradeNo = String.valueOf(server.store().list("pay:orders").get(0));
        assertFalse(AccountManager.getMemberData().isMembers());

        // the parent pays with a phone: the provider tells the pay server, which gives the account a year of VIP
        PayEndpoints.markPaid(server.store(), tradeNo);
        // One year ahead, at 86,400,000 ms per day for 365 days.
        long vipEnd = System.currentTimeMillis() + 86_400_000L * 365;
        ((Map<String, Object>) server.store().get("account:13800000003")).put("vipEndTime", vipEnd);
        // back on the code screen the parent answers "paid" to "是否已完成支付？"
        pay.findViewById(com.ralbetec.jalnoren.business.pay.R.id.relClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ralbetec.jalnoren.business.pay.R.id.vCommit).performClick();
        await(() -> shadowOf(mc).peekNextStartedActivity() != null);

        // Confirming payment finishes the pay screen and starts the success page from the member
        // center.
        assertTrue(pay.isFinishing());
        MemberPlanPaySuccessActivity done = open(mc, MemberPlanPaySuccessActivity.class);
        await(() -> AccountManager.getMemberData().isMembers());
        assertEquals(vipEnd, AccountManager.getMemberData().getVipEndTime());
        // The success page shows vipEnd formatted as "yyyy年MM月dd日".
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(vipEnd)), text(done.getWindow().getDecorView(), R.id.tvTime));
    }
}
