/*
 * Routes operation-recommend requests by position to one lazily created business object per
 * position, which fetches its remote config and holds the entry list. Showing a recommend ad first
 * starts a config request for that position, then asks whether a dialog may appear. A click looks
 * up the entry by index, and openContent decides where it leads. It opens a web page through the
 * ad system or a dialog with the entry's QR code image, preferring the local file. The
 * IClickRecommend callback hears each outcome, including error when nothing opens.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.BaseRecommendBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.RecommendAdBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.VipHintGetWealBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Operation recommends by position: the recommend-ad dialog (shown by mark), the pay-success list
 * and the VIP welfare hint. A click opens the entry's page, or its QR code for a mini program
 * (no WeChat here) or a QR-code entry.
 */
public class OperationRecommendSDKManager {
    private static final OperationRecommendSDKManager INSTANCE = new OperationRecommendSDKManager();
    /**
     * One object per position, created on first use by getBo and kept for the life of the process.
     */
    private final Map<Constants.Position, BaseRecommendBo> bos = new EnumMap<>(Constants.Position.class);

    public static OperationRecommendSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so callers asking for the same position share one object. RECOMMEND_AD and
     * VIP_HINT_GET_WEAL get their own types; any other position gets a PaySuccessBo, which reports
     * PAY_SUCCESS as its position.
     */
    private synchronized BaseRecommendBo getBo(Constants.Position position) {
        BaseRecommendBo bo = bos.get(position);
        if (bo == null) {
            switch (position) {
                case RECOMMEND_AD:
                    bo = new RecommendAdBo();
                    break;
                case VIP_HINT_GET_WEAL:
                    bo = new VipHintGetWealBo();
                    break;
                default:
                    bo = new PaySuccessBo();
                    break;
            }
            bos.put(position, bo);
        }
        return bo;
    }

    public void requestConfigData(Constants.Position position) {
        getBo(position).requestConfigData();
    }

    public List<OperationRecommendBean> getRecommendBeanList(Constants.Position position) {
        return getBo(position).getRecommendBeanList();
    }

    /**
     * Shows the recommend-ad entry of the mark, when one may be shown now.
     *
     * @return whether a dialog is on its way
     */
    public boolean showRecommendAd(Activity activity, String mark, String analysisId, IDialogListener listener) {
        // The cast holds because getBo only ever stores a RecommendAdBo under RECOMMEND_AD.
        RecommendAdBo bo = (RecommendAdBo) getBo(Constants.Position.RECOMMEND_AD);
        // The config request is started on every call, before the show check.
        bo.requestConfigData();
        // && short-circuits: when showDialogLogic() says no, showRecommendAd is never called and
        // false is returned.
        return bo.showDialogLogic() && bo.showRecommendAd(activity, mark, analysisId, listener);
    }

    /**
     * A click on the entry at index of the position's list.
     */
    public void clickRecommend(Constants.Position position, int index, IClickRecommend callback) {
        List<OperationRecommendBean> list = getRecommendBeanList(position);
        // An out-of-range index reports error and opens nothing; e.g. 3 on a three-entry list, or
        // -1.
        if (index < 0 || index >= list.size()) {
            if (callback != null) {
                callback.error();
            }
            return;
        }
        // Opens from the current activity; a false result, meaning nothing was opened, also
        // reports error.
        if (!openContent(BBHelper.getCurActivity(), list.get(index), callback) && callback != null) {
            callback.error();
        }
    }

    /**
     * Opens what the entry leads to.
     *
     * @return false when there was nothing to open
     */
    public boolean openContent(Activity activity, OperationRecommendBean bean, IClickRecommend callback) {
        if (bean == null) {
            return false;
        }
        // URL actions are checked first, so an entry with a URL open type never shows a QR code.
        if (BusinessUtil.isOpenUrlAction(bean.getOpenType())) {
            if (TextUtils.isEmpty(bean.getOpenUrl())) {
                return false;
            }
            // The callback hears openWebView only after this call returns.
            BBAdSystemPao.openAdWebView("32", bean.getOpenUrl(), "", "", "0", false, false);
            if (callback != null) {
                callback.openWebView();
            }
            return true;
        }
        if (BusinessUtil.isOpenMiniProgram(bean.getOpenType())
                || TextUtils.equals(Constants.OpenType.QR_CODE, bean.getOpenType())) {
            // The local copy is used when BusinessUtil.checkFile accepts it; otherwise the remote
            // image address is handed to the image loader.
            String qrCode = BusinessUtil.checkFile(bean.getLocalQrCodeImagePath()) ? bean.getLocalQrCodeImagePath() : bean.getQrCodeImage();
            // A dialog needs an activity; without one, or with no QR image at all, nothing opens.
            if (activity == null || TextUtils.isEmpty(qrCode)) {
                return false;
            }
            showQrCodeDialog(activity, qrCode, callback);
            return true;
        }
        // Any other open type leads nowhere and counts as nothing opened.
        return false;
    }

    private void showQrCodeDialog(Activity activity, String qrCode, final IClickRecommend callback) {
        // The dialog holds only the QR image on a transparent window, so nothing but the image
        // shows.
        BaseDialog dialog = new BaseDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        ImageLoaderManager.getInstance().loadImage(image, qrCode);
        dialog.setContentView(image);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside dismisses it, and every dismissal reaches closeQRCodeDialog through the
        // listener set next.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.closeQRCodeDialog();
            }
        });
        dialog.show();
        // Told after show(), with the local path or URL that was actually loaded.
        if (callback != null) {
            callback.openQRCodeDialog(qrCode);
        }
    }

    /** The pay-success list: remote images, no dialog. */
    private static class PaySuccessBo extends BaseRecommendBo {
        @Override
        public Constants.Position getPosition() {
            return Constants.Position.PAY_SUCCESS;
        }

        @Override
        public String getConfigKey() {
            return "matrix_VIP_Pay_Success_Operation";
        }

        @Override
        public String getSecondPath() {
            return "pay_success";
        }

        @Override
        public String getTAG() {
            return "支付成功";
        }

        @Override
        public boolean showDialogLogic() {
            // Returns false in every case, so this position never shows a dialog.
            return false;
        }
    }
}
