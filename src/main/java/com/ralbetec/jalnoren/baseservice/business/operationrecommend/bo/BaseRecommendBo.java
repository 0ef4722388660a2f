package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.ORLog;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommend position: its entries come from the remote config under getConfigKey(); their
 * files go under the app's files folder, in getSecondPath()/recommend/ (images) and
 * getSecondPath()/qrcode/ (QR codes).
 */
public abstract class BaseRecommendBo {
    protected List<OperationRecommendBean> operationRecommendBeanList;
    protected final String imagePath;
    protected final String qrCodeImagePath;

    public BaseRecommendBo() {
        String dir = Constants.Path.SELF_PATH + "/" + getSecondPath();
        imagePath = dir + "/recommend/";
        qrCodeImagePath = dir + "/qrcode/";
    }

    public abstract Constants.Position getPosition();

    public abstract String getConfigKey();

    public abstract String getSecondPath();

    public abstract String getTAG();

    /** Whether this position shows its entries in a dialog. */
    public abstract boolean showDialogLogic();

    public String getLogTag() {
        return getTAG();
    }

    /**
     * Reads the position's entries from the remote config and fetches their files.
     */
    public void requestConfigData() {
        operationRecommendBeanList = ConfigManager.getInstance().getAllConfig(getConfigKey(), OperationRecommendBean.class);
        ORLog.i(getLogTag(), "entries: " + operationRecommendBeanList.size());
        downloadResource();
    }

    /** Fetches the entries' files; positions that show remote images need none. */
    public void downloadResource() {
    }

    /** The entries that may be shown now. */
    public List<OperationRecommendBean> getRecommendBeanList() {
        List<OperationRecommendBean> out = new ArrayList<>();
        if (operationRecommendBeanList != null) {
            for (OperationRecommendBean bean : operationRecommendBeanList) {
                if (BusinessUtil.isInShowTime(bean)) {
                    out.add(bean);
                }
            }
        }
        return out;
    }

    protected String getQrCodeImageFullPath(String url) {
        return qrCodeImagePath + BusinessUtil.getFileName(url);
    }
}
