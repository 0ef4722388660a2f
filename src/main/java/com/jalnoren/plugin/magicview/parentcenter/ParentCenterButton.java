/*
 * Drives one image button on the magic view. The button starts hidden, gets margins fitted to the
 * current layout type and notch, and becomes visible only when refresh or updateVisibility finds
 * ParentCenterSwitch enabled. On release, ChannelUtil.showPreInstallAgreement() chooses between
 * two flows: the privacy agreement page in the current screen orientation, or the insert load
 * followed by the verification dialog. The same channel check swaps the icon in the constructor,
 * so the icon and the action stay paired.
 */
package com.jalnoren.plugin.magicview.parentcenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewTracker;
import com.jalnoren.plugin.magicview.common.ParentCenterSwitch;
import com.jalnoren.plugin.magicview.manager.DomesticMagicViewWidget;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

public class ParentCenterButton {
    private ImageView imageView;
    private Context context;

    public ParentCenterButton(ImageView imageView) {
        this.imageView = imageView;
        // Starts hidden so nothing shows until updateVisibility confirms that the switch is on.
        imageView.setVisibility(View.GONE);

        context = imageView.getContext();
        initTouchListener();
        // Layout types 2 and 1 use different margin sets. On a notched screen the notch unit size
        // replaces one value (the fifth argument for type 2, the fourth for type 1), so 15 or 21
        // becomes the notch size. Any other layout type keeps the view's existing layout.
        if (MagicViewTracker.getLayoutType() == 2) {
            LayoutUtil.adapterView4RL(imageView, 0, 0, 5, 15,
                    NotchScreenUtil.hasNotch(context) ? NotchScreenUtil.getNotchUnitSize(context) : 15, 15);
        } else if (MagicViewTracker.getLayoutType() == 1) {
            LayoutUtil.adapterView4RL(imageView, 0, 0, 5,
                    NotchScreenUtil.hasNotch(context) ? NotchScreenUtil.getNotchUnitSize(context) : 21, 21, 21);
        }
        if (ChannelUtil.showPreInstallAgreement()) {
            this.imageView.setImageResource(R.drawable.iv_about_us);
        }
    }

    private void initTouchListener() {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While clickEnabled is false the event is still consumed, so presses neither
                // scale the view nor reach other listeners.
                if (!DomesticMagicViewWidget.clickEnabled) {
                    return true;
                }
                //按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                }
                //抬起
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    // The action runs on any ACTION_UP, even if the finger moved off the view. The
                    // orientation flag picks the vertical or horizontal agreement page.
                    if (ChannelUtil.showPreInstallAgreement()) {
                        if (App.get().isScreenVertical) {
                            WebAgreementManager.toPrivacyAgreementV(App.get().getCurAct());
                        } else {
                            WebAgreementManager.toPrivacyAgreementH(App.get().getCurAct());
                        }
                    } else {
                        // Loading of the insert starts before the verification dialog is shown.
                        // The last argument is 1 on vertical screens and 2 otherwise.
                        ParentCenterInsertPao.Companion.loadParentCenterInsert();
                        VerifyPao.showVerifyForMain(2, 8404, "家长中心", App.get().isScreenVertical ? 1 : 2);
                    }
                }
                //取消
                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancel only resets the 1.1 press scale, so an interrupted gesture never
                    // triggers the action.
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                return true;
            }
        });
    }

    public void refresh() {
        updateVisibility();
    }

    public void hide() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * The switch is read on each call, so refresh or this method has to be called again after the
     * switch changes.
     */
    public void updateVisibility() {
        if (!ParentCenterSwitch.isEnabled()) {
            hide();
            return;
        }
        imageView.setVisibility(View.VISIBLE);
    }
}
