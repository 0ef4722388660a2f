/*
 * Shows verification forms for the game and other modules, and relays their results. The
 * showVerify overloads and showVerifyForMain check the lock state, build a
 * VerifyFormManager.Builder and ask VerifyFormManager to display the form. Results come back
 * through an OnVerifyResult callback that records them in VerifyTracker, forwards request code
 * 9000 outcomes to the game as GLOBAL_VERIFY_CALLBACK, and may open the flow-remind settings
 * screen. The listener overloads register a VerifyListener in VerifyTracker before showing, and
 * call it directly when nothing is shown. afterSDKInit sets VerifyFormHelper's lock time and error
 * limit, but international builds skip that setup and never report a lock.
 */
package com.jalnoren.plugin.verify;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.verify.activity.FlowRemindSettingActivity;
import com.jalnoren.plugin.verify.manager.VerifyTracker;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.VerifyFormHelper;

/**
* Description：验证插件 <br/>
*/
public class PluginVerify extends AppModule<IVerify> implements IVerify {
    /**
     * Robust patch hook: every method first offers its call to PatchProxy.proxy, and when a loaded
     * patch reports isSupported, the patch's result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认的锁定时间
     */
    private final static int LOCK_TIME = 1000 * 60;
    private final static long TIME = 60 * 1000 * 15;
    /**
     * Form type chosen on each show: 2 when the shared preference VERIFY_TYPE_MULTIPLICATION is
     * true, otherwise 3.
     */
    private int verifyType;
    /**
     * Time of the last call that reached the 800 ms guard.
     */
    private long lastTime;

    public PluginVerify(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "Verify";
    }

    @Override
    public void afterSDKInit() {
        // Helper setup comes after super.afterSDKInit. With LOCK_TIME at 60,000 ms, a lock lasts
        // one minute, and it follows the fourth error allowed by setMaxErrorTime(4).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "afterSDKInit()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.afterSDKInit();
        //海外版本，屏蔽校验
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        VerifyFormHelper.get().init();
        VerifyFormHelper.get().setLockTime(LOCK_TIME);
        VerifyFormHelper.get().setAvoidVerify(false);
        VerifyFormHelper.get().setMaxErrorTime(4);
    }

    @Override
    public boolean isLock() {
        // International apps always get false, so no entry point ever blocks on a lock there;
        // otherwise the answer comes from VerifyFormHelper.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isLock()", new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        //海外版本，屏蔽校验
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        return VerifyFormHelper.get().isLocked();
    }

    @Override
    public void setGlobalVerifyTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, "setGlobalVerifyTitle(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyFormHelper.get().setTitle(title);
    }

    @Override
    public void showFlowRemindSetting(int requestCode) {
        // The result goes to the main activity's onActivityResult under requestCode. If launching
        // throws (for example with no main activity), the error is only logged and no result
        // arrives.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "showFlowRemindSetting(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        try {
            intent.setClass(App.get().mainActivity, FlowRemindSettingActivity.class);
            UIUtil.mainStartActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("App.get().getCurrentAct() is error");
        }
    }

    /**
     * Reached only from the result callback for request code 9000. It acts only on kind 3 with
     * result 1: it marks the flow check as passed, then may open the remind settings with request
     * code 10011.
     */
    private void dealWithDlApk(int kind, int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(resultCode)}, this, changeQuickRedirect, false, "dealWithDlApk(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.w("Nemo", "处理游戏层下载子包操作: kind = [" + kind + "], resultCode = [" + resultCode + "]");
        if (kind == 3 && resultCode == 1) {
            FlowVerifyLogic.INSTANCE.flowVerifySucceed();
            if (FlowVerifyLogic.INSTANCE.isShowVerifySetting()) {
                VerifyPao.showFlowRemindSetting(10011);
            }
        }
    }

    @Override
    public boolean showVerify(int kind, int cont, String title) {
        // Clears any listener left by an earlier call. Domestic-channel international apps get
        // false without a form; otherwise it delegates with vertical 0, the non-vertical layout.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title}, this, changeQuickRedirect, false, "showVerify(int,int,String)", new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        VerifyTracker.setCallback(null);
        return ApkUtil.isDomesticChannelInternationalApp() ? false : showVerify(kind, cont, title, 0);
    }


    @Override
    public boolean showVerify(int kind, int cont, String title, int vertical) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, new Integer(vertical)}, this, changeQuickRedirect, false, "showVerify(int,int,String,int)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // Clearing the callback keeps a VerifyTracker listener registered by an earlier overload
        // from receiving this form's result.
        VerifyTracker.setCallback(null);
        return showVerifyImpl(kind, cont, title, vertical);
    }

    @Override
    public boolean showVerifyForMain(int kind, int cont, String title, int vertical) {
        // Unlike showVerifyImpl, this path has no 800 ms throttle and no result callback. It shows
        // on the main activity after a 100 ms delay, and returns true once the task is posted, not
        // once the form appears.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, new Integer(vertical)}, this, changeQuickRedirect, false, "showVerifyForMain(int,int,String,int)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        if (isLock()) {
            ToastUtil.showToastLong(App.get().mainActivity.getString(R.string.verify_google_check_error_2_much));
            return false;
        }
        VerifyTracker.setCallback(null);
        this.verifyType = SpUtil.getBoolean("VERIFY_TYPE_MULTIPLICATION", false) ? 2 : 3;
        // The builder is final because the anonymous Runnable below captures it.
        final VerifyFormManager.Builder cont1 = new VerifyFormManager.Builder()
                .setTitleKind(kind)
                .setPlace(title)
                .setVerifyType(verifyType)
                .setRequestVoice(false)
                .setVertical(vertical == 1)
                .setRequestCode(cont);

        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                VerifyFormManager.get().showVerify(App.get().mainActivity, cont1);
            }
        }, 100);
        return true;
    }

    private boolean showVerifyImpl(final int kind, final int cont, final String title, final int vertical) {
        // Core show path, run in this order: lock check, 800 ms throttle, the flow shortcut, then
        // the form. For request code 9000, every early failure still sends "0" to the game, so the
        // game always hears back.
        final PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, new Integer(vertical)}, this, changeQuickRedirect, false, "showVerifyImpl(int,int,String,int)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        if (isLock()) {
            if (9000 == cont) {
                GameCallbackManager.gameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "0");
            }
            ToastUtil.showToastLong(App.get().getString(R.string.verify_google_check_error_2_much));
            return false;
        }
        // Calls within 800 ms of lastTime are dropped, and each call moves lastTime forward, so
        // rapid repeats keep failing. abs also covers a clock set backwards.
        long currentTimeMillis = System.currentTimeMillis();
        long previousTime = this.lastTime;
        this.lastTime = currentTimeMillis;
        // Example: calls at 1,000 ms and 1,500 ms differ by 500, so the second is dropped.
        // lastTime becomes 1,500, so a call at 2,200 (700 later) is dropped too. lastTime starts
        // at 0, so the first call passes.
        if (Math.abs(currentTimeMillis - previousTime) < 800) {
            if (9000 == cont) {
                GameCallbackManager.gameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "0");
            }
            return false;
        }
        // When FlowVerifyLogic says no check is needed, a kind 3 request with code 9000 is treated
        // as passed: "1" is sent and recorded without showing a form. dealWithDlApk is not called
        // on this path.
        if (!FlowVerifyLogic.INSTANCE.isShowVerify() && 9000 == cont && (kind == 3)) {
            GameCallbackManager.gameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "1");
            VerifyTracker.recordResult(1);
            return true;
        }
        this.verifyType = SpUtil.getBoolean("VERIFY_TYPE_MULTIPLICATION", false) ? 2 : 3;
        VerifyFormManager.Builder cont1 = new VerifyFormManager.Builder()
                .setTitleKind(kind)
                .setResult(new IVerifyForm.OnVerifyResult() {
                    @Override
                    public void onVerifyResult(int cont, int result, Intent data) {
                        if (PatchProxy.proxy(new Object[]{new Integer(cont), new Integer(result), data}, this, changeQuickRedirect, false, "onVerifyResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //只在当前验证插件为 Verify 时处理结果
                        if (!"Verify".equals(VerifyPao.getPluginName())) {
                            return;
                        }
                        // Recorded first, so a VerifyListener set in VerifyTracker hears every
                        // result, not only those for code 9000.
                        VerifyTracker.recordResult(result);
                        if (9000 == cont) {
                            BBLogUtil.e("Test555", "onActivityResult");
                            GameCallbackManager.gameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", result + "");
                            dealWithDlApk(kind, result);
                        }
                    }
                })
                .setPlace(title)
                .setVerifyType(this.verifyType)
                .setRequestVoice(false)
                .setVertical(vertical == 1)
                .setRequestCode(cont);
        // Shown on the current activity, whereas showVerifyForMain uses the main activity. The
        // return value is VerifyFormManager's own answer.
        return VerifyFormManager.get().showVerify(App.get().getCurAct(), cont1);
    }

    @Override
    public void showVerify(int kind, int cont, String title, final VerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, listener}, this, changeQuickRedirect, false, "showVerify(int,int,String,VerifyListener)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, VerifyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener must be registered before showVerifyImpl, whose callback reports through
        // VerifyTracker.
        VerifyTracker.setCallback(listener);
        if (!showVerifyImpl(kind, cont, title, 0)) {
            // isLock() is true when the lock caused the failure, and false for throttled calls or
            // other refusals.
            listener.verifyFailure(isLock());
        }
    }

    @Override
    public void showVerify(int kind, int cont, String title, int vertical, VerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, new Integer(vertical), listener}, this, changeQuickRedirect, false, "showVerify(int,int,String,int,VerifyListener)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, VerifyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyTracker.setCallback(listener);
        if (!showVerifyImpl(kind, cont, title, vertical)) {
            listener.verifyFailure(isLock());
        }
    }

    @Override
    public void showVerify(int kind, int cont, String title, int vertical, int imageVoiceId, VerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(kind), new Integer(cont), title, new Integer(vertical), new Integer(imageVoiceId), listener}, this, changeQuickRedirect, false, "showVerify(int,int,String,int,int,VerifyListener)", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, VerifyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image voice id is set before showing and reset to -1 only on failure; after a
        // successful show it stays set for later forms.
        VerifyFormHelper.get().setImageVoiceId(imageVoiceId);
        VerifyTracker.setCallback(listener);
        if (!showVerifyImpl(kind, cont, title, vertical)) {
            listener.verifyFailure(isLock());
            VerifyFormHelper.get().setImageVoiceId(-1);
        }
    }

    @Override
    public boolean autoRegister() {
        return true;
    }

    @Override
    public IVerify getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Verify";
    }
}
