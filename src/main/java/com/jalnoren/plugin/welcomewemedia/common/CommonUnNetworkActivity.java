/*
 * Builds a full-screen tip page whose layout and tip element depend on the layout mode and the UI
 * language, and which closes itself when tapped. initContentView inflates one of two layouts and
 * keeps its root in contentView. initView then reads child views from that root, so it relies on
 * initContentView having run first. In each method a PatchProxy check comes first: when a loaded
 * patch reports isSupported, its result is used and the body is skipped.
 */
package com.jalnoren.plugin.welcomewemedia.common;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.plugin.welcomewemedia.R;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.io.IOException;

public class CommonUnNetworkActivity extends BaseAppActivity {
    /**
     * Read by PatchProxy to decide whether a patch takes over a method of this class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private AutoTextView tipsText;
    private ImageView tipsArrowImage;

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()",
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only the international vertical mode gets its own layout; the other three modes share
        // the default one.
        if (LayoutMode.getMode() == LayoutMode.MODE_INTERNATIONAL_VERTICAL) {
            contentView = getLayoutInflater().inflate(R.layout.common_unnetwork_activity_vertical, null);
        } else {
            contentView = getLayoutInflater().inflate(R.layout.common_unnetwork_activity, null);
        }
        return contentView;
    }

    @Override
    public void initView() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        tipsText = (AutoTextView) contentView.findViewById(R.id.common_unnetwork_activity_tips);
        tipsArrowImage = (ImageView) contentView.findViewById(R.id.common_unnetwork_activity_tips_ar);
        String language = UIUtil.getLanguage();
        // For ar the text tip is hidden and the arrow image is shown instead. Any other value,
        // null included, takes the text branch. Both branches then pick their padding values by
        // layout mode.
        if ("ar".equals(language)) {
            tipsText.setVisibility(View.GONE);
            tipsArrowImage.setVisibility(View.VISIBLE);
            if (LayoutMode.getMode() == LayoutMode.MODE_INTERNATIONAL_VERTICAL) {
                LayoutUtil.setViewPadding(tipsArrowImage, 550.0F, 20.0F, 130.0F, 0.0F);
            } else {
                LayoutUtil.setViewPadding(tipsArrowImage, 680.0F, 150.0F, 130.0F, 0.0F);
            }
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsArrowImage.setVisibility(View.GONE);
            if (LayoutMode.getMode() == LayoutMode.MODE_INTERNATIONAL_VERTICAL) {
                LayoutUtil.setViewPadding(tipsText, 500.0F, 80.0F, 50.0F, 80.0F);
            } else {
                LayoutUtil.setViewPadding(tipsText, 680.0F, 210.0F, 130.0F, 80.0F);
            }
        }
        // A tap anywhere on the root view finishes the activity; the anonymous listener carries
        // its own patch field.
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)",
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Left empty, and the superclass version is not called, so this page applies no rotation
     * setting of its own.
     */
    @Override
    public void setScreenRotation() {
        // do nothing
    }
}
