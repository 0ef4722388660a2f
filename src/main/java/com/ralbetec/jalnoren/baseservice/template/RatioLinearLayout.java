package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The backdrop behind a letterboxed engine view (BaseGameActivity): fills the bars left around a
 * game area whose ratio is narrower than the screen.
 */
public class RatioLinearLayout extends LinearLayout {

    public RatioLinearLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
