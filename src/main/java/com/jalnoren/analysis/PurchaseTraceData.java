/*
 * Collects the properties of one purchase flow in a string map and reports them as analytics
 * events through the SharjahManager singleton. A caller builds an instance with a name and an
 * origin, and optionally a source path and extra properties. It then fills in goods, price, tags
 * and the like through the setters and calls the send methods as the flow moves through page view,
 * purchase start, verification and result. Every send method copies the stored properties into a
 * fresh map, adds the current VIP status and any event-specific keys, and passes the map to
 * recordEvent with one of the fixed event names. Each method first asks the Robust PatchProxy
 * whether a patch handles the call, and returns early if one does.
 */
package com.jalnoren.analysis;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买业务埋点的数据
 */
public class PurchaseTraceData {
    public static final String TAG = "PurchaseTraceData";

    /**
     * Static redirect consulted by every PatchProxy call in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //Sharjah 的事件
    private static final String exploreEventId = "X76A81133_14CC_AF28_EF62_CEAB334F7ABC";
    /**
     * Fixed event names passed to recordEvent; purchase success and both failure paths share the
     * result event and differ only in their pay_type value.
     */
    private static final String purchaseStartEventId = "H5E41D760_0777_53F4_3C84_9F99BBE4EF77";
    private static final String verifyEventId = "VD62A409C_4BD8_A117_D04C_E3CB637F6ABB";
    private static final String pageExploreEventId = "DE3C5CB03_2223_6703_D852_67AE73A8ECCC";
    private static final String purchaseResultEventId = "Q01205693_A4C5_EDC4_34E4_5B60B7FD5ADC";


    private static final String KEY_NEW_NAME = "new_name";
    public static final String KEY_TAG = "tag";
    private static final String KEY_CONTAIN = "contain";
    public static final String KEY_GOODS = "goods";
    private static final String KEY_PAY_PRICE = "pay_price";
    private static final String KEY_PAY_TYPE = "pay_type";
    public static final String KEY_COUPONS_ID = "coupons_id";
    public static final String KEY_VIP_STATUS = "vipStatus";
    public static final String KEY_VIP_TYPE = "vip_type";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_NAME = "name";
    private static final String KEY_FROM = "from";

    /**
     * Shared by every instance and set only through updateNewName. Start, verify and result events
     * write it under new_name after the base properties, so for those events it replaces any
     * per-instance value stored by setNewName.
     */
    public static String newName;

    /**
     * Holds every reported property; built-in keys and extras share this one namespace, so a later
     * put under the same key replaces the earlier value.
     */
    private final Map<String, String> props = new HashMap<>();
    /**
     * Null when the two-argument constructor is used; it is attached to every event as source
     * data.
     */
    private final String source;

    private static final String VALUE_SUCCESS = "成功";
    private static final String VALUE_FAILURE = "失败";

    /**
     * Delegates with no source path and no extras.
     */
    public PurchaseTraceData(String name, String from) {
        this(name, from, null, null);
    }

    /**
     * Any key in originInfo, including name or from, replaces the value set here, since extras are
     * applied last.
     */
    public PurchaseTraceData(String name, String from, String sourcePath, Map<String, String> originInfo) {
        props.put(KEY_NAME, name);
        props.put(KEY_FROM, from);
        // The default vip_type and tag are written before the extras so that addExtra can override
        // them, which deepCopy relies on to carry the original's values across.
        setVipType(VipPurchaseLabels.VIP_TYPE);
        setTag("付费内容");
        source = sourcePath;
        // A null or empty map adds nothing.
        addExtra(originInfo);
    }

    /**
     * Builds a new instance with its own map. Name, from and source are passed through, and the
     * original's whole property map goes in as extras, so tag, vip_type and any setter values end
     * up equal to the original's. For example, an original tagged "a,b" yields a copy whose
     * default tag is overwritten with "a,b". The static newName is not part of the copy because
     * every instance already shares it.
     */
    public static PurchaseTraceData deepCopy(PurchaseTraceData original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, "deepCopy(PurchaseTraceData)", new Class[]{PurchaseTraceData.class}, PurchaseTraceData.class);
        if (result.isSupported) {
            return (PurchaseTraceData) result.result;
        }
        return new PurchaseTraceData(
                original.getName(),
                original.getFrom(),
                original.getSource(),
                original.getResult()
        );
    }

    /**
     * 发送验证事件
     * @param checkResult 验证结果
     * */
    private void reportVerifyResult(String checkResult) {
        if (PatchProxy.proxy(new Object[]{checkResult}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> customValue = buildBaseParams();
        customValue.put("check_result", checkResult);
        // Written after the base properties, so the shared static value wins over any new_name
        // stored in this instance.
        customValue.put(KEY_NEW_NAME, newName);
        recordEvent(verifyEventId, customValue);
    }

    /**
     * 获取当前用户是否是 VIP
     */
    private String getVipStatus() {
        // When a patch handles the call, its returned value replaces the membership lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read fresh on each event, so the status reflects membership at send time rather than at
        // construction.
        if (AccountManager.getMemberData().isMembers()) {
            return YesNoLabels.YES_VALUE;
        }
        return YesNoLabels.NO_VALUE;
    }

    /**
     * 添加额外的埋点数据
     * */
    public void addExtra(Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, "addExtra(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries are copied into this instance's map; keys matching built-in ones such as name or
        // tag replace those values.
        if (extra != null && !extra.isEmpty()) {
            // 更新埋点数据
            props.putAll(extra);
        }
    }

    public String getFrom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getFrom()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return props.get(KEY_FROM);
    }

    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getName()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return props.get(KEY_NAME);
    }

    /**
     * 获取结果
     * */
    public Map<String, String> getResult() {
        // Returns the live map rather than a copy, so a caller's changes to it show up in every
        // later event from this instance.
        return props;
    }

    /**
     * 获取来源
     * */
    public String getSource() {
        return source;
    }

    /**
     * 获取标签
    * */
    public String getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getTag()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return props.get(KEY_TAG);
    }

    /**
     * 发送购买时的探索
     * */
    public void sendExploreEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendExploreEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends only the base properties, without the static new_name value.
        recordEvent(exploreEventId, buildBaseParams());
    }

    /**
     * 发送页面曝光
     */
    public void sendPageExploreEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendPageExploreEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same payload as sendExploreEvent; only the event name differs.
        recordEvent(pageExploreEventId, buildBaseParams());
    }

    /**
     * 取消支付
     */
    public void sendPurchaseErrorCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendPurchaseErrorCancel()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null as the coupon id makes the report use the placeholder coupon value.
        sendPurchaseErrorEvent("取消支付", null);
    }

    /**
     * 支付失败
     * @param errorMsg 失败原因
     * @param couponsId 优惠券
     * */
    public void sendPurchaseErrorEvent(String errorMsg, String couponsId) {
        if (PatchProxy.proxy(new Object[]{errorMsg, couponsId}, this, changeQuickRedirect, false, "sendPurchaseErrorEvent(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> customValue = buildBaseParams();
        customValue.put(KEY_PAY_TYPE, VALUE_FAILURE);
        // A null or empty message leaves failure_reason out entirely rather than sending an empty
        // string.
        if (!TextUtils.isEmpty(errorMsg)) {
            customValue.put("failure_reason", errorMsg);
        }
        // A null or empty coupon id is replaced by a fixed placeholder, so the coupons_id key is
        // present on every result event.
        customValue.put(KEY_COUPONS_ID, TextUtils.isEmpty(couponsId) ? "无" : couponsId);
        customValue.put(KEY_NEW_NAME, newName);
        recordEvent(purchaseResultEventId, customValue);
    }

    /**
     * 网络异常导致支付失败
     */
    public void sendPurchaseErrorNetEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendPurchaseErrorNetEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports through the same failure path with a fixed network-error reason.
        sendPurchaseErrorEvent("网络异常", null);
    }

    /**
     * 开始购买
     */
    public void sendPurchaseStartEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendPurchaseStartEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> customValue = buildBaseParams();
        customValue.put(KEY_NEW_NAME, newName);
        recordEvent(purchaseStartEventId, customValue);
    }

    /**
     * 支付成功
     * @param couponsId 优惠券
     */
    public void sendPurchaseSuccessEvent(String couponsId) {
        if (PatchProxy.proxy(new Object[]{couponsId}, this, changeQuickRedirect, false, "sendPurchaseSuccessEvent(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> customValue = buildBaseParams();
        customValue.put(KEY_PAY_TYPE, VALUE_SUCCESS);
        customValue.put(KEY_COUPONS_ID, TextUtils.isEmpty(couponsId) ? "无" : couponsId);
        customValue.put(KEY_NEW_NAME, newName);
        // Same event name as the failure path; the two are told apart by pay_type.
        recordEvent(purchaseResultEventId, customValue);
    }

    /**
     * 验证取消
     */
    public void sendVerifyCancelEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendVerifyCancelEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each verify outcome goes through reportVerifyResult with its own check_result label.
        reportVerifyResult("取消");
    }

    /**
     * 验证失败
     */
    public void sendVerifyErrorEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendVerifyErrorEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportVerifyResult("验证失败");
    }

    /**
     * 验证成功
     */
    public void sendVerifySuccessEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "sendVerifySuccessEvent()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportVerifyResult("验证成功");
    }


    public void setActivity(String activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "setActivity(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        props.put(KEY_ACTIVITY, activity);
    }

    /**
     * 设置购买的内容
     * @param contain 购买内容
     */
    public void setContain(String contain) {
        if (PatchProxy.proxy(new Object[]{contain}, this, changeQuickRedirect, false, "setContain(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        props.put(KEY_CONTAIN, contain);
    }

    /**
     * 设置商品
     * @param goods 商品
     */
    public void setGoods(String goods) {
        if (PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, "setGoods(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        props.put(KEY_GOODS, goods);
    }

    public void setNewName(String newName) {
        if (PatchProxy.proxy(new Object[]{newName}, this, changeQuickRedirect, false, "setNewName(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored per instance, but start, verify and result events overwrite this key with the
        // static newName, so only explore and page events carry this value.
        props.put(KEY_NEW_NAME, newName);
    }

    /**
     * 设置支付价格
     */
    public void setPayPrice(Object payPrice) {
        if (PatchProxy.proxy(new Object[]{payPrice}, this, changeQuickRedirect, false, "setPayPrice(Object)", new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf turns a null price into the text "null" and a number into its default
        // string form; for example, 9.9 becomes "9.9".
        props.put(KEY_PAY_PRICE, String.valueOf(payPrice));
    }

    /**
     * 设置标签
     * @param tags 标签
     */
    public void setTag(String... tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, "setTag(String[])", new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Joins the non-empty tags with commas, so setTag("a", "", null, "b") stores "a,b". When
        // no tags are given, or every tag is empty, the previous tag is kept rather than cleared.
        if (tags != null && tags.length != 0) {
            final StringBuilder result = new StringBuilder();
            for (final String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    if (result.length() != 0) {
                        result.append(",");
                    }
                    result.append(tag);
                }
            }
            final String finalTag = result.toString();
            if (!TextUtils.isEmpty(finalTag)) {
                props.put(KEY_TAG, finalTag);
            }
        }
    }

    public void setVipType(String vipType) {
        if (PatchProxy.proxy(new Object[]{vipType}, this, changeQuickRedirect, false, "setVipType(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        props.put(KEY_VIP_TYPE, vipType);
    }

    public void updateNewName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "updateNewName()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies this instance's name into the shared static, so later start, verify and result
        // events from any instance carry it under new_name.
        newName = getName();
    }

    private void recordEvent(String code, Map<String, String> customValue) {
        if (PatchProxy.proxy(new Object[]{code, customValue}, this, changeQuickRedirect, false, "do(String,Map)", new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event carries the given event name, this instance's source path and the assembled
        // map.
        SharjahDataBean sharjahDataBean = new SharjahDataBean();
        sharjahDataBean.setEventName(code);
        sharjahDataBean.setSourceData(source);
        sharjahDataBean.setCustomMap(customValue);
        SharjahManager.getInstance().recordEvent(sharjahDataBean);
    }

    private Map<String, String> buildBaseParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // vipStatus goes in first and the props are copied over it, so a vipStatus key supplied
        // through addExtra replaces the computed status.
        Map<String, String> customValue = new HashMap<>(8);
        customValue.put(KEY_VIP_STATUS, getVipStatus());
        customValue.putAll(props);
        return customValue;
    }


    /**
     * Annotation types used only as holders of string constants, whose fields are implicitly
     * public static final.
     */
    public @interface VipPurchaseLabels {
        String VIP_DISCOUNT_PACKAGE = "vip优惠套餐";
        String VIP_TYPE = "vip";
        String INNER_PURCHASE = "内购";
    }

    /**
     * Labels returned by getVipStatus.
     */
    public @interface YesNoLabels {
        String YES_VALUE = "是";
        String NO_VALUE = "否";
    }

}
