/*
 * Used as a CoordinatorLayout behavior, it reacts to each position change of a sibling
 * NestedScrollView by comparing that view's top to the banner's measured height. Once the content
 * has scrolled up to the banner's bottom, the back arrow and title turn dark. Until then they stay
 * light over the banner. The result is stored through SharedPreferencesUtils on every change.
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

public class ArticleDetailBehavior extends CoordinatorLayout.Behavior<View> {
    private Context context;

    public ArticleDetailBehavior(Context context, AttributeSet attrs) {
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
        ImageView iv_back = parent.findViewById(R.id.iv_back);
        ImageView ivCollect = parent.findViewById(R.id.iv_collect);
        ImageView banner = parent.findViewById(R.id.banner);

        // 滚动内容顶部已越过 banner 高度
        boolean flag = dependency.getTop() <= banner.getMeasuredHeight();
        String isnew = SharedPreferencesUtils.getStoreFlag(context);
        isnew.equals("1");
        // The state is saved on every change. For example, with a banner 600 px tall, a content
        // top of 580 stores true and a content top of 620 stores false.
        SharedPreferencesUtils.saveStoreCollect(context, flag);


        iv_back.setImageResource(flag ? R.mipmap.black_left : R.mipmap.white_left);
        tv_title.setTextColor(Color.parseColor(flag ? "#000000" : "#ffffff"));


        // The base implementation returns false, which reports that the child itself was not
        // moved.
        return super.onDependentViewChanged(parent, child, dependency);
    }



}
