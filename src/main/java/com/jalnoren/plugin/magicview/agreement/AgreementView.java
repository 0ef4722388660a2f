/*
 * Wraps an agreement button so that a tap opens the agreement dialog in portrait, or in landscape
 * first asks for verification with request code 8121. The constructor returns early when no
 * "Agreement" plugin is found, leaving the field null, so hide, show and makeVisible then do
 * nothing. On notched devices it pads the view by the notch size, using a different argument slot
 * for portrait and landscape.
 */
package com.jalnoren.plugin.magicview.agreement;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 描    述：同意协议按钮
 */
public class AgreementView {
    private View agreementView;

    public AgreementView(View agreementView) {
        if (PluginUtil.getPlugin("Agreement") == null) {
            // 无协议插件则不展示与协议相关的内容
            return;
        }

        this.agreementView = agreementView;
        this.agreementView.setOnClickListener(v -> {
            // Orientation is read at tap time (isCurScreenVertical), while the notch padding below
            // uses isScreenVertical at construction time.
            if (App.get().isCurScreenVertical) {
                showAgreement();
            } else {
                VerifyPao.showVerify(1, 8121, "");
            }
        });

        if (App.get().isScreenVertical) {
            if (NotchScreenUtil.hasNotch(App.get())) {
                // The notch size goes in the fourth slot here and the fifth slot in the landscape
                // branch.
                LayoutUtil.adapterView4LL(this.agreementView, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0, 0);
            }
        } else {
            if (NotchScreenUtil.hasNotch(App.get())) {
                //有刘海的设备适配处理
                LayoutUtil.adapterView4LL(this.agreementView, 0, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0);
            }
        }
    }

    public void hide() {
        if (agreementView == null) {
            return;
        }
        agreementView.setVisibility(View.INVISIBLE);
    }

    public void show() {
        makeVisible();
    }

    /**
     * 使本View可见
     */
    public void makeVisible() {
        if (agreementView == null) {
            return;
        }
        agreementView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示同意协议弹框
     */
    public void showAgreement() {
        // The dialog is posted with a 40 ms delay and shown on the main activity, not on the
        // view's own context.
        HandlerUtil.postTaskDelay(() -> WebAgreementManager.showInternationalAgreement(App.get().mainActivity), 40);
    }
}
