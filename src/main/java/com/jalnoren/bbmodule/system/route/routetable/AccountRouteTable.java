/*
 * Answers account, membership and purchase requests that arrive through the route system, each
 * naming one interface. The constructor stores the route, and startMatchInterface picks a private
 * handler by the request's interface name. Each handler reads its named parameters, calls the
 * account, payment, shop or agreement layer, and reports back through setResult. Most actions that
 * open screens or start network work set a success result as soon as they are dispatched, so that
 * result does not carry the outcome. Outcomes that come later are reported as game callbacks:
 * UpdateAccountData, CheckContentSuccess and CheckContentFail.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.activity.WonderfulMallActivity;
import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.managers.PurchaseTraceManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.interfaces.IPayView;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.PayViewPao;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 描述：账号模块路由表
 */
public class AccountRouteTable extends BBRouteTable {
    public AccountRouteTable(String route) {
        super(route);
    }

    /**
     * Each handler reads its parameters through the getXParame helpers and bbRouteRequest rather
     * than the request argument. An interface name with no case falls to default, and nothing in
     * this method sets a result for it.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "getAccountId":
                getAccountId();
                break;
            case "getUserInfo":
                getUserInfo();
                break;
            case "getBabyInfoJson":
                getBabyInfoJson();
                break;
            case "getLoginInfo":
                getLoginInfo();
                break;
            case "getSkuDetails": // 获取商品价格
                getSkuDetails();
                break;
            case "alreadyPayList": // 获取已付费的模块ID列表
                alreadyPayList();
                break;
            case "getAutoSubscriptionStatus": // 获取自动续订状态
                getAutoSubscriptionStatus();
                break;
            case "isSupportInApp": // 是否支持内购
                isSupportInApp();
                break;
            case "openGoodsDetail": // 打开商品详情页
                openGoodsDetail();
                break;
            case "openGoodsPage": // 打开商品页
                openGoodsPage();
                break;
            case "vipPurchase": // VIP购买
                vipPurchase();
                break;
            case "inAppPurchase": // 内购购买接口
                inAppPurchase();
                break;
            case "isMembers": // 是否会员
                isMembers();
                break;
            case "isRegularMembers": // 是否是普通会员
                isRegularMembers();
                break;
            case "isRegularMembersOverdue": // 是否过期了的普通会员
                isRegularMembersOverdue();
                break;
            case "isSuperRegularMembers": // 是否超级会员
                isSuperRegularMembers();
                break;
            case "isSuperRegularMembersOverdue": // 是否过期了的超级会员
                isSuperRegularMembersOverdue();
                break;
            case "updateBabyInfo":
                updateBabyInfo();
                break;
            case "refreshUserInfo":
                refreshUserInfo();
                break;
            case "toMemberCenter":
                toMemberCenter();
                break;
            case "login":
                login();
                break;
            case "loginByTokenSign":
                loginByTokenSign();
                break;
            // Both spellings of the logout interface lead to the same handler.
            case "logout":
            case "loginOut":
                loginOut();
                break;
            case "showLogin":
                showLogin();
                break;
            case "showLogout":
                showLogout();
                break;
            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;
            case "showUserAgreement":
                showUserAgreement();
                break;
            case "showOverseaAgreement":
                showOverseaAgreement();
                break;
            case "showThirdInfoList":
                showThirdInfoList();
                break;
            case "showPersonInfoList":
                showPersonInfoList();
                break;
            case "showModifyPasswordDialog":
                showModifyPasswordDialog();
                break;
            case "showSetupPasswordDialog":
                showSetupPasswordDialog();
                break;
            case "sysInAppOrder":
                sysInAppOrder();
                break;
            case "toShoppingMall":
                toShoppingMall();
                break;
            case "getHeadInfo":
                getHeadInfo();
                break;
            case "getBaseHeadInfo":
                getBaseHeadInfo();
                break;
            case "showPayServiceAgreement":
                showPayServiceAgreement();
                break;
            case "showVipOrderOut":
                showVipOrderOut();
                break;
            case "setUnionVip":
                setUnionVip();
                break;
            case "showPay":
                showPay();
                break;
            // The public name showAutoRenew maps to toAutoRenewActivity.
            case "showAutoRenew":
                toAutoRenewActivity();
                break;
            case "checkContent":
                checkContent();
                break;
            case "getUserInfoForWeb":
                getUserInfoForWeb();
                break;
            default:
                break;
        }
    }

    /**
     * 展示自动续费页面
     */
    private void toAutoRenewActivity() {
        // The current activity is checked on the calling thread only to choose the route result.
        // The runnable reads it again on the UI thread.
        if (App.get().getCurrentAct() != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = App.get().getCurrentAct();
                    // Pay support is checked inside the runnable, after success has already been
                    // reported, so a disabled pay module silently shows nothing.
                    if (!PayManager.enable()) {
                        return;
                    }
                    PayManager.getPayBusiness().toAutoRenewActivity(activity);
                }
            });
            // Success is set before the runnable runs and means only that the UI work was posted.
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(false);
        }
    }

    /**
     * 已付费的列表
     */
    private void alreadyPayList() {
        // Returns the shop layer's JSON list of paid goods as is.
        String alreadyPayJson = AccountPao.getVipGoodsListJson();
        setResult(alreadyPayJson);
    }

    private void getAccountId() {
        setResult(AccountManager.getUserData().getAccountId());
    }

    private void getUserInfo() {
        setResult(AccountManager.getUserData().getUserInfoJson());
    }

    private void getUserInfoForWeb() {
        // Uses the two-argument setResult with false, unlike the other user-info getters.
        setResult(AccountManager.getUserData().getUserInfoForWeb(), false);
    }

    private void getBabyInfoJson() {
        setResult(AccountManager.getBabyData().getBabyInfoJson());
    }

    /**
     * Returns the same user-info JSON as getUserInfo.
     */
    private void getLoginInfo() {
        setResult(AccountManager.getUserData().getUserInfoJson());
    }

    /**
     * 支持的内购产品价格信息
     */
    private void getSkuDetails() {
        // A missing pay view is reported as a parameter error, not as an unsupported feature.
        IPayView iPayView = PayViewPao.getInstance();
        if (iPayView == null) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The route result carries no price data; the call only starts the SKU detail query.
        iPayView.getSkuDetails(true);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取自动续订状态
     */
    private void getAutoSubscriptionStatus() {
        // The caller must name a callback; checkHasSub receives that name, so the subscription
        // status travels through that callback and not through this result.
        String callbackName = getStringParame("callbackName");
        if (TextUtils.isEmpty(callbackName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        GlobalPlatformCallbackManager.get().checkHasSub(callbackName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否支持内购
     */
    private void isSupportInApp() {
        // Returns the pay module's enabled flag directly as a boolean.
        setResult(PayManager.enable());
    }

    /**
     * 打开商品详情
     */
    private void openGoodsDetail() {
        // Once.beenDone with 500 ms is a debounce. A call at t=0 marks the tag, a call at t=300
        // returns here, and a call at t=600 goes on. A debounced call sets no result.
        if (Once.beenDone(500L, "openGoodsDetail")) {
            return;
        }
        // The tag is marked before moduleId is checked, so even a call that later fails validation
        // blocks repeats for 500 ms.
        Once.markDone("openGoodsDetail");
        String moduleID = getStringParame("moduleId");
        // Only the exact string "1" turns the reward display on. A missing value or anything else
        // leaves it false.
        String showReward = getStringParame("showReward");//1：显示
        int rewardType = getIntegerParame("rewardType", 0);
        int rewardTime = getIntegerParame("rewardTime");

        if (TextUtils.isEmpty(moduleID)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        IShop.ShopInfoBean shopInfoBean = new IShop.ShopInfoBean();
        // Goods ID is always blank here; the detail page is found by moduleID alone.
        shopInfoBean.setGoodsID("");
        shopInfoBean.setModuleID(moduleID);
        boolean isReward = TextUtils.equals(showReward, "1");
        shopInfoBean.setShowReward(isReward);//1：显示
        shopInfoBean.setRewardType(rewardType);
        shopInfoBean.setRewardTime(rewardTime);

        ShopPao.Companion.openShopDetail(App.get().getCurAct(), shopInfoBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开商品
     */
    private void openGoodsPage() {
        // Opens the shop on the current activity without reading any parameters.
        ShopPao.Companion.openShop(App.get().getCurAct());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * VIP购买
     */
    private void vipPurchase() {
        String packageId = getStringParame("packageID");
        String from = getStringParame("from");
        String name = getStringParame("name");
        // Only packageID is required; name and from go on to vipPurchase even when missing.
        if (TextUtils.isEmpty(packageId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        ShopPao.Companion.vipPurchase(packageId, name, from);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 内购购买接口
     */
    private void inAppPurchase() {
        String moduleId = getStringParame("moduleId");
        // The parameter is named isVerify but is passed as the auto-subscription flag, and it
        // defaults to true when absent.
        boolean autoSubscription = getBooleanParame("isVerify", true);
        String source = getStringParame("source");
        String from = getStringParame("from");
        String name = getStringParame("name");
        String extra = getStringParame("extra");
        if (TextUtils.isEmpty(moduleId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Checks run in this order: module ID present, then product data found for it, then a pay
        // view available. An unknown module ID gives a code-2 response with a not-found message
        // instead of a generic parameter error.
        PayMethodData payMethodData = PayViewPao.createPayMethodData(moduleId);
        if (payMethodData == null) {
            setResult(new BBRouteResponse(2, "", "没找到对应id的商品信息"));
            return;
        }

        IPayView iPayView = PayViewPao.getInstance();
        if (iPayView == null) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Builds tracking data from platform, name, source, from and extra, and labels it as an
        // in-app purchase.
        PurchaseTraceData purchaseData = PurchaseTraceManager.handleRouteData(getPlatform(), name, source, from, extra);
        purchaseData.setVipType("内购");

        // The module list, limit-free flag and user type all come from the product data, not from
        // the request.
        iPayView.toPurchasing(payMethodData, payMethodData.getModuleIDList(),
                payMethodData.isLimitFree(), payMethodData.getUserType(),
                autoSubscription, purchaseData);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否是会员
     */
    private void isMembers() {
        // True if either the global paid flag or the member data says member. For example,
        // isHasBeenPaid = true with an expired membership still answers true.
        setResult(AppGlobal.isHasBeenPaid || AccountManager.getMemberData().isMembers());
    }

    /**
     * 是否是普通会员
     */
    private void isRegularMembers() {
        // Unlike isMembers, this ignores AppGlobal.isHasBeenPaid and asks only the member data.
        setResult(AccountManager.getMemberData().isMembers());
    }

    /**
     * 是否过期了的普通会员
     */
    private void isRegularMembersOverdue() {
        setResult(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 是否是超级会员
     */
    private void isSuperRegularMembers() {
        // Uses the same member-data check as isRegularMembers.
        setResult(AccountManager.getMemberData().isMembers());
    }

    /**
     * 是否过期的超级会员
     */
    private void isSuperRegularMembersOverdue() {
        // Uses the same overdue check as isRegularMembersOverdue.
        setResult(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 修改宝宝信息
     */
    private void updateBabyInfo() {
        String babyName = getStringParame("name");
        // A missing birthday becomes 0. Name and sex are passed on as read, without validation.
        Long babyBirthDay = getLongParame("birthday", 0L);
        Integer sex = getIntegerParame("sex");

        BabyInfoBean babyInfoBean = new BabyInfoBean();
        babyInfoBean.setName(babyName);
        babyInfoBean.setBirthday(babyBirthDay);
        babyInfoBean.setSex(sex);

        // Both callbacks are null, so success below only means the update was sent.
        AccountManager.getBusiness().getBabyInfoBusiness()
                .updateBabyInfo(babyInfoBean, null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The route result cannot carry the sync outcome. The first function reports success and
        // the second reports failure, both as an UpdateAccountData game callback.
        AccountManager.getAccountCore().synAccountData(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("UpdateAccountData", "", "success");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("UpdateAccountData", "", "fail");
                return null;
            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 会员中心
     */
    private void toMemberCenter() {
        String source = getStringParame("source");
        String from = getStringParame("from");
        String name = getStringParame("name");
        String extra = getStringParame("extra");
        PurchaseTraceData purchaseTraceData = PurchaseTraceManager.handleRouteData(getPlatform(), name, source, from, extra);
        // Platforms "3" and "4" open the member center with an empty callback tag; every other
        // platform gets MEMBER_CENTER_CALLBACK.
        if (TextUtils.equals("4", bbRouteRequest.platform)
                || TextUtils.equals("3", bbRouteRequest.platform)) {
            MemberCenterPao.toMemberCenter(App.get().getCurAct(), "", purchaseTraceData, false);
        } else {
            MemberCenterPao.toMemberCenter(App.get().getCurAct(), "MEMBER_CENTER_CALLBACK", purchaseTraceData, false);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 宝宝登录
     */
    private void login() {
        AccountPao.showGameLogin();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 凭证登录
     */
    private void loginByTokenSign() {
        // An empty or missing token is a format error. Login then runs with null callbacks, so its
        // outcome is not returned.
        String tokenSign = getStringParame("token");
        if (TextUtils.isEmpty(tokenSign)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        AccountManager.getAccountCore().loginByTokenSign(tokenSign, null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Both callbacks are null; success means only that logout was started.
        AccountManager.getBusiness().getLoginBusiness().logout(null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示商城
     */
    private void toShoppingMall() {
        String url = getStringParame("url");//需要打开商城或商城连接
        boolean isLandscape = getBooleanParame("isLandscape", false);//是否横屏展示页面
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The literal "ShoppingMall" is a keyword that opens the mall's domain URL. Any other
        // non-empty value is opened as a URL exactly as given.
        if ("ShoppingMall".equals(url)) {
            // The first argument is the negation of isLandscape, so the default false passes true.
            WonderfulMallActivity.toActivity(!isLandscape, App.get().getCurAct(), ApiManager.getWonderfulMallDomainUrl());
        } else {
            WonderfulMallActivity.toActivity(!isLandscape, App.get().getCurAct(), url);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取头信息
     */
    private void getHeadInfo() {
        setResult(NetworkManager.getInstance().getHeadInfo());
    }

    /**
     * 获取基础头信息
     */
    private void getBaseHeadInfo() {
        // The headKeys array parameter is copied into a String[] before it is passed on.
        String[] keys = (String[]) getArrayParame("headKeys").toArray(new String[0]);
        String headInfo = NetworkManager.getInstance().getBaseHeadInfo(keys);
        setResult(headInfo);
    }

    /**
     * 展示宝宝登录
     */
    private void showLogin() {
        // Style defaults to 1. The request's context tag goes to the login screen with the
        // platform.
        int style = getIntegerParame("style", 1);
        String gotoUrl = getStringParame("gotoUrl");
        String locationName = getStringParame("locationName");
        boolean isShowTitleLayout = getBooleanParame("isShowTitleLayout", false);
        String tag = bbRouteRequest.contextTag;
        CommonLoginManager.showLogin(getPlatform(), style, gotoUrl, locationName, isShowTitleLayout, tag);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示注销
     */
    private void showLogout() {
        AccountPao.showLogout();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示隐私协议
     */
    private void showPrivacyAgreement() {
        // The default false picks the horizontal variant. The result is whatever the agreement
        // manager returns, not a fixed success.
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isVertical) {
            setResult(WebAgreementManager.toPrivacyAgreementV(activity));
        } else {
            setResult(WebAgreementManager.toPrivacyAgreementH(activity));
        }
    }

    /**
     * 展示用户协议
     */
    private void showUserAgreement() {
        // Chooses between the vertical and horizontal variants the same way as
        // showPrivacyAgreement.
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isVertical) {
            setResult(WebAgreementManager.toUserAgreementV(activity));
        } else {
            setResult(WebAgreementManager.toUserAgreementH(activity));
        }
    }

    /**
     * 展示付费服务协议
     */
    private void showPayServiceAgreement() {
        String url;
        // Debug builds open a different agreement page than release builds. The page title is the
        // fixed Chinese name of the paid service agreement.
        if (BBHelper.isDebugApp()) {
            url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230019.html";
        } else {
            url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230009.html";
        }
        String title = "付费服务协议";
        Activity activity = App.get().getCurAct();
        setResult(WebAgreementManager.toAgreement(activity, url, title));
    }

    /**
     * 展示海外的协议
     */
    private void showOverseaAgreement() {
        Activity activity = App.get().getCurAct();
        WebAgreementManager.showInternationalAgreement(activity);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示第三方信息共享清单
     */
    private void showThirdInfoList() {
        // The boolean from the web view call becomes success or the unknown-error response.
        if (WebAgreementManager.showThirdPartyInformationSharingListWebView()) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestUnknow());
        }
    }

    /**
     * 展示个人信息共享清单
     */
    private void showPersonInfoList() {
        // Maps the boolean result the same way as showThirdInfoList.
        if (WebAgreementManager.showPersonalInformationSharingListWebView()) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestUnknow());
        }
    }

    /**
     * 显示-修改密码弹框
     */
    private void showModifyPasswordDialog() {
        // Style defaults to 1 when the caller omits it.
        int style = getIntegerParame("style", 1);
        CommonLoginManager.showModifyPasswordDialog(style);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示-设置密码弹框
     */
    private void showSetupPasswordDialog() {
        int style = getIntegerParame("style", 1);
        CommonLoginManager.showSetupPasswordDialog(style);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 上传预订单
     */
    private void sysInAppOrder() {
        // The pre-order payload in data goes through unparsed; only emptiness is checked.
        String orderData = getStringParame("data");
        if (TextUtils.isEmpty(orderData)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AccountPao.sysInAppOrder(orderData);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开退订页面
     */
    private void showVipOrderOut() {
        CommonWebViewActivity.toLandscapeActivity(App.get().getCurAct(), ApiManager.getRefundDomain());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void setUnionVip() {
        // A missing isVip parameter sets the union-VIP flag to false, so omitting it clears any
        // earlier true.
        boolean isUnionVip = getBooleanParame("isVip", false);
        BBPayHelper.INSTANCE.setIsUnionVip(isUnionVip);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void showPay() {
        String payPlansId = getStringParame("payPlansId");
        String payPlansSku = getStringParame("payPlansSku");
        String payPlansPrice = getStringParame("payPlansPrice");
        // Price type defaults to 2. SKU and name are optional, while ID, price and success tip are
        // required.
        int payPlansPriceType = getIntegerParame("payPlansPriceType", 2);
        String paySuccessTip = getStringParame("paySuccessTip");
        String payPlansName = getStringParame("payPlansName");

        if (TextUtils.isEmpty(payPlansId)
                || TextUtils.isEmpty(payPlansPrice)
                || TextUtils.isEmpty(paySuccessTip)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Pay support is checked after parameter validation. Both failures give a parameter error,
        // but this one carries a message saying payment is not supported.
        if (!PayManager.enable()) {
            setResult(BBRouteConstant.getRequestParamError("当前不支持支付功能"));
            return;
        }

        // The route fields are wrapped in PayMethodData, then payment starts on the current
        // activity with a null third argument and an empty fourth.
        PayMethodData payMethodData = PayMethodData.createRouteTableData(payPlansName, payPlansId, payPlansPrice, paySuccessTip, payPlansSku, payPlansPriceType);
        PayManager.getPayBusiness().toPay(App.get().getCurAct(), payMethodData, null, "");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void checkContent() {
        // Content is passed on even when missing. The check result arrives later as a
        // CheckContentSuccess or CheckContentFail game callback, and the failure carries the
        // business layer's message.
        String content = getStringParame("content");
        AccountManager.getBusiness().getBabyInfoBusiness().checkContent(content, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("CheckContentSuccess", "成功");
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String message) {
                GameCallbackManager.gameCallback("CheckContentFail", message);
                return null;

            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
