/*
 * Turns the "matrix_Business_Recommend" global config into RecommendBean entries, caches their
 * images ahead of time, and later picks one entry per place mark to show in an AdRecommendDialog.
 * loadConfigRecommends rebuilds the list and starts a sequential prefetch pass. The pass moves
 * through showCurrentRecommend, a download or a skip, and showNextRecommend, advancing
 * currentIndex through callbacks until endRequest clears the requesting flag. showRecommend
 * filters entries by mark, time window, user type, click flag, show count and cached file. Show
 * counts and click flags live in the SP_NAME SpUtil store, keyed by configId.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.config.bean.RecommendBean;
import com.jalnoren.plugin.babybusad.dialog.AdRecommendDialog;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 全局配置获取外部推荐优先级数据管理类
 */
public class RecommendManager {

    /**
     * True from startRequest until endRequest runs after the last entry. While it is true, a
     * reload replaces the list but does not start a second pass.
     */
    private boolean requesting = false;
    /**
     * Index into recommendList of the entry being prefetched. It is reset only by
     * loadConfigRecommends and advanced only by showNextRecommend.
     */
    private int currentIndex;
    private String TAG = "全局配置-运营推荐";
    String recommendDir = "recommend/";
    /**
     * Holds entries in config order. findRecommendByMark returns the first qualifying entry in
     * this order.
     */
    private
    List<RecommendBean> recommendList = new ArrayList<>();


    /*==============================处理逻辑=================================*/

    /**
     * 开始请求数据
     */
    public void startRequest() {
        requesting = true;
    }

    /*==============================处理逻辑=================================*/


    /**
     * 读取全局配置数据，并处理数据
     */
    public void loadConfigRecommends() {

        try {
            BBLogUtil.e(TAG, "开始处理全局配置数据");
            // Returns before the list is cleared, so on older devices nothing is parsed,
            // prefetched or replaced.
            if (!DeviceUtil.isOverLollipop()) {
                BBLogUtil.e(TAG, "5.0以下不处理不展示");
                return;
            }
            String config = ConfigManager.getInstance().getFullConfigList("matrix_Business_Recommend");
            BBLogUtil.e(TAG, "完整的全局配置->运营推荐数据: " + config);
            // The list is cleared so that a reload replaces it instead of appending. If parsing
            // throws partway, the entries already added stay and no pass starts.
            recommendList.clear();
            if (!TextUtils.isEmpty(config)) {
                JSONArray jsonArray = new JSONArray(config);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The bean JSON sits as a string under "data", with its timing and ID beside
                    // it. optLong yields 0 when a field is missing, and isWithinValidTime reads 0
                    // as no bound.
                    String data = jsonObject.optString("data");
                    long startTime = jsonObject.optLong("startTime");
                    long endTime = jsonObject.optLong("endTime");
                    String configId = jsonObject.optString("configID");
                    // Elements that give a null bean are dropped without a log line.
                    RecommendBean data1 = JsonUtil.fromJson(data, RecommendBean.class);
                    if (data1 != null) {
                        //处理数据 检查数据完整性
                        if (BusinessAdUtil.isErrorParamsRecommend(data1)) {
                            BBLogUtil.e(TAG, "错误的推荐数据: " + data);
                            continue;
                        }
                        // These outer fields are copied onto the bean. configId later keys the
                        // show count and the click flag.
                        data1.setConfigId(configId);
                        data1.setStartTime(startTime);
                        data1.setEndTime(endTime);
                        //存入当前列表中
                        recommendList.add(data1);
                    }
                }
            }
            //处理数据的同时，自动预下载推荐图片
            if (recommendList != null && !recommendList.isEmpty() && !requesting) {
                // The pass starts from the first entry. A reload during a running pass only swaps
                // the list, and the running pass keeps its own index.
                currentIndex = 0;
                startRequest();
                showCurrentRecommend();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示优先级外部推荐
     *
     * @param place  展示属性内容
     * @param intent 跳转的界面类型
     * @return 是否成功展示
     */
    public boolean showRecommend(String place, String intent) {
        //无网络
        if (!NetUtil.isNetActive()) {
            BBLogUtil.e(TAG,"无网络，不展示");
            return false;
        }
        // findRecommendByMark records a show as soon as it matches. The count therefore rises even
        // when no current activity exists and false is returned.
        RecommendBean showRecommend = findRecommendByMark(place);
        if (showRecommend != null) {
            if (App.get().getCurAct() != null) {
                // Returning true only means the dialog task was posted. The task reads the current
                // activity again when it runs, and it catches exceptions from building or showing
                // the dialog.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new AdRecommendDialog(App.get().getCurAct(),
                                    showRecommend, intent).show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Continues the prefetch chain after the QR code step, whatever the download outcome was.
     */
    public interface OnFinishCallback {
        void onFinish();
    }


    /**
     * 处理当前推荐的数据（下载图片）
     */
    private void showCurrentRecommend() {
        // Callers keep currentIndex in range. loadConfigRecommends requires a non-empty list and
        // resets the index to 0, and showNextRecommend checks the bound before calling back in.
        RecommendBean recommendBean = recommendList.get(currentIndex);
        // An entry with no image is skipped without any download.
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.getImage())) {
            showNextRecommend();
            return;
        }
        String localPath = getLocalImagePath(recommendBean.getImage());
        boolean checkFile = BBFileUtil.checkFile(localPath);
        if (checkFile) {
            BBLogUtil.e(TAG, "文件已经存在");
            // A cached image is not enough for mini-program entries, so the chain waits for the QR
            // code before moving on.
            if (BusinessAdUtil.isOpenMiniProgram(recommendBean.getOpenType())) {
                prepareQrCode(recommendBean, new OnFinishCallback() {
                    @Override
                    public void onFinish() {
                        showNextRecommend();
                    }
                });
            } else {
                showNextRecommend();
            }
        } else {
            BBLogUtil.e(TAG, "文件不存在，下载");
            downloadAndShow(recommendBean, localPath);
        }
    }

    /**
     * 获取下载的二维码图片地址
     *
     * @param qrCode 二维码图片地址
     */
    private String getQrCodePath(String qrCode) {
        // An empty QR URL maps to an empty path, which findRecommendByMark then stores as the
        // local QR path.
        if (TextUtils.isEmpty(qrCode)) {
            return "";
        }
        return qrCodePath + StringUtil.getFileName(qrCode);
    }

    /**
     * 处理下一个数据
     */
    private void showNextRecommend() {
        currentIndex++;
        // With 3 entries, the call after the third one raises the index to 3, and since 3 >= 3 the
        // pass ends.
        if (currentIndex >= recommendList.size()) {
            endRequest();
        } else {
            showCurrentRecommend();
        }
    }

    /**
     * 是否是注册当天
     */
    private boolean isRegisteredToday() {
        try {
            // Any exception while reading the register date counts as not registered today.
            long time = AccountPao.getRegisterDate();
            LogUtil.e(TAG, "用户注册时间为：" + time);
            return isSameDay(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 结束请求
     */
    public void endRequest() {
        BBLogUtil.e(TAG, "endRequestAdList");
        requesting = false;
    }

    /**
     * 文件夹的本地缓存路径
     */
    private static final String basePath = C.Path.SELF_PATH + "/wemedia/recommend/";
    /**
     * Images are saved directly under basePath, and QR codes go into a subfolder. Each file is
     * named by StringUtil.getFileName of its URL.
     */
    private static final String qrCodePath = basePath + "QR_CODE/";


    /**
     * 从下载的缓存文件中获取推荐图片地址
     *
     * @param image 需要下载的图片地址
     * @return 图片下载后的本地地址
     */
    private String getLocalImagePath(String image) {
        return basePath + StringUtil.getFileName(image);
    }

    /**
     * 准备参数：二维码图片地址
     *
     * @param recommendBean 推荐数据
     */
    private void prepareQrCode(RecommendBean recommendBean, OnFinishCallback callback) {
        BBLogUtil.e(TAG, "打开方式-小程序,处理二维码图片逻辑");
        // Every branch calls onFinish exactly once, either directly or from the download listener,
        // so that the chain in showCurrentRecommend continues.
        if (recommendBean == null) {
            callback.onFinish();
            return;
        }
        if (TextUtils.isEmpty(recommendBean.getQrCodeImage())) {
            BBLogUtil.e(TAG, "二维码路径为空");
            callback.onFinish();
            return;
        }
        // This local variable hides the static qrCodePath. The full target path is built by
        // getQrCodePath from the static field.
        String qrCodePath = getQrCodePath(recommendBean.getQrCodeImage());
        boolean checkFile = BBFileUtil.checkFile(qrCodePath);
        if (checkFile) {
            BBLogUtil.e(TAG, "二维码已经存在");
            callback.onFinish();
            return;
        }

        DownloadManager.downloadImage(recommendBean.getQrCodeImage(), qrCodePath,
                new IconDownloadListener() {
                    @Override
                    public void onCompleted(boolean isSuccess) {
                        BBLogUtil.e(TAG, "二维码下载完成，结果：" + isSuccess);
                        // A failed QR download still finishes the step. isReadyToShow checks only
                        // the main image file, not the QR file.
                        callback.onFinish();
                    }
                });
    }

    /**
     * 下载图片，完成后处理下一个数据
     *
     * @param recommendBean 推荐数据
     * @param localPath     需要保存的地址
     */
    private void downloadAndShow(RecommendBean recommendBean, String localPath) {
        BBLogUtil.e(TAG, "下载数据，地址= [" + recommendBean.getImage() + " ],path = [ " + localPath + " ]");
        // The pass moves on whether or not the download succeeded. isReadyToShow checks later that
        // the file actually exists.
        DownloadManager.downloadImage(recommendBean.getImage(),
                localPath, new IconDownloadListener() {
                    @Override
                    public void onCompleted(boolean isSuccess) {
                        //下载完成后 判断是否是打开小程序
                        if (BusinessAdUtil.isOpenMiniProgram(recommendBean.getOpenType())) {
                            prepareQrCode(recommendBean, new OnFinishCallback() {
                                @Override
                                public void onFinish() {
                                    showNextRecommend();
                                }
                            });
                        } else {
                            showNextRecommend();
                        }
                    }
                });
    }


    /**
     * 判断图片是否现在可以展示（不超过展示次数、资源已下载）
     *
     * @param config 数据
     * @return 是否可以展示
     */
    public boolean isReadyToShow(RecommendBean config) {
        // The checks run in order: show limit, then image URL, then cached file. The first check
        // that fails decides the result.
        if (isShowLimitReached(config)) {
            LogUtil.e(TAG, "展示时间有误：");
            return false;
        }

        if (TextUtils.isEmpty(config.getImage())) {
            LogUtil.e(TAG, "图片配置有误，图片地址为：" + config.getImage());
            return false;
        }

        String localPath = getLocalImagePath(config.getImage());

        boolean fileExist = BBFileUtil.checkFile(localPath);
        if (!fileExist) {
            LogUtil.e(TAG, "文件不存在");
            return false;
        }

        return true;
    }


    /**
     * 是否到了最大展示次数
     *
     * @param recommendBean 推荐数据
     */
    public boolean isShowLimitReached(RecommendBean recommendBean) {
        String configId = recommendBean.getConfigId();
        // A showNum of -1 means unlimited shows. If showNum is 2, a stored count of 1 is under the
        // limit and a stored count of 2 reaches it. If showNum is 0, the limit is reached at once
        // because 0 < 0 is false.
        if (-1 == recommendBean.getShowNum()) {
            return false;
        }
        int showNum = getSpUtil().get(configId, 0);

        if (showNum < recommendBean.getShowNum()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取SP工具类
     */
    private SpUtil getSpUtil() {
        return SpUtil.getInstance(SP_NAME);
    }

    /**
     * The SP_NAME store maps configId to a show count and "pc_rec_" + configId to a clicked flag.
     */
    public static final String SP_NAME = "SP_WE_MEDIA_966";

    /**
     * 记录展示一次推荐
     *
     * @param recommendBean 推荐数据
     */
    public void recordShow(RecommendBean recommendBean) {
        String configId = recommendBean.getConfigId();

        // A missing count reads as 0, so the first recorded show stores 1.
        int showNum = getSpUtil().get(configId, 0);

        showNum++;

        getSpUtil().set(configId, showNum);
    }


    /*===============================根据条件 查找数据===============================*/


    /**
     * 根据展示位置属性查找数据
     *
     * @param mark 展示位置属性
     * @return 找到的数据，没有则为null
     */
    private RecommendBean findRecommendByMark(String mark) {

        // An empty list means nothing has been loaded yet, or the last load found no valid
        // entries.
        if (recommendList == null || recommendList.isEmpty()) {
            return null;
        }

        /*
        判断当前的数据是否有效：
            1.在有效期内
            2.当前用户类型是可以展示的
            3.当前推荐没有点击过并推荐
            4.当前图片可以展示（资源存在、不超过展示次数）
         */
        for (RecommendBean recommendBean : recommendList) {
            // TextUtils.equals compares exact strings, and treats two nulls as equal.
            if (!TextUtils.equals(mark, recommendBean.getMark())) {
                continue;
            }

            String configId = recommendBean.getConfigId();
            //判断时间有效性
            if (!isWithinValidTime(recommendBean)) {
                BBLogUtil.i(TAG, "数据已过有效期或者还未到展示时间，不展示" + configId);
                continue;
            }

            //判断用户类型
            if (!checkUserType(recommendBean.getUserType())) {
                BBLogUtil.i(TAG, "获取时，用户类型不匹配，跳过该条数据，数据md5值为" + configId);
                continue;
            }

            //判断是否已被点击，若是，不展示
            if (getSpUtil().get("pc_rec_" + configId, false)) {
                BBLogUtil.i(TAG, "此数据已经展示并被点击，数据md5值为" + configId);
                continue;
            }

            // The first entry that passes every check is counted and returned. Later entries with
            // the same mark are not looked at.
            if (isReadyToShow(recommendBean)) {
                //记录展示次数
                recordShow(recommendBean);
                //设置本地路径地址
                recommendBean.setLocalImagePath(getLocalImagePath(recommendBean.getImage()));
                // The local QR path is set only for mini-program entries. Other entries keep
                // whatever value they already had.
                if (BusinessAdUtil.isOpenMiniProgram(recommendBean.getOpenType())) {
                    recommendBean.setLocalQrCodeImagePath(getQrCodePath(recommendBean.getQrCodeImage()));
                }
                LogUtil.e(TAG, JsonUtil.toJson(recommendBean));
                return recommendBean;
            }
        }
        return null;
    }


    /**
     * 检查用户类型，注意userType：1-非付费用户可见，2-付费用户可见，3-注册当天可见，4-用户登录后可见，其他不可见
     *
     * @param userType 用户类型
     * @return 是否有效
     */
    private boolean checkUserType(String userType) {
        // Both the member status and the login status are read on every call, even for type "3",
        // which uses neither.
        boolean isVip = AccountManager.getMemberData().isMembers(),
                isLogin = AccountManager.getUserData().isLogin();
        LogUtil.e(TAG, "用户是否付费：" + isVip);
        LogUtil.e(TAG, "用户是否登录：" + isLogin);

        // Any value other than "1" to "4", such as "5", is rejected, so that entry is never shown.
        switch (userType) {
            case "1":
                LogUtil.e(TAG, "判断是否非付费用户：" + !isVip);
                return !isVip;
            case "2":
                LogUtil.e(TAG, "判断是否付费用户：" + isVip);
                return isVip;
            case "3":
                return isRegisteredToday();
            case "4":
                LogUtil.e(TAG, "判断是否登录用户：" + isLogin);
                return isLogin;
            default:
                return false;
        }
    }

    /**
     * 判断数据是否在有效期内
     * 从startTime到endTime
     *
     * @param recommendBean 推荐数据
     * @return 是否展示
     */
    private boolean isWithinValidTime(RecommendBean recommendBean) {
        // Both bounds are exclusive, and a bound of 0 is open. With startTime 1000 and endTime 0,
        // the entry is rejected when now is 1000 and accepted when now is 1001.
        long currentTime = System.currentTimeMillis();

        //同时为0，不限制时间，返回true
        if (recommendBean.getStartTime() == 0 && recommendBean.getEndTime() == 0) {
            return true;
        }
        //没有开始时间
        if (recommendBean.getStartTime() == 0) {
            return currentTime < recommendBean.getEndTime();
        }
        //没有结束时间
        if (recommendBean.getEndTime() == 0) {
            return currentTime > recommendBean.getStartTime();
        }
        //正常情况，需要都判断
        return currentTime > recommendBean.getStartTime() && currentTime < recommendBean.getEndTime();
    }

    /**
     * 判断是否是同一天
     *
     * @param startTime 注册时间
     */
    private boolean isSameDay(long startTime) {
        LogUtil.e(TAG, "判断是否是同一天：" + startTime);
        // Both dates are formatted as yyyyMMdd in Asia/Shanghai, so the day is judged in that
        // zone, not the device's. A registration at 23:30 compared with now at 00:10 the next day
        // gives different strings and false.
        SimpleDateFormat formaterCN = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        formaterCN.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date today = new Date();
        Date actDate = new java.util.Date(startTime);
        String todayStr;
        String actDateStr;

        try {
            todayStr = formaterCN.format(today);
            actDateStr = formaterCN.format(actDate);
            LogUtil.e(TAG, "判断是否是同一天：" + TextUtils.equals(todayStr, actDateStr));
            return TextUtils.equals(todayStr, actDateStr);
        } catch (Exception e) {
            return false;
        }
    }
}
