/*
 * Binds each MonthListBean of one year into an item_y_achieve_total_month row, showing the month
 * and its income after a fixed label. MyYAchieveTotalAdapter creates one instance per year row and
 * binds it to that row's nested RecyclerView.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.HomeYAchieveTotalRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 收益 月
 */
public class MyYAchieveTotalMonthAdapter extends BaseQuickAdapter<HomeYAchieveTotalRoot.DataBean.MonthListBean, BaseViewHolder> {
    private Context mContext;


    public MyYAchieveTotalMonthAdapter(Context context, @Nullable List<HomeYAchieveTotalRoot.DataBean.MonthListBean> data) {
        super(R.layout.item_y_achieve_total_month, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeYAchieveTotalRoot.DataBean.MonthListBean item) {
        try {
            // Rescales the row's sizes for the screen. Any binding error below is only printed.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_month, item.getMonth())
                    .setText(R.id.tv_income, "收益：" + item.getAllPrice());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
