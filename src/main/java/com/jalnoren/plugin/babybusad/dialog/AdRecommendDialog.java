/*
 * Shows a recommendation popup for a RecommendBean whose image file is already stored locally,
 * sizing it into one of two layouts chosen by the bean's image type. Tapping the image acts on the
 * bean's open type: it opens a mini program, or falls back to a QR code dialog or a toast, or
 * opens a web page for URL actions. The close button only dismisses. Each dismiss dispatches a
 * chain event and a game callback. Show, click, close and QR code events are recorded with one
 * parameter built from the config id, a page name derived from the bean's mark and the caller's
 * analysis id.
 */
package com.jalnoren.plugin.babybusad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseDialog;
import com.jalnoren.config.bean.RecommendBean;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widget.RecommendQrCodeDialog;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.chainevent.ChainEventManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.superdo.magina.autolayout.AutoLayout;

import jonathanfinerty.once.Once;

public class AdRecommendDialog extends BaseDialog {
    private static final String TAG = "全局配置-运营推荐";
    private Context             context;
    private ImageView           ivImage;
    private ImageView           iv_close;
    private RecommendBean       bean;
    private boolean             clicked = false;//弹窗是否被点击
    /**
     * A single event key serves both image taps and the close button; the third argument of
     * recordEvent tells them apart.
     */
    private static final String KEY_CLICK
            = "J3A664209_C7B7_423F_3D11_F3D15153BE75";

    private static final String KEY_SHOW
            = "R48567813_B0AB_2816_F252_180657F20263";

    private static final String KEY_QRCODE_SHOW
            = "O0A11078F_7C58_3283_7053_2CD74F6E3862";


    /**
     * pAnalysisId is appended to analytics parameters only when a page name can also be resolved;
     * see getAnalysisParams.
     */
    public AdRecommendDialog(Context context, RecommendBean bean, String pAnalysisId) {
        super(context);
        this.context = context;
        this.bean = bean;
        analysisId = pAnalysisId;
    }

    private String  analysisId;
    //埋点页面 id（名称）
    private String analysisPage;

    private ImageView ivImage2;
    private View      root;
    private View      viewBottom;
    private View      maskView;

    /**
     * Sent to the game together with "close" every time dismiss runs.
     */
    private static final String GAME_CALL_BB_AD_RECOMMEND_DIALOG = "AD_RECOMMEND_DIALOG_CALLBACK";

    @Override
    public int setContentViewResID() {
        return R.layout.dialog_ad_recommend;
    }

    @Override
    public void initView() {
        // Reset here so that isClicked starts as false whenever initView runs.
        clicked = false;
        ivImage = findViewById(R.id.iv_img);
        ivImage2 = findViewById(R.id.iv_img2);
        root = findViewById(R.id.root);
        iv_close = findViewById(R.id.iv_close);
        getWindow().getDecorView().setClickable(false);
        iv_close.setVisibility(View.VISIBLE);
        initImageRes();
        // Both images route to the same clickAd; initImageRes makes only its chosen image visible.
        ivImage.setOnClickListener(v -> {
            clickAd(bean);
        });
        ivImage2.setOnClickListener(v -> {
            clickAd(bean);
        });
        iv_close.setOnClickListener(v -> {
            // 关闭按钮点击埋点
            AiolosAnalysisManager.getInstance().recordEvent(KEY_CLICK, getAnalysisParams(),
                    "关闭");
            dismiss();
        });
        // The show event is recorded during view initialisation, so every initialised dialog
        // counts as shown.
        showAnalysis();
    }

    @Override
    public void dismiss() {
        // The chain event and the game callback follow every dismiss, whether it comes from the
        // close button or from a completed click action.
        super.dismiss();
        ChainEventManager.getInstance().dispatch("chain_pay_success");
        GameCallbackManager.gameCallback(GAME_CALL_BB_AD_RECOMMEND_DIALOG,
                "close");
    }

    /**
     * 调整弹窗不同尺寸的图片按主视觉比例
     */
    private void initImageRes() {
        ImageView iv;

        float maxW, maxH;
        // Image type 1 uses the rounded white card with ivImage and a 1283 by 626 unit box; any
        // other type uses ivImage2 with a 962 by 862 unit box.
        if (1 == bean.getImageType()) {
            // 添加整个弹窗圆角背景

            iv_close.setVisibility(View.VISIBLE);
            ShapeBuilder.create()
                    .radius(42 * AutoLayout.getUnitSize())
                    .solid(R.color.white)
                    .build(root);

            maxW = 1283 * AutoLayout.getUnitSize();
            maxH = 626 * AutoLayout.getUnitSize();
            iv = ivImage;
            iv_close.setImageResource(R.mipmap.ad_icon_close_green);

            // A configured button image replaces the green close icon, which is also passed to the
            // loader as the fallback resource.
            if (!TextUtils.isEmpty(bean.getButtonImage())) {
                BBImageLoader.loadImage(iv_close, bean.getButtonImage(), R.mipmap.ad_icon_close_green);
            }
        } else {
            maxW = 962 * AutoLayout.getUnitSize();
            maxH = 862 * AutoLayout.getUnitSize();
            iv = ivImage2;
            iv_close.setVisibility(View.VISIBLE);//游戏推荐弹窗，添加关闭按钮
            RelativeLayout.LayoutParams ivCloseParams = (RelativeLayout.LayoutParams) iv_close.getLayoutParams();
            int ivCloseMargins = (int) (18 * AutoLayout.getUnitSize());
            ivCloseParams.setMargins(0, ivCloseMargins, ivCloseMargins, 0);
        }

        iv.setVisibility(View.VISIBLE);

        try {
            // Any exception here, such as a failed decode, skips both the resize and the image
            // load and leaves the view visible at its layout size.
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bean.getLocalImagePath());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float ratioW = maxW / width;
            float ratioH = maxH / height;

            // Scales the image to fit inside the box while keeping its aspect ratio. With a unit
            // size of 1 and a 2000 by 500 bitmap in the 1283 by 626 box, ratioW is 0.6415 and
            // ratioH is 1.252. The smaller ratio wins, so the view becomes 1283 by 320.
            float resultRatio = Math.min(ratioW, ratioH);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();

            params.width = (int) (width * resultRatio);
            params.height = (int) (height * resultRatio);
            // The decoded bitmap is used only for its size; the shown image is loaded again by
            // BBImageLoader from a file URL.
            BBImageLoader.loadImage(iv, "file://" + bean.getLocalImagePath(),
                    R.mipmap.iv_speial_default);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds configId, configId_page or configId_page_analysisId. For example, config "12" with
     * mark "rec_ad_vip_buy" and id "home" gives "12_vip购买成功_home". With an unknown mark, the id is
     * dropped and only "12" is returned.
     */
    private String getAnalysisParams() {
        if (TextUtils.isEmpty(getAnalysisPage())) {
            return bean.getConfigId();
        }
        return TextUtils.isEmpty(analysisId) ? bean.getConfigId() + "_" + getAnalysisPage() : bean.getConfigId() + "_" + getAnalysisPage() + "_" + analysisId;
    }

    /**
     * 获取埋点的页面字段名称（界面字段）
     *
     * @return 界面字段文字
     */
    private String getAnalysisPage() {
        // A matched page name is cached. An unmatched mark leaves the field null, so the lookup
        // runs again on each call and returns null.
        if (!TextUtils.isEmpty(analysisPage)) {
            // 已经计算过，直接取成员变量即可
            return analysisPage;
        }
        //  已添加的场景有限，有新增的请在这里添加
        if (TextUtils.equals("rec_ad_pc_login", bean.getMark())) {// 家长中心登录成功
            analysisPage = "家长中心";
        } else if (TextUtils.equals("rec_ad_vip_buy", bean.getMark())) {// vip购买页
            analysisPage = "vip购买成功";
        } else if (TextUtils.equals("rec_ad_purchasing_buy", bean.getMark())) {//  内购购买页
            analysisPage = "内购购买成功";
        }
        return analysisPage;
    }

    private void clickAd(RecommendBean bean) {
        // An empty or no-action open type makes the tap do nothing: nothing is recorded and the
        // dialog is not dismissed.
        if (TextUtils.isEmpty(bean.getOpenType())
                || BusinessAdUtil.isNoAction(bean.getOpenType())) {

        } else {
            // The network check runs before the debounce, so an offline tap shows the toast
            // without using up the 500 ms window.
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastLong("网络异常，请检查您的网络设置~");
                return;
            }

            // A tap within 500 ms of the last marked tap is ignored; clearing and then marking
            // stores the new timestamp for the next check.
            if (Once.beenDone(500L, AdRecommendDialog.class.getCanonicalName())) {
                return;
            }
            Once.clearDone(AdRecommendDialog.class.getCanonicalName());
            Once.markDone(AdRecommendDialog.class.getCanonicalName());

            // Set before the action runs, so isClicked is true even if the open then fails.
            clicked = true;
            AiolosAnalysisManager.getInstance().recordEvent(KEY_CLICK, getAnalysisParams(),
                    "弹窗");

            // Stores a per-config flag recording that this recommendation was tapped.
            SpUtil.getInstance("SP_WE_MEDIA_966").set("pc_rec_" + bean.getConfigId(),
                    true);

            if (BusinessAdUtil.isOpenMiniProgram(bean.getOpenType())) {
                // The mini program opens only when WeChat is installed and the bean records no
                // earlier open error. Otherwise the fallbacks run in this order: the stored QR
                // code image, the missing-WeChat toast, then the generic retry toast.
                if (ApkUtil.isInstalledWeiXin() && !bean.isErrorToOpenMiniProgram()) {
                    BusinessAdUtil.openMiniProgram(bean.getMiniType(), bean.getMiniId(), bean.getMiniprogramPath());
                    dismiss();
                } else {
                    if (BBFileUtil.checkFile(bean.getLocalQrCodeImagePath())) {
                        showQrCodeDialog(bean.getLocalQrCodeImagePath());//显示二维码弹窗
                        LogUtil.e("【运营推荐业务】","跳转失败，并展示二维码弹窗");
                        dismiss();
                    } else if (!ApkUtil.isInstalledWeiXin()) {
                        ToastUtil.showToastLong("设备未安装微信，跳转失败。");
                        dismiss();
                    } else {
                        ToastUtil.showToastLong("加载失败，请稍后重试。");
                        dismiss();
                    }
                }
            } else if (BusinessAdUtil.isOpenUrlAction(bean.getOpenType()) && !TextUtils.isEmpty(bean.getOpenUrl())) {
                // URL actions need a non-empty open URL. Any other open type, or a URL action with
                // an empty URL, leaves the dialog open after the click has been recorded.
                BBAdSystemPao.openAdWebView("32", bean.getOpenUrl(), "", "", bean.getIsSystemBrowser(), TextUtils.equals(bean.getWebIsLandscape(), "1"), false);
                dismiss();
            }

        }
    }

    /**
     * True once a tap has passed the network and debounce checks since the last initView.
     */
    public boolean isClicked() {
        return clicked;
    }

    private void showQrCodeDialog(String path) {
        BBLogUtil.e(TAG, "本地二维码图片地址：" + path);

        // The QR dialog is created through postTaskSafely with the stored context, and clickAd
        // dismisses this dialog right after this call returns.
        UIUtil.postTaskSafely(() -> new RecommendQrCodeDialog(context, path).show());
        qrCoderAnalysis();
    }


    private void qrCoderAnalysis() {
        AiolosAnalysisManager.getInstance().recordEvent(KEY_QRCODE_SHOW, getAnalysisParams());
    }

    private void showAnalysis() {
        AiolosAnalysisManager.getInstance().recordEvent(KEY_SHOW, getAnalysisParams());
    }
}
