/*
 * Records member-center analytics events through two channels:
 * AnalysisManager.aiolos().recordEvent, which takes an event id plus up to two string values, and
 * SharjahManager.recordEvent, which takes a SharjahDataBean holding an event name, a custom string
 * map and source data. Every method is static, and the class keeps no state of its own beyond the
 * event-id fields. Several methods read context from elsewhere: PayActionDelegate supplies the
 * source name, the extras map, the "from" value and the purchase trace data, and
 * MemberCenterEventManager supplies the special-app flag. The methods need no particular call
 * order, and each call sends its events right away.
 */
package com.ralbetec.jalnoren.membercenter.analysis;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberCenterEventManager;
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.CouponDialog;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;
import com.ralbetec.jalnoren.membercenter.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAnalytics {

    /**
     * Ids kept in fields are shared where methods must land under the same event: pageClickEventId
     * is recorded by both reportPairEventC and reportEvent, and payEventId by both
     * reportStringEventI and reportPayCancel.
     */
    private static String sourceEventId = "XB683F69B_51F4_FACF_6C61_A86142D2D3D2";
    private static String pageEventId = "I7D804060_1BD2_CA09_F792_57DDFCA77B68";
    private static String fromEventId = "M3A7475FE_0C88_045D_5068_71A924C7105B";
    private static String pageClickEventId = "O91EB8F25_CFB3_2AAC_5131_0C88E1E1EEE7";
    private static String packageEventId = "J227B4B75_04D7_D5CF_C764_8BDF697322EB";
    private static String payEventId = "T0D560E4B_888C_1DD7_5303_7BEEDA52D3F2";
    private static String normalAppEventId = "K0601BD4C_0913_14B4_AA9B_5A40ABDF1E01";
    private static String specialAppEventId = "NEEEDAB95_BA3D_B869_75B4_AE001D4BDF55";
    private static String reportEventId = "NC25CCD84_85ED_683E_2C73_DA9206B0C1D0";



    /**
     * Joins the ids with commas in list order, so [3, 7, 9] becomes "3,7,9" and an empty list
     * becomes "".
     */
    private static String joinIds(List<Long> ids) {
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                Long id = ids.get(i);
                // Only elements before the last get a trailing comma, so the result never ends
                // with a separator.
                if (i < ids.size() - 1) {
                    builder.append(id).append(",");
                } else {
                    builder.append(id);
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void reportDefaultEvent(){
        AnalysisManager.aiolos().recordEvent("BAF2962CF_6F96_2577_61A0_BEC986266FB0");
    }

    public static void reportCouponTypeEvent(CouponDialog.CouponType couponType, String couponID){
        String eventId = "";
        // Only CouponType.Normal picks the first id; every other value, null included, falls to
        // the else branch.
        if (couponType == CouponDialog.CouponType.Normal){
            eventId = "YE3948D69_65F8_1C9D_12F4_6F489FFDA6D5";
        } else {
            eventId = "N7E7F0903_18D4_36C6_4E44_4478AD328E56";
        }
        AnalysisManager.aiolos().recordEvent(eventId,couponID);
    }
    public static void reportCouponTypeDetailEvent(CouponDialog.CouponType couponType, String couponID, String couponState){
        String eventId = "";
        // Chooses the event id in the same way as reportCouponTypeEvent, but the event also
        // carries couponState.
        if (couponType == CouponDialog.CouponType.Normal){
            eventId = "E530FBAA3_79A6_6218_EC4D_61ED451DC37A";
        } else {
            eventId = "G0F610F42_FBD9_2022_815C_21062CB98021";
        }
        AnalysisManager.aiolos().recordEvent(eventId,couponID, couponState);
    }

    public static void reportSourceEvent(String source) {
        AnalysisManager.aiolos().recordEvent("JD1167732_F182_705D_4544_2D37DDA607C7", source);

    }

    public static void reportSpecialAppEvent(String packageName, String specialAppId){

        String eventId = "";
        // The special-app flag is read at call time, so the same arguments can land under either
        // event depending on MemberCenterEventManager's current state.
        if (MemberCenterEventManager.getInstance().isSpecialApp()){
            eventId = "KFD0EA03D_97D9_BC61_C1BB_8B1373C42F58";
        } else {
            eventId = "LCCA5472B_228E_E7B8_D183_B6AE559FA1AC";
        }
        AnalysisManager.aiolos().recordEvent(eventId, packageName, specialAppId);
    }
    //有前缀时以"前缀_值"上报
    public static void reportSuffixedEvent(String packageName, String suffix, String isActive){
        // With suffix "vip" and isActive "1" the value is "vip_1"; an empty or null suffix sends
        // "1" alone, with no separator.
        String result = TextUtils.isEmpty(suffix) ? isActive : suffix + "_" + isActive;
        AnalysisManager.aiolos().recordEvent("JF98EFB27_FCC8_4466_958E_8ACD91F0676A",packageName,result);
    }
    public static void reportEventB(){
        AnalysisManager.aiolos().recordEvent("Q887B9BE8_7C20_449E_9B4C_DEE01AB7937F");
    }
    public static void reportStringEventB(String specificationId){
        AnalysisManager.aiolos().recordEvent("W51C08D71_E2F7_730B_5CDD_B90A81C0E615", specificationId);
    }
    public static void reportPairEventB(String specificationGoodsId, String moduleName){
        AnalysisManager.aiolos().recordEvent("J22C4F4AE_744B_483F_8323_0AA13EF7958A", specificationGoodsId, moduleName);
    }
    public static void reportSuffixedEventB(String packageName, String suffix, String isActive){
        // Builds the combined value in the same way as reportSuffixedEvent, but records it under a
        // different event id.
        String result = TextUtils.isEmpty(suffix) ? isActive : suffix + "_" + isActive;
        AnalysisManager.aiolos().recordEvent("H69FB5022_F8DD_44B5_9384_1A75F905FB7F",packageName,result);
    }
    /**
     * Sends at most one explore event for the whole coupon list, carrying the ids of the
     * qualifying coupons; it returns without sending when the list is empty, when no coupon
     * qualifies, or when there is no current purchase trace data.
     */
    public static void reportCouponUsage(List<DiscountCouponResultBean> list){
        if (CollectionUtils.isCollectionEmpty(list)){
            return;
        }
        boolean isCanReport = false;
        List<Long> couponIds = new ArrayList<>();
        //只上报跳转地址为空或可路由的优惠券
        for (DiscountCouponResultBean item  : list ){
            // Null items are skipped, and a coupon qualifies if its jump URL is empty or
            // PurchaseRouter accepts it either as resolvable or as a member-center route.
            if (null != item &&
                    (TextUtils.isEmpty(item.getJumpUrl())
                            || PurchaseRouter.isRouteResolvable(item.getJumpUrl())
                            || PurchaseRouter.isMemberCenterRoute(item.getJumpUrl()))){
                isCanReport = true;
                couponIds.add(Long.valueOf(item.getVoucherID()));
            }
        }
        // isCanReport is set exactly when at least one id was added, so couponIds is never empty
        // inside this branch.
        if (isCanReport){
            PurchaseTraceData traceData = PayActionDelegate.getPurchaseTraceData();
            if(traceData == null){
                return;
            }
            // A new trace object is built from the current trace's name and "from" value so that
            // the renamed page and the coupon result go on the copy instead of changing the
            // delegate's own trace data.
            PurchaseTraceData target = new PurchaseTraceData(traceData.getName(), traceData.getFrom());
            target.setNewName("我的优惠券页");
            // The ids are sent as one comma-joined string; for coupons 12 and 40 the value is
            // "12,40".
            target.getResult().put("coupons_id",joinIds(couponIds));
            target.sendExploreEvent();
        }
    }

    public static void reportEventC(){
        AnalysisManager.aiolos().recordEvent("T685AE7AB_FA65_E7DD_CCF5_9AD9122C6CC5");
    }
    public static void reportStringEventC(String buyPageIdentifier){
        AnalysisManager.aiolos().recordEvent("RF5CEA2B2_304E_D22E_311D_0B0DE670AD6E", buyPageIdentifier);
    }
    public static void reportPairEventC(String moduleName, String buyPageIdentifier){
        AnalysisManager.aiolos().recordEvent(pageClickEventId, moduleName, buyPageIdentifier);
    }
    public static void reportSuffixedEventC(String packageName, String suffix, String isActive){
        String result = TextUtils.isEmpty(suffix) ? isActive : suffix + "_" + isActive;
        AnalysisManager.aiolos().recordEvent("S6E28C613_A132_4A9A_BDFA_2EE633A1C663",packageName,result);
    }

    /**
     * Sends two events in order: the source event with the source name, or the fixed label 未知来源
     * when that name is empty or null, followed by a second event that takes no value.
     */
    public static void reportSourceDefaultEvent(){
        String source = PayActionDelegate.getSourceName();
        if(!TextUtils.isEmpty(source)){
            AnalysisManager.aiolos().recordEvent(sourceEventId, source);
        }else{
            AnalysisManager.aiolos().recordEvent(sourceEventId, "未知来源");
        }
        AnalysisManager.aiolos().recordEvent("R6BDE905F_FCF1_5A29_C87A_905AE3BD6F43");
    }

    public static void reportStringEventD(String packageId){
        AnalysisManager.aiolos().recordEvent("V02AB6D3F_5889_4E57_8B21_93FCA572408D", packageId);
    }

    public static void reportPairEventD(String moduleName, String buyPageIdentifier){
        AnalysisManager.aiolos().recordEvent(packageEventId, moduleName, buyPageIdentifier);
    }

    /**
     * The bean's custom map starts with a copy of the delegate's extras, when present, and then
     * the call-specific keys are added.
     */
    public static void reportPayFailure(String packageName, String purchaseID, String failureReason){
        Map<String, String> customMap=new HashMap<>(8);
        SharjahDataBean sharjahDataBean=new SharjahDataBean();
        sharjahDataBean.setEventName("付费-支付失败");
        if(PayActionDelegate.getExtras() != null){
            customMap.putAll(PayActionDelegate.getExtras());
        }
        // These puts come after putAll, so an extra that uses the same key (packageName,
        // purchaseID or reason) is overwritten by the argument.
        customMap.put("packageName", packageName);
        customMap.put("purchaseID", purchaseID);
        customMap.put("reason",  failureReason);
        sharjahDataBean.setCustomMap(customMap);
        sharjahDataBean.setSourceData(PayActionDelegate.getFrom());
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }

    public static void reportEventE(){
        AnalysisManager.aiolos().recordEvent("OE5F18808_C4A5_8FA7_E6D8_73D9EE6EA0DD");
    }
    public static void reportStringEventE(String moduleName){
        AnalysisManager.aiolos().recordEvent("P7FF2E2DE_7D21_2CAC_E5E9_2459C43A5408", moduleName);
    }
    /**
     * Follows the same structure as reportPayFailure but has no reason key; buyPageIdentifier is
     * stored under the purchaseID key.
     */
    public static void reportPackageClick(String packageName, String buyPageIdentifier){
        Map<String, String> customMap=new HashMap<>(8);
        SharjahDataBean sharjahDataBean=new SharjahDataBean();
        sharjahDataBean.setEventName("付费-点击套餐");
        if(PayActionDelegate.getExtras() != null){
            customMap.putAll(PayActionDelegate.getExtras());
        }
        customMap.put("packageName", packageName);
        customMap.put("purchaseID", buyPageIdentifier);
        sharjahDataBean.setCustomMap(customMap);
        sharjahDataBean.setSourceData(PayActionDelegate.getFrom());
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }

    public static void reportStringEventF(String consultation){
        AnalysisManager.aiolos().recordEvent("KAE0E55A1_6D35_9311_B32D_E9ACCD3C66A9", consultation);
    }

    /**
     * Uses the same empty-source fallback as reportSourceDefaultEvent, but records only a single
     * event, under reportEventId.
     */
    public static void reportSourceEventF(){
        String source = PayActionDelegate.getSourceName();
        if(!TextUtils.isEmpty(source)){
            AnalysisManager.aiolos().recordEvent(reportEventId, source);
        }else{
            AnalysisManager.aiolos().recordEvent(reportEventId, "未知来源");
        }
    }

    /**
     * The arguments are put after the extras, so they take precedence over any extras that share
     * their keys.
     */
    public static void reportPaySuccess(String packageName, String purchaseID){
        Map<String, String> customMap=new HashMap<>(8);
        SharjahDataBean sharjahDataBean=new SharjahDataBean();
        sharjahDataBean.setEventName("付费-支付成功");
        if(PayActionDelegate.getExtras() != null){
            customMap.putAll(PayActionDelegate.getExtras());
        }
        customMap.put("purchaseID", purchaseID);
        customMap.put("packageName", packageName);
        sharjahDataBean.setCustomMap(customMap);
        sharjahDataBean.setSourceData(PayActionDelegate.getFrom());
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }

    /**
     * Unlike the other Sharjah methods, this one sets the map returned by getExtras directly as
     * the custom map and adds no keys; when extras is null, no custom map is set at all.
     */
    public static void reportMemberPageGlow(){
        SharjahDataBean sharjahDataBean=new SharjahDataBean();
        sharjahDataBean.setEventName("付费-会员页面爆光");
        if(PayActionDelegate.getExtras() != null){
            sharjahDataBean.setCustomMap(PayActionDelegate.getExtras());
        }
        sharjahDataBean.setSourceData(PayActionDelegate.getFrom());
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }
    public static void reportStringEventG(String packageName){
        AnalysisManager.aiolos().recordEvent(pageEventId, packageName);
    }

    public static void reportPairEventG(String purchaseGoods, String packageName){
        AnalysisManager.aiolos().recordEvent("L93BBC9B5_9A93_4CEE_5BB6_3B390E942E9D", purchaseGoods, packageName);
    }

    public static void reportStringEventH(String source) {
        AnalysisManager.aiolos().recordEvent(fromEventId, source);
    }

    public static void reportStringEventI(String sortType){
        AnalysisManager.aiolos().recordEvent(payEventId, sortType);
    }

    public static void reportStringEventJ(String sortType){
        AnalysisManager.aiolos().recordEvent("F412AA6BF_E481_2F5A_FF5B_4D2AA94DF296", sortType);
    }

    /**
     * Chooses the event id from the special-app flag, then sends the module name together with the
     * source name, or 未知来源 when that name is empty or null.
     */
    public static void reportSpecialAppSource(String moduleName){

        String eventName = MemberCenterEventManager.getInstance().isSpecialApp() ? specialAppEventId : normalAppEventId;
        String source = PayActionDelegate.getSourceName();
        if(!TextUtils.isEmpty(source)){
            AnalysisManager.aiolos().recordEvent(eventName, moduleName, source);
        }else {
            AnalysisManager.aiolos().recordEvent(eventName, moduleName, "未知来源");
        }
    }

    public static void reportStringEventL(String identifier){
        AnalysisManager.aiolos().recordEvent("B01A1D7DF_E39F_4ACC_9D22_49949A028A45", identifier);
    }

    /**
     * 页面上某个模块的操作（入口点击、页面曝光等）
     */
    public static void reportEvent(String moduleName, String action) {
        // Uses the same event id as reportPairEventC, so module actions and buy-page clicks are
        // recorded as one event and are told apart only by their values.
        AnalysisManager.aiolos().recordEvent(pageClickEventId, moduleName, action);
    }

    public static void reportRestoreEvent(String action) {
        // This and the wrappers below only fix the module name passed to reportEvent; the exposure
        // wrappers also fix the action as 曝光.
        reportEvent("恢复购买", action);
    }

    public static void reportFeedbackEvent(String action) {
        reportEvent("意见反馈", action);
    }

    public static void reportProductEvent(String action) {
        reportEvent("精品推荐", action);
    }

    public static void reportProductExposure() {
        reportEvent("精品推荐", "曝光");
    }

    public static void reportBannerExposure() {
        reportEvent("权益Banner", "曝光");
    }

    public static void reportPayResultDialogShow() {
        reportEvent("支付结果弹窗", "曝光");
    }

    public static void reportPayResultDialogClick(String button) {
        reportEvent("支付结果弹窗", button);
    }

    public static void reportPayCancel(String packageName, String reason) {
        // Shares payEventId with reportStringEventI, so a cancel is recorded as that event with
        // the package name and the reason as its values.
        AnalysisManager.aiolos().recordEvent(payEventId, packageName, reason);
    }

    /**
     * Same shape as reportPayFailure, as a cancel event.
     */
    public static void reportPayCancelDetail(String packageName, String purchaseID, String reason) {
        // The structure matches reportPayFailure exactly, and only the event name differs; the
        // argument keys are put after the extras, so they override extras that share their names.
        Map<String, String> customMap = new HashMap<>(8);
        SharjahDataBean sharjahDataBean = new SharjahDataBean();
        sharjahDataBean.setEventName("付费-取消支付");
        if (PayActionDelegate.getExtras() != null) {
            customMap.putAll(PayActionDelegate.getExtras());
        }
        customMap.put("packageName", packageName);
        customMap.put("purchaseID", purchaseID);
        customMap.put("reason", reason);
        sharjahDataBean.setCustomMap(customMap);
        sharjahDataBean.setSourceData(PayActionDelegate.getFrom());
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }
}
