package com.ralbetec.jalnoren.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.business.pay.base.bean.PayBusinessConfig;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal;
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;
import com.ralbetec.jalnoren.business.pay.open.PayBusinessHelp;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * D2: the pay business layer set up by PayBusinessHelp.init, asking the stub pay server for channels;
 * and a result dialog showing the message it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayBusinessTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBHelper.setAppContext(app);
        server = StubServer.start();
        server.setAesKey("local-stub-key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayBusinessConfig config = new PayBusinessConfig();
        config.setAppProductId("3001");
        PayBusinessHelp.INSTANCE.init(app, config, new External());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private IGetChannelCallback recorder() {
        return new IGetChannelCallback() {
            public void onSuccess(List<PayChannelBean> list) { events.add("channels:" + list.size() + ":" + list.contains(new PayChannelBean(PayType.ALIPAY))); }
            public void onFail(String message) { events.add("fail:" + message); }
        };
    }

    @Test
    public void channelsPassThroughTheFilterEvenWhenNoneIsLeft() throws Exception {
        PayBusinessManager.INSTANCE.getPayChannel(false, recorder());
        await(1);
        assertEquals("channels:4:true", events.get(0));

        // Only Xiaomi is offered and this app has no Xiaomi app id: the caller still hears, with an empty list.
        server.store().put("pay:channels", "MIpay");
        PayBusinessManager.INSTANCE.getPayChannel(false, recorder());
        await(2);
        assertEquals("channels:0:false", events.get(1));
    }

    @Test
    public void restoreFailureDialogShowsTheGivenMessage() {
        ConfirmDialog dialog = new ConfirmDialog(activity, 4, "订单不存在", false);
        dialog.show();
        TextView des = dialog.findViewById(R.id.tvDes);
        assertEquals("订单不存在", des.getText().toString());
        assertTrue(dialog.isShowing());
    }

    private class External implements IPayBusinessObtainExternal {
        public void analytics4InstallCancel() { }
        public Activity getCurrentActivity() { return activity; }
        public Handler getMainHandler() { return new Handler(Looper.getMainLooper()); }
        public int getMainThreadTid() { return android.os.Process.myTid(); }
        public int getVipPackageApiType() { return 100; }
        public boolean isSupportHuaweiPay() { return false; }
        public boolean isSupportLenovoPay() { return false; }
        public boolean isSupportOppoPay() { return false; }
        public boolean isSupportVivoPay() { return false; }
        public boolean isSupportXiaoPay() { return false; }
        public boolean isUnion() { return false; }
        public void loadImage(ImageView imageView, String url, int resId) { imageView.setImageResource(resId); }
        public void paySuccessAiolos(PayType payType) { }
        public void paySuccessMark() { }
        public void setDisableHotLoadingInPay(boolean disable) { }
        public void setHasBeenPaid(boolean hasBeenPaid) { }
        public void synAccountDataAndRequestAd(Function0<Unit> succeedFun, Function0<Unit> failedFun) { }
    }
}
