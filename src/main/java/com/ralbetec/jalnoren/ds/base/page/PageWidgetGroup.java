package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.base.BasePage;
import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A debug console page made of a group of widgets; a subclass adds them in init(), which runs the
 * first time the widgets are asked for.
 */
public abstract class PageWidgetGroup extends BasePage {
    private final List<BaseWidget> widgets = new ArrayList<>();
    private boolean initialized;
    private boolean isUnfold;

    public PageWidgetGroup(String name) {
        this(name, null);
    }

    public PageWidgetGroup(String name, String describe) {
        super(name, describe);
    }

    public abstract void init();

    public void addWidget(BaseWidget widget) {
        if (widget != null) {
            widgets.add(widget);
        }
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public List<BaseWidget> getWidgets() {
        if (!initialized) {
            initialized = true;
            init();
        }
        return widgets;
    }
}
