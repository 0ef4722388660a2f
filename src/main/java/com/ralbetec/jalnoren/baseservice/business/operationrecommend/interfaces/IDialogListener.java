package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;

/**
 * The recommend dialog's life: shown with its entry, closed (isAutoClose true when closed by its
 * close button or back, false when the user went on to the entry's content), or failed to show.
 */
public interface IDialogListener {
    void show(OperationRecommendBean data);

    void close(boolean isAutoClose);

    void showError();
}
