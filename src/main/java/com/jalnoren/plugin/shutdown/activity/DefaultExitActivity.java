/*
 * Shows the plain exit screen with no ad. The confirm button calls exitGame, and the cancel button
 * records the cancel through ShutdownAnalysis and closes the page. A tap on the optional mask area
 * also closes the page. Listeners are bound after super.onCreate, and any exception while binding
 * is passed to showError instead of being thrown.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;

/**
 * 描述：默认退出界面
 */
public class DefaultExitActivity extends BaseShutdownActivity {

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_exit_default, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The mask listener is bound first, and this step is skipped when the layout has no
            // rl_mark.
            initMarkClick();
            ((TextView) findView(R.id.tv_exit_sure))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitGame();
                        }
                    });
            ((TextView) findView(R.id.tv_exit_cancel))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShutdownAnalysis.cancleExitGame();
                            closePage(true);
                        }
                    });
        } catch (Exception e) {
            showError(e.getMessage());
            e.printStackTrace();
        }
    }

    private void initMarkClick() {
        RelativeLayout rlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        // findViewById can return null here, so a layout without the mask still gets its two
        // buttons bound.
        if (rlMark != null) {
            rlMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p) {
                    closePage(true);
                }
            });
        }
    }
}
