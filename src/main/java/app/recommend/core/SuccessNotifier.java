/*
 * Runnable that RecommendDataManager.dispatchResult posts to the UI thread to hand the finished
 * list to its callback.
 */
package app.recommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.util.List;

public class SuccessNotifier implements Runnable {

    public final IGetDataCallback callback;
    public final List data;

    public SuccessNotifier(RecommendDataManager manager, IGetDataCallback callback, List data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // A null callback means the result is dropped without notice.
        if (callback != null) {
            callback.success(data);
        }
    }
}
