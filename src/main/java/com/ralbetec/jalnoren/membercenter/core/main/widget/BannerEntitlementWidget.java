/*
 * Shows a banner image taken from remote config and reports its exposure once each time the banner
 * comes fully into view. bindView stores the image view. refresh loads the image through
 * MemberCenterDelegate, and both refresh and every onScroll call reportExposure. reportExposure
 * checks clipping and keeps a latch so the event is not repeated while the banner stays fully
 * visible. bindView must run before refresh or onScroll, since both use the stored view.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;

public class BannerEntitlementWidget extends BaseWidget2<AutoRoundImageView> {
    private ImageView bannerView;
    /**
     * Exposure latch: set on the first unclipped check and cleared whenever the banner is clipped,
     * so scrolling away and back reports again.
     */
    private boolean exposed = false;

    @Override
    public void bindView(AutoRoundImageView itemView) {
        bannerView = itemView;
    }


    @Override
    public void refresh() {
        loadBannerImage();
    }

    @Override
    public int getLayoutId() {
        return R.id.ivRight;
    }

    /**
     * A missing key yields "", so nothing is loaded and no show event is recorded. Banner exposure
     * on load goes through the same visibility check as the scroll-driven reports.
     */
    private void loadBannerImage() {
        String imageUrl = ConfigManager.getInstance()
                .getConfig("matrix_VIP_Banner_Entitlement_Img", "image", "");
        if (!TextUtils.isEmpty(imageUrl)) {

            ConfigManager.getInstance()
                    .recordShowEvent("matrix_VIP_Banner_Entitlement_Img");

            // The member_ic_banner_normal drawable is passed as the default image for this load.
            MemberCenterDelegate.loadImage(bannerView, imageUrl, R.drawable.member_ic_banner_normal);
        }
        // Runs whether or not a URL was found, so the exposure check does not depend on the config
        // value.
        reportExposure();
    }

    @Override
    public void onScroll(int scrollY) {
        super.onScroll(scrollY);
        // 在图片完全显示到屏幕里的时候才开始上报埋点
        reportExposure();
    }

    public void reportExposure() {
        // 在图片完全显示到屏幕里的时候才开始上报埋点
        if (LayoutViewHelper.isClipped(bannerView)) {
            // Clearing the latch here lets the next full reveal count as a new exposure.
            exposed = false;
        } else {
            if (!exposed) {
                exposed = true;
                MemberAnalytics.reportBannerExposure();
            }
        }
    }
}
