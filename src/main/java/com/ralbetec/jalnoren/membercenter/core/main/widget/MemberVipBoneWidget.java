/*
 * Shows a grid of at most six VIP benefit entries, built from the coupon manager's VIP list
 * followed by entries from the "matrix_VIP_Coupon" config. loadBones fills the bones list, which
 * both the adapter and the click listener read; it runs on refresh, and also when a true
 * REFRESH_COUPON bus event leads to a successful coupon reload. A click needs a logged-in user; it
 * then reports analytics and, for members, either claims an unclaimed coupon or runs the entry's
 * own click. Exposure events go out from onScroll once for each stretch in which the grid is not
 * clipped.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.bean.VipBoneBean;
import com.ralbetec.jalnoren.membercenter.core.manager.ConcurrencyEventManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager2;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.CustomGridView;
import com.ralbetec.jalnoren.membercenter.helper.ImageLoadHelper;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 *
 * VIP特权
 *
 */
public class MemberVipBoneWidget extends BaseWidget2<View> {

    private CustomGridView gridView;
    /**
     * One list owned by the widget and given to every adapter; loadBones changes it in place, so
     * the adapter and the click listener always read the current entries.
     */
    private final List<VipBoneBean> bones = new ArrayList<>();
    private View boneLayout;
    /**
     * Bus subscription made once in onResume and released in onDestroy.
     */
    private Subscription couponSubscription;
    /**
     * Handle of the concurrent coupon-load action registered in onResume; non-null means it is
     * already registered.
     */
    private ConcurrencyEventManager.EventHandle voucherHandle;
    /**
     * Rebuilt by each loadBones, and null until the first load.
     */
    private VipBoneAdapter adapter;
    /**
     * Whether the pass-through exposure through PayActionDelegate has already gone out for the
     * current list; loadBones resets it.
     */
    private boolean reported;

    @Override
    public void bindView(View view) {
        boneLayout = view.findViewById(R.id.layoutMemberVipBone);
        gridView = view.findViewById(R.id.gv);
        // Spacings are given in layout units and scaled to pixels by AutoLayout's unit size.
        gridView.setVerticalSpacing((int) (52 * AutoLayout.getUnitSize()));
        gridView.setHorizontalSpacing((int) (55 * AutoLayout.getUnitSize()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (LayoutViewHelper.isFastClick(parent))
                    return;
                // Guards against a position from a grid that no longer matches bones after a
                // reload.
                if (position >= bones.size()) {
                    return;
                }
                final VipBoneBean vipBoneBean = bones.get(position);
                if (AccountManager.getUserData().isLogin()) {
                    handleBoneClick(vipBoneBean);
                } else {
                    // Logged-out users are sent to login with style 2; the success callback only
                    // calls super, so the tapped entry is not handled after login.
                    AccountManager.login().setStyle(2).setAnalytics(LoginAnalyticsManager.createLoginAnalytics("")).setListener(new ILoginListener() {
                        @Override
                        public void success() {
                            super.success();
                        }
                    }).start(BBHelper.getCurActivity());
                }
            }
        });
    }

    private void handleBoneClick(VipBoneBean vipBoneBean) {
        // Analytics come first on every click, member or not: non-coupon entries report the plain
        // event and record a config show, claimed coupons report the C variant, and unclaimed
        // coupons report the plain event.
        if (!vipBoneBean.isCoupon()) {
            MemberAnalytics.reportSuffixedEvent("", vipBoneBean.getVoucherID(), vipBoneBean.getTitle());
            ConfigManager.getInstance().recordShowEvent("matrix_VIP_Coupon");
        } else if (vipBoneBean.isHasGain()) {
            MemberAnalytics.reportSuffixedEventC("", vipBoneBean.getVoucherID(), vipBoneBean.getTitle());
        } else {
            MemberAnalytics.reportSuffixedEvent("", vipBoneBean.getVoucherID(), vipBoneBean.getTitle());
        }

        // Only members act. An unclaimed coupon is claimed through CouponManager2 and, on success,
        // marked gained locally, so the grid redraws its button without a reload; a failed claim
        // leaves it unchanged. Any other entry runs performClick, and its URL is reported first
        // when it opens a web view.
        if (AccountManager.getMemberData().isMembers()) {
            if (vipBoneBean.isCoupon() && !vipBoneBean.isHasGain()) {
                CouponManager2.getInstance().receiveCoupon(vipBoneBean.getVoucherID(), result -> {
                    if (result) {
                        vipBoneBean.setHasGain(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                if (vipBoneBean.isOpenWebView()) {
                    PayActionDelegate.reportDecodedEvent(vipBoneBean.getUrl(), "会员中心领取VIP福利");
                }
                vipBoneBean.performClick();
            }
        } else {
            //未开通会员
            ToastUtil.showToastLong("");
        }
    }

    /**
     * 曝光日志
     */
    boolean reporting = false;

    private void reportExposure() {
        // Example: the grid scrolls into view, so every entry sends its B event and, the first
        // time since loadBones, each web-view entry also sends its pass-through event. Further
        // scrolling sends nothing. Once clipped, the flag resets, and scrolling back sends the B
        // events again but no pass-through.
        if (LayoutViewHelper.isClipped(gridView)) {
            reporting = false;
            return;
        }

        if (reporting) {
            return;
        }
        reporting = true;
        for (int i = 0; i < bones.size(); i++) {
            MemberAnalytics.reportSuffixedEventB("", bones.get(i).getVoucherID(), bones.get(i).getTitle());
            if (!reported) {
                //透传曝光日志
                if (bones.get(i).isOpenWebView()) {
                    PayActionDelegate.reportEvent(bones.get(i).getUrl(), "会员中心领取VIP福利");
                }
            }
        }
        reported = true;
    }

    @Override
    public void onScroll(int scrollY) {
        super.onScroll(scrollY);
        // Called on every scroll; the flags in reportExposure prevent repeated sends.
        reportExposure();
    }


    /**
     * VIP特权
     */
    static class VipBoneAdapter extends BaseAdapter {

        /**
         * The same list object as the widget's bones, so changes made through it, such as
         * setHasGain, appear after notifyDataSetChanged.
         */
        private final List<VipBoneBean> bones;

        public VipBoneAdapter(List<VipBoneBean> bones) {
            this.bones = bones;
        }

        @Override
        public int getCount() {
            return bones.size();
        }

        @Override
        public Object getItem(int position) {
            return bones.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            VipBoneViewHolder boneViewHolder;
            // A row view is inflated only when none is passed in for reuse; reused rows keep their
            // holder in the view tag.
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.member_layout_item_vip_bone, null);
                boneViewHolder = new VipBoneViewHolder(view);
                view.setTag(boneViewHolder);
            } else {
                boneViewHolder = (VipBoneViewHolder) view.getTag();
            }
            // bind sets the visibility of both the price block and the icon on every call, because
            // a reused row may have shown the other kind of entry.
            boneViewHolder.bind(bones.get(position));
            return view;
        }
    }

    static class VipBoneViewHolder {
        private TextView buttonView;
        private TextView priceView;
        private TextView nameView;
        private TextView dateView;
        private TextView descView;
        private LinearLayout priceLayout;
        private ImageView iconView;

        /**
         * Looks up the row's views once per inflated row, so getView does not repeat findViewById.
         */
        public VipBoneViewHolder(View convert) {
            buttonView = convert.findViewById(R.id.tvBtn);
            priceView = convert.findViewById(R.id.tvPrice);
            nameView = convert.findViewById(R.id.tvCouponName);
            priceView = convert.findViewById(R.id.tvPrice);
            dateView = convert.findViewById(R.id.tvDate);
            descView = convert.findViewById(R.id.tvCouponDes);
            priceLayout = convert.findViewById(R.id.llPrice);
            iconView = convert.findViewById(R.id.ivIcon);
        }

        public void bind(VipBoneBean vipBoneBean) {
            // Coupons show the price block, with a button background chosen by whether the coupon
            // is already gained; other entries show an icon loaded from the bean, with the default
            // icon as fallback. Title, description and validity are set for both.
            if (vipBoneBean.isCoupon()) {
                priceLayout.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                priceView.setText(vipBoneBean.getPrice());
                if (vipBoneBean.isHasGain()) {
                    buttonView.setText("");
                    buttonView.setBackgroundResource(R.drawable.member_bg_item_vip_bone_btn_use);
                } else {
                    buttonView.setText("");
                    buttonView.setBackgroundResource(R.drawable.member_bg_item_vip_bone_btn_check);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                buttonView.setText("");
                ImageLoadHelper.load(iconView, vipBoneBean.getIcon(), R.drawable.member_ic_default_icon);
            }
            nameView.setText(vipBoneBean.getTitle());
            descView.setText(vipBoneBean.getDesc());
            // Appending "" turns the validity value into text whatever its type.
            dateView.setText(vipBoneBean.getValidity_period() + "");
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribed before super so no later bus event reaches loadBones.
        if (couponSubscription != null) {
            couponSubscription.unsubscribe();
            couponSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        loadBones();
    }

    @Override
    public int getLayoutId() {
        return R.id.layoutMemberVipBone;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed once, like the voucher load below; onDestroy unsubscribes it.
        if (couponSubscription == null) {
            couponSubscription = RxBus.get().register("REFRESH_COUPON", Boolean.class).subscribe(needRefresh -> {
                // Only a true event triggers a reload, and bones are rebuilt only if the coupon
                // load reports success.
                if (needRefresh) {
                    CouponManager2.getInstance().loadSuperVipCoupons(loaded -> {
                        if (loaded) {
                            LogUtil.e("Wren","");
                            loadBones();
                        }
                    });
                }
            });
        }

        // Registered once: the page resumes its widgets when it loads and again in its own onResume, and a
        // second event would take the handle, leaving the first running and the loading view shown.
        if (voucherHandle != null) {
            return;
        }
        // execute loads coupons and ends the handle in the callback whether or not loading
        // succeeded; the null check skips end() if the callback arrives before performAction has
        // returned the handle.
        voucherHandle = getHost().performAction(new ConcurrencyEventManager.ConcurrentEvent() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public void execute() {
                CouponManager2.getInstance().loadSuperVipCoupons(loaded -> {
                    if (voucherHandle != null) {
                        voucherHandle.end();
                    }
                });
            }
        });
    }

    /**
     * 加载礼包
     */
    public void loadBones() {
        List<VipBoneBean> vipBones = CouponManager2.getInstance().getVipBones();
        try {
            List<VipBoneBean> mobileBones = ConfigManager.getInstance().getAllConfig("matrix_VIP_Coupon", VipBoneBean.class);
            // The manager's list is copied before config entries are appended, so addAll leaves
            // the list returned by getVipBones unchanged.
            List<VipBoneBean> tmpVipBones = new ArrayList<>(vipBones);
            if (mobileBones != null) {
                tmpVipBones.addAll(mobileBones);
                ConfigManager.getInstance().recordShowEvent("matrix_VIP_Coupon");
            }

            // Example: 4 VIP entries plus 3 config entries make 7, of which only the first 6 are
            // kept; subList is a view, but its elements are copied into bones below.
            List<VipBoneBean> realVipBones = tmpVipBones.size() >= 6 ? tmpVipBones.subList(0, 6) : tmpVipBones;

            bones.clear();
            bones.addAll(realVipBones);
            // Each load sets a new adapter that wraps the same bones list.
            adapter = new VipBoneAdapter(bones);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // With no entries, the whole section is hidden instead of leaving an empty grid.
            if (bones.isEmpty()) {
                boneLayout.setVisibility(View.GONE);
            } else {
                boneLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the list hides the whole section.
            boneLayout.setVisibility(View.GONE);
        }
        // Resetting lets the next exposure pass send the pass-through events for the new list.
        reported = false;
    }
}
