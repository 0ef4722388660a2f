package com.jalnoren.plugin.littlefriend.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugin.littlefriend.R;

/**
 * The companion's switches (animations off, calm poses only) and the base of its pop-up card:
 * the card's views inside the given layout, showing it with a pop animation and hiding it again.
 */
public abstract class AnimationSwitches {
    /** No companion animation plays; a tap on the companion does nothing. */
    public static boolean animationDisabled = false;
    /** Only the calm animations play (no greeting, festival or birthday sets). */
    public static boolean calmOnly = false;

    protected final View layout;
    protected final View rootLayout;
    protected final View maskView;
    protected final View titleView;
    protected final View contentView;
    protected final View iconView;
    protected final View actionView;
    protected final View hintView;
    protected final View skipButton;
    protected final View imageView;
    protected int displayCount;
    protected boolean isShown;
    /** How long a card shows when nobody taps it. */
    private static final long SHOW_TIME = 10 * 1000L;
    /** The end of a card's show: it closes. */
    private final Runnable showEnd = this::hideRecommend;

    public AnimationSwitches(View view) {
        layout = view;
        rootLayout = view.findViewById(R.id.little_friends_recommend_root);
        maskView = view.findViewById(R.id.little_friends_recommend_mask);
        titleView = view.findViewById(R.id.little_friends_recommend_title);
        contentView = view.findViewById(R.id.little_friends_recommend_content);
        iconView = view.findViewById(R.id.little_friends_recommend_icon);
        actionView = view.findViewById(R.id.little_friends_recommend_action);
        hintView = view.findViewById(R.id.little_friends_recommend_hint);
        skipButton = view.findViewById(R.id.little_friends_recommend_skip);
        imageView = view.findViewById(R.id.little_friends_recommend_image);
        bindListeners();
    }

    public abstract void bindListeners();

    /**
     * Pops the card in: it grows from half size while it fades in, and is counted as shown once.
     * Its show ends SHOW_TIME later, when it closes.
     */
    protected void playShowAnimation() {
        layout.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f));
        set.setDuration(300);
        set.start();
        displayCount++;
        rootLayout.postDelayed(showEnd, SHOW_TIME);
    }

    /**
     * Hides the card and its mask, and gives the home page its clicks back.
     */
    public void hideRecommend() {
        isShown = false;
        rootLayout.removeCallbacks(showEnd);
        maskView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        HomePageManager.getInstance().setEnableToClick(true);
    }
}
