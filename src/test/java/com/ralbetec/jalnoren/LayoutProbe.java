package com.ralbetec.jalnoren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at a shown screen as a user of a phone does (native graphics): each view's size and place, a picture of
 * the screen, and the controls and texts a user can't use - 0 px, off the screen, or not reached by a touch.
 */
public final class LayoutProbe {

    private LayoutProbe() {
    }

    /** One line a view: class, id, place and size on the screen, text. */
    public static List<String> dump(View root) {
        List<String> lines = new ArrayList<>();
        dump(root, "", lines);
        return lines;
    }

    private static void dump(View v, String indent, List<String> lines) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        lines.add(indent + v.getClass().getSimpleName() + " " + idName(v) + " " + at[0] + "," + at[1] + " "
                + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " hidden") + text);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ", lines);
            }
        }
    }

    /**
     * The shown controls (clickable views) and texts that are 0 px or off the screen, and the controls a touch at
     * their middle does not reach; a view inside a scrolling list or pane only needs a size.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        faults(root, root, false, faults);
        return faults;
    }

    private static void faults(View root, View v, boolean scrolled, List<String> faults) {
        // a view the code slid out of its parent is hidden by the code
        boolean slidAway = (v.getTranslationX() != 0 || v.getTranslationY() != 0) && !v.getGlobalVisibleRect(new Rect());
        if (v.getVisibility() != View.VISIBLE || slidAway) {
            return;
        }
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (v.isClickable() || text) {
            String name = v.getClass().getSimpleName() + " " + idName(v) + (text ? " \"" + ((TextView) v).getText() + "\"" : "");
            Rect r = onScreen(v);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                faults.add(name + ": 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            } else if (!scrolled && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r)) {
                faults.add(name + ": off the screen at " + r.toShortString());
            } else if (v.isClickable() && !scrolled) {
                View reached = touched(root, r.centerX(), r.centerY());
                if (!isWithin(reached, v) && !isWithin(v, reached)) {
                    faults.add(name + ": a touch reaches " + (reached == null ? "nothing"
                            : reached.getClass().getSimpleName() + " " + idName(reached)));
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = scrolled || v instanceof ScrollView || v instanceof HorizontalScrollView
                    || v instanceof NestedScrollView || v instanceof AbsListView || v instanceof RecyclerView
                    || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                faults(root, ((ViewGroup) v).getChildAt(i), scrolls, faults);
            }
        }
    }

    /** The view a touch at (x, y) on the screen goes to: the topmost shown clickable view there. */
    public static View touched(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = touched(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    /** Writes a picture of the screen to target/screens/name.png. */
    public static File picture(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean isWithin(View v, View parent) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + v.getId();
        }
    }
}
