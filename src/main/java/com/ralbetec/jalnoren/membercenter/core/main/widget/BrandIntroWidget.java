/*
 * Fills a white, rounded container with one brand header view per entry of the brand introduction
 * config. The container comes from bindView, so refresh must come after binding. If the config
 * returns null or no entries, one built-in header is shown instead.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.bean.BrandConfigBean;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberBrandHeaderView;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

import java.util.List;

/**
 * 品牌介绍单元模块
 */
public class BrandIntroWidget extends BaseWidget2<AutoLinearLayout> {


    AutoLinearLayout container;

    @Override
    public int getLayoutId() {
        return R.id.layMemberJalnoren;
    }

    @Override
    public void bindView(AutoLinearLayout layout) {
        // Kept for refreshBrands, which rebuilds the children on every refresh.
        container = layout;
        //圆角白色背景
        ShapeBuilder.create()
                .radius(LayoutViewHelper.defaultUnitValue)
                .solid(R.color.white)
                .build(layout);


    }

    @Override
    public void refresh() {
        refreshBrands();
    }

    private void refreshBrands() {
        List<BrandConfigBean> brands = ConfigManager.getInstance()
                .getAllConfig("matrix_VIP_Brand_Introduce", BrandConfigBean.class);
        // Clearing first stops repeated refreshes from stacking duplicate headers.
        container.removeAllViews();
        // The built-in header passes an empty image argument. Its description carries font tags
        // for bindData.
        if (brands == null || brands.size() == 0) {
            MemberBrandHeaderView view = new MemberBrandHeaderView(container.getContext());
            container.addView(view);
            view.bindData("小树苗快乐启蒙", "小树苗超级VIP服务包含<font color=#FE9E49>200+</font>益智互动产品，<font color=#FE9E49>2500+</font>儿童动画，<font color=#FE9E49>3000+</font>音频故事，是孩子兴趣启蒙的好帮手", "");
        } else {
            // The show event is recorded only when config entries are actually displayed, never
            // for the built-in fallback.
            ConfigManager.getInstance().recordShowEvent("matrix_VIP_Brand_Introduce");

            for (BrandConfigBean brand : brands) {
                MemberBrandHeaderView view = new MemberBrandHeaderView(container.getContext());
                container.addView(view);
                // Views are added before bindData, and in config list order.
                view.bindData(brand.getTitle(), brand.getTitleF(), brand.getImg());
            }
        }
    }

}
