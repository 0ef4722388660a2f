/*
 * Wires the four entry rows at the bottom of the member page: common questions, transaction
 * records, privacy agreement and membership service. Each click reports an entry event, then opens
 * a page or a dialog through the host's activity. Every row is debounced on its own view id
 * through Once. Transaction records sends logged-out users to login first and opens the records
 * page once login succeeds. The dialog rows report an exposure event only when the dialog reports
 * that it was shown. refresh has nothing to reload.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.view.View;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAgreementDialogs;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.MemberQuestionActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.TransactionRecordsActivity;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import jonathanfinerty.once.Once;

/**
 * 底部条单元模块
 */
public class BottomLinkWidget extends BaseWidget2 {

    private AutoRelativeLayout qaLayout;//常见问题
    private AutoRelativeLayout transactionLayout;//交易记录
    private AutoRelativeLayout privacyLayout;//隐私协议


    private AutoRelativeLayout membershipLayout;//会员服务

    @Override
    public int getLayoutId() {
        return R.id.bottomLink;
    }

    /**
     * The row ids are looked up inside the bottom link view, so they must be its children. A
     * missing row gives a null field and fails at setOnClickListener.
     */
    @Override
    public void bindView(View view) {
        qaLayout = view.findViewById(R.id.rlQa);
        transactionLayout = view.findViewById(R.id.rlTransactionRecords);
        privacyLayout = view.findViewById(R.id.rlPrivacyAgreement);
        membershipLayout = view.findViewById(R.id.rlMembershipService);
        //常见问题
        qaLayout.setOnClickListener(v -> {
            // A second tap on the same row within 800 ms of the last marked one is dropped. For
            // example, taps at 0 ms and 500 ms open one page, and a tap at 900 ms opens another.
            if (Once.beenDone(800L, String.valueOf(v.getId()))) {
                return;
            }
            // The tag is marked before the action runs, so a failing action still blocks repeat
            // taps for the window.
            Once.markDone(String.valueOf(v.getId()));
            MemberAnalytics.reportEvent("常见问题", "入口点击");
            MemberQuestionActivity.start(getHost().getActivity());
        });

        transactionLayout.setOnClickListener(v -> {
            if (Once.beenDone(800L, String.valueOf(v.getId()))) {
                return;
            }
            Once.markDone(String.valueOf(v.getId()));
            MemberAnalytics.reportEvent("交易记录", "入口点击");
            // Logged-in users go straight to the records page. Everyone else gets the login flow.
            if (AccountManager.getUserData().isLogin()) {
                TransactionRecordsActivity.start(getHost().getActivity());
            } else {
                AccountManager.login()
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-交易记录"))
                        .setListener(new ILoginListener() {
                            @Override
                            public void success() {
                                super.success();
                                // The records page opens only from a successful login. Leaving
                                // login another way opens nothing here.
                                TransactionRecordsActivity.start(getHost().getActivity());
                            }
                        })
                        .setStyle(2)
                        .start(getHost().getActivity());
            }
        });

        privacyLayout.setOnClickListener(v -> {
            if (Once.beenDone(800L, String.valueOf(v.getId()))) {
                return;
            }
            Once.markDone(String.valueOf(v.getId()));
            MemberAnalytics.reportEvent("隐私协议", "入口点击");
            //展示隐私协议的Dialog
            if (MemberAgreementDialogs.INSTANCE.showUserAgreement(getHost().getActivity())) {
                MemberAnalytics.reportEvent("隐私协议", "页面曝光");
            }
        });

        membershipLayout.setOnClickListener(v -> {
            if (Once.beenDone(800L, String.valueOf(v.getId()))) {
                return;
            }
            Once.markDone(String.valueOf(v.getId()));
            MemberAnalytics.reportEvent("会员服务", "入口点击");
            //展示会员服务的Dialog
            if (MemberAgreementDialogs.INSTANCE.showVipAgreement(getHost().getActivity())) {
                MemberAnalytics.reportEvent("会员服务", "页面曝光");
            }
        });
    }

    /**
     * Empty because every row is static and reacts only to clicks.
     */
    @Override
    public void refresh() {
    }
}
