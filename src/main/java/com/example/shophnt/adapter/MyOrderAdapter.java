/*
 * Binds each goods line of an order detail to a row showing its name, ¥ price, optional spec text,
 * quantity and a square image.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.DetailListBean, BaseViewHolder> {
    private Context mContext;

    public MyOrderAdapter(Context mContext, @Nullable List<OrderDetailRoot.DataBean.DetailListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.DetailListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // TextUtils.isEmpty treats both null and "" as empty, so either case leaves tv_spec
            // blank instead of showing a bare label. Quantity is "x" followed by getTotal, so a
            // total of 3 shows "x3".
            helper.setText(R.id.tv_title, item.getGoodsName()).setText(R.id.tv_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec()) ? "" : "规格:" + item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal());
            // The image view here is iv_tx, unlike the iv_img used by the other list rows.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_tx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
