/*
 * Shows a membership-expiry prompt with the member's end date and two image buttons, whose images
 * come from MemberExpireManager's config with bundled drawables as defaults. The constructor
 * builds a PurchaseTraceData from the source string, sends its explore event and then builds the
 * view. The source also labels each recorded event and chooses what dismiss does. Renew opens the
 * member center and reports false to resultCallback. Cancel marks the cancel in the manager and
 * reports true, as does a tap on the root.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager;
import com.ralbetec.jalnoren.membercenter.core.bean.MemberExpireConfigBean;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberExpireManager;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

import jonathanfinerty.once.Once;

public class MemberExpireDialog extends BaseDialog {
    private PurchaseTraceData traceData;
    private String source;
    private TextView expireTimeView;//过期时间
    private ImageView cancelButton;//暂不续费按钮
    private ImageView renewButton;//立即续费按钮
    private ImageView backgroundImage;//背景图
    private View rootView;

    /**
     * Set by the caller before any close. It runs after dismiss with false for renew and true for
     * the other buttons' closes.
     */
    public Consumer<Boolean> resultCallback = null;


    public MemberExpireDialog(@NonNull Context context, String source) {
        super(context, R.style.MemberCenterCommon_Dialog);
        this.source = source;

        if ("".equals(source)) {
            traceData = new PurchaseTraceData("", "");
        } else if ("进入会员中心".equals(source)) {
            // This branch is the only one that can leave traceData null, which happens when the
            // delegate has no trace data. In that case no explore event is sent and null is passed
            // on to toMemberCenter.
            boolean hasTraceData = PayActionDelegate.getPurchaseTraceData() != null;
            if (hasTraceData) {
                // Builds a new object from the delegate's name and from, then clears newName on
                // the new object only.
                traceData = new PurchaseTraceData(PayActionDelegate.getPurchaseTraceData().getName(), PayActionDelegate.getPurchaseTraceData().getFrom());
                traceData.setNewName("");
            }
        } else if ("".equals(this.source)) {
            traceData = new PurchaseTraceData("", "");
        } else {
            traceData = new PurchaseTraceData("", "");
        }

        if (traceData != null) {
            traceData.sendExploreEvent();
        }
        initView();
    }

    private void initView() {
        setContentView(R.layout.member_dialog_expire);
        setCancelable(false);
        // On the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelable back on,
        // so with this order the back key and outside taps can still cancel. Cancelling reaches
        // the overridden dismiss but not finish, so resultCallback does not run.
        setCanceledOnTouchOutside(true);
        rootView = findViewById(R.id.root);
        cancelButton = findViewById(R.id.ivBtnCancel);
        renewButton = findViewById(R.id.ivBtnRenew);
        backgroundImage = findViewById(R.id.ivBg);
        expireTimeView = findViewById(R.id.tvExpireTime);
        // OR-ing the flag adds an underline while keeping the paint's existing flags.
        expireTimeView.getPaint().setFlags(expireTimeView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        renewButton.setOnClickListener(v -> {
            if (Once.beenDone(500L, "MemberExpireDialog")) {
                return;
            }
            Once.markDone("MemberExpireDialog");

            // The source is wrapped in brackets for the member center, and traceData may be null
            // here.
            MemberCenterManager.getInstance().toMemberCenter(BBHelper.getCurActivity(), "", "[" + source + "]", traceData, false);
            AnalysisManager.recordEvent("", source, "");
            finish(false);
        });

        cancelButton.setOnClickListener(v -> {
            if (Once.beenDone(500L, "MemberExpireDialog")) {
                return;
            }
            Once.markDone("MemberExpireDialog");
            AnalysisManager.recordEvent("", source, "");
            // The cancel is recorded in the manager before finish, so it is already set when
            // resultCallback runs.
            MemberExpireManager.getInstance().markClickCancel();
            finish(true);
        });

        // The root tap only checks the shared tag and never marks it. It is ignored within 500 ms
        // of a button tap but does not block a button tap that follows it.
        rootView.setOnClickListener(v -> {
            if (Once.beenDone(500L, "MemberExpireDialog")) {
                return;
            }
            finish(true);
        });
        // Binding needs the views found above, and the show event is recorded only after the
        // content is bound.
        bindData();

        AnalysisManager.recordEvent("", source);

    }

    /**
     * 关闭弹窗并回调结果
     *
     * @param isConfirmed 点击立即续费时为 false，其余关闭方式为 true
     */
    private void finish(boolean isConfirmed) {
        // The dialog closes before the callback runs, and any exception from the callback is
        // printed and swallowed.
        dismiss();
        if (resultCallback != null) {
            try {
                resultCallback.accept(isConfirmed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindData() {
        // The config is used without a null check, so getConfig2 must return a config here.
        MemberExpireConfigBean config = MemberExpireManager.getInstance().getConfig2();
        MemberCenterDelegate.loadImage(cancelButton, config.getCancelBtn(), R.drawable.member_dialog_expire_ic_cancel);
        MemberCenterDelegate.loadImage(renewButton, config.getConfirmBtn(), R.drawable.member_dialog_expire_ic_renew);
        MemberCenterDelegate.loadImage(backgroundImage, config.getImage(), R.drawable.member_dialog_expire_bg);
        // The end time is treated as epoch milliseconds and formatted in the device's default time
        // zone as a dotted four-digit year, two-digit month and two-digit day.
        long vipEndTime = AccountManager.getMemberData().getVipEndTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        expireTimeView.setText("" + dateFormat.format(new Date(vipEndTime)));
    }

    @Override
    public void dismiss() {
        // Every close path ends here, including finish and cancel. The "close" game callback is
        // sent only in the branch whose source matches.
        super.dismiss();
        if (TextUtils.equals(source, "") || TextUtils.equals(source, "")) {
            LogUtil.e("Alex", "发送首页插屏事件");
        } else if (TextUtils.equals(source, "")) {
            LogUtil.e("Alex", "续费弹窗展示完成后关闭");
            MemberCenterDelegate.gameCallbackWithExtra("VIP_RENEWAL_CALLBACK", "VIP_RENEWAL_CALLBACK", "close");
        }
    }
}
