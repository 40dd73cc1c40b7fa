/*
 * Recolours the goods page title as a sibling NestedScrollView moves, using half the banner's
 * measured height as the switch point. The title turns black once the content top reaches that
 * line and stays white while the content sits lower. The inverse of this flag is stored with
 * saveIsCollectWhite on every change.
 */
package com.example.shophnt.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.youth.banner.Banner;

public class GoodsBehavior extends CoordinatorLayout.Behavior<View> {
    private Context context;

    public GoodsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        TextView tv_title = parent.findViewById(R.id.tv_title);
        ImageView ivBack = parent.findViewById(R.id.iv_back);
        ImageView ivCollect = parent.findViewById(R.id.iv_collect);
        Banner banner = parent.findViewById(R.id.banner);

        // This is integer division. A 601 px banner gives a threshold of 300, so a top of 300 is
        // true and a top of 301 is false.
        boolean flag = dependency.getTop() <= banner.getMeasuredHeight() / 2;//滚动内容顶部已越过 banner 一半高度
        // The value is stored negated, so it is true while the title is white.
        SharedPreferencesUtils.saveIsCollectWhite(context, !flag);

        tv_title.setTextColor(Color.parseColor(flag ? "#000000" : "#ffffff"));


        return super.onDependentViewChanged(parent, child, dependency);
    }



}
