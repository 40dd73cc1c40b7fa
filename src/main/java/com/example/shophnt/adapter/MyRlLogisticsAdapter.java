/*
 * Binds each tracking step of a logistics record into an item_rl_logistics row, showing its
 * message and its date and clock time joined by a space. Only the row at adapter position 0 gets
 * the red dot and red line, so the first step in the list stands out from the rest.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.LogisticsRoot;
import com.example.shophnt.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 物流
 */
public class MyRlLogisticsAdapter extends BaseQuickAdapter<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlLogisticsAdapter(Context mContext, @Nullable List<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data) {
        super(R.layout.item_rl_logistics, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Position decides the colours: position 0 uses yuan_style_hong and red, while any
            // other position, e.g. 2, uses yuan_style_hui and grey_ea.
            helper
                    .setText(R.id.tv_title, item.getMessage())
                    .setText(R.id.tv_time, item.getTimeDate() + " " + item.getTimeClock())
                    .setBackgroundRes(R.id.v, helper.getAdapterPosition() == 0 ? R.drawable.yuan_style_hong : R.drawable.yuan_style_hui)
                    .setBackgroundRes(R.id.v_line, helper.getAdapterPosition() == 0 ? R.color.red : R.color.grey_ea);
        } catch (Exception e) {
            // A failure while binding, such as a null item, is caught here, so the list keeps
            // drawing. The exception message goes to a toast and the stack trace is printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
