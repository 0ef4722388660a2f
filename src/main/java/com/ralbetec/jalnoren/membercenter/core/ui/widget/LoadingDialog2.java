/*
 * A modal loading dialog that shows either with a message line or with that line hidden. Instances
 * come only from Builder.build, which is also the only place messageView is set. setMessage and
 * show therefore rely on that wiring having been done first.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.R;

/**
 * des   : 会员中心 LoadingDialog 加载对话框
 */

public class LoadingDialog2 extends Dialog {
    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView messageView;

    /**
     * The constructor is private, so the Builder, which fills in messageView, is the only way to
     * create an instance.
     */
    private LoadingDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置消息内容并显示
     *
     * @param message 内容
     */
    public void setMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, LoadingDialog2.changeQuickRedirect, false, "a(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // setMessage both fills the text and shows the dialog, so callers need no separate show().
        // It calls super.show() so that the override below does not hide the line again.
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * 显示加载状态
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, LoadingDialog2.changeQuickRedirect, false, "show()", new Class[0], void.class).isSupported) {
            return;
        }
        // A plain show() hides any message left over from an earlier setMessage call.
        messageView.setVisibility(View.GONE);
        super.show();
    }

    public static class Builder {
        /**
         * 改变提示
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoadingDialog2 build(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, LoadingDialog2.Builder.changeQuickRedirect, false, "a(Context)", new Class[]{Context.class}, LoadingDialog2.class);
            if (result.isSupported) {
                return (LoadingDialog2) result.result;
            }
            LoadingDialog2 dialog = new LoadingDialog2(context, R.style.MemberCenterDialog);

            // Touching outside the dialog does not dismiss it; back-key cancelling stays at the
            // Dialog default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.member_dialog_loading);

            // The lookup happens after setContentView, because findViewById finds nothing before
            // the layout is inflated.
            dialog.messageView = (TextView) dialog.findViewById(R.id.tv);

            return dialog;
        }
    }
}
