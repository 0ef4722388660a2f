/*
 * Manages one parent-center interstitial ad: it asks the ad layer (AdBasePao) to load the ad,
 * tracks whether a loaded ad is ready and whether one is on screen, and shows it inside an
 * AdMediaDialog on the UI thread. Callers are expected to call loadAd, check isLoaded, then call
 * show. The ad-layer callbacks and the dialog listeners write back into the shared loaded and
 * showing flags. Closing, clicking, a load failure, dialog dismissal and release all go through
 * reset, which closes the ad in the ad layer and dismisses the dialog. Pause, resume and audio
 * release are passed on only while showing is true, and each method first lets a Robust patch take
 * over the call.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.utils.ActivityUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.WeakReference;

/**
 * Description：家长中心-插屏广告控制层
 */
public class ParentCenterInsertController {

    /**
     * Robust hook passed to every PatchProxy.proxy check in this class; when a check reports
     * isSupported, the patched result replaces the method's own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ParentCenterInsert_TAG";
    /**
     * loaded is set by a successful onLoad and cleared by show, reset, a failed can-load check or
     * onFail; showing becomes true only when the dialog's show listener fires and false on reset
     * or dismiss.
     */
    private boolean loaded = false, showing = false;
    /**
     * Held weakly so this process-wide singleton does not keep the dialog, and through it the
     * activity, alive; reset clears and drops it.
     */
    private WeakReference<AdMediaDialog> dialogRef;


    /**
     * 该方法会在以下情况调用：
     *
     * - dialog被隐藏了
     * - 广告被关闭或被点击了
     * - 请求广告失败了
     * - 释放资源
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //主动调用closeParentCenterInsert，将SDK内的插屏广告关闭
        log("主动调用closeParentCenterInsert");

        // The ad layer is told to close first, before any dialog checks, so the ad side is closed
        // even when no dialog was ever created.
        com.jalnoren.plugins.pao.AdBasePao.Companion.closeParentCenterInsert(App.get());
        showing = false;
        loaded = false;
        // Either check can stop here when reset runs before show's UI runnable has built the
        // dialog, or after the dialog was garbage collected.
        if (dialogRef == null) return;
        AdMediaDialog dialog = dialogRef.get();
        if (dialog == null) return;
        // The isShowing guard matters because dismissing fires the listener set in show, which
        // calls reset again; that nested pass must not dismiss a second time.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialogRef.clear();
        dialogRef = null;
    }

    /**
     * 释放音乐
     */
    public void releaseAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only passed on while an ad is on screen; otherwise the call does nothing.
        if (showing) {
            com.jalnoren.plugins.pao.AdBasePao.Companion.parentCenterInsertReleaseAudio();
        }
    }

    public boolean isLoaded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // If the ad layer says the ad can no longer be loaded, an earlier successful load is
        // treated as unusable and the flag is cleared, so later calls also see false until a new
        // onLoad.
        if (!com.jalnoren.plugins.pao.AdBasePao.Companion.isAdParentCenterInsertCanLoad()) {
            loaded = false;
        }
        log("isLoad，加载结果：" + loaded);
        return loaded;
    }

    public void loadAd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        log("load");
        // Guards run in order. With no network nothing changes. With the slot disallowed, loaded
        // is cleared. With loaded already true and the slot allowed, no second request is made.
        if (!NetUtil.isNetActive()) {
            log("load，无网络");
            return;
        }
        if (!com.jalnoren.plugins.pao.AdBasePao.Companion.isAdParentCenterInsertCanLoad()) {
            loaded = false;
            return;
        }
        if (loaded) {
            log("load, 已经加载过了");
            return;
        }
        loaded = false;
        // Only onLoad marks the ad ready. onFail, onClose and onClick each go through reset, which
        // also closes the ad and dismisses any dialog. onRequest and onShow only log.
        com.jalnoren.plugins.pao.AdBasePao.Companion.loadAdParentCenterInsert(new IWeMediaCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoad(ADMediaBean adMediaBean) {
                if (PatchProxy.proxy(new Object[]{adMediaBean}, this, changeQuickRedirect, false, "onLoad(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("onLoad，请求成功");
                loaded = true;
            }

            @Override
            public void onRequest() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onRequest()", new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                log("onRequest");
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("onFail, msg: " + msg);
                loaded = false;
                reset();
            }

            @Override
            public void onClose(ADMediaBean adMediaBean) {
                if (PatchProxy.proxy(new Object[]{adMediaBean}, this, changeQuickRedirect, false, "onClose(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("onClose");
                reset();
            }

            @Override
            public void onClick(ADMediaBean adMediaBean) {
                if (PatchProxy.proxy(new Object[]{adMediaBean}, this, changeQuickRedirect, false, "onClick(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("onClick");
                reset();
            }

            @Override
            public void onShow(ADMediaBean adMediaBean) {
                if (PatchProxy.proxy(new Object[]{adMediaBean}, this, changeQuickRedirect, false, "onShow(ADMediaBean)", new Class[]{ADMediaBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("onShow");
            }
        });
    }

    /**
     * Double-checked locking on the volatile instance, locking on the class object. The private
     * constructor keeps this the only way to get a controller.
     */
    public static ParentCenterInsertController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "if()", new Class[]{}, ParentCenterInsertController.class);
        if (result.isSupported) {
            return (ParentCenterInsertController) result.result;
        }
        if (instance == null) {
            synchronized (ParentCenterInsertController.class) {
                if (instance == null) {
                    instance = new ParentCenterInsertController();
                }
            }
        }
        return instance;
    }

    private static volatile ParentCenterInsertController instance;

    private ParentCenterInsertController() {

    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        reset();
    }

    /**
     * A null activity is ignored, and the pause is passed to the ad layer only while showing.
     */
    public void onPause(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, "do(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (act == null) return;
        if (showing) {
            com.jalnoren.plugins.pao.AdBasePao.Companion.parentCenterInsertOnPause(act);
        }
    }

    private void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.d(TAG, msg);
    }

    /**
     * Returns false only for a destroyed activity. Otherwise it posts dialog creation to the UI
     * thread and returns true at once, before the dialog or ad actually appears. It does not check
     * loaded.
     */
    public boolean show(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "for(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        log("show");
        if (ActivityUtil.isDestroy(activity)) {
            log("show，activity已销毁，不展示家长中心-插屏");
            return false;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Each call builds a new dialog and points dialogRef at it, so reset acts on the
                // most recent dialog.
                AdMediaDialog dialog = new AdMediaDialog(activity);
                dialogRef = new WeakReference<>(dialog);

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "onDismiss(DialogInterface)", new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        log("BBAdDialog.onDismiss");
                        // A dismissal from any source, such as the user, the system or reset
                        // itself, ends in reset, clearing loaded and showing and closing the ad.
                        reset();
                        showing = false;
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "onShow(DialogInterface)", new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        log("BBAdDialog.onShow");
                        // The ad is rendered into the dialog's content layout only once the dialog
                        // is on screen, and showing turns true only here. Pause, resume and audio
                        // forwarding therefore start after this point.
                        com.jalnoren.plugins.pao.AdBasePao.Companion.showAdParentCenterInsert(dialog.getContentLayout());
                        showing = true;
                    }
                });

                dialog.show();
                log("show，展示成功");
            }
        });
        // Cleared right after posting, not after display, so one loaded ad serves one show call.
        // Because loadAd returns early while loaded is true, clearing it here lets the next loadAd
        // request a new ad.
        loaded = false;
        return true;
    }

    public void onResume(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, "if(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in onPause: a null activity is ignored, and the resume is passed on only while an ad
        // is showing.
        if (act == null) return;
        if (showing) {
            com.jalnoren.plugins.pao.AdBasePao.Companion.parentCenterInsertOnResume(act);
        }
    }
}
