/*
 * Binds each product of an order into an item_rl_order_good row. It shows the name, the price
 * after a ¥ sign, the shipping fee, the spec, the buy count and a square icon loaded through
 * ImgUtils.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 订单列表商品adapter
 */
public class MyRlOrderAdapter extends BaseQuickAdapter<GoodDetailRoot.DataBean.GoodsProductListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlOrderAdapter(Context mContext, @Nullable List<GoodDetailRoot.DataBean.GoodsProductListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.GoodsProductListBean item) {
        try {
            // When the spec is null or empty, the spec view is hidden and its text is set to "".
            // This means no bare "规格:" label is left behind.
            helper.itemView.findViewById(R.id.tv_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_fee, "运费¥" + item.getPostFee())
                    .setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec()) ? "" : "规格:" + item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getBuyNum());
            // mContext comes from the constructor and is handed to the image loader along with the
            // icon URL and this row's ImageView.
            ImgUtils.loaderSquare(mContext, item.getIcon(), ((ImageView) helper.itemView.findViewById(R.id.iv_tx)));
        } catch (Exception e) {
            // Any binding failure shows the exception message as a toast and prints the stack
            // trace, so the row is left partly filled.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
