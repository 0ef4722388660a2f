/*
 * Builds and drives a fixed entry card on the home screen. getView() lazily creates a GifView that
 * shows a static background drawable and sets up its touch handling. show() and hide() toggle the
 * card and start or stop a repeating pulse, and release() tears everything down. The pulse runs
 * through a Handler message that replays one cached AnimationSet and reposts itself every 3600 ms.
 * A tap that stays within touch slop and passes a 500 ms repeat check either warns about a missing
 * network or opens the member center. getView() must run before show() for anything to appear, and
 * nothing should be called after release().
 */
package com.jalnoren.plugin.evententrance.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.app.App;
import com.jalnoren.plugin.evententrance.R;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * Description : 全局固定入口
 */
public class EventEntranceManager {
    /**
     * Patch redirect consulted by each PatchProxy.proxy call in this class; when a call is
     * reported as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GifView gifView;
    private Context context;
    /**
     * Tag passed to Once to rate-limit card taps in the ACTION_UP branch.
     */
    private final String clickCheckKey = "magicviewcardmanger_click_repetition_check";

    public EventEntranceManager(Context context) {
        this.context = context;
    }

    /**
     * Restarts the pulse on the card and does nothing before getView() has created the view or
     * after release(). The AnimationSet is built once and reused, so each call replays the same
     * 600 ms sequence.
     */
    private void playAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gifView == null) {
            return;
        }
        if (animationSet == null) {
            // true makes the child scale animations share one interpolator.
            animationSet = new AnimationSet(true);
            for (Animation animation : createAnimations(0)) {
                animationSet.addAnimation(animation);
            }
        }
        gifView.startAnimation(animationSet);
    }

    /**
     * Message code and delay in ms between pulses; a 600 ms pulse leaves about 3000 ms of rest in
     * each cycle.
     */
    private final int MSG_ANIMATE = 1;
    private final int ANIMATION_INTERVAL = 3600;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the manager; that thread must have one.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "handleMessage(Message)", new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (msg.what == MSG_ANIMATE) {
                playAnimation();
                // Reposting from inside the handler keeps the loop going until hide() removes
                // pending messages; each extra show() call starts another parallel chain.
                handler.sendEmptyMessageDelayed(MSG_ANIMATE, ANIMATION_INTERVAL);
            }
            return false;
        }
    });

    /**
     * Finger position at ACTION_DOWN, used at ACTION_UP to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;

    private void setupTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gifView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, "onTouch(View,MotionEvent)", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Returning false here means the view does not claim the gesture, so its later
                // events don't arrive.
                if (!EventEntranceManager2.clickEnabled) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Enlarges the card by 10% as press feedback; UP and CANCEL restore scale 1.
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1);
                    v.setScaleY(1);
                    // Euclidean distance moved; e.g. 3 px across and 4 px down gives 5 px, which
                    // counts as a tap when below the system touch slop.
                    double offset = Math.sqrt(Math.pow(event.getX() - touchDownX, 2) + Math.pow(event.getY() - touchDownY, 2));
                    if (offset < ViewConfiguration.get(context).getScaledTouchSlop()) { //点击事件
                        // If a tap was marked done within the last 500 ms, this one is swallowed,
                        // so a quick double tap opens the page only once.
                        if (Once.beenDone(500L, clickCheckKey)) { // 点击事件限频
                            return true;
                        }
                        // Marked before handling the click, so the window starts from this tap.
                        Once.markDone(clickCheckKey);
                        onCardClicked();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1);
                    v.setScaleY(1);
                }
                // Consuming every event keeps DOWN, UP and CANCEL flowing to this listener.
                return true;
            }
        });
    }

    /**
     * Shows the card and posts the first pulse immediately; later pulses come from the handler
     * loop.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gifView != null) {
            gifView.setVisibility(View.VISIBLE);
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_ANIMATE);
        }
    }

    /**
     * Stops the pulse loop first so no queued message replays the animation on a hidden view, then
     * cancels any running animation.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(MSG_ANIMATE);
        }
        if (gifView != null) {
            gifView.clearAnimation();
            gifView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls hide() before dropping references so the handler stops touching gifView; afterwards
     * getView() can't build a new view because context is null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        gifView = null;
        context = null;
        animationSet = null;
    }

    /**
     * Shared by the exposure event in getView() and the navigation in onCardClicked().
     */
    private final PurchaseTraceData traceData = new PurchaseTraceData("首页活动入口", "首页");

    private void onCardClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline: shows a toast and plays a no-network sound instead of navigating; errors from
        // the toast or player are only printed.
        if (!NetUtil.isNetActive()) {
            try {
                //无网络
                ToastUtil.showToastShort(UIUtil.getString(R.string.setting_net));
                MediaPlayerUtil.getInstance().stopAllSound();
                MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        logDebug("本地默认，跳转会员中心页面");
        // Navigation uses the activity that App reports as current, not the context held here.
        MemberCenterPao.toMemberCenter(App.get().getCurAct(), traceData);
        AnalysisManager.recordEvent("DD92EF3D4422775377D3341F7D1593B3", "默认入口");
    }

    private AnimationSet animationSet;

    /**
     * Creates the view on the first call and returns the same instance afterwards; the layout
     * params assume a RelativeLayout parent and fill it.
     */
    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (gifView == null) {
            gifView = new GifView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gifView.setLayoutParams(layoutParams);
            gifView.setBackgroundResource(R.drawable.magicview_icon_default_card);
            setupTouchListener();
        }

        // Both exposure events fire on every call, including calls that reuse the cached view.
        AnalysisManager.recordEvent("0E8F4731A91A94C9DE8590E18BCB30B3", "默认入口");
        //埋点展示
        traceData.sendExploreEvent();

        return gifView;
    }

    /**
     * Builds four chained scale steps around the view's center. Each start offset is the sum of
     * earlier durations, so with offsetTime 0 they start at 0, 150, 392 and 542 ms and end at 600
     * ms.
     */
    private List<Animation> createAnimations(int offsetTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offsetTime}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Animation> animations = new ArrayList<>();

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        int duration1 = 150;
        scaleAnimation1.setDuration(duration1);
        // fillAfter keeps each step's end scale and AnimationSet composes the steps, so the size
        // goes to 0.7, about 1.18, about 0.89 and finally about 1.00 of the original.
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setStartOffset(offsetTime);
        offsetTime += scaleAnimation1.getDuration();

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, 1.69f, 1f, 1.69f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        int duration2 = 242;
        scaleAnimation2.setDuration(duration2);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(offsetTime);
        offsetTime += scaleAnimation2.getDuration();

        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1f, 0.75f, 1f, 0.75f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        int duration3 = 150;
        scaleAnimation3.setDuration(duration3);
        scaleAnimation3.setFillAfter(true);
        scaleAnimation3.setStartOffset(offsetTime);
        offsetTime += scaleAnimation3.getDuration();

        ScaleAnimation scaleAnimation4 = new ScaleAnimation(1f, 1.13f, 1f, 1.13f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        int duration4 = 58;
        scaleAnimation4.setDuration(duration4);
        scaleAnimation4.setFillAfter(true);
        // No step follows this one, so offsetTime isn't advanced past it.
        scaleAnimation4.setStartOffset(offsetTime);
        animations.add(scaleAnimation1);
        animations.add(scaleAnimation2);
        animations.add(scaleAnimation3);
        animations.add(scaleAnimation4);
        return animations;
    }

    private void logDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.d("EventEntranceManger", msg);
    }

}
