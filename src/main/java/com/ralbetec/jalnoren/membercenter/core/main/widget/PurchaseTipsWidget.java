/*
 * Shows the purchase-information title and description from the "matrix_VIP_Purchase_Information"
 * config, hiding each part whose text is empty. bindView finds the title row, the title text and
 * the description text, and must run before refresh. refresh reads the config once and sets
 * visibility for the title row and the description separately.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.bean.MemberCenterTextBean;
import com.superdo.magina.autolayout.widget.AutoTextView;

public class PurchaseTipsWidget extends BaseWidget2 {
    private LinearLayout container;
    private AutoTextView titleView;
    private AutoTextView descView;
    @Override
    public void bindView(View itemView) {
        container = itemView.findViewById(R.id.llBottomTitle);
        titleView = itemView.findViewById(R.id.tvBottomTitle);
        descView = itemView.findViewById(R.id.tvBottomDes);
    }

    @Override
    public void refresh() {
        showPurchaseInfo();
    }

    @Override
    public int getLayoutId() {
        return R.id.purchaseTips;
    }

    private void showPurchaseInfo() {
        // Any exception from reading the config or updating the views is printed and swallowed,
        // which can leave the views partly updated.
        try {
            // A new empty MemberCenterTextBean is passed as the default value.
            MemberCenterTextBean titleBean = ConfigManager.getInstance().getConfig("matrix_VIP_Purchase_Information", new MemberCenterTextBean(), MemberCenterTextBean.class);
            // The show event depends only on the bean being non-null, so it is recorded even when
            // both title and content are empty.
            if (titleBean != null) {
                ConfigManager.getInstance()
                        .recordShowEvent("matrix_VIP_Purchase_Information");
            }

            // Title and description are decided independently; an empty title with non-empty
            // content hides the title row but shows the description.
            if (null != titleBean && !TextUtils.isEmpty(titleBean.getTitle())) {
                container.setVisibility(View.VISIBLE);
                titleView.setText(titleBean.getTitle());
            } else {
                container.setVisibility(View.GONE);
            }

            // A null bean falls into the else branch here as well, so both parts are hidden.
            if (null != titleBean && !TextUtils.isEmpty(titleBean.getContent())) {
                descView.setText(titleBean.getContent());
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
