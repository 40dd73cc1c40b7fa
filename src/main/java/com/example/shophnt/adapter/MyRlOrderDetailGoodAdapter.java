/*
 * Binds each goods line of an order detail into an item_order_detail_good row and registers the
 * evaluate and refund views as child clicks. An order status held by the adapter, together with
 * each line's coment flag, decides whether the evaluate button shows. The status can be passed to
 * the constructor or changed later through setStatus.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 订单详情
 */
public class MyRlOrderDetailGoodAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.DetailListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Stays 0 under the two-argument constructor, which keeps evaluate hidden on every row.
     */
    private int status;     //只有待评论才显示评价

    public MyRlOrderDetailGoodAdapter(Context mContext, @Nullable List<OrderDetailRoot.DataBean.DetailListBean> data) {
        super(R.layout.item_order_detail_good, data);
        this.mContext = mContext;
    }

    public MyRlOrderDetailGoodAdapter(Context mContext, @Nullable List<OrderDetailRoot.DataBean.DetailListBean> data, int status) {
        super(R.layout.item_order_detail_good, data);
        this.mContext = mContext;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Rows are not refreshed here; rows that are already bound keep their evaluate visibility
     * until they are bound again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.DetailListBean item) {
        try {
            helper
                    .setText(R.id.tv_title, item.getGoodsName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_fee, "运费¥" + item.getPostFee())
                    .setText(R.id.tv_price, "¥" + item.getPriceH())
                    .addOnClickListener(R.id.tv_detail_evaluate)
                    .addOnClickListener(R.id.tv_detail_refund);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));
            // Evaluate shows only when coment is 1 and status is 3; for example, coment 1 with
            // status 2 hides it. The refund view's visibility is not touched.
            helper.itemView.findViewById(R.id.tv_detail_evaluate).setVisibility(item.getComent() == 1 && status == 3 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
