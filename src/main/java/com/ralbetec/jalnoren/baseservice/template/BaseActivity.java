/*
 * Adds shared behaviour to FragmentActivity that subclasses switch on by overriding hooks. Two
 * boolean hooks, both false by default, gate the audio focus request in onCreate and the notch
 * dispatch on window attach and configuration change. Notch listeners live in a copy-on-write list
 * that onDestroy clears. Activity and permission results reach their managers only after super has
 * handled them.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's activities:
 * - key events go through onInterceptKeyEvent first (true consumes them);
 * - with registerAudioFocusChangeListener(), audio focus loss/gain calls pauseMusic/resumeMusic;
 * - with registerOrientationEventListener(), the notch insets are sent to onNotchUpdate and to the
 *   added listeners (fragments) when the window is attached and when the configuration changes;
 * - activity and permission results are relayed to the modules.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Copy-on-write, so a listener may add or remove listeners during the loop in onNotchUpdate
     * without a ConcurrentModificationException. That loop sees the list as it was when the loop
     * started.
     */
    private final List<INotchChangeListener> notchListeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by requestAudioFocus and cleared by abandonAudioFocus. Null means no focus listener
     * is registered with the system.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook is read only here. Returning true from it after onCreate never requests focus.
        if (registerAudioFocusChangeListener()) {
            requestAudioFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Returns at once when focus was never requested, because the listener field is then null.
        abandonAudioFocus();
        // Drops the fragments' listeners so the activity holds no references to them after
        // destruction.
        notchListeners.clear();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before the normal dispatch, so an override that returns true hides the key from
        // views, fragments and onKeyDown.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @return true to consume the key event
     */
    public boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relayed after super, so FragmentActivity delivers the result to fragments before the
        // modules see it.
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relayed after super, for the same reason as in onActivityResult: fragments are served
        // first.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---- audio focus ----

    public boolean registerAudioFocusChangeListener() {
        return false;
    }

    public void pauseMusic() {
    }

    public void resumeMusic() {
    }

    private void requestAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Every audio focus loss constant (LOSS, LOSS_TRANSIENT, LOSS_TRANSIENT_CAN_DUCK)
                // is negative, so each one pauses the music, ducking included.
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    resumeMusic();
                } else if (focusChange < 0) {
                    pauseMusic();
                }
            }
        };
        // Asks for long-term focus on the music stream. The grant result is not read, so the
        // listener only reacts to later focus changes and resumeMusic is not called here.
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus() {
        if (audioFocusListener == null) {
            return;
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(audioFocusListener);
        }
        // Cleared so that a second call does nothing.
        audioFocusListener = null;
    }

    // ---- screen, notch ----

    public boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Hides the status and navigation bars (immersive sticky).
     */
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    public void setSystemUiInVisibilityHide() {
        // The LAYOUT_ flags lay content out as if the bars were absent, so the layout does not
        // jump when they appear. IMMERSIVE_STICKY lets a swipe show the bars briefly without
        // clearing the hide flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public boolean registerOrientationEventListener() {
        return false;
    }

    public void addNotchUpdateListener(INotchChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets exactly one call per
        // update.
        if (listener != null && !notchListeners.contains(listener)) {
            notchListeners.add(listener);
        }
    }

    public void removeNotchUpdateListener(INotchChangeListener listener) {
        notchListeners.remove(listener);
    }

    /**
     * The notch insets of the window changed (pixels on each side).
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // A subclass that overrides this must call super, or the added listeners receive nothing.
        for (INotchChangeListener listener : notchListeners) {
            listener.onNotchUpdate(left, top, right, bottom);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Root window insets are available once the window is attached; before that
        // getRootWindowInsets returns null.
        dispatchNotchUpdate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity declares it handles. For
        // any other change the activity is recreated and the attach path dispatches instead.
        dispatchNotchUpdate();
    }

    private void dispatchNotchUpdate() {
        if (!registerOrientationEventListener()) {
            return;
        }
        // Zeros are sent when the API level is below 28 or when the insets or cutout are null, so
        // listeners still learn that there is no notch.
        int left = 0, top = 0, right = 0, bottom = 0;
        // DisplayCutout exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // Values are pixels. Example: a landscape phone with its cutout on the left
                // typically gives left equal to the cutout depth, and 0 for top, right and bottom.
                left = cutout.getSafeInsetLeft();
                top = cutout.getSafeInsetTop();
                right = cutout.getSafeInsetRight();
                bottom = cutout.getSafeInsetBottom();
            }
        }
        onNotchUpdate(left, top, right, bottom);
    }

    /**
     * Extra parameters for the home page dialog chain (home page activities); none by default.
     */
    public Map<String, Object> getHomePageShowParams(boolean isFirstShow) {
        // A null return means the home page dialog chain gets no extra parameters from this
        // activity.
        return null;
    }
}
