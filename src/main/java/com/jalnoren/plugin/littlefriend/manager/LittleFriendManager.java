package com.jalnoren.plugin.littlefriend.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.MagicViewMessageBean;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.plugin.littlefriend.PluginLittleFriend;
import com.jalnoren.plugin.littlefriend.R;
import com.jalnoren.plugin.littlefriend.appinfo.AppInfoAudioPlayer;
import com.jalnoren.plugin.littlefriend.common.AnimationSwitches;
import com.jalnoren.plugin.littlefriend.common.FriendStateHelper;
import com.jalnoren.plugin.littlefriend.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.littlefriend.common.RecommendDisplayUtil;
import com.jalnoren.plugin.littlefriend.recommendapp.RecommendAppManager;
import com.jalnoren.plugin.littlefriend.recommendapp.RecommendAppView;
import com.jalnoren.plugins.pao.WelcomeWeMediaPao;
import com.jalnoren.presenter.IWelcomeUIPresenter;
import com.jalnoren.svgaplayer.SVGACallback;
import com.jalnoren.svgaplayer.SVGAImageView;
import com.jalnoren.svgaplayer.SVGAParser;
import com.jalnoren.svgaplayer.SVGAVideoEntity;
import com.jalnoren.svgaplayer.SVGAVideoSpriteEntity;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jonathanfinerty.once.Once;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description：陪伴式奇奇
 */
public class LittleFriendManager implements IHomePageWidget, IBBHomePageLifecycle, ForegroundStateManager.ForegroundStateChangeListener, IWelcomeUIPresenter {


    /**
     * Once tag used as a 500 ms debounce for taps on the click view; each accepted tap marks it
     * done again.
     */
    private final String clickCheckKey = "little_friends_manger_click_repetition_check";
    /**
     * waitTime is read from SpUtil key "QQ_WAIT_SHOW_TIME" and falls back to 3000 ms.
     * addAnimationSet spins until this many ms have passed since startViewTime, and intoGame
     * compares against it to set fastIntoGame.
     */
    private static final int defaultWaitTime = 3000;
    private int waitTime;

    private View rootView;
    private LinearLayout stageLayout;
    private RecommendAppView recommendAppView;
    private SVGAImageView svgaView;
    /**
     * Null until the parse callback in loadSvga runs; UI-thread steps check it before setting it
     * on the view.
     */
    private SVGAVideoEntity svgaEntity;
    /**
     * The bean whose frames are playing. onStep compares the reported frame with its endFrame, and
     * the tap handler checks it for gift animations.
     */
    private MagicViewSVGAAnimationBean currentAnimation;
    /**
     * Pending beans in play order. Worker threads iterate it in initSpriteFrames while the UI
     * thread adds to it, polls it and clears it.
     */
    private final BlockingQueue<MagicViewSVGAAnimationBean> animationQueue = new LinkedBlockingQueue<>();
    /**
     * When true, the next UI step of addAnimationSet stops the view and its sounds, drops the
     * queue and starts the new set at once; it is reset only after a bean actually starts. When
     * false, a new set is appended behind the queue.
     */
    private boolean hasPendingAnimation = false;
    /**
     * Set by showLittleFriend and playAnimationByCode before a new set is queued; onStep clears it
     * when it advances to the next bean.
     */
    private boolean interrupting = false;
    /**
     * Ids returned by playSound2; stopAllSounds stops each id and then empties the list.
     */
    private final List<Integer> soundIds = new LinkedList<>();
    private static final String svgaAssetPath = "svga/qjqiqi_bones.svga";
    /**
     * Public Once tag marked after the first-install opening set is queued, so that set is queued
     * at most once.
     */
    public static final String newUserFirstOpenKey = "show_new_user_first_open_animation";

    /**
     * True only for screen type 1 in inflateLayout; adjustBottomMargin does nothing when it is
     * false.
     */
    private boolean portraitLayout;

    private PowerManager powerManager;

    /**
     * When true, playAnimationByCode, beginIntoGame and playSound2 return early; showLittleFriend
     * sets it back to false.
     */
    private boolean intoGameScene;
    /**
     * Set by intoGame when the game is entered within waitTime of startViewTime. The next
     * addAnimationSet UI step clears it and drops its own set, so the character shows no animation
     * while the game opens.
     */
    private boolean fastIntoGame;

    /**
     * Both subscriptions are created by subscribeBus and released in onHomePageDestroy.
     */
    private Subscription welcomeClickSubscription;
    private Subscription magicViewSubscription;

    /**
     * Set by onPauseAnimation only after a return to home; while set, addStage and addAnimationSet
     * stop before showing anything, and only resumeAnimation clears it.
     */
    private boolean paused;
    /**
     * While set, playSound2 starts no sound; the animation itself keeps its state.
     */
    private boolean inBackground;

    private boolean returnedToHome;

    /**
     * The first showLittleFriend call picks an opening set and clears this flag; later calls queue
     * standby animations.
     */
    private boolean firstOpen = true;
    /**
     * Zero until removeWelcomeDialog sets it. While zero, resumeAnimation returns early and the
     * waitTime checks pass at once, because the current time minus zero exceeds any wait.
     */
    private long startViewTime;
    /**
     * Written by the "WELCOME_CLICK_BUS" subscriber. When true, showLittleFriend queues only
     * standby animations and resets this flag 500 ms later.
     */
    private boolean welcomeClicked;

    /**
     * Tags for the last time each kind of opening animation was shown. They are stored through
     * KeyChainUtil when App.writeSDCard is set and through Once otherwise, and notShownToday reads
     * them back the same way.
     */
    private static final String openAnimationKey = "show_open_animation";
    private static final String birthdayAnimationKey = "show_birthday_animation_time";
    private static final String festivalAnimationKey = "show_festival_animation_time";
    private static final String exceedThreeDayKey = "show_exceed_three_day_animation_time";
    private static final String withinThreeDayKey = "show_within_three_day_animation_time";

    /**
     * Static and volatile because worker threads poll it in awaitLoadSvga while the parse callback
     * sets it; once set it is never cleared in this class.
     */
    private static volatile boolean svgaLoaded;
    /**
     * Counts moves between home and game: it becomes 1 on the first intoGame where isZero holds, 2
     * on the goBackToHomePage where isOne holds, and is incremented on the other calls.
     */
    private int backToHomeCount = 0;

    /**
     * When recommendations are disabled, or the screen type has no layout, the constructor returns
     * before registering any listener. The instance then gets no lifecycle or bus events, and
     * getRootView returns null.
     */
    public LittleFriendManager() {
        if (!RecommendDisplayUtil.isRecommendEnabled()) {
            FriendStateHelper.logInfo("不展示陪伴式");
            return;
        }

        inflateLayout();
        if (rootView == null) {
            return;
        }

        powerManager = (PowerManager) App.get().getSystemService(Context.POWER_SERVICE);
        bindViews();

        // Read once per instance, so a changed preference takes effect only for a new manager.
        waitTime = SpUtil.getInt("QQ_WAIT_SHOW_TIME", defaultWaitTime);

        BBHomePageLifecycleManager.getInstance().addListener(this);

        ForegroundStateManager.getInstance().addForegroundStateChangeListener(this);

        subscribeBus();

        // Started last and asynchronous; every path that needs the asset blocks on awaitLoadSvga
        // on a worker thread instead of waiting here.
        loadSvga();

    }

    /**
     * Shows the stage and picks what to play after the welcome dialog closes or the user comes
     * back to home. The choice runs on a worker thread because awaitLoadSvga may block for up to
     * 60 s.
     */
    private void showLittleFriend() {
        FriendStateHelper.logInfo("showUI");
        intoGameScene = false;
        if (!RecommendDisplayUtil.isRecommendEnabled()) {
            welcomeClicked = false;
            stageLayout.setVisibility(View.GONE);
            return;
        }

        // addStage makes the stage visible only after the asset is loaded and while not paused;
        // addAnimationSet later skips its set if the stage is still GONE.
        addStage();

        if (!firstOpen) {
            addAnimationSet(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
        }

        ThreadManager.run(new Runnable() {
            @Override
            public void run() {

                // Preloads sprite frames for whatever is already queued before the choice below
                // changes the queue.
                initSpriteFrames();

                if (!awaitLoadSvga()) {
                    return;
                }


                // A welcome click sets this flag. Standby is queued as a pending set so it
                // replaces the current one, and no opening animation is chosen.
                if (welcomeClicked) {
                    hasPendingAnimation = true;
                    addAnimationSet(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
                    ThreadManager.delay(new Runnable() {
                        @Override
                        public void run() {
                            welcomeClicked = false;
                        }
                    }, 500L);
                    return;
                }

                hasPendingAnimation = true;
                interrupting = true;
                // Clears the queue so that the chosen set replaces any standby beans queued
                // earlier in this call.
                animationQueue.clear();
                if (firstOpen) {
                    firstOpen = false;

                    // The first opening after install gets the first-open set. Later first
                    // openings in a session prefer the app info audio set when it can play, and
                    // otherwise use chooseOpenAnimation.
                    if (!Once.beenDone(0, newUserFirstOpenKey)) {
                        addAnimationSet(LittleFriendAnimationManager.getInstance().getFirstOpenAppAnimations());
                        Once.markDone(newUserFirstOpenKey);
                    } else {
                        if (AppInfoAudioPlayer.getInstance().canPlay()) {
                            addAnimationSet(LittleFriendAnimationManager.getInstance().getAppInfoAudioAnimations());
                            // Returns without chooseOpenAnimation, so no day-based or time-of-day
                            // set is recorded on this opening.
                            return;
                        }
                        chooseOpenAnimation();
                    }
                } else {
                    // Uses defaultWaitTime, not waitTime. Within 3000 ms of startViewTime, any of
                    // the three named talking animations is left to finish instead of being
                    // replaced by standby.
                    if ((System.currentTimeMillis() - startViewTime) < defaultWaitTime) {
                        if (currentAnimation != null) {
                            if ("qiqi_pt_shuohua_2".equals(currentAnimation.animationName)) {
                                return;
                            } else if ("qiqi_gx_shuohua_2".equals(currentAnimation.animationName)) {
                                return;
                            } else if ("qiqi_wq_shuohua_2".equals(currentAnimation.animationName)) {
                                return;
                            }
                        }
                    }

                    addAnimationSet(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
                }
            }
        });
    }

    /**
     * The early return on an empty list means AppInfoAudioPlayer.stopPlaying runs only when at
     * least one id was recorded. Inside the loop it runs once per id.
     */
    private void stopAllSounds() {
        if (soundIds.isEmpty()) {
            return;
        }
        for (Integer soundId : soundIds) {
            MediaPlayerUtil.getInstance().stopSound(soundId);
            AppInfoAudioPlayer.getInstance().stopPlaying();
        }
        soundIds.clear();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getWidget(Context activity) {
        return rootView;
    }

    @Override
    public void goBackToHomePage() {
        FriendStateHelper.logInfo("goBackToHomePage");
        // Sets a static flag on PluginLittleFriend that other code can read, then shows the
        // character again.
        PluginLittleFriend.isGoBackToHomePage = true;
        returnedToHome = true;
        if (FriendStateHelper.isOne(backToHomeCount)) {
            backToHomeCount = 2;
            FriendStateHelper.logInfo("第一次goBackToHomePage");
        } else {
            backToHomeCount++;
            FriendStateHelper.logInfo("后续的goBackToHomePage");
        }
        showLittleFriend();
    }

    @Override
    public void initHomePage() {
        FriendStateHelper.logInfo("initHomePage");
    }

    /**
     * Entering a game hides the stage. On every call except the first, a stage that is already
     * GONE returns early, so backToHomeCount and fastIntoGame stay unchanged.
     */
    @Override
    public void intoGame() {
        returnedToHome = false;
        PluginLittleFriend.isGoBackToHomePage = false;
        if (FriendStateHelper.isZero(backToHomeCount)) {
            backToHomeCount = 1;
            FriendStateHelper.logInfo("第一次intoGame");
        } else {
            if (stageLayout.getVisibility() == View.GONE) {
                return;
            }
            backToHomeCount++;
            FriendStateHelper.logInfo("后续的intoGame");
        }
        FriendStateHelper.logInfo("startViewTime = " + startViewTime);
        FriendStateHelper.logInfo("waitTime = " + waitTime);
        // Example: startViewTime 10000 and now 12000 with waitTime 3000 gives 2000 < 3000, so
        // fastIntoGame is set and the next queued set is dropped.
        if ((System.currentTimeMillis() - startViewTime) < waitTime) {
            fastIntoGame = true;
        }
        FriendStateHelper.logInfo("isFastIntoGame = " + fastIntoGame);
        hideStage();
    }

    @Override
    public int getPriority() {
        return 200;
    }

    @Override
    public String getTag() {
        return "陪伴式奇奇";
    }

    @Override
    public void onAppForegroundStateChange(boolean isForeground) {
        if (isForeground) {
            onReturnForeground();
        } else {
            onEnterBackground();
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // App info audio is prepared only when ApkUtil.isInternationalApp is false.
        if (!ApkUtil.isInternationalApp()) {
            AppInfoAudioPlayer.getInstance().prepare();
        }
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        // Unsubscribing here means bus messages stop after the home page is destroyed.
        // subscribeBus runs only from the constructor, so they are not restored for this instance.
        IBBHomePageLifecycle.super.onHomePageDestroy(activity);
        if (welcomeClickSubscription != null) {
            welcomeClickSubscription.unsubscribe();
            welcomeClickSubscription = null;
        }
        if (magicViewSubscription != null) {
            magicViewSubscription.unsubscribe();
            magicViewSubscription = null;
        }
    }

    @Override
    public void onHomePagePause(Activity activity) {
        IBBHomePageLifecycle.super.onHomePagePause(activity);
        onPauseAnimation();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        IBBHomePageLifecycle.super.onHomePageResume(activity);
        resumeAnimation();
    }

    @Override
    public void onHomePageStart(Activity activity) {
        IBBHomePageLifecycle.super.onHomePageStart(activity);
        logOnStart();
    }


    @Override
    public void onHomePageStop(Activity activity) {
        IBBHomePageLifecycle.super.onHomePageStop(activity);
        logOnStop();
    }

    @Override
    public void removeWelcomeDialog() {
        FriendStateHelper.logInfo("removeWelcomeDialog");
        // Starts the waitTime countdown that addAnimationSet and intoGame measure from, and marks
        // the user as on home before showing the character.
        startViewTime = System.currentTimeMillis();
        returnedToHome = true;
        showLittleFriend();
    }

    @Override
    public void onNotchUpdate(int oldNotchX, int oldNotchY, int notchX, int notchY) {

    }

    @Override
    public void onProcessForegroundStateChange(boolean isForeground) {

    }

    @Override
    public void setEnableToClick(boolean enable) {

    }

    private void subscribeBus() {
        // The null checks keep a second call from creating duplicate subscriptions.
        if (welcomeClickSubscription == null) {
            welcomeClickSubscription = RxBus.get().autoUnRegister("WELCOME_CLICK_BUS", Boolean.class)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean welcomeClicked) {
                            LittleFriendManager.this.welcomeClicked = welcomeClicked;
                        }
                    });
        }
        if (magicViewSubscription == null) {
            // Observed on the main thread because the handler changes views directly. Codes 0 and
            // 12 are ignored; 5 and 6 dim and restore the stage; 13 and 14 play fixed sets; 7 to
            // 11 need a non-empty appKey.
            magicViewSubscription = RxBus.get().autoUnRegister("MAGIC_VIEW", MagicViewMessageBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        if (null == bean) {
                            return;
                        }
                        int messageCode = bean.messageCode;
                        if (0 == messageCode) {
                            return;
                        }
                        if (5 == messageCode) {
                            if (rootView != null && stageLayout != null) {
                                FriendStateHelper.logInfo("mRoot.setBackgroundColor #cc000000");
                                rootView.setBackgroundColor(Color.parseColor("#cc000000"));

                                // The slide runs only in landscape. It moves the stage left by the
                                // game width over 13 s.
                                if (FriendStateHelper.isHorizontalScreen()) {
                                    TranslateAnimation translateAnimation = new TranslateAnimation(
                                            0f, -App.getGameConf().getWidth(), 0f, 0f);
                                    translateAnimation.setInterpolator(new Interpolator() {
                                        @Override
                                        public float getInterpolation(float input) {
                                            // Linear up to 0.7, then steeper. At input 1.0 the
                                            // result is (0.3 × 13.333333 × 0.08) + 1.0 = 0.32 +
                                            // 1.0 = 1.32, so the slide ends past the full width.
                                            // At 0.7 both branches give 0.7, so the curve has no
                                            // jump.
                                            if (input < 0.7f) {
                                                return input;
                                            }
                                            return (input - 0.7f) * 13.333333f * 0.08f + input;
                                        }
                                    });
                                    translateAnimation.setDuration(13 * 1000);
                                    stageLayout.startAnimation(translateAnimation);
                                }
                            }
                        } else if (6 == messageCode) {
                            // Code 6 undoes code 5: it clears the dim and the slide, and turns
                            // home-page clicks back on.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rootView != null && stageLayout != null) {
                                        FriendStateHelper.logInfo("mRoot.setBackgroundColor TRANSPARENT");
                                        rootView.setBackgroundColor(Color.TRANSPARENT);
                                        stageLayout.clearAnimation();
                                    }
                                }
                            });
                            HomePageManager.getInstance().setEnableToClick(true);
                        } else if (12 == messageCode) {
                            return;
                        } else if (13 == messageCode) {
                            // Shows the recommend-app view if it is ready and plays set 25, the
                            // recommend-app opening animation.
                            recommendAppView.showIfReady();
                            playAnimationByCode(25, "");
                        } else if (14 == messageCode) {
                            playAnimationByCode(1, "");
                        } else {
                            // Maps bus codes 7, 8, 9, 10 and 11 to animation codes 11, 12, 13, 14
                            // and 15. Any other code, or an empty appKey, is ignored.
                            String packageName = bean.appKey;
                            if (!TextUtils.isEmpty(packageName)) {
                                if (7 == messageCode) {
                                    playAnimationByCode(11, packageName);
                                } else if (8 == messageCode) {
                                    playAnimationByCode(12, packageName);
                                } else if (9 == messageCode) {
                                    playAnimationByCode(13, packageName);
                                } else if (10 == messageCode) {
                                    playAnimationByCode(14, packageName);
                                } else if (11 == messageCode) {
                                    playAnimationByCode(15, packageName);
                                }
                            }
                        }
                    });
        }
    }

    private void logOnStart() {
        FriendStateHelper.logInfo("=======onStart=======");
    }

    private void logOnStop() {
        FriendStateHelper.logInfo("=======onStop========");
    }

    /**
     * Binds the SVGA view to AnimationCallback and handles taps on a separate click view laid over
     * it.
     */
    private void bindViews() {
        svgaView = stageLayout.findViewById(R.id.little_friends_svga_image_view);

        View clickView = stageLayout.findViewById(R.id.little_friends_svga_image_click_view);
        svgaView.setCallback(new AnimationCallback());
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Once.beenDone(500L, clickCheckKey)) {
                    // 500ms以内 重复按钮点击
                    return;
                }
                Once.markDone(clickCheckKey);

                if (AnimationSwitches.animationDisabled) {
                    return;
                }
                // Taps count only while an animation runs. A gift animation whose desc starts with
                // "13" posts bus code 13 (recommend app) and records an analytics event with the
                // package name. Any other running animation gets a random standby set (code 21).
                if (svgaView.isAnimating()) {
                    if (isGiftAnimation(currentAnimation) && currentAnimation.animationDesc.startsWith("13")) {
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(13, ""));
                        WeMediaData data = RecommendAppManager.getInstance().getRecommendData();
                        if (data != null) {
                            AnalysisHelper.getAiolosAnalysis().recordEvent("940630debaf24a74a1fc3017d068f43f", "zmt", data.getJumpMarketPackageName());
                        }
                        return;
                    }
                    playAnimationByCode(21, "");
                }
            }
        });
    }


    /**
     * Starts the game intro: home-page clicks are disabled, set 8 is played, and the background is
     * made transparent 15 s later. It returns early when the splash has no ad, there is no welcome
     * logo, or the game scene is already active.
     */
    private void beginIntoGame() {
        if (SchemeManager.get().isSplashNoAd || !FriendStateHelper.hasWelcomeLogo()) {
            return;
        }
        if (intoGameScene) {
            return;
        }
        HomePageManager.getInstance().setEnableToClick(false);
        playAnimationByCode(8, "");
        ThreadManager.delayComputation(new Runnable() {
            @Override
            public void run() {
                FriendStateHelper.logInfo("mRoot.setBackgroundColor TRANSPARENT");
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }, 15L * 1000L);
    }

    /**
     * Rechecks the recommend flag each time, so disabling it later hides the stage the next time a
     * set is shown.
     */
    private void setStageVisibility() {
        if (RecommendDisplayUtil.isRecommendEnabled()) {
            FriendStateHelper.logInfo("littleFriendsStageLayout.setVisibility(View.VISIBLE)");
            stageLayout.setVisibility(View.VISIBLE);
        } else {
            FriendStateHelper.logInfo("littleFriendsStageLayout.setVisibility(View.GONE)");
            stageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only onStep acts; the view reports each frame, and the queue advances from there.
     */
    private class AnimationCallback implements SVGACallback {

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(final int frame, double percentage) {
            // When there is no current activity or the stage is hidden, the view is stopped and
            // the queue cleared through hideStage instead of advancing.
            if (App.get() == null || App.get().getCurAct() == null || stageLayout.getVisibility() == View.GONE) {
                FriendStateHelper.logInfo("onStep 出现异常情况，隐藏陪伴式奇奇");
                hideStage();
                return;
            }

            if (currentAnimation != null) {
                // currentAnimation is read again when this runnable runs on the UI thread, so it
                // reflects any set started in between.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Frames before endFrame are ignored. Example: for a bean with startFrame
                        // 100 and endFrame 160, frames 100 to 159 return here, and frame 160
                        // advances the queue.
                        if (frame < currentAnimation.endFrame) {
                            return;
                        }

                        currentAnimation.executeAnimationEndCallback();

                        // The next bean is taken from the queue. An empty queue is refilled with
                        // standby, so the character keeps idling until hideStage clears it.
                        currentAnimation = animationQueue.poll();
                        if (interrupting) {
                            interrupting = false;
                        }

                        if (currentAnimation == null) {
                            animationQueue.addAll(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
                            currentAnimation = animationQueue.poll();
                        }

                        if (currentAnimation == null) {
                            hideStage();
                            return;
                        }

                        // Jumps to the new bean's first frame; the sound, if any, starts together
                        // with it.
                        svgaView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            FriendStateHelper.logInfo("qiQiAnimationBean.getSoundName() " + currentAnimation.getSoundName());
                            playSound2(currentAnimation.getSoundName());
                        }

                        // Showing the first gift frame range for the "13gift" desc records the
                        // show time in SpUtil and logs an analytics event, but only when recommend
                        // data exists.
                        if ("qiqi_liwu1".equals(currentAnimation.animationName) && "13gift".equals(currentAnimation.animationDesc)) {
                            WeMediaData data = RecommendAppManager.getInstance().getRecommendData();
                            if (data != null) {
                                SpUtil.putString("show_little_friends_recommend_app", "" + System.currentTimeMillis());
                                AiolosAnalysisManager.getInstance().recordEvent("6413e2b9aa764465b54d5aff41b9cf03", "zmt", data.getJumpMarketPackageName());
                            }
                        }
                    }
                });
                return;
            }

            // With no current bean, the first frame report starts the standby set.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationQueue.addAll(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
                    currentAnimation = animationQueue.poll();
                    if (currentAnimation == null) {
                        hideStage();
                        return;
                    }

                    svgaView.stepToFrame(currentAnimation.startFrame, true);
                    if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                        playSound2(currentAnimation.getSoundName());
                    }
                }
            });


        }
    }

    /**
     * paused is set only after a return to home, so resumeAnimation restores the stage only in
     * that case. The stage is hidden either way.
     */
    public void onPauseAnimation() {
        FriendStateHelper.logInfo("=======onPause========");
        if (returnedToHome) {
            paused = true;
        }
        hideStage();
    }

    public void resumeAnimation() {
        FriendStateHelper.logInfo("=======onResume========");
        // A zero startViewTime means the welcome dialog has not been removed; resuming then does
        // nothing.
        if (startViewTime == 0L) {
            return;
        }

        // Set before the visibility check, so the next set added replaces whatever is queued.
        hasPendingAnimation = true;

        if (stageLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Stage and standby are restored only when this pause followed a return to home.
        if (returnedToHome && paused) {
            paused = false;
            addStage();
            addAnimationSet(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
        }
    }


    /**
     * Parses the asset asynchronously. The completion stores the entity, passes its fps to
     * LittleFriendAnimationManager.framesPerSecond, and sets svgaLoaded last. As a volatile write,
     * that makes the earlier assignments visible to threads that then read it as true.
     */
    public void loadSvga() {
        new SVGAParser(App.get()).parse(svgaAssetPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaEntity = videoItem;
                svgaEntity.setAntiAlias(true);
                LittleFriendAnimationManager.framesPerSecond = svgaEntity.getFps();
                svgaLoaded = true;
                FriendStateHelper.logInfo("load svga success");
            }

            @Override
            public void onError() {
                // On error svgaLoaded stays false, so every awaitLoadSvga caller waits the full 60
                // s and then gives up.
                FriendStateHelper.logInfo("load svga onError");
            }


        }, true);
    }


    /**
     * Only sounds are stopped; the animation queue and stage are left as they are.
     */
    public void onEnterBackground() {
        FriendStateHelper.logInfo("进入后台");
        inBackground = true;
        stopAllSounds();
    }

    public void hideStage() {
        // Returns at once when the stage is already GONE. The check runs on the calling thread,
        // and the rest is posted to the UI thread.
        if (stageLayout.getVisibility() == View.GONE) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (svgaView != null) {
                    svgaView.stopAnimation();
                    animationQueue.clear();
                    // After the queue is cleared, this rebuilds sprite frames from the now empty
                    // queue.
                    initSpriteFrames();
                }
                rootView.setBackgroundColor(Color.TRANSPARENT);
                stopAllSounds();
                // Clears any running slide started by bus code 5.
                stageLayout.clearAnimation();
                FriendStateHelper.logInfo("removeLittleFriendsQiQi littleFriendsStageLayout.setVisibility(View.GONE)");
                stageLayout.setVisibility(View.GONE);
            }
        });
    }

    public void onReturnForeground() {
        FriendStateHelper.logInfo("返回前台");
        // Only clears the flag; sounds are not restarted here, only new beans bring new sounds.
        inBackground = false;
    }

    public void adjustBottomMargin() {
        // In portrait layout only. The margin is 0 while a single welcome logo exists; otherwise
        // it is restored to 244 layout units, but only if it is currently 0, so any other nonzero
        // margin is kept.
        if (portraitLayout) {
            // no bottom margin while the welcome page shows a single logo
            RelativeLayout.LayoutParams litterFriendsStageLayoutParams = ((RelativeLayout.LayoutParams) stageLayout.getLayoutParams());
            if (WelcomeWeMediaPao.isExistSingleLogo()) {
                litterFriendsStageLayoutParams.bottomMargin = 0;
                stageLayout.setLayoutParams(litterFriendsStageLayoutParams);
            } else {
                if (litterFriendsStageLayoutParams.bottomMargin == 0) {
                    litterFriendsStageLayoutParams.bottomMargin = (int) LayoutUtil.getUnitSize(244);
                    stageLayout.setLayoutParams(litterFriendsStageLayoutParams);
                }
            }
        }

    }

    /**
     * Runs only when Once does not report openAnimationKey done for the scope passed. Priority
     * order: birthday, festival, more than three days away, more than one day away, morning
     * 6:00–8:59, noon 11:00–12:30, then any other time. Each special kind is limited to once per
     * calendar day through notShownToday.
     */
    private void chooseOpenAnimation() {
        if (!Once.beenDone(2, openAnimationKey)) {
            long lastShowTime = System.currentTimeMillis();
            // With KeyChainUtil storage the last time defaults to now, so a missing record gives a
            // gap of 0. The current time is then written back on every opening.
            if (App.writeSDCard) {
                // 一直需要记录上一次的时间
                String remoteLastShowTime = KeyChainUtil.get().getKeyChain(openAnimationKey, "" + System.currentTimeMillis());
                try {
                    lastShowTime = Long.parseLong(remoteLastShowTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KeyChainUtil.get().setKeyChain(openAnimationKey, "" + System.currentTimeMillis());
            } else {
                Date lastDone = Once.lastDone(openAnimationKey);
                if (lastDone != null) {
                    lastShowTime = lastDone.getTime();
                }
            }
            // Clearing and marking again moves Once's last-done time for openAnimationKey to now,
            // so the next gap is measured from this opening.
            Once.clearDone(openAnimationKey);
            Once.markDone(openAnimationKey);

            if (FriendStateHelper.isBirthdayToday() && notShownToday(birthdayAnimationKey)) {
                // 生日动画展示
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(birthdayAnimationKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(birthdayAnimationKey);
                }
                addAnimationSet(LittleFriendAnimationManager.getInstance().getBirthdayAnimations());
                return;
            }

            int holidayType = FriendStateHelper.getHolidayType();
            if (holidayType != 0 && notShownToday(festivalAnimationKey)) {
                // 节日动画展示
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(festivalAnimationKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(festivalAnimationKey);
                }
                addAnimationSet(LittleFriendAnimationManager.getInstance().getFestivalAnimations(holidayType));
                return;
            }

            // Three days is 259,200,000 ms. Example: a four-day gap already shown today falls to
            // the else-if. That gap is also over one day, so this path returns with or without a
            // set and never reaches a time-of-day set.
            if (System.currentTimeMillis() - lastShowTime > 3 * 24 * 60 * 60 * 1000L && notShownToday(exceedThreeDayKey)) {
                // 三天未启动
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(exceedThreeDayKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(exceedThreeDayKey);
                }
                addAnimationSet(LittleFriendAnimationManager.getInstance().getExceedThreeDayAnimations());
                return;
            } else if (System.currentTimeMillis() - lastShowTime > 24 * 60 * 60 * 1000L) {
                // 一天内未启动
                if (notShownToday(withinThreeDayKey)) {
                    if (App.writeSDCard) {
                        KeyChainUtil.get().setKeyChain(withinThreeDayKey, "" + System.currentTimeMillis());
                    } else {
                        Once.markDone(withinThreeDayKey);
                    }
                    addAnimationSet(LittleFriendAnimationManager.getInstance().getWithinThreeDayAppAnimations());
                }
                return;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            if (hour >= 6 && hour < 9) {
                // 早上
                addAnimationSet(LittleFriendAnimationManager.getInstance().getMorningOpenAppAnimations());
                return;
            }

            int minute = calendar.get(Calendar.MINUTE);
            // Hour 11 at any minute, or 12:00 to 12:30 inclusive; 12:31 falls through to the
            // other-time set.
            if (hour == 11 || (hour == 12 && minute <= 30)) {
                // 中午
                addAnimationSet(LittleFriendAnimationManager.getInstance().getNoonOpenAppAnimations());
                return;
            }

            // 除早上中午以外的时段启动
            addAnimationSet(LittleFriendAnimationManager.getInstance().getOtherTimeOpenAppAnimations());
        }
    }

    /**
     * On a worker thread, collects the union of all queued beans' frame ranges in ascending order
     * and passes it to each sprite. Example: beans 10–12 and 11–14 give [10, 11, 12, 13, 14]. An
     * empty queue gives an empty array.
     */
    private void initSpriteFrames() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                Set<Integer> frameSet = new TreeSet<>();
                // Iteration over a LinkedBlockingQueue is weakly consistent, so beans added or
                // polled meanwhile may or may not be included.
                for (MagicViewSVGAAnimationBean bean : animationQueue) {
                    for (int i = bean.startFrame; i <= bean.endFrame; i++) {
                        frameSet.add(i);
                    }
                }
                if (svgaEntity != null) {
                    Object[] array = frameSet.toArray();
                    Integer[] frames = new Integer[array.length];
                    for (int i = 0; i < array.length; i++) {
                        Integer element = (Integer) array[i];
                        frames[i] = element;
                    }
                    for (SVGAVideoSpriteEntity sprite : svgaEntity.getSprites()) {
                        sprite.initFramesContent(frames);
                    }
                }
            }
        });
    }

    private void inflateLayout() {
        int screenType = FriendStateHelper.getScreenType();
        // Screen type 1 inflates the vertical layout and sets portraitLayout; type 2 inflates the
        // landscape layout. Any other type leaves rootView null, and the constructor then stops.
        switch (screenType) {
            case 1:
                // 竖屏国内
                rootView = View.inflate(App.get(), R.layout.layout_little_friend_vertical, null);
                FriendStateHelper.logInfo("竖屏国内");
                portraitLayout = true;
                break;
            case 2:
                // 横屏国内
                rootView = View.inflate(App.get(), R.layout.layout_little_friend_landscape, null);
                FriendStateHelper.logInfo("横屏国内");
                break;
            default:
                break;

        }
        if (rootView != null) {
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            stageLayout = rootView.findViewById(R.id.little_friends_stage_layout);
            recommendAppView = new RecommendAppView(rootView.findViewById(R.id.little_friends_recommend_app_layout));
        }
    }

    /**
     * Blocks the calling thread, polling 120 times at 500 ms, which is up to 60 s. Callers run it
     * on ThreadManager workers. An interrupted sleep is printed and the loop goes on, and the
     * result is the flag as last read.
     */
    public static boolean awaitLoadSvga() {
        int count = 120;
        while (count > 0) {
            if (svgaLoaded) {
                return true;
            }
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            count--;
        }
        return svgaLoaded;
    }


    private void playSound2(String assetsName) {
        // Sounds are skipped when the screen is off, the app is in the background, the stage is
        // GONE, or the game scene is active.
        if (!powerManager.isScreenOn()) {
            FriendStateHelper.logInfo("播放声音 暗屏不播放声音");
            return;
        }

        if (inBackground) {
            FriendStateHelper.logInfo("播放声音 isOnBackground");
            return;
        }
        try {

            if (stageLayout.getVisibility() == View.GONE) {
                FriendStateHelper.logInfo("播放声音 littleFriendsStageLayout View.GONE");
                return;
            }

            if (intoGameScene) {
                FriendStateHelper.logInfo("播放声音 isIntoGameScene：true");
                return;
            }

            FriendStateHelper.logInfo("播放声音 assetsName：" + assetsName);

            int soundId;
            // The name "app_info_audio" routes to AppInfoAudioPlayer; any other name is loaded as
            // "sound/<name>.mp3". Either way the returned id is recorded for stopAllSounds.
            if (TextUtils.equals("app_info_audio", assetsName)) {
                soundId = AppInfoAudioPlayer.getInstance().playAudio();
            } else {
                soundId = MediaPlayerUtil.getInstance().playSound("sound/" + assetsName + ".mp3", false);
            }
            soundIds.add(soundId);

        } catch (Exception e) {
            FriendStateHelper.logInfo("声音播放异常");
            e.printStackTrace();
        }
    }


    /**
     * Builds the same frame union as initSpriteFrames, but for an incoming list, on the calling
     * thread, using a different sprite method. If the asset is not parsed yet svgaEntity is null
     * and nothing happens; the initSpriteFrames call at the end of addAnimationSet covers the
     * queue later.
     */
    private void initSpriteFramesFor(List<MagicViewSVGAAnimationBean> list) {
        Set<Integer> frameSet = new TreeSet<>();
        for (MagicViewSVGAAnimationBean bean : list) {
            for (int i = bean.startFrame; i <= bean.endFrame; i++) {
                frameSet.add(i);
            }
        }
        if (svgaEntity != null) {
            Object[] array = frameSet.toArray();
            Integer[] frames = new Integer[array.length];
            for (int i = 0; i < array.length; i++) {
                Integer element = (Integer) array[i];
                frames[i] = element;
            }
            for (SVGAVideoSpriteEntity sprite : svgaEntity.getSprites()) {
                sprite.unRemoveOldFrameInitFramesContent(frames);
            }
        }
    }


    /**
     * Matches the five gift animation names; only the tap handler calls it, and only while the
     * view is animating.
     */
    private boolean isGiftAnimation(MagicViewSVGAAnimationBean bean) {
        String animationName = bean.animationName;
        if ("qiqi_liwu1".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu2".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu3".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu6".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu4".equals(animationName)) {
            return true;
        }
        return false;
    }

    /**
     * Shows the stage once the asset is loaded. The wait is on a worker thread and the view work
     * on the UI thread, which sets the parsed entity on the view only if it has no drawable yet.
     */
    private void addStage() {
        FriendStateHelper.logInfo("addLittleFriendsQiQi1111");
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                if (!awaitLoadSvga()) {
                    FriendStateHelper.logInfo("!awaitLoadSvga()");
                    return;
                }
                FriendStateHelper.logInfo("run");
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (svgaEntity == null) {
                            FriendStateHelper.logInfo("svgaQiQi == null");
                            return;
                        }

                        if (paused) {
                            FriendStateHelper.logInfo("addLittleFriendsQiQi isOnPause true");
                            return;
                        }

                        if (svgaView.getDrawable() == null) {
                            svgaView.setVideoItem(svgaEntity);
                        }

                        FriendStateHelper.logInfo("addLittleFriendsQiQi setLittleFriendVisibilityOrGone");
                        setStageVisibility();
                    }
                });
            }
        });
    }

    /**
     * Queues a set of beans. Work shifts from the calling thread to a worker that waits, then to
     * the UI thread, which either replaces the queue or appends to it. A null or empty list is
     * ignored.
     */
    public void addAnimationSet(final List<MagicViewSVGAAnimationBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        FriendStateHelper.logInfo("addAnimationSet list:" + list.size());
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {

                initSpriteFramesFor(list);

                if (!awaitLoadSvga()) {
                    return;
                }

                // Spins with yield until waitTime has passed since startViewTime. Example:
                // startViewTime 10000 and waitTime 3000 keep this loop running until 13000.
                while ((System.currentTimeMillis() - startViewTime) < waitTime) {
                    Thread.yield();
                }

                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Checked on the worker thread, so a visibility change posted by addStage may not
                // be applied yet; when the stage is still GONE the set is dropped.
                if (stageLayout != null && stageLayout.getVisibility() == View.GONE) {
                    FriendStateHelper.logInfo("littleFriendsStageLayout is GONE");
                    return;
                }

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (svgaEntity == null) {
                            return;
                        }
                        FriendStateHelper.logInfo("addLittleFriendsQiQi isFastIntoGame:" + fastIntoGame);
                        // Consumes fastIntoGame: only the first set after a fast game entry is
                        // dropped.
                        if (fastIntoGame) {
                            fastIntoGame = false;
                            return;
                        }

                        if (paused) {
                            FriendStateHelper.logInfo("addAnimationSet isOnPause true");
                            return;
                        }

                        if (svgaView.getDrawable() == null) {
                            svgaView.setVideoItem(svgaEntity);
                        }
                        FriendStateHelper.logInfo("addLittleFriendsQiQi addAnimationSet");
                        setStageVisibility();

                        // A pending interrupt stops the current sound and animation, clears the
                        // queue and starts the new list's first bean. Otherwise the list waits
                        // behind the queue until onStep reaches it.
                        if (hasPendingAnimation) {
                            if (svgaView != null) {
                                stopAllSounds();
                                svgaView.stopAnimation();
                            }
                            animationQueue.clear();
                        }

                        animationQueue.addAll(list);

                        if (hasPendingAnimation) {
                            currentAnimation = animationQueue.poll();
                            if (currentAnimation == null) {
                                return;
                            }
                            svgaView.stepToFrame(currentAnimation.startFrame, true);
                            if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                                playSound2(currentAnimation.getSoundName());
                            }
                            hasPendingAnimation = false;
                        }

                        // Sprite frames are rebuilt for the queue as it now stands.
                        initSpriteFrames();
                    }
                });
            }
        });

    }

    /**
     * Returns true when no time is recorded, or when the record is 0 or unparseable. Otherwise it
     * compares only year, month and day of month of the recorded and current times.
     */
    private boolean notShownToday(String key) {
        long lastTime = 0;
        if (App.writeSDCard) {
            // A missing KeyChainUtil record defaults to "0" and a missing Once record leaves 0;
            // both mean never shown.
            String remoteLastShowTime = KeyChainUtil.get().getKeyChain(key, "0");
            try {
                lastTime = Long.parseLong(remoteLastShowTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Date lastDone = Once.lastDone(key);
            if (lastDone != null) {
                lastTime = lastDone.getTime();
            }
        }
        if (lastTime != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(lastTime));
            // Calendar months are zero-based, so both sides add 1. Example: a record at 23:50
            // yesterday and a check at 00:10 today differ in day, so the result is true.
            int oldMonth = calendar.get(Calendar.MONTH) + 1;
            int oldDay = calendar.get(Calendar.DAY_OF_MONTH);
            int oldYear = calendar.get(Calendar.YEAR);

            calendar.setTime(new Date(System.currentTimeMillis()));
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            int nowYear = calendar.get(Calendar.YEAR);
            return oldYear != nowYear || oldMonth != nowMonth || oldDay != nowDay;
        } else {
            return true;
        }
    }


    /**
     * Returns when the game scene is active. Otherwise it sets both interrupt flags before
     * dispatch, so the chosen set replaces the current one. A code with no case still sets the
     * flags, so whichever set is added next interrupts. The tag is passed on only for codes 12 and
     * 14.
     */
    public void playAnimationByCode(int animationCode, String tag) {
        if (intoGameScene) {
            return;
        }
        hasPendingAnimation = true;
        interrupting = true;
        switch (animationCode) {
            case 11:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getUndownloadAnimations());
                break;
            case 1:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getStandbyAnimations());
                break;
            case 25:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getRecommendAppOpenAnimations());
                break;
            case 26:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getAwardOpenAnimations());
                break;
            case 12:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getUninstallAnimations(tag));
                break;
            case 13:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getSilentDownloadingAnimations());
                break;
            case 14:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getOpenAppAnimations(tag));
                break;
            case 15:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getNoNetworkAnimations());
                break;
            case 21:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getRandomStandbyAnimations());
                break;
            case 8:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getFirstGameBackIntroAnimations());
                break;
            case 9:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getTreasureBoxIntoAnimations());
                break;
            case 10:
                addAnimationSet(LittleFriendAnimationManager.getInstance().getTreasureBoxBackAnimations());
                break;
            default:
                break;
        }
    }

}
