/*
 * Binds one HomeYAchieveTotalRoot year entry per item_y_achieve_total row, showing the year and
 * its total. Inside the row it nests a vertical list of that year's months using
 * MyYAchieveTotalMonthAdapter. Each bind builds a fresh layout manager and month adapter for the
 * inner RecyclerView, or clears the inner list when the year has no months.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.HomeYAchieveTotalRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 收益 总计
 */
public class MyYAchieveTotalAdapter extends BaseQuickAdapter<HomeYAchieveTotalRoot.DataBean, BaseViewHolder> {
    private Context mContext;


    public MyYAchieveTotalAdapter(Context context, @Nullable List<HomeYAchieveTotalRoot.DataBean> data) {
        super(R.layout.item_y_achieve_total, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeYAchieveTotalRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_year, item.getYear())
                    .setText(R.id.tv_total, "总计:" + item.getAllPrice());


            // An empty month list shows tv_empty instead. For example, a year with 0 months makes
            // tv_empty VISIBLE, and the branch below sets no adapter.
            helper.itemView.findViewById(R.id.tv_empty).setVisibility(item.getMonthList().size() > 0 ? View.GONE : View.VISIBLE);
            RecyclerView rl = helper.getView(R.id.rl);
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(OrientationHelper.VERTICAL);
            rl.setLayoutManager(lm);
            rl.setFocusable(false);
            // The inner list does not scroll on its own, so drag scrolling goes to the outer list,
            // and it is kept from taking focus.
            rl.setNestedScrollingEnabled(false);
            if (item.getMonthList().size()>0){
                MyYAchieveTotalMonthAdapter adapter = new MyYAchieveTotalMonthAdapter(mContext,item.getMonthList());
                adapter.bindToRecyclerView(rl);
            } else {
                // Rows are recycled, so an adapter left from a year bound earlier must be removed,
                // or its months would still appear.
                rl.setAdapter(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
