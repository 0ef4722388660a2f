/*
 * Builds a rounded white card that stacks the long recommendation images returned by
 * MemberCenterDelegate, or hides the card when there are none. All the work happens once in
 * bindView. refresh is empty, so the card's contents stay as they were at bind time.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.List;

/**
 * 长图推荐
 *
 */
public class LongImageWidget extends BaseWidget2<LinearLayout> {


    @Override
    public void bindView(LinearLayout itemView) {
        List<String> longImages = MemberCenterDelegate.getLongRecommendImages();
        // A null list and an empty list are handled the same way, by hiding the card.
        boolean empty = longImages == null || longImages.isEmpty();
        if (!empty) {
            itemView.setVisibility(View.VISIBLE);
            // The corner radius scales with the AutoLayout unit size; a unit size of 1.5 gives 50
            // × 1.5 = 75.
            float radius = 50 * AutoLayout.getUnitSize();
            ShapeBuilder.create()
                    .radius(radius)
                    .solid(R.color.white)
                    .build(itemView);

            Context context = itemView.getContext();
            for (String url : longImages) {
                // Blank URLs are skipped, so if every entry is blank the card is shown with no
                // images in it.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                // Full width, wrap_content height and adjustViewBounds make each image take its
                // height from its bitmap's aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                itemView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MemberCenterDelegate.loadImage(imageView, url, 0);
            }
        } else {
            // Drops any image views that an earlier bind added before the card is hidden.
            itemView.removeAllViews();
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {

    }
    @Override
    public int getLayoutId() {
        return R.id.llLongImage;
    }


}
