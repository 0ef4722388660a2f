/*
 * Hosts a game engine view inside an activity. The engine view is created and wrapped in a black
 * full-screen RelativeLayout before the parent's onCreate runs, and that layout is then set as the
 * content view. Lifecycle steps, activity results and key events go to the engine view when it
 * exists; errors are rethrown in debug builds and only printed otherwise. Music pause and resume
 * also pause and resume the engine, and isEngineViewResume stops those calls from repeating. Two
 * delayed timers call timeout hooks when the engine's destroy or its surface teardown takes longer
 * than the configured delay.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;
import com.ralbetec.jalnoren.utils.ReflectUtil;

/**
 * @Description: 游戏引擎View管理
 */
public abstract class BaseGameActivity extends BaseActivity {

    // 引擎容器根布局
    protected RelativeLayout rootView;
    // 引擎View
    protected BaseEngineView engineView;
    // Engine View生命周期是否已回调Resume
    private boolean isEngineViewResume;
    // 摧毁引擎任务
    private TaskDisposable destroyTask;
    // SurfaceView销毁任务
    private TaskDisposable surfaceViewDestroyTask;
    // 是否禁用响应游戏触屏事件
    private boolean disableGameTouchEvent;

    /**
     * initEngine runs before super.onCreate so the engine view exists before the parent's setup
     * runs; beforeSetContentView then gives subclasses a step between that and addEngineView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //提前初始化引擎,让引擎和activity同时启动
        initEngine();
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        addEngineView();
    }

    /**
     * Sets rootView, which already holds the engine view, as the content; a subclass can override
     * this to place it differently.
     */
    public void addEngineView() {
        this.setContentView(rootView);
    }

    // 是否保存引擎View进行复用 默认不需要
    public boolean saveEngineView() {
        return false;
    }

    // 控制引擎是否可拦截触屏事件
    public void disableGameTouchEvent(boolean disable) {
        // rootView reads this flag on every touch, so a change takes effect on the next event
        // without rebuilding views.
        this.disableGameTouchEvent = disable;
    }

    /**
     * When EngineFactory throws or returns null, onEngineViewNoFind runs and a debug build throws.
     * A release build leaves engineView null and rootView empty, and every later null check allows
     * for that.
     */
    private void initEngine() throws RuntimeException {
        rootView = new RelativeLayout(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!disableGameTouchEvent) {
                    return super.onInterceptTouchEvent(ev);
                }
                // Returning true makes rootView keep every touch, so the engine view inside it
                // receives none.
                return true;
            }
        };
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.BLACK);
        try {
            engineView = EngineFactory.createEngineView(getEngineType(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (engineView == null) {
            onEngineViewNoFind();
            LogUtil.printBorder().e("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            if (BBHelper.isDebug()) {
                throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
            }
            return;
        }
        // The surface callbacks put a timer around the teardown: it is armed before destruction
        // and cancelled after it. onSurfaceViewDestroyTimeOut therefore fires only when teardown
        // outlasts getSurfaceViewDestroyTime().
        engineView.setSurfaceViewDestroyListener(new ISurfaceViewDestroyListener() {
            @Override
            public void beforeSurfaceDestroyed() {
                startSurfaceViewDestroyTask();
            }

            @Override
            public void afterSurfaceDestroyed() {
                endSurfaceViewDestroyTask();
            }
        });
        engineView.setScreenOrientation(isScreenVertical());
        engineView.onCreate(this);
        // Full screen by default; replaced only when the game ratio is below the screen's
        // height-to-width ratio.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If the ratio or size getters throw, the params set so far are kept and the engine view
        // is still added.
        try {
            float w_h = getGameRatio();
            float r = 1.0f * getScreenHeight() / getScreenWidth();
            // Example: a 1080 by 2400 screen gives r of about 2.22. With a game ratio of 1.78 in
            // portrait, the engine is 1080 wide and (int)(1080 * 1.78) = 1922 tall, centred. A
            // ratio of 0 or less, or one at or above r, keeps full screen.
            if (w_h > 0 && w_h < r) {
                // Added before the engine view, so the engine view, added last, sits above it in
                // rootView.
                rootView.addView(new RatioLinearLayout(this), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                params = new RelativeLayout.LayoutParams(isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * w_h),
                        isScreenVertical() ? (int) (getScreenWidth() * w_h) : ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.addView(engineView, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // In debug builds an exception from the engine escapes the lifecycle method; otherwise it
        // is printed and the activity carries on.
        try {
            if (engineView != null) {
                engineView.onStart(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (engineView != null) {
                engineView.onResume(this);
                // Set only after engineView.onResume returns, so a resume that throws leaves the
                // flag false and audioFocus can try again.
                isEngineViewResume = true;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (engineView != null) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (engineView != null) {
                engineView.onStop(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * The destroy timer is armed first, so a slow engineView.onDestroy still triggers
     * onDestroyTimeOut. Views are removed before the engine is destroyed. If anything throws,
     * endDestroyTask is skipped and the timer stays armed; in debug builds the rethrow also skips
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            startDestroyTask();
            rootView.removeAllViews();
            if (engineView != null) {
                engineView.onDestroy(this);
            }
            endDestroyTask();
            // Cleared so that later key events and audio calls find no engine.
            engineView = null;
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (engineView != null) {
                engineView.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The engine sees each key first; if it returns true, the event is consumed and the
        // activity's default handling is skipped.
        if (engineView != null && engineView.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (engineView != null && engineView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 游戏引擎View根布局
    public View getGameRootLayout() {
        return rootView;
    }

    // 游戏引擎View,子类进行一些特殊处理
    public BaseEngineView getEngineView() {
        return engineView;
    }

    @Override
    public boolean registerAudioFocusChangeListener() {
        return false;
    }

    @Override
    public void pauseMusic() {
        // The parent's music handling runs first, then audioUnFocus pauses the engine.
        super.pauseMusic();
        try {
            audioUnFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeMusic() {
        super.resumeMusic();
        try {
            audioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理音频资源获取
    public void audioFocus() {
        try {
            // The flag check avoids a second engineView.onResume when onResume has already resumed
            // the engine; the audioFocus call below is made either way.
            if (engineView != null && !isEngineViewResume) {
                engineView.onResume(this);
                isEngineViewResume = true;
            }
            // Called by class name through ReflectUtil, so this code has no compile-time
            // dependency on that class.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioFocus", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理音频资源释放
    public void audioUnFocus() {
        try {
            // The reverse of audioFocus: the audioUnFocus call comes first, then the engine pause,
            // which is skipped when the engine is already paused.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioUnFocus", new Object[0]);
            if (engineView != null && isEngineViewResume) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDestroyTask() {
        // At most one timer is armed. A getDestroyTime() of zero or less disables it, and a call
        // while a timer is pending does nothing.
        if (getDestroyTime() > 0 && destroyTask == null) {
            destroyTask = ThreadManager.delay(new Runnable() {

                @Override
                public void run() {
                    onDestroyTimeOut();
                }
            }, getDestroyTime());
        }
    }

    private void endDestroyTask() {
        try {
            if (destroyTask != null) {
                destroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when cancel throws, so the next startDestroyTask can arm a fresh timer.
        destroyTask = null;
    }

    private void startSurfaceViewDestroyTask() {
        // Repeated beforeSurfaceDestroyed calls with no afterSurfaceDestroyed between them keep
        // the first timer, so the timeout counts from the first call.
        if (getSurfaceViewDestroyTime() > 0 && surfaceViewDestroyTask == null) {
            surfaceViewDestroyTask = ThreadManager.delay(new Runnable() {

                @Override
                public void run() {
                    onSurfaceViewDestroyTimeOut();
                }
            }, getSurfaceViewDestroyTime());
        }
    }

    private void endSurfaceViewDestroyTask() {
        try {
            if (surfaceViewDestroyTask != null) {
                surfaceViewDestroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceViewDestroyTask = null;
    }

    public void beforeSetContentView(Bundle savedInstanceState) {

    }

    public void onDestroyTimeOut() {

    }

    public void onSurfaceViewDestroyTimeOut() {

    }

    /**
     * Called when the engine view could not be created, before the debug-build exception is
     * thrown.
     */
    public void onEngineViewNoFind() {

    }

    // 引擎IView与Activity生命周期不一致处理
    public int getDestroyTime() {
        // Delay for the destroy timer; a value of 0 or less turns that timer off.
        // getSurfaceViewDestroyTime follows the same rule for the surface timer.
        return 4800;
    }

    public int getSurfaceViewDestroyTime() {
        return 4000;
    }

    // 游戏引擎屏幕比例
    public abstract float getGameRatio();

    // 获取引擎屏幕宽度
    public abstract int getScreenWidth();

    // 获取引擎屏幕高度
    public abstract int getScreenHeight();

    // 是否是竖屏效果
    public abstract boolean isScreenVertical();

    // 获取引擎类型
    public abstract int getEngineType();
}
