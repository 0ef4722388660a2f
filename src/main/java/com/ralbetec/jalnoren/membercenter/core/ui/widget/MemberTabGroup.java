/*
 * A three-tab strip (available, used, expired) in which the selected tab is taller, darker and has
 * white text. init inflates the layout, builds the two rounded backgrounds, and starts with tab 0
 * selected. A click maps the tapped view to an index and goes through setCurrentTab. setCurrentTab
 * restyles the old and new tabs, then notifies the listener. currentTab is the single record of
 * which tab is styled as selected, so selection should change only through setCurrentTab.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * des   : 会员中心 "可用、已使用、已过期" Tab组件
 */
public class MemberTabGroup extends RelativeLayout implements View.OnClickListener {
    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 可用按钮
     */
    private TextView availableTab;
    /**
     * 已经使用按钮
     */
    private TextView usedTab;
    /**
     * 已经过期按钮
     */
    private TextView expiredTab;

    /**
     * 切换监听器
     */
    private TabChangeListener tabChangeListener;

    /**
     * 当前tab
     */
    private int currentTab;

    /**
     * 选择、激活背景色
     */
    private int selectedBackgroundColor;

    /**
     * 未选择、未激活背景色
     */
    private int unselectedBackgroundColor;

    /**
     * 选择、激活文字色
     */
    private int selectedTextColor;

    /**
     * 未选择、未激活 文字色
     */
    private int unselectedTextColor;

    /**
     * 单位大小
     */
    private float unitSize;

    /**
     * 圆角半径
     */
    private float cornerRadius;

    /**
     * 选择高度
     */
    private int selectedHeight;

    /**
     * 未选择高度
     */
    private int unselectedHeight;

    /**
     * 选择背景
     */
    private Drawable selectedBackground;

    /**
     * 未选择背景
     */
    private Drawable unselectedBackground;

    public MemberTabGroup(Context context) {
        this(context, null);
    }

    public MemberTabGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, MemberTabGroup.changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        // Inflating into this view adds the layout's children here, so the findViewById calls
        // below search those children.
        inflate(getContext(), R.layout.member_layout_tab_group, this);

        /**
         * 获取单位大小
         */
        unitSize = AutoLayout.getUnitSize();

        /**
         * 计算圆角
         */
        cornerRadius = unitSize * 20;

        availableTab = (TextView) findViewById(R.id.tvAvailable);
        usedTab = (TextView) findViewById(R.id.tvUsed);
        expiredTab = (TextView) findViewById(R.id.tvExpired);

        // The unselected background #40935A2D is the unselected text colour #935A2D with a 0x40
        // alpha prefix, so an unselected tab shows a faint tint of its own text colour.
        selectedBackgroundColor = Color.parseColor("#515F7E");
        unselectedBackgroundColor = Color.parseColor("#40935A2D");
        selectedTextColor = Color.parseColor("#FFFFFF");
        unselectedTextColor = Color.parseColor("#935A2D");

        /**
         * 选择高度
         */
        selectedHeight = (int) (72 * unitSize);
        /**
         * 未选择高度
         */
        unselectedHeight = (int) (63 * unitSize);

        /**
         * 选择背景
         */
        selectedBackground = LayoutViewHelper.createRoundedDrawable(selectedBackgroundColor, cornerRadius,
                cornerRadius, 0, 0);
        /**
         * 未选择背景
         */
        unselectedBackground = LayoutViewHelper.createRoundedDrawable
                (unselectedBackgroundColor, cornerRadius, cornerRadius, 0, 0);

        // With a unit size of 1.5, the radius is 30, the selected height is 108 and the unselected
        // height is 94, since the int cast truncates 94.5. Only the first tab starts with the
        // selected background, matching currentTab = 0 set below.
        availableTab.setBackground(selectedBackground);
        usedTab.setBackground(unselectedBackground);
        expiredTab.setBackground(unselectedBackground);

        availableTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        currentTab = 0;
    }

    /**
     * 取消选择
     */
    private void deselectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, MemberTabGroup.changeQuickRedirect, false, "a(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Positions map 0 to available, 1 to used, and any other value to expired. onClick uses
        // the same mapping in reverse.
        updateTabStyle(position == 0 ? availableTab : (position == 1 ? usedTab : expiredTab), false);
    }

    /**
     * 设置tab样式
     */
    private void updateTabStyle(TextView tv, boolean seleted) {
        if (PatchProxy.proxy(new Object[]{tv, new Byte(seleted ? (byte) 1 : (byte) 0)}, this, MemberTabGroup.changeQuickRedirect, false, "a(TextView,boolean)", new Class[]{TextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        tv.setTextColor(seleted ? selectedTextColor : unselectedTextColor);
        tv.setBackground(seleted ? selectedBackground : unselectedBackground);

        // The cast requires each tab's params to be RelativeLayout params. Changing the height and
        // calling setLayoutParams triggers a re-layout, which is how the selected tab grows from
        // 63 to 72 units.
        RelativeLayout.LayoutParams params = (LayoutParams) tv.getLayoutParams();
        params.height = seleted ? selectedHeight : unselectedHeight;
        tv.setLayoutParams(params);
    }

    /**
     * 选择
     */
    private void selectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, MemberTabGroup.changeQuickRedirect, false, "b(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        updateTabStyle(position == 0 ? availableTab : (position == 1 ? usedTab : expiredTab), true);
    }

    /**
     * 设置当前tab
     */
    public void setCurrentTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, MemberTabGroup.changeQuickRedirect, false, "c(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        /**
         * 两次点击同一个Tab
         */
        if (position == currentTab) {
            return;
        }
        // Reselecting the current tab returns above with no callback; calling setCurrentTab(0)
        // right after construction therefore fires nothing. Otherwise the old tab is restyled
        // before currentTab moves, then the new tab is styled, and only then is the listener told,
        // so it sees the updated state. For example, going from 0 to 2 shrinks the available tab
        // and enlarges the expired one.
        deselectTab(currentTab);
        currentTab = position;
        selectTab(position);
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, MemberTabGroup.changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Any view other than the first two is treated as the expired tab; in init only the three
        // tabs register this listener.
        if (view == availableTab) {
            setCurrentTab(0);
        } else if (view == usedTab) {
            setCurrentTab(1);
        } else {
            setCurrentTab(2);
        }
    }

    /**
     * 设置Tab切换监听器
     *
     * @param listener
     */
    public void setOnTabChange(TabChangeListener listener) {
        // Only one listener is held. A new one replaces the old one, and null turns notifications
        // off.
        tabChangeListener = listener;
    }

    /**
     * Tab切换监听器
     */
    public interface TabChangeListener {
        /**
         * Tab被选中
         *
         * @param position
         */
        void onTabSelected(int position);
    }
}
