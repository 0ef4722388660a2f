/*
 * Decides whether and which recommendation ad to show for a given mark, and pre-downloads each
 * entry's images ahead of time. downloadResource walks operationRecommendBeanList one index at a
 * time. Each step checks or downloads the ad image, then, for mini-program entries, the QR code
 * image. Only after that does it call handlerNextData, so downloads run strictly one after
 * another, chained through callbacks. showRecommendAd uses getData to pick the first matching
 * entry that is in its time window, fits the user type, is not flagged, is under its show limit
 * and already has its image on disk, then shows it in a dialog on the UI thread. Show counts and
 * flags live in the SpUtil store named by FILE_NAME_SP.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog.RecommendAdDialog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IProcessLogic;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.ORLog;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecommendAdBo extends BaseRecommendBo {
    /**
     * Each PatchProxy.proxy guard below lets a replacement supplied through changeQuickRedirect
     * return its result early; when isSupported is false, the normal body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name of the SpUtil store that holds the per-configId show counts and the pc_rec_ flags read
     * in getData.
     */
    public static final String FILE_NAME_SP = "SP_WE_MEDIA_966";
    /**
     * 是否正在处理资源下载
     */
    private boolean isHandlerData = false;
    /**
     * Index into operationRecommendBeanList of the entry whose resources are being handled; it is
     * reset to 0 at the start of each pass and advanced only by handlerNextData.
     */
    private int currentIndex;

    private SpUtil getSp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSp()", new Class[0], SpUtil.class);
        if (proxyResult.isSupported) {
            return (SpUtil) proxyResult.result;
        }
        return SpUtil.getInstance(FILE_NAME_SP);
    }

    @Override
    public Constants.Position getPosition() {
        return Constants.Position.RECOMMEND_AD;
    }

    @Override
    public String getConfigKey() {
        return "matrix_Business_Recommend";
    }

    @Override
    public String getSecondPath() {
        return "wemedia";
    }

    @Override
    public String getTAG() {
        return "家长中心";
    }

    @Override
    public boolean showDialogLogic() {
        return true;
    }

    /**
     * Returns false when there is no network, when getData finds no showable entry for mark, or
     * when activity is null. Otherwise it posts the dialog to the UI thread and returns true at
     * once, so a later failure while building the dialog reaches the caller only through
     * listener.showError, not through the return value.
     */
    public boolean showRecommendAd(final Activity activity, String mark, final String analysisId, final IDialogListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, mark, analysisId, listener}, this, changeQuickRedirect, false, "showRecommendAd(Activity,String,String,IDialogListener)", new Class[]{Activity.class, String.class, String.class, IDialogListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!NetUtil.isNetActive()) {
            ORLog.i(getLogTag(), "无网络，不展示");
            return false;
        }
        final OperationRecommendBean data = getData(mark);
        if (data == null || activity == null) {
            return false;
        }
        // The dialog is created on the UI thread. listener may be null, and it gets show(data)
        // only after show() returns without throwing.
        HandlerUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    try {
                        new RecommendAdDialog(activity, data, analysisId, listener).show();
                        IDialogListener iDialogListener = listener;
                        if (iDialogListener != null) {
                            iDialogListener.show(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IDialogListener iDialogListener2 = listener;
                        if (iDialogListener2 != null) {
                            iDialogListener2.showError();
                        }
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void downloadResource() {
        // A pass starts only when there is data and no pass is running. isHandlerData stays true
        // until handlerNextData passes the last index, so a second call during a pass is ignored
        // rather than restarting the index.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "downloadResource()", new Class[0], Void.TYPE).isSupported && operationRecommendBeanList != null && !operationRecommendBeanList.isEmpty() && !isHandlerData) {
            this.currentIndex = 0;
            startHandlerData();
            startDownLoadRes();
        }
    }

    private void startHandlerData() {
        this.isHandlerData = true;
    }

    private void endHandlerData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "endHandlerData()", new Class[0], Void.TYPE).isSupported) {
            ORLog.i(getLogTag(), "endRequestAdList");
            this.isHandlerData = false;
        }
    }

    private void startDownLoadRes() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "startDownLoadRes()", new Class[0], Void.TYPE).isSupported) {
            // downloadResource starts the index at 0 on a non-empty list, and handlerNextData
            // calls back in only while the index is below size().
            final OperationRecommendBean operationRecommendBean = operationRecommendBeanList.get(this.currentIndex);
            // Null entries and entries without an image URL are skipped and the pass moves on;
            // they are not treated as an error.
            if (operationRecommendBean == null || TextUtils.isEmpty(operationRecommendBean.getImage())) {
                handlerNextData();
                return;
            }
            String fullPath = getFullPath(operationRecommendBean.getImage());
            // An image already on disk is not fetched again, but a mini-program entry still has
            // its QR code checked before the pass moves on.
            if (BusinessUtil.checkFile(fullPath)) {
                ORLog.i(getLogTag(), "文件已经存在");
                if (BusinessUtil.isOpenMiniProgram(operationRecommendBean.getOpenType())) {
                    handlerQRCodeLogic(operationRecommendBean, new IProcessLogic() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void end() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "end()", new Class[0], Void.TYPE).isSupported) {
                                RecommendAdBo.this.handlerNextData();
                            }
                        }
                    });
                } else {
                    handlerNextData();
                }
            } else {
                ORLog.i(getLogTag(), "文件不存在，下载");
                downloadResource(operationRecommendBean, fullPath);
            }
        }
    }

    /**
     * Overload that fetches one entry's image to fullPath; the pass resumes only from the download
     * callback.
     */
    private void downloadResource(final OperationRecommendBean operationRecommendBean, String fullPath) {
        if (!PatchProxy.proxy(new Object[]{operationRecommendBean, fullPath}, this, changeQuickRedirect, false, "downloadResource(OperationRecommendBean,String)", new Class[]{OperationRecommendBean.class, String.class}, Void.TYPE).isSupported) {
            ORLog.i(getLogTag(), "下载数据，地址= [" + operationRecommendBean.getImage() + " ],path = [ " + fullPath + " ]");
            DownloadManager.downloadImage(operationRecommendBean.getImage(), fullPath, new IconDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted(boolean isSuccess) {
                    // isSuccess is not consulted, so a failed download still advances the pass,
                    // and isRightAdData then keeps that entry hidden because its file is absent.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "onCompleted(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (BusinessUtil.isOpenMiniProgram(operationRecommendBean.getOpenType())) {
                            RecommendAdBo.this.handlerQRCodeLogic(operationRecommendBean, new IProcessLogic() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void end() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "end()", new Class[0], Void.TYPE).isSupported) {
                                        RecommendAdBo.this.handlerNextData();
                                    }
                                }
                            });
                        } else {
                            RecommendAdBo.this.handlerNextData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Advances the pass. For example, with 3 entries, after index 2 the index becomes 3, which
     * equals size(), so endHandlerData clears isHandlerData; below size(), startDownLoadRes
     * handles the next entry.
     */
    private void handlerNextData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "handlerNextData()", new Class[0], Void.TYPE).isSupported) {
            this.currentIndex++;
            if (this.currentIndex >= operationRecommendBeanList.size()) {
                endHandlerData();
            } else {
                startDownLoadRes();
            }
        }
    }

    /**
     * Each branch calls iProcessLogic.end(), either directly or from the download callback, which
     * keeps the sequential pass moving. A null entry, an empty QR URL or an existing QR file ends
     * at once, and the download result does not change the outcome.
     */
    private void handlerQRCodeLogic(OperationRecommendBean operationRecommendBean, final IProcessLogic iProcessLogic) {
        if (!PatchProxy.proxy(new Object[]{operationRecommendBean, iProcessLogic}, this, changeQuickRedirect, false, "handlerQRCodeLogic(OperationRecommendBean,IProcessLogic)", new Class[]{OperationRecommendBean.class, IProcessLogic.class}, Void.TYPE).isSupported) {
            ORLog.i(getLogTag(), "打开方式-小程序,处理二维码图片逻辑");
            if (operationRecommendBean == null) {
                iProcessLogic.end();
            } else if (TextUtils.isEmpty(operationRecommendBean.getQrCodeImage())) {
                ORLog.i(getLogTag(), "二维码路径为空");
                iProcessLogic.end();
            } else {
                String qrCodeImageFullPath = getQrCodeImageFullPath(operationRecommendBean.getQrCodeImage());
                if (BusinessUtil.checkFile(qrCodeImageFullPath)) {
                    ORLog.i(getLogTag(), "二维码已经存在");
                    iProcessLogic.end();
                    return;
                }
                DownloadManager.downloadImage(operationRecommendBean.getQrCodeImage(), qrCodeImageFullPath, new IconDownloadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted(boolean isSuccess) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "onCompleted(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            ORLog.i(RecommendAdBo.this.getLogTag(), "二维码下载完成，结果：" + isSuccess);
                            iProcessLogic.end();
                        }
                    }
                });
            }
        }
    }

    /**
     * The local image path is imagePath joined with the file name BusinessUtil derives from the
     * URL, so a given URL is looked up at the path it was downloaded to.
     */
    private String getFullPath(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, "getFullPath(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return this.imagePath + BusinessUtil.getFileName(imageUrl);
    }


    /**
     * Returns the first entry whose mark equals the argument and that passes every check in order.
     * When an entry fails a check, it is logged and the loop tries later entries. Returns null for
     * a null or empty list or when nothing matches.
     */
    private OperationRecommendBean getData(String mark) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, "getData(String)", new Class[]{String.class}, OperationRecommendBean.class);
        if (proxyResult.isSupported) {
            return (OperationRecommendBean) proxyResult.result;
        }
        if (operationRecommendBeanList != null && !operationRecommendBeanList.isEmpty()) {
            for (OperationRecommendBean operationRecommendBean : operationRecommendBeanList) {
                if (TextUtils.equals(mark, operationRecommendBean.getMark())) {
                    String configId = operationRecommendBean.getConfigId();
                    if (!BusinessUtil.isInShowTime(operationRecommendBean)) {
                        ORLog.i(getLogTag(), "数据已过有效期或者还未到展示时间，不展示" + configId);
                    } else if (!isRightUserType(operationRecommendBean.getUserType())) {
                        ORLog.i(getLogTag(), "获取时，用户类型不匹配，跳过该条数据，数据md5值为" + configId);
                    } else if (getSp().get("pc_rec_" + configId, false)) {
                        ORLog.i(getLogTag(), "此数据已经展示并被点击，数据md5值为" + configId);
                    } else if (isRightAdData(operationRecommendBean)) {
                        // The show is counted at selection time, before any dialog exists. The
                        // entry is then given local paths so the dialog can load its images from
                        // disk.
                        updateShowNumber(operationRecommendBean);
                        operationRecommendBean.setLocalImagePath(getFullPath(operationRecommendBean.getImage()));
                        if (BusinessUtil.isOpenMiniProgram(operationRecommendBean.getOpenType())) {
                            operationRecommendBean.setLocalQrCodeImagePath(getQrCodeImageFullPath(operationRecommendBean.getQrCodeImage()));
                        }
                        ORLog.i(getLogTag(), JsonUtil.toJson(operationRecommendBean));
                        return operationRecommendBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The count is stored under the bare configId key, starting from 0; for example, a stored 2
     * becomes 3. isLimitToShow compares against this value.
     */
    public void updateShowNumber(OperationRecommendBean operationRecommendBean) {
        if (!PatchProxy.proxy(new Object[]{operationRecommendBean}, this, changeQuickRedirect, false, "updateShowNumber(OperationRecommendBean)", new Class[]{OperationRecommendBean.class}, Void.TYPE).isSupported) {
            String configId = operationRecommendBean.getConfigId();
            getSp().set(configId, getSp().get(configId, 0) + 1);
        }
    }

    private boolean isRightUserType(String str) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "isRightUserType(String)", new Class[]{String.class}, Boolean.TYPE);
        if (obj.isSupported) {
            return ((Boolean) obj.result).booleanValue();
        }
        boolean isMembers = BusinessUtil.isMembers();
        boolean isLogin = BusinessUtil.isLogin();
        ORLog.i(getLogTag(), "用户是否付费：" + isMembers);
        ORLog.i(getLogTag(), "用户是否登录：" + isLogin);
        // c starts at 65535, which matches no branch below. The hashCode switch followed by equals
        // maps "1" to "4" to c values 0 to 3, because a one-character string hashes to its char
        // code, so 49 to 52 are those digits.
        char c = 65535;
        switch (str.hashCode()) {
            case 49:
                if (str.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (str.equals("2")) {
                    c = 1;
                    break;
                }
                break;
            case 51:
                if (str.equals("3")) {
                    c = 2;
                    break;
                }
                break;
            case 52:
                if (str.equals("4")) {
                    c = 3;
                    break;
                }
                break;
        }
        // Mapping: "1" means non-member, "2" member, "3" registered today and "4" logged in; any
        // other value fails.
        if (c != 0) {
            if (c != 1) {
                if (c == 2) {
                    return isNewRegister();
                }
                if (c != 3) {
                    return false;
                }
                ORLog.i(getLogTag(), "判断是否登录用户：" + isLogin);
                return isLogin;
            }
            ORLog.i(getLogTag(), "判断是否付费用户：" + isMembers);
            return isMembers;
        }
        ORLog.i(getLogTag(), "判断是否非付费用户：" + !isMembers);
        return !isMembers;
    }

    /**
     * Any exception thrown while reading the register date counts as not a new registration.
     */
    private boolean isNewRegister() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isNewRegister()", new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            long registerDate = BusinessUtil.getRegisterDate();
            ORLog.i(getLogTag(), "用户注册时间为：" + registerDate);
            return isSameDay(registerDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares calendar days in Asia/Shanghai rather than elapsed time. For example, registering
     * at 23:50 and checking at 00:10 the next day gives different yyyyMMdd strings and returns
     * false, while 00:10 and 23:50 on the same day return true.
     */
    private boolean isSameDay(long timeMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, "isSameDay(long)", new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ORLog.i(getLogTag(), "判断是否是同一天：" + timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date date = new Date();
        Date date2 = new Date(timeMillis);
        try {
            ORLog.i(getLogTag(), "判断是否是同一天：" + TextUtils.equals(simpleDateFormat.format(date), simpleDateFormat.format(date2)));
            return TextUtils.equals(simpleDateFormat.format(date), simpleDateFormat.format(date2));
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Requires the image to already be present locally, so an entry becomes showable only after a
     * downloadResource pass has stored its file.
     */
    public boolean isRightAdData(OperationRecommendBean operationRecommendBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operationRecommendBean}, this, changeQuickRedirect, false, "isRightAdData(OperationRecommendBean)", new Class[]{OperationRecommendBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (isLimitToShow(operationRecommendBean)) {
            ORLog.i(getLogTag(), "展示时间有误：");
            return false;
        } else if (TextUtils.isEmpty(operationRecommendBean.getImage())) {
            ORLog.i(getLogTag(), "图片配置有误，图片地址为：" + operationRecommendBean.getImage());
            return false;
        } else if (BusinessUtil.checkFile(getFullPath(operationRecommendBean.getImage()))) {
            return true;
        } else {
            ORLog.i(getLogTag(), "文件不存在");
            return false;
        }
    }

    /**
     * A showNum of -1 means no limit. Otherwise, for example, showNum 3 with a stored count of 2
     * still shows; once updateShowNumber raises the count to 3, the entry is limited.
     */
    public boolean isLimitToShow(OperationRecommendBean operationRecommendBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operationRecommendBean}, this, changeQuickRedirect, false, "isLimitToShow(OperationRecommendBean)", new Class[]{OperationRecommendBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String configId = operationRecommendBean.getConfigId();
        if (-1 == operationRecommendBean.getShowNum()) {
            return false;
        }
        if (getSp().get(configId, 0) < operationRecommendBean.getShowNum()) {
            return false;
        }
        return true;
    }
}
