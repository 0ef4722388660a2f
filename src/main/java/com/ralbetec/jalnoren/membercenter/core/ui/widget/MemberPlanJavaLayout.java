/*
 * Shows the member plans in a horizontal RecyclerView and turns a tapped plan into a purchase.
 * loadData asks the VipPackageSource for plans and filterVisiblePackages drops hidden ones.
 * loadPackages and fetchPlans may narrow the list by pay channel, then setDataAndSelectFirst fills
 * the adapter, restores a selection and reports the protocol state through onProtocolChange. A
 * user tap passes through link handling, network and login checks, optional verification in
 * checkAndPurchase and the protocol gate in startPurchase before doPurchase, which reloads the
 * list on success. When a tap needs login, awaitingLogin and pendingPackage hold the choice until
 * the next setDataAndSelectFirst call resumes the purchase.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.AccountSubCheckManager;
import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberPurchaseHelper;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDialogManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDiscountManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupPackageManager;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageSource;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.factory.VipPackageFactory;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.MemberPlansJavaAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.MemberProtocolDialog;
import com.ralbetec.jalnoren.membercenter.helper.LayoutConfig;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.membercenter.utils.CollectionUtils;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class MemberPlanJavaLayout extends AutoRelativeLayout {
    /**
     * Value stored in paddingDp when exactly one plan is shown; no padding call is made in that
     * case.
     */
    public static int noPaddingValue = -1;
    /**
     * Static, so it is shared by every instance; updatePlanPadding sets it to 48 for more than
     * four plans and 96 for two to four. It is multiplied by AutoLayout.getUnitSize() to get
     * pixels, e.g. 96 with a unit size of 1.5 gives 144 px on each side.
     */
    public static int paddingDp = 96;
    /**
     * Passed to adapter.setData; setDataAndSelectFirst clears and refills this same list, and the
     * layout manager reads its size to decide whether to scroll.
     */
    private List<VipPackageInfoBean> plans;
    /**
     * Set when a tap had to start login; the next setDataAndSelectFirst uses it to reselect
     * pendingPackage and resume the purchase, then clears it. A cancelled login also clears it.
     */
    private boolean awaitingLogin = false;
    /**
     * Plan tapped before login; matched by package ID against the reloaded list and replaced by
     * the fresh instance, or nulled when it is gone.
     */
    private VipPackageInfoBean pendingPackage;
    private VipPackageSource vipPackageModule;
    /**
     * Taken from LayoutConfig on each tap when that returns non-null; it can stay null, so every
     * use is guarded.
     */
    private PurchaseTraceData purchaseTrace;
    private RecyclerView recyclerView;
    private MemberPlansJavaAdapter adapter;

    private Activity activity;
    /**
     * Host callbacks: showActivityText receives the adapter's description event, onPlansChanged
     * receives the list after hidden-plan filtering but before channel filtering.
     */
    public interface PlanListener {
        void showActivityText(String content, boolean enable);
        void onPlansChanged(List<VipPackageInfoBean> plans);
    }
    public PlanListener listener;

    // 非订阅套餐的协议勾选状态
    public boolean protocolChecked;
    // 订阅套餐的协议勾选状态
    public boolean subscribeProtocolChecked;

    // 标记是否是自动续订套餐
    public boolean isSubscribe;
    /**
     * Receives the agreement flag of the selected plan's kind and whether that kind is
     * subscription; fired on each selection change and after dialog confirmation.
     */
    public Function2<Boolean, Boolean, Unit> onProtocolChange;

    public MemberPlanJavaLayout(Context context) {
        this(context, null);
    }

    public MemberPlanJavaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs here, so the list, adapter and layout manager exist once construction ends.
     */
    public MemberPlanJavaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Linear search by package ID; returns the first matching index, or -1 for an empty list, no
     * pending plan or no match.
     */
    private int findPendingPackageIndex() {
        if (CollectionUtils.isCollectionEmpty(plans)) {
            return -1;
        }
        if (pendingPackage == null) {
            return -1;
        }
        int count = plans.size();
        for (int i = 0; i < count; i++) {
            if (plans.get(i).getPackageID() == pendingPackage.getPackageID()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A subscribe type of 1 counts as a subscription plan; null counts as a normal plan.
     */
    private boolean isSubscribePackage(VipPackageInfoBean item) {
        if (item == null) {
            return false;
        }
        return item.getSubscribeType() == 1;
    }

    /**
     * Protocol gate. Subscription plans always need agreement; other plans only when
     * MemberCenterDelegate.isNeedCheckProtocolOnUnsubscribe() is true. Without agreement a dialog
     * is shown, and confirming marks agreement and buys.
     */
    private void startPurchase(final VipPackageInfoBean item){
        boolean isSubscribe = isSubscribePackage(item);

        if(MemberCenterDelegate.isNeedCheckProtocolOnUnsubscribe() || isSubscribe){
            // isProtocolChecked reads the field isSubscribe, the kind of the currently selected
            // plan, while the local isSubscribe only decides whether the gate applies and is
            // passed to the dialog.
            if(isProtocolChecked()){
                doPurchase(item);
            }else{
                MemberProtocolDialog dialog = new MemberProtocolDialog(activity,isSubscribe);
                dialog.setConfirmListener(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        setCheckProtocol(true);
                        // Reports using the field, i.e. the selected plan's kind, matching the
                        // flag setCheckProtocol just wrote.
                        notifyProtocolChanged(MemberPlanJavaLayout.this.isSubscribe);
                        doPurchase(item);
                        return null;
                    }
                });
                dialog.show();
            }
        }else {
            doPurchase(item);
        }

    }

    /**
     * Subscription plans first ask AccountSubCheckManager whether the user already holds a
     * subscription; if so only a toast is shown and nothing else runs. Otherwise the runnable
     * either shows verification, whose success continues to startPurchase while cancel or failure
     * only record trace events, or goes straight to startPurchase.
     */
    private void checkAndPurchase(VipPackageInfoBean item, boolean needCheckDialog) {
        Runnable runnable = () -> {
            String sourceName = "";
            if (needCheckDialog && !PageJumpDelegate.isAvoidVerify()) {
                PageJumpDelegate.showVerify(new IVerifyListener() {
                    @Override
                    public void verifyCancel() {
                        if (purchaseTrace != null) {
                            purchaseTrace.sendVerifyCancelEvent();
                        }
                    }

                    @Override
                    public void verifyFailure(boolean isCreate) {
                        if (purchaseTrace != null) {
                            purchaseTrace.sendVerifyErrorEvent();
                        }
                    }

                    @Override
                    public void verifySuccessful() {
                        if (purchaseTrace != null) {
                            purchaseTrace.sendVerifySuccessEvent();
                        }
                        startPurchase(item);
                    }
                });
            } else {
                startPurchase(item);
            }
            // Runs right after verification is shown, not after it ends, so it is sent even when
            // verification is later cancelled.
            MemberAnalytics.reportSpecialAppEvent(item.getName(), sourceName);
        };
        if (1 == item.getSubscribeType()) {
            AccountSubCheckManager.checkHasSub(hasSub -> {
                if (hasSub) {
                    ToastUtil.showToastLong("");
                } else {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Logging happens only when BBHelper.isDebug() is true.
     */
    private void logDebug(String message) {
        if (BBHelper.isDebug()) {
            LogUtil.d("MemberPlanJavaLayout_TAG", message);
        }
    }

    /**
     * Chooses one of three layouts by plan count; an empty list leaves the view unchanged. More
     * than four gets 48-unit padding and a left-to-right transparent-to-white overlay, matching
     * the layout manager, which only scrolls past four plans. One plan is centered; two to four
     * are centered with 96-unit padding.
     */
    private void updatePlanPadding(List<VipPackageInfoBean> newPlans) {
        if (CollectionUtils.isCollectionEmpty(newPlans)){
            return;
        }

        if (newPlans.size() > 4){
            paddingDp = 48;
            recyclerView.setPadding((int)(paddingDp * AutoLayout.getUnitSize()), 0,
                    (int)(paddingDp * AutoLayout.getUnitSize()), 0);
            if (!DeviceHelper2.isLollipopOrAbove()){
                // Below Lollipop the padding is already applied, but the gradient overlay is never
                // shown.
                return;
            }
            View vGradient = findViewById(R.id.vGradient);
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent, R.color.white)
                    .radius(0,20,0,0)
                    .build(vGradient);
            vGradient.setVisibility(VISIBLE);
        }else if(newPlans.size() == 1){
            // Only the static value changes here; setPadding is not called, so the view keeps
            // whatever padding it had.
            paddingDp = noPaddingValue;
            RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            rvParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            recyclerView.setLayoutParams(rvParams);
        }else{
            RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            rvParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            recyclerView.setLayoutParams(rvParams);
            paddingDp = 96;
            recyclerView.setPadding((int)(paddingDp * AutoLayout.getUnitSize()), 0,
                    (int)(paddingDp * AutoLayout.getUnitSize()), 0);
        }

    }

    /**
     * With no pay business nothing is shown and reloadCallback is not called. In the first
     * DeviceHelper2 branch product info is fetched asynchronously and the returned list shown; if
     * getPayBusiness() gives null, again no callback runs. In the second branch only subscribe
     * type 0 is kept, e.g. types [0, 1, 0] leave two plans.
     */
    private void fetchPlans(List<VipPackageInfoBean> newPackage, Consumer<Boolean> reloadCallback) {
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }

        if (DeviceHelper2.hasHuaweiPayModule()) {
            IPayBusiness payBusiness = PayInterfaceDelegate.getPayBusiness();
            if (payBusiness != null) {
                payBusiness.obtainHuaweiProductInfo(newPackage, plansArrayList -> {
                    setDataAndSelectFirst(plansArrayList);
                    reloadCallback.accept(true);
                });
            }
            return;
        }

        if (DeviceHelper2.isHuaweiChannelNonHuaweiRom()) {
            List<VipPackageInfoBean> list = new ArrayList<>();
            for(VipPackageInfoBean item : newPackage){
                if (item.getSubscribeType() == 0){
                    list.add(item);
                }
            }
            setDataAndSelectFirst(list);
        } else {
            setDataAndSelectFirst(newPackage);
        }
        reloadCallback.accept(true);
    }

    /**
     * 通知协议状态更新（用于订阅套餐切换）
     */
    private void notifyProtocolChanged(boolean isSubscribe) {
        // Sends the flag for the requested kind, e.g. true sends (subscribeProtocolChecked, true);
        // does nothing when no callback is set.
        if(onProtocolChange != null){
            onProtocolChange.invoke(isSubscribe ? subscribeProtocolChecked : protocolChecked, isSubscribe);
        }
    }

    /***
     * 过滤掉隐藏的套餐，第一个满足条件的隐藏套餐插入到第一位
     */
    private List<VipPackageInfoBean> filterVisiblePackages(List<VipPackageInfoBean> list) {
        // Always returns a new list, empty for null or empty input. Visible plans keep their
        // order; at most one hidden plan, the first whose checkHideCondition passes, goes to the
        // front. Example: [A, H1, B, H2] with both hidden plans passing gives [H1, A, B].
        List<VipPackageInfoBean> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }

        // Called once before any checkHideCondition call in the loop.
        UserGroupDiscountManager.getInstance().loadData();

        // 标记是否已经加入过一个隐藏套餐
        boolean hasEncounteredFirstHidden = false;

        for (VipPackageInfoBean item : list) {
            if (item.getIsHide() == 1) {
                if (!hasEncounteredFirstHidden && UserGroupDiscountManager.getInstance().checkHideCondition(item)) {
                    result.add(0,item); // 插入到第一位
                    hasEncounteredFirstHidden = true;
                }
            } else {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Inflation must come first so rvPlans can be found, and plans must exist before the layout
     * manager reads its size.
     */
    private void initView() {
        inflate(getContext(), R.layout.member_layout_member_plan, this);
        plans = new ArrayList<>();
        vipPackageModule = VipPackageFactory.getInstance().getVipPackage();

        recyclerView = findViewById(R.id.rvPlans);
        adapter = new MemberPlansJavaAdapter();
        recyclerView.setAdapter(adapter);

        LayoutViewHelper.disableItemAnimation(recyclerView);

        // Reads plans on every call, so scrolling follows the current list size without a new
        // layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return plans.size() > 4;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        bindItemClick();
    }

    /**
     * Every selection, including programmatic ones with fromUser false, updates the trace, reports
     * the click and refreshes the protocol state; only user taps go on toward purchase.
     */
    private void bindItemClick() {
        adapter.setOnItemClickListener(new MemberPlansJavaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, VipPackageInfoBean item, boolean fromUser) {
                if (item == null) {
                    return;
                }
                if (LayoutConfig.getPurchaseTraceData() != null) {
                    purchaseTrace = LayoutConfig.getPurchaseTraceData();
                }
                if (purchaseTrace != null) {
                    purchaseTrace.setGoods("" + item.getPackageID());
                    // A failure while setting the price is printed so the rest of the click flow
                    // still runs.
                    try {
                        purchaseTrace.setPayPrice(item.getPrice());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if(UserGroupPackageManager.getInstance().isMatchingCurData(item)){
                        purchaseTrace.setVipType("");
                    }
                    purchaseTrace.sendPurchaseStartEvent();
                }

                MemberAnalytics.reportPackageClick(item.getName(), String.valueOf(item.getPackageID()));

                isSubscribe = isSubscribePackage(item);
                notifyProtocolChanged(isSubscribe);
                // Programmatic selection ends here, after the protocol state has been reported.
                if (!fromUser) {
                    return;
                }

                // 处理外链（无需登录）
                boolean hasTargetUrl = MemberPurchaseHelper.openTargetUrl(item, purchaseTrace);

                // 已处理外链
                if (hasTargetUrl) {
                    return;
                }

                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastLong("");
                    if (purchaseTrace != null) {
                        purchaseTrace.sendPurchaseErrorNetEvent();
                    }
                    return;
                }

                // Clears any plan left from an earlier attempt so only a login started now can
                // resume a purchase.
                pendingPackage = null;

                // 需要登录
                if (!AccountManager.getUserData().isLogin()) {
                    awaitingLogin = true;
                    pendingPackage = item;
                    AccountManager.login()
                            .setQrWchatScene("vip_center_pay")
                            .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-会员套餐"))
                            .setStyle(2)
                            .setListener(new ILoginListener() {

                                @Override
                                public void success() {
                                    super.success();
                                    logDebug("");
                                }

                                @Override
                                public void cancel() {
                                    super.cancel();
                                    logDebug("");
                                    awaitingLogin = false;
                                }

                                @Override
                                public void onEnd() {
                                    super.onEnd();
                                    logDebug("");
                                }
                            })
                            .start(BBHelper.getCurActivity());
                    return;
                }
                // 已登录，判断是否需要加校验

                // 家长中心内入口不参加动态校验
                if ("家长中心内入口".equals(LayoutConfig.getSourceName())){
                    checkAndPurchase(item,false);
                }else{
                    checkAndPurchase(item,true);
                }

            }

            @Override
            public void onHandleDescribe(VipPackageInfoBean item, boolean enable) {
                if (item == null){
                    return;
                }
                if (listener != null) {
                    listener.showActivityText(item.getActivityText(), enable);
                }
            }
        });
    }

    /**
     * On success the user-group dialog data is refreshed and plans reload with no-op callbacks; a
     * failed purchase does nothing here.
     */
    private void doPurchase(VipPackageInfoBean item) {
        MemberPurchaseHelper.startPurchase(item, activity, purchaseTrace, success -> {
            if (success) {
                UserGroupDialogManager.getInstance().refreshData();
                loadData(ret -> {}, ret -> {});
            }
        });
    }



    /**
     * Selection rules: after login the pending plan's index is used, else the adapter's current
     * index. Example: pending ID found at index 2 selects 2; not found selects 0, nulls
     * pendingPackage and later shows a toast. Without login, -1 or an index out of range, such as
     * 5 with three plans, falls back to 0.
     */
    private void setDataAndSelectFirst(List<VipPackageInfoBean> list) {
        logDebug("setDataAndSelectFirst");
        plans.clear();
        plans.addAll(list);
        if (adapter == null) {
            adapter = new MemberPlansJavaAdapter();
            recyclerView.setAdapter(adapter);
        }

        adapter.setData(plans);
        bindItemClick();

        // An empty list clears the adapter and stops; no selection is made and awaitingLogin stays
        // set.
        if (CollectionUtils.isCollectionEmpty(plans)){
            return;
        }

        logDebug("setDataAndSelectFirst list: " + list.size());
        int currentSelectPosition;
        if(awaitingLogin){
            currentSelectPosition = findPendingPackageIndex();
            if(currentSelectPosition == -1){
                pendingPackage = null;
                currentSelectPosition = 0;
            }else{
                pendingPackage = plans.get(currentSelectPosition);
            }
        }else {
            currentSelectPosition = adapter.currentSelectPosition;
        }

        logDebug("setDataAndSelectFirst currentSelectPosition: " + currentSelectPosition);
        if(currentSelectPosition == -1){
            currentSelectPosition = 0;
        }

        //列表变动 按index取值
        if(!CollectionUtils.isValidIndex(list, currentSelectPosition)){
            logDebug("setDataAndSelectFirst checkIndex");
            currentSelectPosition = 0;
        }

        logDebug("setDataAndSelectFirst finally currentSelectPosition: " + currentSelectPosition);
        adapter.setSelectPosition(currentSelectPosition, false);
        //初始化
        isSubscribe= isSubscribePackage(list.get(currentSelectPosition));
        notifyProtocolChanged(isSubscribe);

        // 登录成功后，发起支付
        if(awaitingLogin){
            awaitingLogin = false;
            // Resumes 100 ms later; checkAndPurchase gets false, so the resumed purchase skips the
            // verification dialog.
            HandlerUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    logDebug("登录成功，套餐刷新好了，发起支付");
                    if(pendingPackage == null){
                        ToastUtil.showToastShort("您当前不符合活动套餐购买条件");
                    }else{
                        checkAndPurchase(pendingPackage, false);
                    }
                }
            },100L);
        }
    }

    /**
     * 外部业务进行加载方法
     */
    public void loadData(Consumer<Boolean> successCallback, Consumer<Boolean> failureCallback) {
        logDebug("");
        try {
            if (vipPackageModule != null) {
                // On success the filtered list goes to the listener; a non-empty list goes to
                // loadPackages, which calls successCallback with true, while an empty list or a
                // failed load calls failureCallback with false. Exceptions thrown by
                // failureCallback are caught and printed.
                vipPackageModule.loadVipPackage(success -> {
                    if (success) {
                        List<VipPackageInfoBean> newPackage = filterVisiblePackages(
                                vipPackageModule.getPackageInfos());
                        if (listener != null) {
                            listener.onPlansChanged(newPackage);
                        }

                        if (!newPackage.isEmpty()) {
                            loadPackages(newPackage, successCallback);
                            logDebug("");
                        } else {
                            logDebug("");
                            try {
                                failureCallback.accept(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            failureCallback.accept(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 外部更新数据的方法
     */
    public void loadPackages(List<VipPackageInfoBean> newPackage, Consumer<Boolean> reloadCallback){

        // Runs after fetchPlans filled plans, so padding is computed from the shown list and the
        // caller sees the updated view.
        Consumer<Boolean> consumer = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                updatePlanPadding(plans);
                reloadCallback.accept(true);
            }
        };
        //上报event
        LayoutConfig.reportVipPackages(newPackage);

        fetchPlans(newPackage,consumer);
    }

    // 是否同意用户协议
    public boolean isProtocolChecked(){
        // Picks the flag for the selected plan's kind, set by each selection through isSubscribe.
        if(isSubscribe){
            return subscribeProtocolChecked;
        }
        return protocolChecked;
    }

    /**
     * 刷新套餐列表
     */
    public void refreshPlans() {
        // Redraws the existing items without changing the list or the selection.
        adapter.notifyDataSetChanged();
        LogUtil.i("【"+"用户分群套餐"+"】", "MemberPlansJavaAdapter notifyDataSetChange");
    }

    /**
     * Reapplies a copy without the first plan; setDataAndSelectFirst keeps the old index when
     * still valid, e.g. index 2 of [A, B, C, D] now selects D. Dropping the last plan empties the
     * adapter and leaves padding unchanged.
     */
    public void dropFirstPlan(){
        if(plans == null){
            return;
        }
        if(plans.isEmpty()){
            return;
        }
        List<VipPackageInfoBean> newPackages = new ArrayList<>(plans);
        newPackages.remove(0);
        setDataAndSelectFirst(newPackages);
        updatePlanPadding(plans);
    }

    /**
     * This activity is what the protocol dialog and MemberPurchaseHelper receive.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCheckProtocol(boolean checked) {
        // Writes only the flag for the selected plan's kind; the other flag keeps its value.
        if(isSubscribe){
            subscribeProtocolChecked = checked;
        }else {
            protocolChecked = checked;
        }
    }
}
