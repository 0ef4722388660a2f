/*
 * Builds analytics payloads for the membership purchase flow and records them through
 * SharjahManager. Each instance keeps a map of base attributes (name, from, a default vip type and
 * tag, plus any extras) and an optional source. Each send method copies that map with the current
 * membership status, adds its own fields, and records the event. Setters change the shared map, so
 * every event sent after a setter call carries the new value. When the special-app flag is set,
 * nothing is recorded.
 */
package com.ralbetec.jalnoren.membercenter.analysis;

import android.text.TextUtils;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberCenterEventManager;

import java.util.HashMap;
import java.util.Map;

public class PurchaseTraceData {
    public static final String TAG = "PurchaseTraceData";

    /**
     * 用户进行支付时发送的埋点
     */
    private static final String EVENT_PURCHASE_START = "H5E41D760_0777_53F4_3C84_9F99BBE4EF77";
    /**
     * 用户进行支付后发送的埋点（成功、失败、取消支付时发送）
     */
    private static final String EVENT_PURCHASE_RESULT = "Q01205693_A4C5_EDC4_34E4_5B60B7FD5ADC";
    /**
     * 在购买过程中，verify这一步的结果事件
     */
    private static final String EVENT_VERIFY_RESULT = "VD62A409C_4BD8_A117_D04C_E3CB637F6ABB";

    public static final String KEY_COUPONS_ID = "coupons_id";
    public static final String KEY_VIP_TYPE = "vip_type";
    public static final String KEY_TAG = "tag";
    private static final String KEY_NAME = "name";
    /**
     * 是否为会员
     */
    public static final String KEY_VIP_STATUS = "vipStatus";
    private static final String KEY_NEW_NAME = "new_name";
    private static final String KEY_PAY_TYPE = "pay_type";

    public static final String KEY_GOODS = "goods";

    private static final String KEY_PAY_PRICE = "pay_price";

    private static final String KEY_ACTIVITY = "activity";

    private static final String KEY_FROM = "from";

    private static final String KEY_CONTAIN = "contain";

    /**
     * 点击开通会员的某个按钮时发送的事件
     */
    private static final String EVENT_ENTER_VIEW_EXPLORE = "X76A81133_14CC_AF28_EF62_CEAB334F7ABC";

    /**
     * 会员开通页打开时发送的事件
     */
    private static final String EVENT_PAGE_VIEW_EXPLORE = "DE3C5CB03_2223_6703_D852_67AE73A8ECCC";

    private static final String PAY_STATE_SUCCESS = "成功";
    private static final String PAY_STATE_FAIL = "失败";

    /**
     * This base map is returned as-is by getResult, so a caller that edits the returned map
     * changes every later event from this instance.
     */
    private final Map<String, String> result = new HashMap<>();
    private final String source;

    public static PurchaseTraceData deepCopy(PurchaseTraceData data) {
        if (data == null) {
            return null;
        }

        // The constructor copies the entries with putAll, so the copy gets its own map. Defaults
        // are applied first and then overwritten by the extras: an original tag of "a,b" is first
        // set to the default tag and then restored to "a,b".
        return new PurchaseTraceData(data.getName(), data.getFrom(), data.getSource(), data.getResult());
    }

    public PurchaseTraceData(String name, String from) {
        this(name, from, null, null);
    }

    /**
     * Order matters: name and from go in first, then the defaults, then the extras. This lets
     * extras override any of them, including name and from.
     */
    public PurchaseTraceData(String name, String from, String source, Map<String, String> extra) {
        result.put(KEY_NAME, name);
        result.put(KEY_FROM, from);
        setVipType("vip");
        setTag("付费内容");
        this.source = source;
        addExtra(extra);
    }

    public void addExtra(Map<String, String> extra) {
        // A null or empty map leaves the current entries unchanged.
        if (extra != null && !extra.isEmpty()) {
            result.putAll(extra);
        }
    }

    public String getFrom() {
        return result.get(KEY_FROM);
    }

    public String getName() {
        return result.get(KEY_NAME);
    }

    public String getNewName() {
        return result.get(KEY_NEW_NAME);
    }

    public Map<String, String> getResult() {
        return result;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return result.get(KEY_TAG);
    }

    /**
     * 发送点击开通会员按钮的埋点
     */
    public void sendExploreEvent() {
        recordJsonEvent(EVENT_ENTER_VIEW_EXPLORE, getCommonEvent());
    }

    /**
     * 发送打开会员开通页对应的事件
     */
    public void sendPageExploreEvent() {
        recordJsonEvent(EVENT_PAGE_VIEW_EXPLORE, getCommonEvent());
    }

    public void sendPurchaseErrorCancel() {
        // The null coupon id and the empty price both fail the isEmpty checks, so a cancel event
        // carries only the pay type and the failure reason.
        sendPurchaseErrorEvent("取消支付", null, "");
    }

    /**
     * @param failureReason 失败原因
     * @param couponsId     优惠券
     * @param payPrice      支付价格
     */
    public void sendPurchaseErrorEvent(String failureReason, String couponsId, String payPrice) {
        // getCommonEvent returns a fresh map, so failure fields never leak into the base map or
        // into later events.
        Map<String, String> commonEvent = getCommonEvent();
        commonEvent.put(KEY_PAY_TYPE, PAY_STATE_FAIL);
        if(!TextUtils.isEmpty(failureReason)){
            commonEvent.put("failure_reason", failureReason);
        }
        if(!TextUtils.isEmpty(couponsId)){
            commonEvent.put(KEY_COUPONS_ID, couponsId);
        }
        if(!TextUtils.isEmpty(payPrice)){
            commonEvent.put(KEY_PAY_PRICE, payPrice);
        }
        recordJsonEvent(EVENT_PURCHASE_RESULT, commonEvent);
    }

    public void sendPurchaseErrorNetEvent() {
        sendPurchaseErrorEvent("网络异常", null,"");
    }

    /**
     * 点击支付后发送
     */
    public void sendPurchaseStartEvent() {
        recordJsonEvent(EVENT_PURCHASE_START, getCommonEvent());
    }

    /**
     * @param couponsId 优惠券
     * @param payPrice  支付成功后的价格
     */
    public void sendPurchaseSuccessEvent(String couponsId, String payPrice) {
        Map<String, String> commonEvent = getCommonEvent();
        commonEvent.put(KEY_PAY_TYPE, PAY_STATE_SUCCESS);
        if(!TextUtils.isEmpty(couponsId)){
            commonEvent.put(KEY_COUPONS_ID, couponsId);
        }
        // Unlike the failure path, the price is always put, even when it is null or empty.
        commonEvent.put(KEY_PAY_PRICE, payPrice);
        recordJsonEvent(EVENT_PURCHASE_RESULT, commonEvent);
    }

    /**
     * 验证取消
     */
    public void sendVerifyCancelEvent() {
        sendVerifyResultEvent("取消");
    }

    /**
     * 验证错误
     */
    public void sendVerifyErrorEvent() {
        sendVerifyResultEvent("验证失败");
    }

    /**
     * 验证成功
     */
    public void sendVerifySuccessEvent(){
        sendVerifyResultEvent("验证成功");
    }

    public void setActivity(String activity) {
        result.put(KEY_ACTIVITY, activity);
    }

    public void setContain(String contain) {
        result.put(KEY_CONTAIN, contain);
    }

    public void setGoods(String goods) {
        result.put(KEY_GOODS, goods);
    }

    public void setNewName(String newName) {
        result.put(KEY_NEW_NAME, newName);
    }

    /**
     * String.valueOf turns a null argument into the text "null", so that text is stored rather
     * than a missing key.
     */
    public void setPayPrice(Object payPrice) {
        result.put(KEY_PAY_PRICE, String.valueOf(payPrice));
    }

    /**
     * Joins the non-empty tags with commas, for example ("vip", "", null, "sale") becomes
     * "vip,sale". If every tag is empty, an empty string still replaces the old tag. A null or
     * zero-length array leaves the tag unchanged.
     */
    public void setTag(String... tags) {
        if (tags == null || tags.length == 0) {
            return;
        }

        StringBuilder tag = new StringBuilder();
        for (String s : tags) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }

            if (tag.length() != 0) {
                tag.append(",");
            }
            tag.append(s);
        }

        result.put(KEY_TAG, tag.toString());
    }

    public void setVipType(String vipType) {
        result.put(KEY_VIP_TYPE, vipType);
    }

    private Map<String, String> getCommonEvent() {
        // vipStatus is put before the base map is merged in, so a vipStatus key supplied through
        // extras overrides the computed one.
        Map<String, String> result = new HashMap<>(8);
        result.put(KEY_VIP_STATUS, getVipStatus());
        result.putAll(this.result);
        return result;
    }

    private String getVipStatus() {
        // Membership is read when each event is sent, not when the object is built, so events from
        // one instance can report different statuses.
        return (AccountManager.getMemberData().isMembers()) ? "是" : "否";
    }

    private void recordJsonEvent(String eventId, Map<String, String> param) {
        // For the special app, every event from this class is dropped silently.
        if(MemberCenterEventManager.getInstance().isSpecialApp()){
            return;
        }
        SharjahDataBean dataBean = new SharjahDataBean();
        dataBean.setEventName(eventId);
        // Source is null for objects built with the two-argument constructor.
        dataBean.setSourceData(source);
        dataBean.setCustomMap(param);
        SharjahManager.getInstance().recordEvent(dataBean);
    }

    private void sendVerifyResultEvent(String checkResult) {
        Map<String, String> commonEvent = getCommonEvent();
        // The verify outcome is added on top of the common fields, and it is the only field that
        // differs between the three verify events.
        commonEvent.put("check_result", checkResult);
        recordJsonEvent(EVENT_VERIFY_RESULT, commonEvent);
    }
}
