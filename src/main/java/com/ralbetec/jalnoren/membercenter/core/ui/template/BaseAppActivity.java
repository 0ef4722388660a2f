/*
 * Base class for member-center screens. onCreate runs the parent setup, installs the view returned
 * by initContentView, then calls initView, initData and initListener in that order. Data setup can
 * therefore use views found in initView, and listeners can use loaded data.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.template;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * 会员中心页面基类：onCreate 里设置 initContentView 的布局，再依次调 initView、initData、initListener
 */
public abstract class BaseAppActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initView();
        initData();
        initListener();
    }

    /**
     * 页面的布局
     */
    public abstract View initContentView();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }
}
