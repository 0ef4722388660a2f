/*
 * Holds one bound media bean and its click handler for the whole process. bindMediaBean creates a
 * handler and attaches it to the bean. handleEvent forwards cancel or complete events to that
 * handler only when the app keys match. clear drops both, after which events are ignored until the
 * next bind.
 */
package com.jalnoren.plugin.shutdown.wemedia;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.WeMediaData;

/**
 * <pre>
 *     desc   : 自媒体管理
 * </pre>
 */
public class WeMediaManager {
    /**
     * Created eagerly at class load; getInstance never returns null.
     */
    private static WeMediaManager instance = new WeMediaManager();
    private ADMediaBean mediaBean;
    private WeMediaClickHandler clickCallback;

    private WeMediaManager() {}

    public static WeMediaManager getInstance() {
        return instance;
    }

    public void clear() {
        if (mediaBean != null) {
            mediaBean = null;
        }
        if (clickCallback != null) {
            clickCallback = null;
        }
    }

    public void handleEvent(WeMediaData weMediaData) {
        if (weMediaData == null) {
            return;
        }
        if (mediaBean == null) {
            return;
        }
        // TextUtils.equals treats two null keys as equal, so a bean and an event that both lack an
        // app key still match.
        boolean isTheSame = TextUtils.equals(mediaBean.getAppKey(), weMediaData.getAppKey());
        if (!isTheSame) {
            return;
        }
        if (clickCallback == null) {
            return;
        }
        if (weMediaData.isCancel()) {
            clickCallback.onCancel();
        } else {
            clickCallback.onComplete();
        }
    }

    /**
     * The bean must be non-null, since the handler is attached to it. Binding a new bean replaces
     * the previous handler in this manager.
     */
    public void bindMediaBean(ADMediaBean mediaBean) {
        this.mediaBean = mediaBean;
        clickCallback = new WeMediaClickHandler(mediaBean);
        this.mediaBean.setIWeMediaClickCallback(clickCallback);
    }


}
