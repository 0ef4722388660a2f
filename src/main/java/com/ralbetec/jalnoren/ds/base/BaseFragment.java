/*
 * Template for console pages: onCreateView inflates the subclass's layout without attaching it,
 * then onViewCreated calls initView, bindEvent and loadData in that order, so views are ready
 * before events are bound and data loads.
 */
package com.ralbetec.jalnoren.ds.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the console's pages: inflates getLayoutResID, then initView, bindEvent and loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutResID();

    protected abstract void initView();

    /**
     * Optional; does nothing unless overridden.
     */
    protected void bindEvent() {
    }

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindEvent();
        loadData();
    }
}
