package com.example.shophnt.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderListRoot;

import java.util.List;

/**
 * 我的订单
 */
public class MyRlOrderRefundAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {

    /**
     * The host must be a BaseActivity, not just any Context.
     */
    private BaseActivity mContext;

    public MyRlOrderRefundAdapter(BaseActivity mContext, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        // Uses the same item_rl_order_all row layout as the order list.
        super(R.layout.item_rl_order_all, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
    }
}
