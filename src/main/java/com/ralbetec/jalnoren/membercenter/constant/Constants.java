/*
 * Collects the member center's string and int keys as constants grouped in nested interfaces and
 * annotation types: config keys, recommended-ad types, ad sources, platform codes, log tags,
 * event-bus names, and request and result codes. Fields declared in an interface or annotation
 * type are implicitly public static final, and the literal ones are compile-time constants that
 * callers inline, so changing a value means recompiling every user. The annotation types carry
 * SOURCE retention, so they are not kept in class files and serve here only as namespaces for
 * constants.
 */
package com.ralbetec.jalnoren.membercenter.constant;

import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    /**
     * VIP相关问题
     */
    public static final String VIP_QUESTION = "matrix_VIP_Question";

    /**
     * 优惠券
     */
    public static final String MATRIX_MEMBERSHIP_COUPON = "matrix_Membership_Coupon";
    /**
     * 未开通会员，优惠券提示弹框，过期后可再次展示
     */
    public static final String MATRIX_MEMBERSHIP_OVERDUE_COUPON = "matrix_Membership_Overdue_Coupon";
    /**
     * vip用户分群套餐文案以及已售罄配置
     */
    public static final String MATRIX_VIP_USER_GROUP_DISCOUNT_PACKAGE = "matrix_VIP_User_Group_Discount_Package";
    /**
     * 移除用户分群套餐文案以及已售罄配置
     */
    public static final String MATRIX_REMOVAL_USER_GROUP_DISCOUNT_PACKAGE = "matrix_Removal_User_Group_Discount_Package";
    /**
     * VIP支付成功后产品运营动作（弹窗）配置表
     */
    public static final String MATRIX_VIP_PAY_SUCCESS_OPERATION = "matrix_VIP_Pay_Success_Operation";
    /**
     * VIP小程序Banner图片区域链接配置表
     */
    public static final String MATRIX_VIP_COUPON = "matrix_VIP_Coupon";

    /**
     * 会员权益
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigKey {
        String MATRIX_VIP_RENEWAL = "matrix_VipRenewal";
        /**
         * 导购推荐
         */
        String MATRIX_VIP_PRODUCT_RECOMMEND = "matrix_VIP_Product_Recommend";

        /**
         * VIP权益icon配置表
         */
        String VIP_ENTITLEMENT_IMG = "matrix_VIP_Entitlement_Img";

        /**
         * Aliases the outer MATRIX_VIP_COUPON, so both names hold the same string and stay in step
         * if the outer value changes.
         */
        String MATRIX_VIP_COUPON = Constants.MATRIX_VIP_COUPON;

        /**
         * VIP品牌介绍
         */
        String VIP_BRAND_INTRODUCE = "matrix_VIP_Brand_Introduce";

        /**
         * Unlike its neighbours this is a category name, not a matrix_ key.
         */
        String CATEGORY_MEMBERCENTER = "MembershipCenter";
        /**
         * 推荐App配置
         */
        String MATRIX_VIP_APP_RECOMMEND = "matrix_VIP_App_Recommend";
        /**
         * 音频相关配置
         */
        String MATRIX_VIP_AUDIO_CONFIG = "matrix_VIP_Audio_Config";

        /**
         * vip底部权益配置
         */
        String MATRIX_VIP_TIP_BOTTOM_WELFARE = "matrix_VIP_Tip_Bottom_Welfare";
        /**
         * PC商城配置
         */
        String MATRIX_PC_MALL_CONFIG = "matrix_PC_Mall_Config";
        /**
         * Banner的VIP权益配置
         */
        String Matrix_VIP_Banner_Entitlement_Img = "matrix_VIP_Banner_Entitlement_Img";

        /**
         * 购买信息
         */
        String VIP_READ_ME = "matrix_VIP_Purchase_Information";

    }

    /**
     * 推 荐 广 告 表
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecAdType {

        /**
         * 代扣购买
         */
        String TYPE_AD_PUR = "rec_ad_purchasing_buy";
        /**
         * VIP开通页购买
         */
        String TYPE_AD_VIP_BUY = "rec_ad_vip_buy";
        /**
         * PC登录页购买
         */
        String TYPE_AD_PC_LOGIN = "rec_ad_pc_login";
    }

    /**
     * A plain interface rather than an annotation type like those around it; its field is still
     * implicitly public static final.
     */
    public interface AppModuleName {
        String HuaweiPay = "HuaweiPay";
    }

    /**
     * 充值券广告来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        /**
         * 首页VIP入口
         */
        String HomeVip = "首页vip入口";
        /**
         * 广告Banner入口
         */
        String Banner = "广告Banner入口";
        /**
         * 插屏广告入口
         */
        String Interstitial = "插屏广告入口";

        /**
         * 非广告来源时参数值，暂定空字符串
         */
        String GameId = "";
        String VideoId = "";

        /**
         * 家长中心内入口
         */
        String ParentCenter = "家长中心内入口";
    }

    /**
     * These platform codes are strings, not ints, so compare them with equals.
     */
    public interface RouteTablePlatform {
        String PLATFORM_GAME_2D = "1";
        String PLATFORM_GAME_3D = "2";
        String PLATFORM_WEB = "3";
        String PLATFORM_APP = "4";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstTag {
        /**
         * BUG提示
         */
        String BUG = "【BUG】";
        /**
         * 用户分群套餐提示
         */
        String USER_GROUP_DISCOUNT_PACKAGE = "【用户分群套餐】";
        /**
         * 运营推荐业务提示
         */
        String BUSINESS_RECOMMEND = "【运营推荐业务】";

        /**
         * VIP开通页点击领取优惠券提示
         */
        String VIP_HINT_GET_WEAL = "VIP_HINT_GET_WEAL_TAG";
    }

    /**
     * Event names shared by the side that posts and the side that listens, so both must use these
     * same strings.
     */
    public interface RxBus {
        /**
         * 接收PC客服未读事件
         */
        String PC_CUSTOMER_SERVICE_UNREAD_NUMBER = "PC_CUSTOMER_SERVICE_UNREAD_NUMBER";

        /**
         * 会员中心用户分群倒计时
         */
        String MEMBER_CENTER_USER_GROUP_COUNTDOWN = "MEMBER_CENTER_USER_GROUP_COUNTDOWN";

        /**
         * 会员中心用户分群倒计时已结束
         */
        String MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH = "MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH";

    }

    /**
     * The two codes differ, which lets a result handler tell the two requests apart.
     */
    public interface RequestCode {
        int APK_INSTALL = 8420;
        int REDEEM_COUPON_CODE = 10016;
    }

    /**
     * Source-retained, so nothing checks these at run time; callers compare raw ints against 100
     * and 200.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RedeemCodeActivityResultCode {

        /**
         * 关闭优惠券页面
         */
        int RESULT_CLOSE_PAGE = 200;

        /**
         * 兑换成功刷新数据
         */
        int RESULT_REFRESH_DATA = 100;
    }


    public interface Path {
        /**
         * Not a compile-time constant, so it is computed when the Path interface is first
         * initialized on a read of SELF_PATH; BBHelper.getApplication() must already return a
         * usable application by then, or that first read fails. The value is the absolute path of
         * the app's internal files directory.
         */
        String SELF_PATH = BBHelper.getApplication().getFilesDir().getAbsolutePath();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Str {
        /**
         * 支付成功 返回ConfigId
         */
        String STATUS_PAY_SUCCESS = "STATUS_PAY_SUCCESS";
    }
}
