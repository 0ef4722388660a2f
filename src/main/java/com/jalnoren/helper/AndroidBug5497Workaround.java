/*
 * assist hooks a global layout listener onto the first child of the content frame. On each layout
 * pass the listener reads the visible window frame and, when its bottom edge has moved, sets the
 * child's height to that bottom. assist calls clear first, so a second call replaces the earlier
 * listener instead of adding another.
 */
package com.jalnoren.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around full-screen windows not resizing for the soft keyboard: the content view's height
 * follows the visible part of the window.
 */
public class AndroidBug5497Workaround {
    private View childOfContent;
    /**
     * Starts at 0, so the first layout pass resizes whenever the bottom edge is non-zero.
     */
    private int usableHeightPrevious;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public void assist(View decorView) {
        if (decorView == null) {
            return;
        }
        FrameLayout content = decorView.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        clear();
        childOfContent = content.getChildAt(0);
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the frame's bottom edge as the height: when the keyboard lowers r.bottom from 2400
        // to 1400, the child becomes 1400 pixels tall.
        int usableHeightNow = r.bottom;
        // The comparison stops the layout pass that requestLayout itself triggers from resizing
        // again.
        if (usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams lp = childOfContent.getLayoutParams();
            lp.height = usableHeightNow;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void clear() {
        if (childOfContent != null && listener != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        childOfContent = null;
        listener = null;
    }
}
