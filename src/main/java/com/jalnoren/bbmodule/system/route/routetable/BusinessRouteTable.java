/*
 * Routes named interface calls from a BBRouteRequest to handler methods that answer through the
 * inherited setResult family. startMatchInterface lets the base table run first, then switches on
 * routeRequest.interfaceName. Each handler reads its inputs with the inherited getStringParame,
 * getIntegerParame, getBooleanParame and getJSONObjectParame helpers, calls into platform, plugin
 * and manager singletons, and sets one result on each path of every handler that has a body.
 * Handlers that need an input return early with a format or param error when it is missing.
 * Payment and recommendation dialogs report at once, and their later outcome comes through
 * separate callbacks.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.logic.PayLogic;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.managers.GameBusinessConfigManager;
import com.jalnoren.managers.PurchaseTraceManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.business.pay.base.bean.LaunchNativePayBean;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessNativePayListener;
import com.ralbetec.jalnoren.utils.RxBus;

import org.json.JSONObject;

/**
 * Adds business interfaces on top of BBRouteTable. It declares no fields, so every handler reads
 * inputs and writes results only through the inherited helpers.
 */
public class BusinessRouteTable extends BBRouteTable {

    /**
     * The tag is passed straight to the base constructor, and this class keeps no copy of it.
     */
    public BusinessRouteTable(String tag) {
        super(tag);
    }

    @Override
    public void startMatchInterface(BBRouteRequest routeRequest) {
        // Base matching runs before the switch, so whatever it does with the request happens
        // before any handler below reads a parameter or sets a result.
        super.startMatchInterface(routeRequest);
        // Matching is an exact, case-sensitive string comparison on the interface name. A name not
        // listed reaches default, and this class sets no result for it.
        switch (routeRequest.interfaceName) {
            case "openFeedback":
                openFeedback();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "subsClick":
                subsClick();
                break;
            case "isParentCenterInfixLoad":
                isParentCenterInfixLoad();
                break;
            case "loadParentCenterInfix":
                loadParentCenterInfix();
                break;
            case "showParentCenterInfixPage":
                showParentCenterInfixPage();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "showVerify":
                showVerify();
                break;
            case "getADData":
                getADData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "getConfig":
                getConfig();
                break;
            case "getConfigList":
                getConfigList();
                break;
            case "getFullConfig":
                getFullConfig();
                break;
            case "getFullConfigList":
                getFullConfigList();
                break;
            // Some route names differ from their handler names, so search by the case strings. For
            // example, getConfigEndTime calls getEndTime and isConfigEffectiveTime calls
            // isEffectiveTime.
            case "getConfigEndTime":
                getEndTime();
                break;
            case "isConfigEffectiveTime":
                isEffectiveTime();
                break;
            case "getConfigId":
                getConfigId();
                break;
            case "nativePay":
                nativePay();
                break;
            case "nativeInnerPay":
                nativeInnerPay();
                break;
            case "isMatrixForPay":
                isMatrixForPay();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "showRest":
                showRest();
                break;
            case "inAppDetail":
                inAppDetail();
                break;
            case "getTrafficProtectionState":
                getTrafficProtectionState();
                break;
            case "getTrafficVerifyStrategyType":
                getTrafficVerifyStrategyType();
                break;
            case "getTrafficMegabit":
                getTrafficMegabit();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "startToRecordAppRunTime":
                startToRecordAppRunTime();
                break;
            case "stopToRecordAppRunTime":
                stopToRecordAppRunTime();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime();
                break;
            case "getSingleRunTime":
                getSingleRunTime();
                break;
            case "openActivePage":
                openActivePage();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "setLittleFriendAppear":
                setLittleFriendAppear();
                break;
            case "showRecommendAd":
                showRecommendAd();
                break;
            // The route name webViewGoBack runs goBack, which posts a bus event rather than
            // calling a web view directly.
            case "webViewGoBack":
                goBack();
                break;
            case "getVipTagInfo":
                getVipTagInfo();
                break;
            case "updateBlackListWithLittleTrain":
                updateBlackListWithLittleTrain();
                break;
            case "showCouponDialog":
                showCouponDialog();
                break;
            case "showCouponExpireDialog":
                showCouponExpireDialog();
                break;
            case "buyVip":
                buyVip();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "showVipRenewalDialog":
                showVipRenewalDialog();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "exitgameanalytics":
                exitgameanalytics();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "setGameBusinessConfig":
                setGameBusinessConfig();
                break;
            case "isDomesticChannelInternationalApp":
                isDomesticChannelInternationalApp();
                break;
            default:
                break;
        }
    }

    /**
     * 家长中心：信息反馈
     */
    private void openFeedback() {
        // The "data" value is forwarded unchecked, so a missing or empty value still reaches
        // openFeedback, and success is still reported.
        ParentCenterPao.openFeedback(getStringParame("data"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开网页导航
     */
    private void openWebNavigator() {
        // Request parameters are not read here; the navigator is always opened with an empty
        // string and 0.
        PlatformSystem.openWebNavigator("", 0);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void rejectedInspireVideo() {

    }

    private void allowInspireVideo() {

    }

    /**
     * 订阅-点击
     */
    public void subsClick() {
        // A missing plan name becomes "unknown", while a missing plan ID stays null and is stored
        // as null in the bean.
        String eventName = getStringParame("payPlansName", "unknown");
        String plansID = getStringParame("payPlansId", null);

        CommonActionRxBean commonActionRxBean = new CommonActionRxBean();
        // The bean carries the numeric action code and both plan values under the keys plansName
        // and plansID for whoever subscribes to CommonActionRxBean.TAG.
        commonActionRxBean.setAction(3841);
        commonActionRxBean.setStringValue("plansName", eventName);
        commonActionRxBean.setStringValue("plansID", plansID);

        RxBus.get().post(CommonActionRxBean.TAG, commonActionRxBean);

        // Success is set right after posting, without waiting for or checking any subscriber.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 检查商品是否已购买
     */
    private void checkIsPaid() {
        String productId = getStringParame("productId");
        // productId is not validated, so a null or empty ID is passed on, and whatever checkIsPaid
        // returns becomes the result.
        setResult(GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId));
    }

    /**
     * 家长圈信息流信息是否已经加载
     */
    private void isParentCenterInfixLoad() {
        // The plugin's load state becomes the result directly, which lets a caller check it before
        // calling showParentCenterInfixPage.
        setResult(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());
    }

    /**
     * 显示家长圈信息流信息
     */
    private void showParentCenterInfixPage() {
        setResult(ParentCenterInsertPao.Companion.showParentCenterInsert());
    }

    /**
     * 加载家长圈信息流信息
     */
    private void loadParentCenterInfix() {
        // Success here only means loading was requested; isParentCenterInfixLoad reports the load
        // state afterwards.
        ParentCenterInsertPao.Companion.loadParentCenterInsert();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开家长中心页面
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取语种信息
     */
    private void getLangGroup() {
        setResult(PlatformSystem.getLangGroup());
    }

    /**
     * 获取年龄信息
     */
    private void getAge4Umeng() {
        setResult(PlatformSystem.getAge4Umeng());
    }

    /**
     * 请求广告列表
     */
    private void requestAdList() {
        String type = getStringParame("type");
        // TextUtils.isEmpty treats both null and "" as missing, so an absent type and an empty
        // type both give a format error.
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        PlatformSystem.requestAdList(type);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开隐私协议弹窗
     */
    private void showWebPrivacyAgreement() {
        boolean isVertical = getBooleanParame("isVertical", false);
        // The target activity is whatever App reports as current at call time. isVertical defaults
        // to false, so a request without it opens the horizontal page.
        Activity context = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toPrivacyAgreementV(context);
        } else {
            WebAgreementManager.toPrivacyAgreementH(context);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开用户协议弹窗
     */
    private void showWebUserAgreement() {
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity context = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toUserAgreementV(context);
        } else {
            WebAgreementManager.toUserAgreementH(context);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 点击-打开验证
     */
    private void showVerify() {
        // -1 marks a missing kind, so a caller that explicitly sends kind -1 is rejected the same
        // as one that omits it. place must also be non-empty.
        int kind = getIntegerParame("kind", -1);
        String defaultFrom = getStringParame("place");
        if (kind == -1 || TextUtils.isEmpty(defaultFrom)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // The fixed 9000 is always passed as the second argument; only kind and place come from
        // the request.
        VerifyPao.showVerify(kind, 9000, defaultFrom);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        String kind = getStringParame("kind");
        if (TextUtils.isEmpty(kind)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.getADData(kind));
    }

    /**
     * 获取推荐的默认数据
     */
    private void getDefaultData() {
        String kind = getStringParame("kind");
        if (TextUtils.isEmpty(kind)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The default data goes to setResultJsonString rather than setResult, so it is returned
        // through the JSON-string result form, unlike getADData above.
        setResultJsonString(PlatformSystem.getDefaultData(kind));
    }

    /**
     * 打开离线盒子
     */
    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取离线盒子状态
     */
    private void isOpenLocalBox() {
        setResult(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 获取配置中心的String类型
     */
    private void getConfig() {
        // Only key is required. param and defaultValue may be null or empty and are passed to
        // getConfig as they are.
        String key = getStringParame("key");
        String configKey = getStringParame("param");
        String defaultValue = getStringParame("defaultValue");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getConfig(key, configKey, defaultValue));
    }

    /**
     * 获取配置中心的全部JSON配置
     */
    private void getConfigList() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Only the key comes from the request; getAllJsonConfig always receives null as its second
        // argument.
        setResult(ConfigManager.getInstance().getAllJsonConfig(key, null));
    }

    /**
     * 获取配置中心的完整配置
     */
    private void getFullConfig() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getFullConfig(key));
    }

    /**
     * 获取配置中心的完整配置列表
     */
    private void getFullConfigList() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getFullConfigList(key));
    }

    /**
     * 获取配置中心的结束时间
     */
    private void getEndTime() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getEndTime(key));
    }

    /**
     * 获取配置中心的ID
     */
    private void getConfigId() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getConfigId(key));
    }

    /**
     * 是否在有效期内
     */
    private void isEffectiveTime() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // 0L is always given as the second argument, so the caller cannot supply it.
        setResult(ConfigManager.getInstance().isEffectiveTime(key, 0L));
    }

    /**
     * 原生支付，参数：channelCode、providerCode、merchantNo、tradeNo、payData、payGoodsType、callbackName
     */
    private void nativePay() {
        // All seven inputs are read before the plugin check and none is validated, so null or
        // empty values go into the bean unchanged.
        String channelCode = getStringParame("channelCode");
        String providerCode = getStringParame("providerCode");
        String merchantNo = getStringParame("merchantNo");
        String tradeNo = getStringParame("tradeNo");
        String payData = getStringParame("payData");
        String payGoodsType = getStringParame("payGoodsType");
        String callbackName = getStringParame("callbackName");
        // Without the pay plugin the call fails at once with a param error carrying a fixed
        // message, and no payment starts.
        if (!PayManager.enable()) {
            setResult(BBRouteConstant.getRequestParamError("\u7f3a\u5c11\u652f\u4ed8\u63d2\u4ef6"));
            return;
        }
        LaunchNativePayBean launchNativePayBean = new LaunchNativePayBean();
        launchNativePayBean.setChannelCode(channelCode);
        launchNativePayBean.setProviderCode(providerCode);
        launchNativePayBean.setMerchantNo(merchantNo);
        launchNativePayBean.setTradeNo(tradeNo);
        launchNativePayBean.setPayData(payData);
        launchNativePayBean.setPayGoodsType(payGoodsType);
        // nativePay runs on the current activity. Its outcome arrives later through the listener,
        // which forwards callbackName, merchantNo, tradeNo and the result code to
        // PayLogic.PayCallbackJs.callbackWithStatus.
        PayManager.getPayBusiness().nativePay(App.get().getCurAct(), launchNativePayBean, new IPayBusinessNativePayListener() {
            @Override
            public void result(int resultCode, String msg) {
                PayLogic.PayCallbackJs.callbackWithStatus(callbackName, merchantNo, tradeNo, resultCode);
            }
        });
        // This success is set as soon as the payment is launched, before the listener fires, so it
        // does not mean the payment succeeded. The real status reaches the caller only through
        // callbackName.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 内购原生支付，参数：channelCode、providerCode、merchantNo、tradeNo、payData、sku、skuType、goodsId、
     * productName、productDesc、payGoodsType、callbackName
     */
    private void nativeInnerPay() {
        String channelCode = getStringParame("channelCode");
        String providerCode = getStringParame("providerCode");
        String merchantNo = getStringParame("merchantNo");
        String tradeNo = getStringParame("tradeNo");
        String payData = getStringParame("payData");
        String payGoodsType = getStringParame("payGoodsType");
        String callbackName = getStringParame("callbackName");

        // These five extra fields are what set this route apart from nativePay; the plugin check,
        // the bean and the callback path are otherwise the same.
        String sku = getStringParame("sku");// 商品唯一标识
        String skuType = getStringParame("skuType");// 商品类型
        String goodsID = getStringParame("goodsId");// 商品id
        String productName = getStringParame("productName");// 产品名称
        String productDesc = getStringParame("productDesc");// 产品描述

        if (!PayManager.enable()) {
            setResult(BBRouteConstant.getRequestParamError("\u7f3a\u5c11\u652f\u4ed8\u63d2\u4ef6"));
            return;
        }
        LaunchNativePayBean launchNativePayBean = new LaunchNativePayBean();
        launchNativePayBean.setChannelCode(channelCode);
        launchNativePayBean.setProviderCode(providerCode);
        launchNativePayBean.setMerchantNo(merchantNo);
        launchNativePayBean.setTradeNo(tradeNo);
        launchNativePayBean.setPayData(payData);
        launchNativePayBean.setSku(sku);
        launchNativePayBean.setSkuType(skuType);
        launchNativePayBean.setGoodsId(goodsID);
        launchNativePayBean.setProductName(productName);
        launchNativePayBean.setProductDesc(productDesc);
        launchNativePayBean.setPayGoodsType(payGoodsType);
        // As in nativePay, the final result code reaches the caller through callbackWithStatus,
        // keyed by callbackName, merchantNo and tradeNo.
        PayManager.getPayBusiness().nativePay(App.get().getCurAct(), launchNativePayBean, new IPayBusinessNativePayListener() {
            @Override
            public void result(int resultCode, String msg) {
                PayLogic.PayCallbackJs.callbackWithStatus(callbackName, merchantNo, tradeNo, resultCode);
            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否支持Matrix支付
     */
    private void isMatrixForPay() {
        // The guard comes first so that getPayBusiness is only reached when PayManager.enable() is
        // true.
        if (!PayManager.enable()) {
            setResult(BBRouteConstant.getRequestParamError("\u7f3a\u5c11\u652f\u4ed8\u63d2\u4ef6"));
            return;
        }
        setResult(PayManager.getPayBusiness().isMatrix());
    }

    /**
     * 恢复购买
     */
    private void restorePurchase() {
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示休息提示
     */
    private void showRest() {
        RestPao.showRest();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开商品详情
     */
    private void inAppDetail() {
        // The key here is "GoodsID" with that capitalization, unlike the "goodsId" key read by
        // nativeInnerPay.
        String goodsID = getStringParame("GoodsID");
        if (TextUtils.isEmpty(goodsID)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Only the goods ID is set on the ShopInfoBean before it is handed to openShopDetail
        // together with the current activity.
        IShop.ShopInfoBean shopInfoBean = new IShop.ShopInfoBean();
        shopInfoBean.setGoodsID(goodsID);

        ShopPao.Companion.openShopDetail(App.get().getCurAct(), shopInfoBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 流量相关：是否需要流量验证
     */
    public void getTrafficProtectionState() {
        // The constant "2" is returned on every call; no state is read.
        setResult("2");
    }

    /**
     * 流量相关：流量验证策略，应用重启时需要验证返回1，否则返回2
     */
    public void getTrafficVerifyStrategyType() {
        // Example: when isNeedVerifyWhenAppRestart() is true the result is the string "1";
        // otherwise it is "2".
        setResult(FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart() ? "1" : "2");
    }

    /**
     * 流量相关：获取流量验证的流量值
     */
    public void getTrafficMegabit() {
        // The explicit long cast decides which setResult form receives the value.
        setResult((long) RecommendNetManager.getTrafficMegabit());
    }

    /**
     * 应用退出统计
     */
    private void exitgameanalytics() {
        // type uses -1 as its missing marker, and var1 must be non-empty. var2 and var3 are
        // optional and may be passed on as null.
        int type = getIntegerParame("type", -1);
        String var1 = getStringParame("var1");
        String var2 = getStringParame("var2");
        String var3 = getStringParame("var3");
        if (type == -1 || TextUtils.isEmpty(var1)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        ShutdownPao.setExitGameAnalysis(type, var1, var2, var3);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 本地缓存的处理
     */
    private void handleLocalData() {
        String type = getStringParame("type");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Beyond being non-empty, the type string is not checked. Success only means the call was
        // made.
        PlatformSystem.handleLocalData(type);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 标记开始使用app
     */
    private void startToRecordAppRunTime() {
        // A missing sign yields a param error, not the format error that most other handlers here
        // use for missing inputs.
        String sign = getStringParame("sign");
        if (TextUtils.isEmpty(sign)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // All four run-time routes go through AppRunTimeManager.get(). stopToRecordAppRunTime
        // reads no sign from the request.
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 标记结束使用app
     */
    private void stopToRecordAppRunTime() {
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取当前用户累计使用app时长
     */
    private void getSingleRunTime() {
        setResult(AppRunTimeManager.get().getSingleRunTime());
    }

    /**
     * 获取当前用户当天使用app时长
     */
    private void getSingleDayRunTime() {
        setResult(AppRunTimeManager.get().getSingleDayRunTime());
    }

    /**
     * 打开活动页面：type 为 3 打开会员中心，1 打开H5页面，2 打开小程序
     */
    private void openActivePage() {
        // type is required. source, from, name and extra are optional and only feed the purchase
        // trace data.
        String type = getStringParame("type");
        String source = getStringParame("source");
        String from = getStringParame("from");
        String name = getStringParame("name");
        String extra = getStringParame("extra");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // traceData is built before the type is checked, so it is created for every non-empty
        // type, including types that end in a param error.
        PurchaseTraceData traceData = PurchaseTraceManager.handleRouteData(getPlatform(), name, source, from, extra);
        // Type "3" needs no param: it opens the member center with the trace data and returns.
        if ("3".equals(type)) {
            MemberCenterPao.toMemberCenter(App.get().getCurAct(), traceData);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        String param = getStringParame("param");
        boolean isLandscape = getBooleanParame("isLandscape");
        // Type "1" needs a non-empty param. handleUrl receives the trace data and param before
        // openH5Page runs, and isLandscape picks the orientation. Example: type "1" with param ""
        // skips this branch and the next and ends in a param error.
        if ("1".equals(type) && !TextUtils.isEmpty(param)) {
            PurchaseTraceManager.handleUrl(traceData, param);
            BusinessAdUtil.openH5Page(param, isLandscape);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        // Type "2" opens param as a mini program and does not pass the trace data on.
        if ("2".equals(type) && !TextUtils.isEmpty(param)) {
            BusinessAdUtil.openMiniProgram(param);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        // Reached for any other type, and for type "1" or "2" without a param.
        setResult(BBRouteConstant.getRequestParamError());
    }

    /**
     * 小火车黑名单
     */
    private void updateBlackListWithLittleTrain() {
        String trainData = getStringParame("data");
        if (TextUtils.isEmpty(trainData)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Once non-empty, the data string is passed through as it is.
        BoxPao.updateBlackListWithLittleTrain(trainData);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取下载的音效目录
     */
    private void getSoundPath() {
        setResult(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    /**
     * 设置小伙伴出现之前的等待时间
     */
    private void setLittleFriendAppear() {
        // -1 marks a missing time, so -1 itself can never be stored, while 0 and other negative
        // values pass the check.
        int time = getIntegerParame("time", -1);
        if (time == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The value is persisted with SpUtil under the key QQ_WAIT_SHOW_TIME, so it outlives this
        // request.
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 推荐广告
     */
    private void showRecommendAd() {
        String type = getStringParame("type");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        String analysisId = getStringParame("analysisId");
        // Whatever showRecommendAd returns becomes the route result at once; the dialog's closing
        // is reported later through the listener.
        setResult(OperationRecommendSDKManager.getInstance().showRecommendAd(App.get().getCurAct(), type, analysisId, new IDialogListener() {
            @Override
            public void show(OperationRecommendBean operationRecommendBean) {
            }

            @Override
            public void close(boolean showAd) {
                // Only close produces a game callback, with the event name
                // AD_RECOMMEND_DIALOG_CALLBACK and the value "close"; show and showError do
                // nothing here.
                GameCallbackManager.gameCallback("AD_RECOMMEND_DIALOG_CALLBACK", "close");
            }

            @Override
            public void showError() {
            }
        }));
    }

    /**
     * 返回上一页
     */
    private void goBack() {
        // The action is posted as a bare event string on the bus, and success is set without
        // waiting for anything to handle it.
        RxBus.get().post("GOBACK_ACTION");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * VIP标签:顶部提示内容
     */
    private void getVipTagInfo() {
        // webCachePurchaseTraceData is a static field on PurchaseTraceManager. When it is null,
        // the success constant is returned instead of tag data.
        PurchaseTraceData tagData = PurchaseTraceManager.webCachePurchaseTraceData;
        if (tagData == null) {
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        setResult(tagData.getResult());
    }

    /**
     * 优惠券弹窗
     */
    private void showCouponDialog() {
        // No request parameters are read. The dialog gets an empty first argument, the current
        // activity and a null third argument.
        MemberCenterPao.showCouponDialog("", App.get().getCurAct(), null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 优惠券即将过期弹窗
     */
    private void showCouponExpireDialog() {
        MemberCenterPao.showCouponExpireDialog("", App.get().getCurAct(), null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 点击-“跳转到VIP购买页面”
     */
    private void buyVip() {
        // packageId is the only required input. callbackName, parentCheck and payChannel are
        // passed on even when absent.
        String packageId = getStringParame("packageId");
        String callbackName = getStringParame("callbackName");
        JSONObject parentCheck = getJSONObjectParame("parentCheck");
        String payChannel = getStringParame("payChannel");
        if (TextUtils.isEmpty(packageId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A logged-out user gets the getRequestFinal result and no purchase starts. This check
        // runs after the packageId check, so a missing packageId is reported first.
        if (!AccountManager.getUserData().isLogin()) {
            setResult(BBRouteConstant.getRequestFinal());
            return;
        }
        // A fresh PayLogic is created per call. Success is set right after payVip is called, so it
        // does not report the purchase outcome.
        PayLogic payLogic = new PayLogic();
        payLogic.payVip(packageId, callbackName, parentCheck, payChannel);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 满足条件时弹出会员到期续费提示
     */
    private void showVipRenewalDialog() {
        // The expire dialog opens only when canShowExpireDialog agrees for the same fixed place
        // string. The result is success either way.
        if (MemberCenterPao.canShowExpireDialog("\u6e38\u620f")) {
            MemberCenterPao.showExpireDialog("\u6e38\u620f", App.get().getCurAct(), null);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //---------------------------------------------激励视频相关----------------------------------------------------------

    /**
     * 激励视频预加载
     */
    private void incentiveVideoPreload() {
        // Success is set without waiting for the preload. For non-international builds,
        // isPlayInspireVideo later reports whether the video is loaded.
        AdBasePao.Companion.loadRewordVideo();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 激励视频：是否开启（可加载、非国内渠道外文版且未去广告）
     */
    private void isInspireOpen() {
        // The three values are combined with AND. The middle local holds the negation of
        // ApkUtil.isDomesticChannelInternationalApp(), and isNoAd holds the negation of isAllow().
        // Example: can-load true, domestic-channel international false and isAllow false give
        // true; if isAllow is true, the result is false.
        boolean isInspireOpen = AdBasePao.Companion.isRewordVideoCanLoad();
        boolean isDomesticChannelInternationalApp = !ApkUtil.isDomesticChannelInternationalApp();
        boolean isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();
        boolean isOpen = isInspireOpen
                && isDomesticChannelInternationalApp
                && isNoAd;
        // The log line prints all three inputs and the combined value, which shows which check
        // turned the feature off.
        BBLogUtil.d("isInspireOpen isInspireOpen:"
                + isInspireOpen
                + " isDomesticChannelInternationalApp:"
                + isDomesticChannelInternationalApp
                + " isNoAd:"
                + isNoAd
                + " isOpen:"
                + isOpen);
        setResult(isOpen);
    }

    /**
     * 点击-打开激励视频
     */
    private void showInspireVideo() {
        // Both validation flags default to true when missing, and only the non-international
        // branch uses them.
        boolean is4GStady = getBooleanParame("isOpenNetworkValidation", true);
        boolean isFlowStady = getBooleanParame("isOpenTrafficValidation", true);
        // International builds play through RewardedVideoPao and ignore the two flags; other
        // builds go through AdBasePao with them.
        if (ApkUtil.isInternationalApp()) {//国外渠道
            RewardedVideoPao.playRewardedVideo();
        } else {
            AdBasePao.Companion.showRewordVideo(is4GStady, isFlowStady);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止激励视频声音
     */
    private void stopIncentiveVideoSound() {
        // Only non-international builds stop the sound. International builds do nothing, yet both
        // report success.
        if (!ApkUtil.isInternationalApp()) {//国内渠道
            AdBasePao.Companion.stopRewardVideoSound();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 激励视频：是否播放
     */
    private void isPlayInspireVideo() {
        // The branch matches showInspireVideo: international builds ask RewardedVideoPao whether
        // the video is playing, and other builds ask AdBasePao whether it is loaded.
        if (ApkUtil.isInternationalApp()) {//国外渠道
            setResult(RewardedVideoPao.isPlayRewardedVideo());
        } else {
            setResult(AdBasePao.Companion.isRewordVideoLoaded());
        }
    }

    /**
     * 游戏：是否是国内渠道的外文版
     */
    private void isDomesticChannelInternationalApp() {
        setResult(ApkUtil.isDomesticChannelInternationalApp());
    }

    //--------------------------------------------------------------------------------------------------------------

    private void getAppAge() {
        setResult(PlatformSystem.getAppAge());
    }

    /**
     * APP更新：0不需要更新，1可更新，2强制更新
     */
    private void getAppUpdateStatus() {
        // Both flags are read up front, but force only counts when an update exists. Example:
        // isUpdate true and isForceUpdate true give "2", isUpdate true alone gives "1", and
        // isUpdate false gives "0" even if isForceUpdate is true.
        boolean isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        String state = "";
        if (isUpdate) {
            if (isForceUpdate) {
                state = "2";
            } else {
                state = "1";
            }
        } else {
            state = "0";
        }
        setResult(state);
    }

    /**
     * APP更新：更新下载状态
     */
    private void getAppUpdateDownloadStatus() {
        // Concatenating with "" turns the download status into its string form before it is set.
        setResult("" + JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
    }

    /**
     * APP更新：处理更新
     */
    private void handleAppUpdate() {
        // The update handling is triggered and success is set at once, without waiting on it.
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 设置游戏是否支持应用内购
     */
    private void setGameBusinessConfig() {
        // A missing flag counts as false, so this route turns in-game purchases off unless the
        // caller sends true.
        boolean isSupportInGamePurchases = getBooleanParame("isSupportInGamePurchases", false);

        GameBusinessConfigManager.INSTANCE.setSupportInGamePurchases(isSupportInGamePurchases);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    //--------------------------------------------------------------------------------------------------------------
}
