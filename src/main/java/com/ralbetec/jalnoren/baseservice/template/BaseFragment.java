/*
 * Registers the fragment as a notch listener on its hosting BaseActivity from onStart to onStop,
 * but only when registerOrientationEventListener returns true; by default it returns false, so
 * nothing is registered.
 */
package com.ralbetec.jalnoren.baseservice.template;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;

/**
 * @Description: 绑定通知到BaseActivity
 */
public class BaseFragment extends Fragment implements INotchChangeListener {

    @Override
    public void onStart() {
        // Start and stop test the same flag and host type so that each add is paired with a
        // remove; a flag that changes between them breaks that pairing.
        if (registerOrientationEventListener() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addNotchUpdateListener(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (registerOrientationEventListener() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeNotchUpdateListener(this);
        }
        super.onStop();
    }

    @Override
    public void onNotchUpdate(int screenWidth, int left, int top, int right) {

    }

    /**
     * 默认不绑定到BaseActivity屏幕刘海适配通知
     */
    public boolean registerOrientationEventListener() {
        return false;
    }
}
