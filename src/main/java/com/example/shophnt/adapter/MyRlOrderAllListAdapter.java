/*
 * Binds one goods entry of an order into an item_rl_order_all_list row. It shows the name, the
 * spec, the quantity from getTotal after an x, the price and shipping fee with ¥, and a square
 * image from getImgurl.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 我的订单商品列表
 */
public class MyRlOrderAllListAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    private Context mContext;

    /**
     * One instance is built per order card, with that order's goods list as its data, by the order
     * list and refund list adapters.
     */
    public MyRlOrderAllListAdapter(Context mContext, @Nullable List<OrderListRoot.DataBean.ListBean.GoodsListBean> data) {
        super(R.layout.item_rl_order_all_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean.GoodsListBean item) {
        try {
            helper
                    .setText(R.id.tv_title, item.getGoodsName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_fee, "运费¥" + item.getPostFee());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            // Errors while binding show the exception message as a toast and print the stack
            // trace.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
