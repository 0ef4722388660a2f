/*
 * Wraps the operation recommend SDK for the pay-success position, so callers can load config, read
 * the recommended items and report clicks without passing the position themselves. A single
 * instance is created on the first getInstance call and reused afterwards.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;

import java.util.List;

public class PaySuccessRecommendManager {
    private static PaySuccessRecommendManager instance;

    public static PaySuccessRecommendManager getInstance() {
        if (instance == null)
            instance = new PaySuccessRecommendManager();
        return instance;
    }

    /**
     * Forwards the click type to the SDK. Of the callbacks, only the opening of the QR code dialog
     * is acted on, by tracking the QR code; the others do nothing.
     */
    public void clickPaySuccessRecommend(int type) {
        OperationRecommendSDKManager.getInstance().clickRecommend(Constants.Position.PAY_SUCCESS, type, new IClickRecommend() {
            @Override
            public void openMinProgram() {

            }

            @Override
            public void openQRCodeDialog(String qrCode) {
                com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackQrCodeOpened(qrCode);
            }

            @Override
            public void closeQRCodeDialog() {

            }

            @Override
            public void openWebView() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Reads whatever list the SDK currently holds for the pay-success position.
     */
    public List<OperationRecommendBean> getPaySuccessRecommendList() {
        return OperationRecommendSDKManager.getInstance().getRecommendBeanList(Constants.Position.PAY_SUCCESS);
    }

    public void requestPaySuccessConfig() {
        // Asks the SDK to load config data for the same position that the list and click methods
        // use.
        OperationRecommendSDKManager.getInstance().requestConfigData(Constants.Position.PAY_SUCCESS);

    }
}
