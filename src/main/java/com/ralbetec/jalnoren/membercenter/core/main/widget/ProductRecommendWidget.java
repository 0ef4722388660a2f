/*
 * Drives the recommended-products section: a horizontal list of apps above a video preview of the
 * selected app, plus a link to the rights-detail dialog. bindView finds the views and wires the
 * adapter and click handlers. refresh loads the recommendations and selects the first item without
 * playing it. A tap on an item selects it and starts playback. Each onScroll reports list exposure
 * and plays or pauses the video as it enters or leaves the screen. onPause and onStop forward to
 * the video layout, so bindView must run before any of these calls.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAgreementDialogs;
import com.ralbetec.jalnoren.membercenter.core.manager.RecommendManager;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.ProductAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.MemberProductVideoLayout;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.utils.CollectionUtils;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * Declared with the raw BaseWidget2 type, so bindView receives a plain View and looks up its
 * children by id.
 */
public class ProductRecommendWidget extends BaseWidget2 {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MemberProductVideoLayout videoLayout;
    private AutoTextView vipDetailView;
    private String logTag = "ProductRecommendWidget";
    /**
     * Replaced wholesale on every load; index lookups in selectItem use this list.
     */
    private List<AppRecommendBean> recommendedApps = new ArrayList<>();
    private ProductAdapter adapter = new ProductAdapter();
    private Rect visibleRect = new Rect();
    /**
     * Last known on-screen state of the video, compared on each scroll so play or pause fires only
     * on a change.
     */
    private boolean visible = false;
    /**
     * Exposure latch for the product list, cleared whenever the list is clipped.
     */
    private boolean exposed = false;
    public View rootView;

    private void setupVipDetailClick() {
        vipDetailView.setOnClickListener(view -> {
            MemberAnalytics.reportEvent("权益详情", "入口点击");
            // The page-exposure event is sent only when showRightsDetail returns true.
            if (MemberAgreementDialogs.INSTANCE.showRightsDetail(BBHelper.getCurActivity())) {
                MemberAnalytics.reportEvent("权益详情", "页面曝光");
            }
        });
    }

    @Override
    public void onScroll(int scrollY) {
        super.onScroll(scrollY);
        // 在列表完全显示到屏幕里的时候才开始上报埋点
        reportExposure();
        updateVideoVisibility();
    }

    public void selectItem(int position, boolean autoPlay) {
        // Out-of-range positions, including position 0 on an empty list, return before the adapter
        // or video is touched.
        if (!CollectionUtils.isValidIndex(recommendedApps, position)) {
            return;
        }
        // The adapter highlight is updated first, then the video layout gets the selected product
        // and its index.
        adapter.setSelectPosition(position);
        videoLayout.setProduct(recommendedApps.get(position), position);
        if (autoPlay) {
            // Only the item click passes true here; loading passes false, so the first product is
            // staged but not played.
            videoLayout.play(true);
        }
    }

    public void logDebug(String message) {
        if (BBHelper.isDebug()) {
            LogUtil.d(logTag, message);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        videoLayout.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the last visibility computed by updateVideoVisibility, which is false until a
        // scroll has found the video on screen.
        videoLayout.onHostPause(visible);
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        videoLayout = (MemberProductVideoLayout) rootView.findViewById(R.id.memberProductVideoLayout);
        videoLayout.setVideoSize(MemberCenterDelegate.getProductVideoWidth(rootView.getContext()), MemberCenterDelegate.getProductVideoHeight(rootView.getContext()));
        recyclerView = this.rootView.findViewById(R.id.productRcc);
        layoutManager = new LinearLayoutManager(this.rootView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        vipDetailView = this.rootView.findViewById(R.id.tvVipDetail);
        // The underline flag is ORed in so the paint's existing flags stay set.
        vipDetailView.getPaint().setFlags(vipDetailView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setupVipDetailClick();

        adapter.setItemClickListner(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Once.beenDone with a 100 ms span skips a tap that comes within 100 ms of the
                // last handled one; for example, two taps 50 ms apart produce one selection.
                if (Once.beenDone(100L, logTag)) {
                    return;
                }
                // Marked before handling, so the 100 ms window starts at this tap.
                Once.markDone(logTag);
                MemberAnalytics.reportProductEvent("点击icon");
                selectItem(position, true);
            }
        });
        LayoutViewHelper.disableItemAnimation(recyclerView);
    }

    @Override
    public void refresh() {
        loadRecommendedApps();
    }

    @Override
    public int getLayoutId() {
        return R.id.layoutMemberProduct;
    }

    public void loadRecommendedApps() {
        // Queries RecommendManager twice with the same arguments. An empty result is swapped for a
        // new list, otherwise the second call's list is kept.
        recommendedApps = RecommendManager.getInstance().getRecommendList(8, false).isEmpty() ? new ArrayList<>() : RecommendManager.getInstance().getRecommendList(8, false);
        adapter.setData(recommendedApps);
        // On an empty list the index check in selectItem makes this a no-op.
        selectItem(0, false);
    }

    public void updateVideoVisibility() {
        logDebug("memberProductVideoLayout, onLayoutScroll ${mVideoLayoutRect.toShortString()}");
        // getGlobalVisibleRect returns true when any part of the video is on screen, so playback
        // follows partial visibility while exposure needs the whole list unclipped.
        boolean isVisible = videoLayout.getGlobalVisibleRect(visibleRect);
        logDebug("memberProductVideoLayout, onLayoutScroll $isVisible");
        // Repeated scrolls while the state is unchanged do nothing, so a playing video is not
        // restarted.
        if (visible != isVisible) {
            logDebug("memberProductVideoLayout, onLayoutScroll 开始播放/暂停");
            visible = isVisible;
            if (visible) {
                videoLayout.play(false);
            } else {
                videoLayout.pause();
            }
        }
    }

    public void reportExposure() {
        // 在列表完全显示到屏幕里的时候才开始上报埋点
        if (LayoutViewHelper.isClipped(recyclerView)) {
            // Clearing the latch lets the list report exposure again once it is fully back in
            // view.
            exposed = false;
        } else {
            if (!exposed) {
                exposed = true;
                MemberAnalytics.reportProductExposure();
            }
        }
    }
}
