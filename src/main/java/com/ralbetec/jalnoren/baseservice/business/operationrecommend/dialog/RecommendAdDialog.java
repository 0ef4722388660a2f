/*
 * Builds the whole dialog in code for one recommend entry and reports its show and click to
 * analytics under the given analysis id. A tap on the image checks the open type and network
 * first, then records the click, sets a per-entry flag in the recommend preferences and hands the
 * entry to the SDK manager to open. The overridden dismiss then tells the listener, at most once,
 * whether the user went on to the content.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.RecommendAdBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * Shows one recommend entry's image with a close button. A tap on the image marks the entry as
 * clicked (it is not shown again) and opens its content; the dialog then closes with
 * close(false). The close button or back closes it with close(true).
 */
public class RecommendAdDialog extends BaseDialog {
    private final Activity activity;
    private final OperationRecommendBean bean;
    private final String analysisId;
    private final IDialogListener listener;
    /**
     * Set by clickContent from openContent's result just before it dismisses; dismiss reports
     * close(!wentToContent), so an open that returns false still reports close(true).
     */
    private boolean wentToContent;

    public RecommendAdDialog(Activity activity, OperationRecommendBean bean, String analysisId, IDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        this.analysisId = analysisId;
        this.listener = listener;
        // The window feature has to be requested before setContentView below, or the Dialog
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> clickContent());
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        // The × only dismisses; wentToContent stays false, so the listener gets close(true).
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // Transparent window background, so only the image and the × are drawn, with no dialog
        // frame around them.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps do not close it; only the ×, back, or a handled image tap do.
        setCanceledOnTouchOutside(false);
        // A downloaded local file wins; with no local path the remote image URL is loaded instead.
        String path = bean.getLocalImagePath();
        ImageLoaderManager.getInstance().loadImage(image, TextUtils.isEmpty(path) ? bean.getImage() : path);
        // The show is recorded here, when the dialog is built, once per instance, not in show().
        record("show");
    }

    private void clickContent() {
        // With no open type the tap is ignored and the dialog stays open; nothing is recorded.
        if (TextUtils.isEmpty(bean.getOpenType())) {
            return;
        }
        // Offline: a long toast is shown and the dialog stays open, without recording the click or
        // flagging the entry.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong("网络异常，请检查您的网络设置~");
            return;
        }
        // The click is recorded and the entry flagged before opening, so both happen even when
        // opening fails.
        record("click");
        SpUtil.getInstance(RecommendAdBo.FILE_NAME_SP).set("pc_rec_" + bean.getConfigId(), true);
        // Must be set before dismiss(), which reads it to choose the close argument.
        wentToContent = OperationRecommendSDKManager.getInstance().openContent(activity, bean, null);
        dismiss();
    }

    private void record(String action) {
        // With no analysis id, no analytics events are sent at all.
        if (!TextUtils.isEmpty(analysisId)) {
            AnalysisManager.aiolos().recordEvent(analysisId, bean.getConfigId(), action);
        }
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss(), which makes isShowing false; this keeps the listener to one
        // call when dismiss runs again (× or back after a tap) and silent for a dialog that was
        // never shown.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) {
            listener.close(!wentToContent);
        }
    }
}
