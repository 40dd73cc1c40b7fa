/*
 * Binds order products into item_rl_order rows. It shows the name and the spec as given, an
 * uppercase X before the buy count, and the getPriceF price after a full-width ￥ sign, then loads
 * the icon as a square image.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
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
public class MyRlOrderAdapterCopy extends BaseQuickAdapter<GoodDetailRoot.DataBean.GoodsProductListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlOrderAdapterCopy(Context mContext, @Nullable List<GoodDetailRoot.DataBean.GoodsProductListBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.GoodsProductListBean item) {
        try {
            helper
                    .setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "X" + item.getBuyNum())
                    .setText(R.id.tv_price, "￥" + item.getPriceF());
            // helper.getView looks the ImageView up within this row; the cast fails if iv_tx is
            // not an ImageView in item_rl_order.
            ImgUtils.loaderSquare(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_tx));
        } catch (Exception e) {
            // Binding errors are turned into a toast with the exception message instead of
            // propagating to the RecyclerView.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
