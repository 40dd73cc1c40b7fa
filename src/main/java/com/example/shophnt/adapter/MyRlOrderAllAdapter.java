/*
 * Renders each order as a card that holds a nested list of its goods, the order number, a status
 * label, up to two action buttons, the goods count and the paid total. Status codes 0 to 3 and 8
 * pick the label and the buttons; any other code reads as 已完成. Both buttons and the ll_all area
 * are registered as child clicks for the host to handle. A tap on any nested goods row opens that
 * order's detail through SkipUtils.
 */
package com.example.shophnt.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 我的订单
 */
public class MyRlOrderAllAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {

    private BaseActivity mContext;

    public MyRlOrderAllAdapter(BaseActivity mContext, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            // Status mapping: 0 is pending payment, 1 pending shipment, 2 pending receipt, 3
            // pending evaluation and 8 cancelled. Everything else falls through to 已完成 in the
            // label chain below.
            boolean isPendingPayment = item.getStatus() == 0;   // 待支付
            boolean isPendingShipment = item.getStatus() == 1;  // 待发货
            boolean isPendingReceipt = item.getStatus() == 2;   // 待收货
            boolean isPendingEvaluation = item.getStatus() == 3;   //  待评价
            boolean isCancelled = item.getStatus() == 8;

            //商品列表
            RecyclerView rl = helper.getView(R.id.rl);
            // A new layout manager and inner adapter are built on every bind, so a recycled card
            // shows the goods of the order it is now bound to.
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(lm);
            // With focus and nested scrolling off, the inner goods list does not take scroll
            // gestures or focus away from the outer order list.
            rl.setFocusable(false);
            rl.setNestedScrollingEnabled(false);
            MyRlOrderAllListAdapter adapter = new MyRlOrderAllListAdapter(mContext, item.getGoodsList());
            adapter.bindToRecyclerView(rl);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // item is captured from this bind, so tapping any goods row opens the detail
                    // of the order it belongs to.
                    SkipUtils.toOrderDetailActivity(mContext, item.getOrderId());
                }
            });
            //按钮
            helper
                    .setText(R.id.tv_btn1, isPendingPayment ? "取消订单" : (isPendingShipment ? "" : (isPendingReceipt ? "查看物流" : (isPendingEvaluation ? "" : "删除订单"))))
                    .setText(R.id.tv_btn2, isPendingPayment ? "付款" : (isPendingShipment ? "" : (isPendingReceipt ? "确认收货" : (isPendingEvaluation ? "去评价" : ""))))
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrderSn())
                    .setText(R.id.tv_order_status, isPendingPayment ? "待付款" : (isPendingShipment ? "待发货" : (isPendingReceipt ? "待收货" : (isPendingEvaluation ? "待评价" : (isCancelled ? "已取消" : "已完成")))))
                    .setBackgroundRes(R.id.tv_btn2, R.drawable.login_style8y)
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.ll_all)
                    .setText(R.id.tv_num2, "共" + item.getGoodsNum() + "件商品 合计: ")
                    .setText(R.id.tv_total, "¥" + item.getPayment());
            // Visibility follows status. Button 1 shows except for statuses 1 and 3, and button 2
            // shows only for 0, 2 and 3. For example, status 8 shows only 删除订单, and status 3 shows
            // only 去评价.
            helper.itemView.findViewById(R.id.tv_btn1).setVisibility(!isPendingShipment && !isPendingEvaluation ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tv_btn2).setVisibility(isPendingPayment || isPendingReceipt || isPendingEvaluation ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // A binding failure shows its message as a toast through the BaseActivity context.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
