/*
 * Shows orders in the refund list using the same item_rl_order_all card as the full order list.
 * Each card has a nested goods list from MyRlOrderAllListAdapter, the order number, a fixed 退货/退款
 * label, the goods count and the total. No child clicks are registered, so taps on the card reach
 * no handler here.
 */
package com.example.shophnt.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

    private BaseActivity mContext;

    public MyRlOrderRefundAdapter(BaseActivity mContext, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        // the order's goods, number and total; the list only shows, so no buttons
        RecyclerView rl = helper.getView(R.id.rl);
        // Binding exceptions are not caught in this adapter and propagate to the RecyclerView.
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        new MyRlOrderAllListAdapter(mContext, item.getGoodsList()).bindToRecyclerView(rl);
        // In this adapter library, setVisible(false) makes a view invisible while keeping its
        // space, unlike the GONE used by the order list adapter.
        helper.setText(R.id.tv_order_create_time, "订单号:" + item.getOrderSn())
                .setText(R.id.tv_order_status, "退货/退款")
                .setText(R.id.tv_num2, "共" + item.getGoodsNum() + "件商品 合计: ")
                .setText(R.id.tv_total, "¥" + item.getPayment())
                .setVisible(R.id.tv_btn1, false)
                .setVisible(R.id.tv_btn2, false);
    }
}
