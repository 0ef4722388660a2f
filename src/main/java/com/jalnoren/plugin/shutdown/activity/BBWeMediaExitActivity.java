/*
 * Builds the we-media exit page on the same layouts as the house-ad page. It reads no extras, and
 * it closes without calling AdBasePao.closeShutdown. It also subscribes to the "CLOSE_SHUTDOWN"
 * RxBus event, so code outside the page can close it. onDestroy unregisters that subscription and
 * clears WeMediaManager.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.wemedia.WeMediaManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Exit page with a we-media (self-promo) item: the item's click runs through the bound
 * WeMediaClickHandler, which posts CLOSE_SHUTDOWN when it is done; the page then closes.
 */
public class BBWeMediaExitActivity extends BaseShutdownActivity implements View.OnClickListener {
    private Observable<Boolean> closeEvent;

    @Override
    public View initContentView() {
        return View.inflate(this, isOrientationLandscape()
                ? R.layout.activity_exit_ad_landscape : R.layout.activity_exit_ad_portrait, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            List<View> closeViews = new ArrayList<>();
            List<View> clickViews = new ArrayList<>();
            clickViews.add(findView(R.id.tv_do_ad));
            // The close list is empty, so the ad view gets no close views of its own.
            View adView = AdBasePao.Companion.getShutdownView(closeViews, clickViews);
            if (adView != null) {
                ((RelativeLayout) findView(R.id.rl_ad_view)).addView(adView);
            }
            findView(R.id.rl_mark).setOnClickListener(this);
            findView(R.id.rl_close).setOnClickListener(this);
            findView(R.id.tv_exit_sure).setOnClickListener(this);
            findView(R.id.tv_exit_cancel).setOnClickListener(this);
            // The subscription is made after the views are wired; if an earlier step throws,
            // closeEvent stays null and no subscription exists.
            closeEvent = RxBus.get().register("CLOSE_SHUTDOWN", Boolean.class);
            // Any posted value closes the page; the Boolean itself is ignored.
            closeEvent.subscribe(close -> closePage(true), Throwable::printStackTrace);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exit_sure) {
            exitGame();
        } else {
            closePage(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a page whose setup failed before registering.
        if (closeEvent != null) {
            RxBus.get().unregister("CLOSE_SHUTDOWN", closeEvent);
        }
        // The we-media state is cleared on every destroy, whether the child exited or stayed.
        WeMediaManager.getInstance().clear();
    }
}
