/*
 * A header view that inflates its own binding and switches between a logged-out block and a
 * logged-in block showing nickname, phone and a description line. The three public logged-in
 * variants all go through showLoggedIn, which sets the name, phone, separator and VIP icon. Each
 * variant then writes its own description: a fixed prompt for normal users, a fixed expired text,
 * or the caller's validity text for members.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralbetec.jalnoren.membercenter.databinding.MemberLayoutUserBinding;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 会员中心顶部用户信息：未登录、普通用户、会员（显示有效期）、会员已过期四种状态
 */
public class MemberUserLayout extends AutoRelativeLayout {

    private final MemberLayoutUserBinding binding;

    public MemberUserLayout(Context context) {
        this(context, null);
    }

    public MemberUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MemberLayoutUserBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showLoggedOut() {
        binding.layoutNoLogin.setVisibility(View.VISIBLE);
        binding.layoutLogin.setVisibility(View.GONE);
        binding.ivVipIcon.setVisibility(View.GONE);
    }

    public void showNormalInfo(String nickName, String phone) {
        showLoggedIn(nickName, phone, false);
        binding.tvDes.setText("开通会员，解锁全部内容");
    }

    public void showOverdueInfo(String nickName, String phone) {
        showLoggedIn(nickName, phone, false);
        binding.tvDes.setText("会员已过期");
    }

    public void showMemberInfo(String nickName, String phone, String vipDes) {
        showLoggedIn(nickName, phone, true);
        binding.tvDes.setText(vipDes);
    }

    private void showLoggedIn(String nickName, String phone, boolean isVip) {
        binding.layoutNoLogin.setVisibility(View.GONE);
        binding.layoutLogin.setVisibility(View.VISIBLE);
        binding.tvName.setText(nickName);
        binding.tvPhone.setText(phone);
        // The separator shows only when both nickname and phone are non-empty. If either is null
        // or empty, it is gone.
        binding.vLine.setVisibility(nickName == null || nickName.isEmpty() || phone == null || phone.isEmpty() ? View.GONE : View.VISIBLE);
        binding.ivVipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
}
