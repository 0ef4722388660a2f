/*
 * Hosts the member-center coupon list, with a decorated background, a title bar, an exchange entry
 * and three tabs that each hold a CouponListFragment. onCreate runs initViews first, which finds
 * and styles the views and ends by building the tabs. bindClickListeners runs next and depends on
 * those view fields being set. The back and exchange taps share one onClick, debounced per view
 * class. Returning from request code 10016 refreshes VoucherManager, and notch updates shift the
 * title bar padding by the change since the previous update.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.fragment.CouponListFragment;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.WarningActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.FastFragmentTabHost;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberTabGroup;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
    个人中心的优惠券列表页

 */
public class MyCouponListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bgImage;
    private ImageView backButton;
    private RelativeLayout titleLayout;
    private View exchangeView;
    private TextView exchangeText;
    /**
     * Last notch insets applied to titleLayout, kept so onNotchUpdate can add only the difference;
     * both start at 0.
     */
    private int lastNotchLeft;
    private int lastNotchRight;
    private RelativeLayout bgLayout;
    private View borderView;
    MemberTabGroup tabGroup;

    private FastFragmentTabHost fragmentTabHost;


    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_my_coupon_list);

        initViews();
        bindClickListeners();
        MemberAnalytics.reportPairEventD("优惠券","页面曝光");
    }

    /**
     * 绑定事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
    }

    /**
     * 初始化各种标签
     */
    private void initTabs() {
        tabGroup = findViewById(R.id.tabGroup);
        fragmentTabHost = (FastFragmentTabHost) findViewById(R.id.fTab);
        // The host swaps fragments inside R.id.flContent through the support fragment manager.
        fragmentTabHost.setup(this.getApplicationContext(), getSupportFragmentManager(), R.id.flContent);

        // Tabs are tagged "0" to "2", and each fragment gets its own index under KEY_TYPE. If
        // adding one tab fails, the error is printed and the loop goes on with the rest.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE", i);
            try {
                TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec("" + i).setIndicator("" + i);
                fragmentTabHost.addTab(tabSpec, CouponListFragment.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The group's selected index goes straight to the host, so group position i shows the tab
        // added with KEY_TYPE i.
        tabGroup.setOnTabChange(new MemberTabGroup.TabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                fragmentTabHost.setCurrentTab(index);
            }
        });
        fragmentTabHost.setCurrentTab(0);
    }


    private void initViews() {
        bgImage = findViewById(R.id.ivBg);
        backButton = findViewById(R.id.ivBack);
        titleLayout = findViewById(R.id.llTitle);
        exchangeView = findViewById(R.id.ivExchange);
        exchangeText = findViewById(R.id.tvExchange);
        exchangeText.getPaint().setFlags(exchangeText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        bgImage.setImageResource(R.mipmap.member_bg_mine_coupon_list);
        bgLayout = findViewById(R.id.rlBg);
        borderView = findViewById(R.id.vBorder);
        ShapeBuilder.create()
                .stroke(2, R.color.member_privilege_adapter_border)
                .radius(20)
                .build(borderView);
        // The background is 1800 units wide unless the longer screen side exceeds 1980 units, in
        // which case it widens to 1980.
        float bgWidth = 1800;
        if (LayoutViewHelper.getLongerSide() > 1980 * AutoLayout.getUnitSize() ) {
            bgWidth = 1980;
        }
        LayoutUtil.adapterView4RL(bgLayout, bgWidth, 0);
        bgLayout.setTranslationY(50 * AutoLayout.getUnitSize());
        initTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 also closes this page; in both cases the voucher data is refreshed.
        if ((requestCode == 10016)) {
           if (resultCode == 200) {
               finish();
           }
            VoucherManager.INSTANCE.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The debounce key is the view's class name, so views of one class share a 500 ms window.
        // A second tap on any ImageView within 500 ms of the first is ignored.
        String tag = v.getClass().getCanonicalName();
        if (Once.beenDone(500L, tag)) {
            return;
        }
        Once.markDone(tag);
        // There is no return after finish, but the exchange check below never matches the back
        // button.
        if (v == backButton) {
            finish();
        }
        if (v == exchangeView || v == exchangeText) {

            MemberAnalytics.reportPairEventD("兑换优惠券","入口点击");
            // Offline, WarningActivity receives the redeem-page jump as a callback instead of the
            // page opening right away.
            if (NetUtil.isNetActive()) {
                PageJumpDelegate.openRedeemCouponPage(MyCouponListActivity.this);
            } else {
                WarningActivity.start(MyCouponListActivity.this,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                PageJumpDelegate.openRedeemCouponPage(MyCouponListActivity.this);
                                return null;
                            }
                        });
            }
        }
    }


    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        // 按刘海尺寸的变化量调整标题栏的左右内边距
        if (titleLayout != null) {
            // For example, a first update with left 80 adds 80 to the left padding. A later update
            // with left 0 subtracts that 80 again, restoring the base padding.
            titleLayout.setPadding(titleLayout.getPaddingLeft() + left - lastNotchLeft,
                    titleLayout.getPaddingTop(),
                    titleLayout.getPaddingRight() + right - lastNotchRight,
                    titleLayout.getPaddingBottom());
        }
        lastNotchRight = right;
        lastNotchLeft = left;
    }
}
