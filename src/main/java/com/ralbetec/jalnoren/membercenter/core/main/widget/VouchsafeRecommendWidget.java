/*
 * Shows up to two member-center product recommendations read from the remote config key
 * matrix_VIP_Product_Recommend, and hides its root view when none of them parse. refresh reloads
 * the list. loadData fills recommendList, which trackExposure also reads, and rebuilds one image
 * item per bean, each with a throttled click handler. onScroll drives trackExposure, which records
 * every shown configId each time the content comes fully into view. onItemClick reports the click
 * and then hands off to the bean's own performClick.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalysis;
import com.ralbetec.jalnoren.membercenter.core.bean.ProductRecommendBean;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.ViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.WebViewReportHelper;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VouchsafeRecommendWidget extends BaseWidget2 {

    private View rootView;
    private LinearLayout contentLayout;
    private final List<ProductRecommendBean> recommendList = new ArrayList<>();
    /**
     * True while the content has already been counted as seen; it is reset when the content is
     * clipped, so the next full view is recorded again.
     */
    private boolean exposed = false;

    @Override
    public void bindView(View rootView) {
        // loadData uses both views without null checks, so bindView has to run before refresh or
        // loadData.
        this.rootView = rootView;
        this.contentLayout = rootView.findViewById(R.id.llContent);
    }

    @Override
    public int getLayoutId() {
        return R.id.layoutMemberVouchsafe;
    }

    @Override
    public void refresh() {
        loadData();
    }

    public void loadData() {
        String json = ConfigManager.getInstance().getFullConfigList("matrix_VIP_Product_Recommend");
        List<ProductRecommendBean> beanList = new ArrayList<>();
        // The literal string "null" is treated like an empty config. The show event is recorded
        // whenever some config text exists, even if none of it parses.
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            ConfigManager.getInstance().recordShowEvent("matrix_VIP_Product_Recommend");
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject configItem = jsonArray.getJSONObject(i);
                    // Each array element wraps the bean JSON under "data" and its id under
                    // "configID"; the id is copied onto the bean for the analytics calls made
                    // later.
                    String data = configItem.optString("data");
                    String id = configItem.optString("configID");
                    ProductRecommendBean bean = JsonUtil.fromJson(data, ProductRecommendBean.class);
                    if (bean != null) {
                        bean.setConfigId(id);
                        beanList.add(bean);
                    }
                }
            } catch (JSONException ex) {
                // A malformed element stops parsing at that point, but beans already added are
                // still shown.
                ex.printStackTrace();
            }
        }
        if (beanList.isEmpty()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Caps the list at two: five parsed beans keep indexes 0 and 1, and a single bean stays as
        // it is.
        int max = beanList.size() >= 2 ? 2 : beanList.size();
        beanList = beanList.subList(0, max);
        // The list is cleared and refilled rather than replaced, because trackExposure reads this
        // same list.
        recommendList.clear();
        recommendList.addAll(beanList);
        contentLayout.removeAllViews();
        View v;
        for (int i = 0; i < recommendList.size(); i++) {
            ProductRecommendBean bean = recommendList.get(i);
            if (bean == null) {
                continue;
            }
            // This place label is what onItemClick later passes to reportClick.
            bean.setPlace("会员中心特惠推荐");
            v = View.inflate(rootView.getContext(), R.layout.member_layout_vouchsafe_item, null);
            ImageView iv = v.findViewById(R.id.iv);
            MemberCenterDelegate.loadImage(iv, bean.getImage(), R.drawable.member_ic_vouchsafe_default);
            contentLayout.addView(v);
            if (bean.isOpenWebView()) {
                WebViewReportHelper.reportShow(bean.getUrl(), "会员中心特惠推荐");
            }
            v.setOnClickListener(v1 -> {
                // Once throttles taps under one tag shared by all items, so a tap on any item
                // within 800 ms of the last accepted tap is ignored.
                if (Once.beenDone(800L, "VouchsafeRecommendWidget")) {
                    return;
                }
                Once.markDone("VouchsafeRecommendWidget");
                onItemClick(bean);
            });
        }
    }

    private void onItemClick(ProductRecommendBean bean) {
        if (bean == null) {
            return;
        }
        // The click is recorded before the network check, so offline taps are still counted even
        // though nothing opens.
        MemberAnalysis.recordRecommend("", bean.getConfigId());
        ConfigManager.getInstance().recordClickEvent("matrix_VIP_Product_Recommend");
        boolean netActive = NetUtil.isNetActive();
        if (!netActive) {
            LogUtil.e("");
            return;
        }
        if (bean.isOpenWebView()) {
            WebViewReportHelper.reportClick(bean.getUrl(), bean.getPlace());
        }
        bean.performClick();
    }

    @Override
    public void onScroll(int range) {
        super.onScroll(range);
        trackExposure();
    }

    public void trackExposure() {
        // Clipped content resets the flag and records nothing, so scrolling away and back records
        // every configId again.
        if (ViewHelper.isClipped(contentLayout)) {
            // 不可见
            exposed = false;
            return;
        }
        if (exposed) {
            return;
        }
        exposed = true;
        for (int j = 0; j < recommendList.size(); j++) {
            MemberAnalysis.recordRecommend("", recommendList.get(j).getConfigId());
        }
    }

}
