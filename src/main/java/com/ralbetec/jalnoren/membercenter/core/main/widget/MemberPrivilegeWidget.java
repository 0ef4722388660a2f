/*
 * Rebuilds a vertical stack of entitlement images from every "matrix_VIP_Entitlement_Img" config
 * entry on each refresh. bindView only stores the container, so it must run before refresh.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.bean.EntitlementImgBean;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

import java.util.List;

public class MemberPrivilegeWidget extends BaseWidget2<AutoLinearLayout> {

    AutoLinearLayout container;

    @Override
    public void bindView(AutoLinearLayout itemView) {
        container = itemView;
    }

    @Override
    public void refresh() {
        List<EntitlementImgBean> privilegeList = ConfigManager.getInstance()
                .getAllConfig("matrix_VIP_Entitlement_Img", EntitlementImgBean.class);
        // A null or empty config result leaves whatever images the container already holds.
        if (privilegeList != null && privilegeList.size() > 0){
            // Clears the container first so repeated refreshes replace the images instead of
            // appending duplicates.
            container.removeAllViews();
            for (EntitlementImgBean entitlementBean : privilegeList) {
                // Entries whose data string is empty get no view at all, so the final child count
                // can be lower than the list size.
                if (!TextUtils.isEmpty(entitlementBean.getData())) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // member_ic_right_default is passed as the default image for each entitlement
                    // load.
                    MemberCenterDelegate.loadImage(imageView, entitlementBean.getData(), R.drawable.member_ic_right_default);
                }
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.id.layMemberPrivilege;
    }

}
