/*
 * Holds the string keys used to look up entries in the configuration table, plus two entry-type
 * values. Every key value begins with "matrix_", while the two entry types at the top do not. Keys
 * declared final are compile-time constants that the compiler copies into each class that uses
 * them, so changing one requires rebuilding those classes. Keys declared without final can be
 * reassigned at run time by any code, and every later read then sees the new key.
 */
package com.jalnoren.config;

/**
 * Describe: 配置表用到的相关常量
 */
public class ConfigConstants {

    //**************** 入口类型 ***********************************

    public static final String CATEGORY_MEMBERCENTER = "MembershipCenter";//会员中心开通按钮
    /**
     * These two are entry-type values, not configuration keys, so they carry no "matrix_" prefix.
     */
    public static final String CATEGORY_PARENTCENTER = "ParentCenter";//宝爸宝妈界面的开通按钮

    //**************** 配置 Key **********************************

    /**
     * VIP 会员资格说明图片
     */
    public static String VIP_ENTITLEMENT_IMG = "matrix_VIP_Entitlement_Img";

    /**
     * VIP banner显示的会员资格说明图片
     */
    public static String Matrix_VIP_Banner_Entitlement_Img = "matrix_VIP_Banner_Entitlement_Img";

    /**
     * 独立版分享出去的二维码生成的链接
     */
    public static String PC_QRCode = "matrix_PC_QRCode";

    /**
     * 独立版QiQi手机发起的通道
     */
    public static final String Matrix_Accompany_QiQi_State = "matrix_Accompany_QiQi_State";

    /**
     * 推广页面体验VIP点击跳转内容通道
     */
    public static String VIP_ACTIVITY_ENTRY = "matrix_VIP_Activity_Entry";

    /**
     * 后台配置的VIP用户阅读须知
     */
    public static String VIP_READ_ME = "matrix_VIP_Purchase_Information";

    /**
     * The key text is mixed case, for example "matrix_Pay_WX_Switch" for MATRIX_PAY_WX_SWITCH, so
     * the exact text a key carries is the value, not the upper-case name.
     */
    public static final String MATRIX_PAY_SELF_CHANNEL_SWITCH = "matrix_Pay_Self_Channel_Switch";
    public static final String MATRIX_PAY_WX_SWITCH = "matrix_Pay_WX_Switch";

    public static final String MATRIX_VIP_TIP_BOTTOM_WELFARE = "matrix_VIP_Tip_Bottom_Welfare";




    /**
     * Bugly 状态
     */
    public static final String MATRIX_BUGLY_STATE = "matrix_Bugly_State";

    /**
     * 默认休息时间
     */
    public static final String MATRIX_PC_DEFAULTRESTTIME = "matrix_PC_DefaultRestTime";

    /**
     * The question and mall keys share the "matrix_PC_" prefix with the rest-time key above.
     */
    public static final String MATRIX_PC_QUESTION_CONFIG = "matrix_PC_Question_Config";

    public static final String MATRIX_PC_MALL_CONFIG = "matrix_PC_Mall_Config";


    /**
     * The name drops the MATRIX_ prefix and spells out what the value shortens to "CS"; the value
     * still begins with "matrix_PC_".
     */
    public static final String PC_CUSTOMER_SERVICE_SWITCH = "matrix_PC_CS_Switch";


    /**
     * From here to the VIP goods key the constants have no doc comments; each value is the name in
     * mixed case, for example MATRIX_INAPPSHOP_VIPLINK holds "matrix_InAppShop_VipLink".
     */
    public static final String MATRIX_MV_STATE = "matrix_MV_State";
    public static final String MATRIX_REST_STORY_AUDIO = "matrix_Rest_Story_Audio";
    public static final String MATRIX_INAPPSHOP_VIPLINK = "matrix_InAppShop_VipLink";
    public static final String MATRIX_INAPPSHOP_COMMON = "matrix_InAppShop_Common";
    public static final String MATRIX_MEMBERSHIP_COUPON = "matrix_Membership_Coupon";
    public static final String MATRIX_MEMBERSHIP_OVERDUE_COUPON = "matrix_Membership_Overdue_Coupon";
    public static final String MATRIX_VIP_COUPON = "matrix_VIP_Coupon";
    public static final String MATRIX_VIP_GOODSUNLOCKCONFIG = "matrix_VIP_GoodsUnlockConfig";
    /**VIP音频配置*/
    public static final String MATRIX_VIP_AUDIO_CONFIG = "matrix_VIP_Audio_Config";
    /**VIP商品推荐区*/
    public static final String MATRIX_VIP_PRODUCT_RECOMMEND = "matrix_VIP_Product_Recommend";
    /**VIP应用推荐区*/
    public static final String MATRIX_VIP_APP_RECOMMEND = "matrix_VIP_App_Recommend";
    /**
     * Names and values do not always split words the same way: the renewal key below is named
     * MATRIX_VIP_RENEWAL but holds "matrix_VipRenewal", with no underscore inside.
     */
    public static final String MATRIX_VIP_CONFIG = "matrix_VIP_Config";

    /**
     * Final, so it is inlined into every class that reads it, unlike VIP_INTRODUCE just below,
     * which is not final.
     */
    public static final String MATRIX_B3_VIP = "matrix_B3_VIP";

    /**VIP介绍图*/
    public static String VIP_INTRODUCE = "matrix_VIP_Introduce";

    /**品牌页VIP介绍图*/
    public static String VIP_BRAND_INTRODUCE = "matrix_VIP_Brand_Introduce";
    /**QiQi介绍音频*/
    public static String QIQI_INTRODUCTION_AUDIO = "matrix_QIQI_Introduction_audio";

    /**
     * 首页添加入口
     */
    public static final String MATRIX_HOME_WEBCAR_ICON = "matrix_Home_Webcar_Icon";

    /**
     * 续费提醒
     */
    public static final String MATRIX_VIP_RENEWAL = "matrix_VipRenewal";

    /**
     * VIP 问题
     */
    public static String VIP_QUESTION = "matrix_VIP_Question";

    /**
     *  娃娃图标入口的文本
     */
    public static  String VIP_PC_ENTER_TEXT = "matrix_VIP_PC_Enter_Text";


    /**
     * VIP 支付成功后的操作
     */
    public static final String MATRIX_VIP_PAY_SUCCESS_OPERATION = "matrix_VIP_Pay_Success_Operation";


    /**
     * 取消充值请求的通道
     */
    public static String CANCEL_PURCHASES = "matrix_VIP_Cancel_Purchases";

    /**
     * 首页音频专辑
     */
    public static String HOME_AUDIO_ALBUM = "matrix_HomeAudioAlbum";

    /**
     * Vivo 自升级
     */
    public static final String MATRIX_VIVO_SELF_UPDATE = "matrix_Vivo_Self_Update";

    /**
     * JalnoRen 升级
     */
    public static final String MATRIX_JALNOREN_UPDATE = "matrix_JalnoRen_Update";

    /**
     * 华为应用市场下载
     */
    public static String HW_MARKET_DOWNLOAD = "matrix_Hw_Market_Download";

    /**
     * 特殊会员应用推荐
     */
    public static final String MATRIX_BUSINESS_RECOMMEND = "matrix_Business_Recommend";

    /**
     * 用户分组优惠礼包
     */
    public static final String MATRIX_VIP_USER_GROUP_DISCOUNT_PACKAGE = "matrix_VIP_User_Group_Discount_Package";

    /**
     * 巴士出票机 URL
     */
    public static final String MATRIX_BUS_BOX_URL = "matrix_Bus_Box_Url";

    /**
     * 取消自动续费提示页面
     */
    public static final String MATRIX_UNSUBSCRIPTION_NEED_CHECK_PROTOCOL = "matrix_UnSubscription_Need_Check_Protocol";

    /**
     * The name is mixed case, yet it is final like Matrix_Accompany_QiQi_State, while
     * Matrix_VIP_Banner_Entitlement_Img and PC_QRCode are not final and can be reassigned.
     */
    public static final String Matrix_Pay_ABTest = "matrix_Pay_ABTest";

    /**
     * 插屏广告的VIP按钮
     */
    public static final String MATRIX_AD_INTERSTITIAL_VIP_BTN = "matrix_Ad_Interstitial_Vip_Btn";

    /**
     * 热修复配置
     */
    public static final String MATRIX_HOT_FIX = "matrix_Hot_Fix";
}
