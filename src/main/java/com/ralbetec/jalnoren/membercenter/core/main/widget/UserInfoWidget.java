/*
 * Shows the account state in the member user layout and starts login when a logged-out user taps
 * it. refreshUserInfo runs on both refresh and onResume, so returning from login redraws the
 * layout. Both paths need bindView to have set userLayout first.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberDialogChainManager;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberUserLayout;
import com.ralbetec.jalnoren.membercenter.helper.CustomServiceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import jonathanfinerty.once.Once;

/**
 * 用户信息单元模块
 */
public class UserInfoWidget extends BaseWidget2<MemberUserLayout> {

    private MemberUserLayout userLayout;

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Logged-in users get one of three displays. Active members see an expiry date, lapsed
        // members an overdue view, and everyone else a normal view.
        if (AccountManager.getUserData().isLogin()) {
            // Assumes getUserInfo returns a UserBean when logged in. Any other type throws
            // ClassCastException.
            UserBean userBean = (UserBean) AccountManager.getUserData().getUserInfo();
            String nickName = userBean.getNickName();
            String phone = AccountManager.getUserData().getPhone();
            if (AccountManager.getMemberData().isMembers()) {
                // getVipEndTime is used as epoch milliseconds and shown in the default time zone.
                // For example, 1700000000000 becomes "2023/11/14" in UTC.
                String vipEndTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(AccountManager.getMemberData().getVipEndTime()));
                userLayout.showMemberInfo(nickName, phone, "有效期至" + vipEndTime);
            } else if (AccountManager.getMemberData().isMembersOverdue()) {
                userLayout.showOverdueInfo(nickName, phone);
            } else {
                userLayout.showNormalInfo(nickName, phone);
            }
        } else {
            userLayout.showLoggedOut();
            // Logging out also resets the customer service unread count to 0.
            CustomServiceHelper.setUserUnreadCount(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.id.layMemberUser;
    }

    @Override
    public void bindView(MemberUserLayout userLayout) {
        this.userLayout = userLayout;
        // The whole layout is clickable, debounced to 800 ms per view id like the bottom links.
        userLayout.setOnClickListener(v -> {
            if (Once.beenDone(800L, String.valueOf(v.getId()))) {
                return;
            }
            Once.markDone(String.valueOf(v.getId()));
            // Taps do nothing for logged-in users.
            if (!AccountManager.getUserData().isLogin()) {
                // The ready-to-enter flag is set before login starts.
                MemberDialogChainManager.getInstance().setReadyToEnter(true);
                AccountManager.login()
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心"))
                        .setStyle(2)
                        .start(getHost().getActivity());
            }
        });
    }

    @Override
    public void refresh() {
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls super.onResume first, which runs the interface's default, then redraws the account
        // state.
        refreshUserInfo();
    }
}
