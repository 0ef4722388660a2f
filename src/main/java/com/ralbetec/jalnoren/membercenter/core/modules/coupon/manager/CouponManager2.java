/*
 * Single shared instance that fetches super VIP coupons through
 * DiscountCouponPersonalCenterPresenter and turns the usable ones into VipBoneBean items kept in
 * one list. It also claims a coupon by id. loadSuperVipCoupons clears the list, sends the request,
 * and on success refills the list before calling back with true. getVipBones returns that same
 * list, so callers should read it after the callback. receiveCoupon shows a toast for the result
 * and reports success or failure through its callback.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.core.bean.VipBoneBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponManager2 {

    /**
     * One list for the whole process: loadSuperVipCoupons refills it and getVipBones returns it
     * directly.
     */
    private final List<VipBoneBean> vipBoneList = new ArrayList<>();
    /**
     * Formats each coupon's validity period to day precision.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private CouponManager2() {

    }

    private static volatile CouponManager2 instance;

    /**
     * Double-checked locking: the volatile field makes other threads see a fully constructed
     * instance, and the inner null check stops two threads from each creating one.
     */
    public static CouponManager2 getInstance() {
        if (instance == null) {
            synchronized (CouponManager2.class) {
                if (instance == null) {
                    instance = new CouponManager2();
                }
            }
        }
        return instance;
    }


    /**
     * 刷新超级会员券列表
     */
    public void loadSuperVipCoupons(Consumer<Boolean> callback) {

        // Cleared up front, so getVipBones returns an empty list while the request is in flight.
        // onSuccess clears it again before refilling.
        vipBoneList.clear();

        // The presenter is built with null. The dialog, login, toast and onAfter hooks are empty,
        // so only fail and onSuccess have any effect.
        new DiscountCouponPersonalCenterPresenter(null)
                .getSuperVIPGoodsVoucherList(new IDiscountCouponCallBack() {
                    @Override
                    public void showLoadingDialog() {
                    }

                    @Override
                    public void hideLoadingDialog() {
                    }

                    @Override
                    public void needSmsCodeCheckLogin() {
                    }

                    @Override
                    public void reLogin() {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void fail(ErrorEntity error) {
                        try {
                            // On failure the list stays empty because it was cleared at the start,
                            // and the callback gets false. An exception thrown by the callback is
                            // printed.
                            callback.accept(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void showToast(String error) {
                    }

                    @Override
                    public void onSuccess(DiscountCouponBean bean) {
                        LogUtil.e("VipCouponManager", JsonUtil.toJson(bean));
                        vipBoneList.clear();
                        if (bean != null) {
                            List<DiscountCouponResultBean> voucherList = bean.getVoucherList();
                            if (voucherList != null) {
                                for (DiscountCouponResultBean couponBean : voucherList) {
                                    // Keeps only statuses 0, 1 and 5, and status 5 is marked
                                    // hasGain false. Example: statuses 0, 10 and 5 give two items,
                                    // the first with hasGain true and the second with false.
                                    if (couponBean.getStatus() == 0 || couponBean.getStatus() == 1 || couponBean.getStatus() == 5) {
                                        VipBoneBean vipBoneBean = new VipBoneBean();
                                        vipBoneBean.setDesc(couponBean.getVoucherDesc());
                                        vipBoneBean.setTitle(couponBean.getVoucherName());
                                        vipBoneBean.setVoucherID(String.valueOf(couponBean.getVoucherID()));
                                        // The end date is read as epoch milliseconds and formatted
                                        // as yyyy-MM-dd.
                                        vipBoneBean.setValidity_period(dateFormat.format(new Date(couponBean.getEndDate())));
                                        // String.valueOf turns a null voucher value into the text
                                        // "null" rather than throwing.
                                        vipBoneBean.setPrice(String.valueOf(couponBean.getVoucherValue()));
                                        vipBoneBean.setHasGain(couponBean.getStatus() != 5);
                                        vipBoneBean.setCoupon(true);
                                        vipBoneBean.setOpenType("shop");
                                        vipBoneList.add(vipBoneBean);
                                    }
                                }
                            }
                        }

                        try {
                            // The callback gets true even when the bean or its voucher list is
                            // null, and the list is then left empty.
                            callback.accept(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * 领取优惠券
     */
    public void receiveCoupon(String id, Consumer<Boolean> callback) {
        try {

            // A non-numeric id throws NumberFormatException, which the outer catch prints. No
            // request is sent and the callback is never invoked.
            long couponId = Long.parseLong(id);
            new DiscountCouponPersonalCenterPresenter(null)
                    .getVoucher(couponId, new IDiscountCouponCallBack() {
                        @Override
                        public void showLoadingDialog() {
                        }

                        @Override
                        public void hideLoadingDialog() {
                        }

                        @Override
                        public void needSmsCodeCheckLogin() {
                        }

                        @Override
                        public void reLogin() {
                        }

                        @Override
                        public void onAfter() {
                        }

                        @Override
                        public void fail(ErrorEntity error) {
                            try {
                                // On failure, shows a long toast, logs the error as JSON and
                                // passes false to the callback. Any exception in these steps is
                                // printed.
                                ToastUtil.showToastLong("领取失败");
                                LogUtil.e("VipCouponManager", JsonUtil.toJson(error));
                                callback.accept(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void showToast(String hint) {
                            // Hints that the presenter sends for this claim are shown as a long
                            // toast.
                            ToastUtil.showToastLong(hint);
                        }

                        @Override
                        public void onSuccess(DiscountCouponBean info) {
                            try {
                                ToastUtil.showToastLong("领取成功");
                                LogUtil.e("VipCouponManager", JsonUtil.toJson(info));
                                callback.accept(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the live list rather than a copy, so its contents change on the next load.
     */
    public List<VipBoneBean> getVipBones(){
        return vipBoneList;
    }
}
